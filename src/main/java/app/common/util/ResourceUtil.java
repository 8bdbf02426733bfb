/*
 * Static resource accessors that all go through the context in AppContextHolder, so they only work
 * after the application has stored it; each call fetches the context again.
 */
package app.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.AppContextHolder;

/**
 * Reads resources through the application context, which carries the chosen language.
 */
public class ResourceUtil {

    private static Context context() {
        // This is null before AppApplication sets it, and every accessor below would then throw a
        // NullPointerException.
        return AppContextHolder.getInstance().context;
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context(), resId);
    }

    public static float getDimension(int resId) {
        return context().getResources().getDimension(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return context().getResources().getDimensionPixelSize(resId);
    }

    public static View inflate(int layoutId) {
        // With a null parent the layout root's LayoutParams are not applied; the caller sets them
        // when adding the view.
        return LayoutInflater.from(context()).inflate(layoutId, null);
    }
}
