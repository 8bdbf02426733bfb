/*
 * Requests one native ad per setAdContainer call through the ads SDK and relays the outcome to an
 * AdListener. The loaded ad is kept in nativeAd so destroy can release it; destroy also drops the
 * listener, which both load callbacks check before acting.
 */
package core.ads.loader;

import android.view.ViewGroup;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import app.ad.AdListener;
import app.util.ActivityUtil;

/**
 * Native ad for one container. setAdContainer starts the request; listener is read when the
 * result arrives, so callers assign it afterwards. A failed request clears the container. Once
 * the listener is dropped (destroy, or the caller nulls it) a late result is ignored.
 */
public class NativeAdLoader {
    public String adUnitId;
    public AdListener listener;
    public NativeAd nativeAd;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * adUnitId must be set before this call; each call builds a new loader, so a second call
     * starts a second request.
     */
    public void setAdContainer(final ViewGroup container) {
        new com.google.android.gms.ads.AdLoader.Builder(container.getContext(), adUnitId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        // Stored before the listener check, so the ad is kept even when nobody is
                        // listening.
                        nativeAd = ad;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        if (listener != null) {
                            // Empties the container so no stale ad view stays behind.
                            container.removeAllViews();
                            listener.onError();
                        }
                    }
                })
                .build()
                .loadAd(ActivityUtil.createAdRequest());
    }

    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;
    }
}
