/*
 * Formats millisecond timestamps as text with SimpleDateFormat in the device's default locale and
 * time zone.
 */
package com.sysazo.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The day of the given time in millis, e.g. "2024-05-01".
     */
    public static String formatDate(long time) {
        return formatDate("yyyy-MM-dd", time);
    }

    public static String formatDate(String pattern, long time) {
        // A formatter is created per call, so calls share no SimpleDateFormat state across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
