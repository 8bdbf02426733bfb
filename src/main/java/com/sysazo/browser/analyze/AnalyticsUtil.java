/*
 * Writes each analytics call to the debug log under the tag "Analytics"; nothing is sent or
 * stored.
 */
package com.sysazo.browser.analyze;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics service: it only logs the events and never throws.
 */
public class AnalyticsUtil {

    private static final String TAG = "Analytics";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void logEvent(String event) {
        Log.d(TAG, event);
    }

    public static void logEvent(String event, String value) {
        Log.d(TAG, event + " " + value);
    }

    public static void logEvent(String event, String key, String value) {
        // Logged as "event key=value", e.g. "open tab=home".
        Log.d(TAG, event + " " + key + "=" + value);
    }

    public static void logEventMap(String event, Map<String, String> params) {
        // The map is printed through its toString.
        Log.d(TAG, event + " " + params);
    }
}
