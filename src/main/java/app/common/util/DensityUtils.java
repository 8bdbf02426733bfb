/*
 * Pixel conversions read the system display metrics, so they follow the device screen and not any
 * per-app configuration.
 */
package app.common.util;

import android.content.res.Resources;

/**
 * dp to px conversion (px = dp x density) and the screen size in display pixels.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 10dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, cast to 26.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
