/*
 * Static helpers that show a short toast on the application context, so they need no activity.
 */
package com.sysazo.browser.widget;

import android.widget.Toast;

import com.sysazo.browser.AppApplication;

/**
 * Short toasts on the application context.
 */
public class XToast {

    public static void showToast(int resId) {
        Toast.makeText(AppApplication.getAppContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
