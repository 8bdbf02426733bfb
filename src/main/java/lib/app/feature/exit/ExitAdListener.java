/*
 * Publishes ExitAdManager.loader to AdCache on success; errors change nothing.
 */
package lib.app.feature.exit;

import app.ad.AdListener;
import shared.core.ads.cache.AdCache;

/**
 * Hands the exit banner to AdCache once it has loaded; until then ExitDialog shows its fallback.
 */
public class ExitAdListener implements AdListener {
    @Override
    public void onAdLoaded() {
        AdCache.bannerLoader = ExitAdManager.loader;
    }

    /**
     * A failed load keeps whatever AdCache already held.
     */
    @Override
    public void onError() {
    }
}
