// Stand-in for the Google Mobile Ads SDK's AdListener: the callbacks of a banner or native load.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdClicked, onAdClosed, onAdOpened and onAdImpression.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
