/*
 * Builds the bar in code from a back icon, a weighted title and a close icon, and routes each
 * click to an OnTitleBarClickListener.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;

import fb.facebook.video.downloader.R;

/**
 * Title bar of the sniffed-video drawer: a back button on the left, the title, and a close button
 * on the right. Closing posts EVT_PAGE_CLOSE_DOWNLOAD_VIDEO, as does a back click that the
 * listener does not handle.
 */
public class TitleBarView extends LinearLayout {

    /**
     * Must be set through setCommonClickListener before any click, since all three click handlers
     * call it without a null check.
     */
    public OnTitleBarClickListener listener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        ImageView left = new ImageView(context);
        left.setImageResource(R.drawable.settings_back_icon);
        left.setOnClickListener(v -> {
            // The listener is asked first; the close event is posted only when it returns false.
            if (!listener.onLeftClick()) {
                EventUtil.post(EEventConstants.EVT_PAGE_CLOSE_DOWNLOAD_VIDEO);
            }
        });
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        title.setText(R.string.browse_download_video_title);
        title.setOnClickListener(v -> listener.onTitleClick());
        // Width 0 with weight 1 lets the title fill the space between the two icons.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView right = new ImageView(context);
        right.setImageResource(R.drawable.dialog_close_icon_b);
        right.setOnClickListener(v -> {
            // The listener runs before the event is posted and cannot stop the close.
            listener.onRightClick();
            EventUtil.post(EEventConstants.EVT_PAGE_CLOSE_DOWNLOAD_VIDEO);
        });
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setCommonClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleBarClickListener {
        /**
         * Returns true when the click is handled.
         */
        boolean onLeftClick();

        void onRightClick();

        void onTitleClick();
    }
}
