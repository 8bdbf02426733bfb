/*
 * Floating bar that adds itself to the activity's content view in show and removes itself in hide.
 * Its single download button stays hidden until setShowDownload(true).
 */
package com.sysazo.browser.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.common.util.DensityUtils;

import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;

import fb.facebook.video.downloader.R;

/**
 * Bar floating over the bottom end of the activity's content. Its download button is shown while a
 * page video is known and posts EVT_PAGE_DOWNLOAD_VIDEO_CLICK when clicked.
 */
public class WebFloatBar extends FrameLayout {

    public Activity activity;
    public TextView downloadButton;

    public WebFloatBar(Activity activity) {
        super(activity);
        this.activity = activity;
        downloadButton = new TextView(activity);
        downloadButton.setText(R.string.base_download);
        downloadButton.setTextColor(Color.WHITE);
        downloadButton.setBackgroundResource(R.color.base_theme_color);
        downloadButton.setPadding(DensityUtils.dp(16), DensityUtils.dp(10), DensityUtils.dp(16), DensityUtils.dp(10));
        downloadButton.setVisibility(GONE);
        // The click only posts an event; the event's handler decides what to download.
        downloadButton.setOnClickListener(v -> EventUtil.post(EEventConstants.EVT_PAGE_DOWNLOAD_VIDEO_CLICK));
        addView(downloadButton);
    }

    public void show() {
        // New params on each call place the bar at the bottom-end corner, 16dp from the end and
        // 72dp above the bottom.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        params.setMargins(0, 0, DensityUtils.dp(16), DensityUtils.dp(72));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, params);
    }

    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    public void setShowDownload(boolean show) {
        downloadButton.setVisibility(show ? VISIBLE : GONE);
    }
}
