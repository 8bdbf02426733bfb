// Stand-in for the in-house admedia ad slot: a plain FrameLayout. No ad is ever put into it;
// showAd only makes the slot visible.
package com.plus.admedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd() {
        setVisibility(VISIBLE);
    }
}
