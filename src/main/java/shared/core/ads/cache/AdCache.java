/*
 * Static hand-off slot, written by ExitAdListener and read by the exit dialog.
 */
package shared.core.ads.cache;

import lib.ads.admob.AdLoader;

/**
 * The loaded exit banner that ExitDialog shows; null while none has loaded.
 */
public class AdCache {
    public static AdLoader bannerLoader;
}
