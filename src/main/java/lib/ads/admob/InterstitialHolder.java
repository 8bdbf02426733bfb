/*
 * Single static slot for the latest interstitial; each successful load replaces it.
 */
package lib.ads.admob;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The one cached interstitial, set by InterstitialLoadListener.
 */
public class InterstitialHolder {
    public static InterstitialAd ad;
}
