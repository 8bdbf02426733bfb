/*
 * Load callback that publishes each loaded interstitial to one static slot.
 */
package lib.ads.admob;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Caches a loaded interstitial in InterstitialHolder; a failed load leaves it empty.
 */
public class InterstitialLoadListener extends InterstitialAdLoadCallback {
    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Replaces any earlier ad; a failure leaves the slot untouched.
        InterstitialHolder.ad = interstitialAd;
    }
}
