/*
 * FrameLayout that holds an on/off flag for its slide gesture.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Layout with a slide gesture that can be switched off; BrowseDrawerListener turns it off while the
 * drawer is open.
 */
public class SlideLayout extends FrameLayout {

    /**
     * Starts true, so the gesture is on until setGestureEnable(false) is called.
     */
    public boolean gestureEnable = true;

    public SlideLayout(Context context) {
        super(context);
    }

    public void setGestureEnable(boolean gestureEnable) {
        this.gestureEnable = gestureEnable;
    }
}
