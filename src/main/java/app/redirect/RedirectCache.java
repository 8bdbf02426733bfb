/*
 * Provides two static values fixed when the class loads: the path of a cache file in the app
 * directory, and a map from package names to class names.
 */
package app.redirect;

import app.file.CommonUtils;

import java.io.File;
import java.util.LinkedHashMap;

public class RedirectCache {
    public static final String cachePath;
    public static LinkedHashMap<String, String> redirects;

    static {
        cachePath = CommonUtils.getAppDir() + File.separator + "redirect_shortcut_cache.txt";

        // LinkedHashMap keeps the four entries in the order they are put; the last two keys map to
        // the same class name.
        redirects = new LinkedHashMap<String, String>() {{
            put("com.dv.adm", "com.dv.adm.AEditor");
            put("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
            put("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
            put("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
        }};
    }
}
