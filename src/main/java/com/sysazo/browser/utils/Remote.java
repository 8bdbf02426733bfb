/*
 * Holds the scripts for autofill and ad blocking; both getters return an empty string, so callers
 * receive no script to inject.
 */
package com.sysazo.browser.utils;

/**
 * Scripts that the remote config delivers for injection into pages. None is bundled with the app,
 * so both are empty.
 */
public class Remote {

    public static String getAutoFillJs() {
        return "";
    }

    public static String getAdBlockJs() {
        return "";
    }
}
