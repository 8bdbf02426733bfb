/*
 * Starts an app-open ad load in the constructor and keeps the loaded ad in appOpenAd; the field
 * stays null until the load succeeds, and again after release().
 */
package com.sysazo.browser.ad;

import android.app.Application;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.util.ActivityUtil;

/**
 * App-open ad, requested when the main process starts; release() drops it when the app exits.
 */
public class AppOpenManager {
    public AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        // No failure callback is overridden, so a failed load leaves the field null.
        AppOpenAd.load(application, "YOUR_APP_OPEN_AD_UNIT_ID", ActivityUtil.createAdRequest(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }
        });
    }

    public void release() {
        appOpenAd = null;
    }
}
