/*
 * Abstract popup that builds its content while it is being constructed: the subclass supplies and
 * prepares the view, and the base sets wrap-content size, focus and a transparent background.
 */
package base.common.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

/**
 * Template for popups: the constructor sets the view of getContentView(Context), binds it and runs
 * initView. The style is the popup's animation style.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context, int animationStyle) {
        super(context);
        setAnimationStyle(animationStyle);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This runs inside the superclass constructor, before the subclass's fields are
        // initialised, so getContentView and initView must not rely on them.
        View contentView = getContentView(context);
        setContentView(contentView);
        // Binding comes before initView so the bound fields are already set when it runs.
        ButterKnife.bind(this, contentView);
        initView(contentView);
    }

    public abstract View getContentView(Context context);

    public abstract void initView(View contentView);
}
