/*
 * Video player screen that, on finish, first shows any interstitial held in the static
 * InterstitialHolder and then closes itself half a second later.
 */
package com.sysazo.browser.activity;

import android.os.Bundle;

import lib.ads.admob.InterstitialHolder;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysazo.videoplayer.activity.VideoPlayerActivity;

public class HotVideoPlayerActivity extends VideoPlayerActivity {
    @Override
    public void finish() {

        InterstitialAd ad = InterstitialHolder.ad;
        if (ad != null) {
            ad.show(this);
        }

        // The real finish is delayed 500 ms and is skipped if the activity is already finishing by
        // then.
        getWindow().getDecorView().postDelayed(() -> {
            if (!isFinishing()) {
                super.finish();
            }
        }, 500L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
