/*
 * Sets the status bar colour of an activity's window.
 */
package lib.app.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * Paints the status bar with the given color (0 is transparent).
     */
    public static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
