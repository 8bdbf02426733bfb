/*
 * Static hooks for a web tab: record only writes the URL to the log, and the URL test decides
 * whether the page gets the touch script.
 */
package app.webview.history;

import app.log.ErrorLogger;

import com.sysazo.browser.webcore.MixedWebView;

/**
 * Page history points of a web tab, and which pages get the touch script of EJsConstants.
 */
public class HistoryRecorder {

    /**
     * Writes the page to the log; the app keeps no history list.
     */
    public static void record(MixedWebView webView, String url) {
        ErrorLogger.log("history: " + url);
    }

    /**
     * The touch script looks up images on facebook pages.
     */
    public static boolean shouldInjectTouchListener(String url) {
        // A substring test, so m.facebook.com matches, as does any URL that merely contains the
        // text; a null URL gives false.
        return url != null && url.contains("facebook.com");
    }
}
