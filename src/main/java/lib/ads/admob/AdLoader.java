/*
 * Wraps one banner AdView from the ads SDK: load creates a fresh view in the application context
 * and forwards its outcome to the listener, and show moves that view into a given container.
 */
package lib.ads.admob;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import app.AppContextHolder;
import app.ad.AdListener;
import app.util.ActivityUtil;

/**
 * Banner ad for the exit dialog. load starts the request with the size set before it; listener is
 * read when the result arrives, so it may be assigned after load. show puts the banner into a
 * container.
 */
public class AdLoader {

    /**
     * Maps the app's size name onto the SDK size; LARGE is the only choice.
     */
    public enum AdSize {
        LARGE(com.google.android.gms.ads.AdSize.LARGE_BANNER);

        public final com.google.android.gms.ads.AdSize value;

        AdSize(com.google.android.gms.ads.AdSize value) {
            this.value = value;
        }
    }

    /**
     * Must be set before load, which dereferences it and throws when it is null.
     */
    public AdSize size;
    public AdListener listener;
    public AdView adView;

    public void load(String adUnitId) {
        // Uses the application context, so the view is not bound to any one activity; each load
        // replaces the previous view.
        adView = new AdView(AppContextHolder.getInstance().context);
        adView.setAdSize(size.value);
        adView.setAdUnitId(adUnitId);
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
        adView.loadAd(ActivityUtil.createAdRequest());
    }

    public void show(FrameLayout container) {
        // The banner still sits in the container of an earlier exit dialog.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Only valid after load; a View can have only one parent, hence the detach above.
        container.addView(adView);
    }
}
