/*
 * Reads this app's own PackageInfo through the holder's context, turning any failure into null and
 * a missing version code into 0.
 */
package core.browser.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.AppContextHolder;

public class AppUtil {

    /**
     * The own package's info, or null when it cannot be read.
     */
    public static PackageInfo getPackageInfo() {
        try {
            Context context = AppContextHolder.getInstance().context;
            // Flag 0 asks for the basic record only, which is enough for versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionCode : 0;
    }
}
