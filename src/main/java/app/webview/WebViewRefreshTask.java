/*
 * Runnable that clears the loading state of the given MixedWebView when run, by calling
 * setLoading(false).
 */
package app.webview;

import com.sysazo.browser.webcore.MixedWebView;

public class WebViewRefreshTask implements Runnable {
    public final MixedWebView webView;

    public WebViewRefreshTask(final MixedWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        this.webView.setLoading(false);
    }
}
