// Stand-in for the Google Mobile Ads SDK's NativeAd: no instance is ever made, since the stand-in
// loader never loads one.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
