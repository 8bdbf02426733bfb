/*
 * Launch screen that sets the app's init state, starts a memory check on the shared executor and
 * then opens HomeActivity. A notification launch opens it at once on tab 2; any other launch shows
 * the splash layout for two seconds first.
 */
package com.sysazo.browser.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.home.MemoryCheckRunnable;
import lib.app.util.WindowUtil;

import com.sysazo.browser.AppApplication;

import fb.facebook.video.downloader.R;

public class SplashActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppApplication.initState = 1;
        AppApplication.executor.execute(new MemoryCheckRunnable(this));
        WindowUtil.setStatusBar(this, Color.TRANSPARENT);
        // A notification launch skips the splash layout and timer and finishes this activity at
        // once.
        if (getIntent() != null && getIntent().getBooleanExtra("from_notification", false)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("position", 2);
            startActivity(intent);
            finish();
        } else {
            initView();
        }
    }

    public static void goHome(SplashActivity context) {
        context.navigateToHome();
    }

    /**
     * Starts HomeActivity without a position extra, finishes the splash, and fades it out with no
     * enter animation.
     */
    public final void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    public void initView() {
        setContentView(R.layout.ab);
        // Normal launches stay on the splash for 2 s before opening HomeActivity with no position
        // extra, so tab 1. A splash left with back before then opens nothing.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    goHome(SplashActivity.this);
                }
            }
        }, 2000L);
    }
}
