/*
 * Builds and shows a configurable pop-up dialog that can hold a title, a message, a selectable
 * list or the caller's own view, plus up to two buttons. Builder writes each option straight into
 * the public fields of a new CustomDialog. initView later reads those fields to choose which parts
 * of the inflated layout stay visible and how they are styled, so every option must be set before
 * the dialog is shown. Button and list clicks go to the caller's listeners or fall back to
 * dismiss(), which only closes the dialog while cancelable is true. onStart places the window
 * using the gravity field.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.DensityUtils;
import app.common.util.ResourceUtil;

import com.sysazo.browser.base.BaseDialog;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A util to show common pop dialog with multiple buttons and selections, and styles
 */
public class CustomDialog extends BaseDialog implements View.OnClickListener {
    public static final int STYLE_COMMON = 0x0;

    public static final int STYLE_GUIDE = 0x1;

    public OnDialogClickListener positiveListener;
    public OnDialogClickListener negativeListener;

    public OnDismissListener dismissListener = null;
    public OnContentViewCreateListener contentViewCreateListener = null;
    public OnItemClick itemClickListener = null;

    public String positiveText;
    public String negativeText;
    public String titleText;
    public String messageText;
    /**
     * Zero means no color was chosen: the common style keeps the layout's own text color, while
     * the guide style swaps in a theme color.
     */
    public int positiveButtonColor;
    /**
     * Zero leaves the title's line limit as the layout defines it.
     */
    public int titleMaxLines;
    /**
     * Set to VISIBLE by the constructor and applied to the button row as the very last step of
     * initView, so it overrides anything done before it.
     */
    public int buttonContainerVisibility;

    public TextView titleView;
    public TextView messageView;
    public TextView positiveButton;
    public TextView negativeButton;
    public View separatorTop;
    public View separatorBottom;
    public Context context;
    public RecyclerView recyclerView;

    public List<InDialogListItem> listItems;
    public View customView;

    public int gravity = Gravity.CENTER;
    public boolean cancelable = true;
    public boolean scrollSupport;
    public boolean showCloseIcon;

    /**
     * -1 means no margin was requested; any value of 0 or more is applied to all four sides of the
     * dialog container, so 0 removes the layout's margins.
     */
    public int margin = -1;

    public int style;
    public int customLayoutId;

    public ViewGroup dialogContainer;
    public ViewGroup contentContainer;
    public ViewGroup buttonContainer;
    public ViewGroup customContainer;

    public CustomDialog() {
        buttonContainerVisibility = View.VISIBLE;
    }

    /**
     * Button text size is read as a pixel dimension and applied with COMPLEX_UNIT_PX, so it is not
     * scaled a second time. The margins, fixed height, centering and side padding are only applied
     * when the button already has MarginLayoutParams. Otherwise only background, text size, color,
     * caps and ellipsizing change.
     */
    public final void styleButton(TextView button, int bgRes, int txtColor) {
        int buttonPadding = attachedContext.getResources().getDimensionPixelOffset(R.dimen.cc);
        int buttonHeight = attachedContext.getResources().getDimensionPixelOffset(R.dimen.cb);
        int buttonTextSize = attachedContext.getResources().getDimensionPixelOffset(R.dimen.bg);

        button.setBackgroundResource(bgRes);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        button.setTextColor(txtColor);
        button.setAllCaps(true);
        button.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup.LayoutParams lp = button.getLayoutParams();

        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).setMargins(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
            ((ViewGroup.MarginLayoutParams) lp).height = buttonHeight;
            button.setLayoutParams(lp);
            button.setGravity(Gravity.CENTER);
            button.setPadding(buttonPadding, 0, buttonPadding, 0);
        }
    }

    @Override
    public void dismiss() {
        // A non-cancelable dialog ignores this call, including the fallback calls made by button
        // and list clicks; forceDismiss is the only way to close it from code.
        if (cancelable) {
            forceDismiss();
        }
    }

    /**
     * A dialog will be dismissed after calling this method whatever the cancelable property is set or not.
     */
    public void forceDismiss() {
        super.dismiss();
        // The listener is notified after the dialog has been asked to close.
        if (dismissListener != null) {
            // The listener runs after the close has been requested, so it must not expect the
            // dialog to still be showing.
            dismissListener.onDismiss();
        }
    }

    /**
     * The back key and outside touches close the dialog without dismiss(), so they notify too.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // The back key and outside touches go through onCancel rather than dismiss(), so
        // dismissListener is notified here as well.
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * @return layout id of this dialog
     */
    @Override
    public int getLayoutId() {
        // STYLE_GUIDE uses its own layout; every other style value, including unknown ones, falls
        // back to the common layout.
        if (style == STYLE_GUIDE) {
            return R.layout.bh;
        }
        return R.layout.bf;
    }

    public View getContentView() {
        return rootView;
    }

    /**
     * Initialize UI elements
     */
    @Override
    public void initView(View view) {
        // Find components
        titleView = view.findViewById(R.id.lu);
        // Both buttons route clicks to this dialog's onClick, which tells them apart by view id.
        messageView = view.findViewById(R.id.lt);
        positiveButton = view.findViewById(R.id.lr);
        positiveButton.setOnClickListener(this);
        negativeButton = view.findViewById(R.id.lq);
        negativeButton.setOnClickListener(this);
        recyclerView = view.findViewById(R.id.i5);
        customContainer = view.findViewById(R.id.du);
        contentContainer = view.findViewById(R.id.gn);
        buttonContainer = view.findViewById(R.id.gp);
        dialogContainer = view.findViewById(R.id.ei);
        separatorTop = view.findViewById(R.id.nj);
        separatorBottom = view.findViewById(R.id.nk);

        // Set general UI elements
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // Applied whether or not the title is visible.
        if (titleMaxLines != 0) {
            titleView.setMaxLines(titleMaxLines);
        }

        // The message and the list share one slot: a message hides the recycler here, but a
        // non-empty list later in this method shows it again and hides the whole content
        // container.
        if (!TextUtils.isEmpty(messageText)) {
            // If a message exists, the list is hidden
            recyclerView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(messageText);
        } else {
            messageView.setVisibility(View.GONE);
        }

        // A ready-made view takes priority over a layout id; the id is inflated only when no view
        // was given. Either way the standard content container is hidden.
        if (customView != null || customLayoutId != 0) {
            // If customized view is provided, the originally provided message and list should be hidden
            if (customView == null && customLayoutId != 0) {
                // Initialize pre-defined view
                customView = View.inflate(attachedContext, customLayoutId, null);
            }
            customContainer.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            // The custom view fills the width and takes its own height. clipChildren is turned off
            // so the child can draw outside the container's bounds.
            customContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            customContainer.setClipChildren(false);
        } else {
            customContainer.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
        }

        // Set buttons
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            // Applied only when a color was chosen, so the layout's default text color stays
            // otherwise.
            if (positiveButtonColor != 0) {
                positiveButton.setTextColor(positiveButtonColor);
            }
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        // Set list items
        if (listItems != null && listItems.size() > 0) {
            // A non-empty list wins over both the message and the custom view's content container,
            // because this step runs after them.
            recyclerView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
            RecyclerView.Adapter adapter= new DialogRecyclerAdapter(attachedContext, listItems, itemClickListener, this);
            recyclerView.setAdapter(adapter);
            // The layout manager swallows IndexOutOfBoundsException raised while laying out
            // children, so that pass ends early instead of throwing.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(attachedContext, RecyclerView.VERTICAL, false){
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                    }
                }
            };
            recyclerView.setLayoutManager(layoutManager);
        }

        // Support content view customization after creation
        if (contentViewCreateListener != null) {
            // This runs after the defaults above but before margin and style handling, so the
            // guide style can still override what the listener changes.
            contentViewCreateListener.onContentViewCreate(this, rootView);
        }

        // Apply the same margin on all sides of the dialog container
        if (margin > -1) {
            // This cast requires the dialog container to sit inside a FrameLayout in the inflated
            // layout. The params object is changed in place and takes effect on the next layout.
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) dialogContainer.getLayoutParams();
            flp.setMargins(margin, margin, margin, margin);
        }

        // The field only blocks dismiss(); this call also makes the underlying dialog ignore the
        // back key and outside touches.
        if (!cancelable) {
            setCancelable(false);
        }

        // A zero height with weight 1 makes the content area take the space left over by the other
        // children of a vertical LinearLayout, instead of wrapping its content.
        if (scrollSupport) {
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            contentContainer.setLayoutParams(lllp);
        }

        if (style == STYLE_GUIDE) {
            // This local margin hides the field of the same name. It replaces the container's left
            // and right margins and sets top and bottom to 0, whatever setMargin asked for.
            int margin = attachedContext.getResources().getDimensionPixelOffset(R.dimen.cg);
            // onStart reads this field, so the guide style is always centered regardless of
            // setGravity.
            gravity = Gravity.CENTER;

            ViewGroup.LayoutParams lp = dialogContainer.getLayoutParams();

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).setMargins(margin, 0, margin, 0);
                dialogContainer.setLayoutParams(lp);
            }

            // Same weighting as the scroll support case, applied unconditionally for the guide
            // style and with the content padding removed.
            LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
            contentContainer.setLayoutParams(lllp);
            contentContainer.setPadding(0, 0, 0, 0);

            int buttonContainerPadding = attachedContext.getResources().getDimensionPixelOffset(R.dimen.cc) ;
            buttonContainer.setPadding(buttonContainerPadding, buttonContainerPadding,
                    buttonContainerPadding, buttonContainerPadding);

            if (showCloseIcon) {
                // The close icon is sized from a dimension and pinned to the end edge through
                // RelativeLayout rules. It is added to customContainer, so it only shows when a
                // custom view or layout id made that container visible.
                ImageView closeIcon  = new ImageView(attachedContext);
                int buttonSize = attachedContext.getResources().getDimensionPixelOffset(R.dimen.ce);
                int iconPadding = attachedContext.getResources().getDimensionPixelOffset(R.dimen.cd);
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                rllp.addRule(RelativeLayout.ALIGN_PARENT_END);
                closeIcon.setLayoutParams(rllp);
                closeIcon.setImageResource(R.drawable.dialog_close_icon_b);
                closeIcon.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // forceDismiss is used so the icon closes the dialog even when it is not
                        // cancelable.
                        forceDismiss();
                    }
                });

                customContainer.addView(closeIcon);
            }

            // A chosen color is kept; 0 is replaced by a theme color before styling.
            if (positiveButtonColor == 0) {
                positiveButtonColor = ResourceUtil.getColor(R.color.custom_dialog_base_theme_btn_text_color);
            }
            styleButton(positiveButton, R.drawable.shape_orange_button_d, positiveButtonColor);
            styleButton(negativeButton, R.drawable.shape_grey_button_d, ResourceUtil.getColor(R.color.custom_dialog_gery_btn_text_color));

            if (separatorTop != null) {
                separatorTop.setVisibility(View.GONE);
            }

            if (separatorBottom != null) {
                separatorBottom.setVisibility(View.GONE);
            }

            if (buttonContainer != null) {
                // The button row's height is switched to wrap its content after the buttons were
                // given a fixed height in styleButton.
                buttonContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                buttonContainer.requestLayout();
            }
        }

        buttonContainer.setVisibility(buttonContainerVisibility);
    }

    /**
     * Callback when any button on the dialog is clicked
     * Calls { OnDialogClickListener#onClick } if specified; otherwise dismiss directly
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        // A set listener fully replaces the default close. The listener must call dismiss or
        // forceDismiss itself if the dialog should close.
        switch (view.getId()) {
            case R.id.lr:
                if (positiveListener != null) {
                    positiveListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.lq:
                if (negativeListener != null) {
                    negativeListener.onClick(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Gravity.NO_GRAVITY leaves the window attributes untouched. Example: on a 1080x1920
        // screen the width is MATCH_PARENT; on a 1920x1080 screen it is limited to 1080 pixels.
        if (gravity != Gravity.NO_GRAVITY) {
            // Full width in portrait; otherwise the width is limited to the screen height
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = gravity;
            if (DensityUtils.getScreenWidth() < DensityUtils.getScreenHeight()) {
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                windowParams.width = DensityUtils.getScreenHeight();
            }

            // Sets the dim behind the window. The transparent background lets the layout's own
            // container shapes show instead of the default window frame.
            windowParams.dimAmount = 0.39999998f;
            window.setAttributes(windowParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setDismissListener(OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        // Requires the context field, which the Builder constructor sets; the context's class name
        // is passed as the tag.
        show(context, context.getClass().getName());
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    /**
     * Receives the dialog so the handler can close it or read its views.
     */
    public interface OnDialogClickListener {
        void onClick(CustomDialog dialog);
    }

    public interface OnContentViewCreateListener {
        void onContentViewCreate(CustomDialog dialog, View contentView);
    }

    /**
     * Receives the list item that was tapped, not its position.
     */
    public interface OnItemClick {
        void onItemClick(InDialogListItem item);
    }

    /**
     * Each setter writes into the one dialog created in the constructor. create() hands back that
     * same instance, so calling create twice returns the same dialog.
     */
    public static class Builder {
        public CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog();
            dialog.context = context;
        }

        public CustomDialog create() {
            return dialog;
        }

        public Builder setButtonContainerVisible(int visibility) {
            dialog.buttonContainerVisibility = visibility;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCloseIcon() {
            dialog.showCloseIcon = true;
            return this;
        }

        public Builder setContentViewCreateListener(OnContentViewCreateListener contentViewCreateListener) {
            dialog.contentViewCreateListener = contentViewCreateListener;
            return this;
        }

        public Builder setCustomStyle(int style) {
            dialog.style = style;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            dialog.dismissListener = dismissListener;
            return this;
        }

        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setMargin(int margin) {
            dialog.margin = margin;
            return this;
        }

        /**
         * Resource-id overloads resolve the string once, when the builder method is called, and
         * then delegate to the String versions.
         */
        public Builder setMessage(int messageResourceId) {
            return setMessage(ResourceUtil.getString(messageResourceId));
        }

        public Builder setMessage(String message) {
            dialog.messageText = message;
            return this;
        }

        public Builder setNegativeButton(int textId, OnDialogClickListener listener) {
            String text = ResourceUtil.getString(textId);
            return setNegativeButton(text, listener);
        }

        public Builder setNegativeButton(String text, OnDialogClickListener listener) {
            dialog.negativeListener = listener;
            dialog.negativeText = text;
            return this;
        }

        public Builder setPositiveButton(int textId, OnDialogClickListener listener) {
            String text = ResourceUtil.getString(textId);
            return setPositiveButton(text, listener);
        }

        public Builder setPositiveButton(String text, OnDialogClickListener listener) {
            dialog.positiveListener = listener;
            dialog.positiveText = text;
            return this;
        }

        public Builder setPositiveButtonColor(int color) {
            dialog.positiveButtonColor = color;
            return this;
        }

        public Builder setRecyclerData(List<InDialogListItem> recyclerData, OnItemClick listener) {
            dialog.listItems = recyclerData;
            dialog.itemClickListener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.titleText = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(ResourceUtil.getString(titleId));
        }

        public Builder setTitleMaxLines(int maxLines) {
            dialog.titleMaxLines = maxLines;
            return this;
        }

        public Builder setView(int layoutId) {
            dialog.customLayoutId = layoutId;
            return this;
        }

        public Builder setView(View view) {
            dialog.customView = view;
            return this;
        }

        public Builder setViewScrollSupport() {
            dialog.scrollSupport= true;
            return this;
        }
    }

    public class DialogRecyclerAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        public List<InDialogListItem> items;
        public Context context;
        public OnItemClick itemClickListener;
        public CustomDialog dialog;

        public DialogRecyclerAdapter(Context context, List<InDialogListItem> items, OnItemClick listener, CustomDialog dialog){
            // A null list becomes an empty list, so getItemCount returns 0 instead of throwing.
            if (items != null) {
                this.items = items;
            } else {
                this.items = new ArrayList<>();
            }

            itemClickListener = listener;
            this.context = context;
            this.dialog = dialog;
        }

        @Override
        public int getItemCount(){
            return items.size();
        }

        @Override
        public void onClick(View v) {
            // The tag is the position stored during binding. With a listener, the tapped item is
            // passed on before the dialog closes; without one, the tap only closes it. Both paths
            // go through dismiss and so respect cancelable.
            Object tag = v.getTag();
            if (itemClickListener != null && tag != null) {
                int position = (Integer) tag;
                itemClickListener.onItemClick(items.get(position));
                dismiss();
            } else {
                dialog.dismiss();
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position){
            if(null!=holder){
                // An item counts as selected when its select id equals its own position. Example:
                // the item at position 2 with select id 2 gets the highlight color and check icon,
                // while one with select id 0 is drawn plain.
                boolean selected = items.get(position).getSelectId() == position;
                String content = items.get(position).getDisplayStr();

                if (selected) {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.shortcut_dialog_text_orange));
                    holder.iconView.setImageResource(R.drawable.select_icon);
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.shortcut_dialog_text_black_type));
                    holder.iconView.setImageDrawable(null);
                }

                holder.titleView.setText(content);
                holder.itemView.setOnClickListener(this);
                // The position is stored as the tag so the shared click handler can find the item,
                // since one listener instance serves every row.
                holder.itemView.setTag(position);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
            if (context != null) {
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.ba, parent, false));
            }

            return null;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public View itemView;

        public MyViewHolder(View itemView){
            super(itemView);
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.lk);
            iconView = itemView.findViewById(R.id.g6);
        }
    }
}
