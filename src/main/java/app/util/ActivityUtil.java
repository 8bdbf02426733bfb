/*
 * Null-tolerant checks on whether UI work is still allowed for an activity, context or view, plus
 * a default ad request. The context checks unwrap ContextWrapper layers to find the hosting
 * Activity.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import com.sysazo.browser.AppApplication;

/**
 * Activity state checks and small view helpers.
 */
public class ActivityUtil {

    /**
     * True when the activity is non-null, not finishing and not destroyed.
     */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isAlive(activity);
    }

    /**
     * Same check for a context; a context that is not an activity counts as alive when non-null.
     */
    public static boolean isActivityAlive(Context context) {
        Activity activity = findActivity(context);
        if (activity != null) {
            return isAlive(activity);
        }
        return context != null;
    }

    /**
     * True only while the context's activity is visible, i.e. the app is in the foreground.
     */
    public static boolean isActivityVisible(Context context) {
        // AppApplication.isForeground is a single app-wide field, so this holds for any alive
        // activity while the flag is set, whichever activity is in front.
        return isActivityAlive(context) && AppApplication.isForeground;
    }

    public static boolean isAttached(View view) {
        return view != null && view.isAttachedToWindow();
    }

    public static void setViewSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public static AdRequest createAdRequest() {
        // A request built with no targeting extras.
        return new AdRequest.Builder().build();
    }

    private static Activity findActivity(Context context) {
        // Follows getBaseContext links until an Activity appears; a null or plain Context ends the
        // loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
