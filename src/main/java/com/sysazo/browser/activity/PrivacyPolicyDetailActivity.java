/*
 * Builds its view in code with no layout file: a TextView with equal padding on every side holds
 * the policy string inside a ScrollView, so text longer than the screen can scroll.
 */
package com.sysazo.browser.activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.util.DensityUtils;

import fb.facebook.video.downloader.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyDetailActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // dp2px turns 16 dp into pixels for this screen's density.
        int padding = DensityUtils.dp2px(16);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(R.string.privacy_policy_detail);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
