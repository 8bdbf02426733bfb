/*
 * Horizontal ProgressBar whose range is 0 to 100, matching the progress a WebView reports.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar for the page-load progress, 0..100, set through setProgress.
 */
public class WebViewProgressBar extends ProgressBar {

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        // Passing the horizontal style as the default style attribute gives a bar rather than a
        // spinner even when the layout sets no style.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
