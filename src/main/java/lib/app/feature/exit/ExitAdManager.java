/*
 * Static slot holding the exit banner's loader, read by ExitAdListener.
 */
package lib.app.feature.exit;

import lib.ads.admob.AdLoader;

/**
 * The exit banner requested by HomeActivity; it reaches ExitDialog through AdCache once loaded.
 */
public class ExitAdManager {
    public static AdLoader loader;
}
