package app.webview.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

/**
 * Callbacks from a WebViewApi to its host; the should-methods return a decision instead of only
 * notifying.
 */
public interface WebViewEventListener {

    void onWebViewAttached(WebViewApi webViewApi);

    /**
     * resultMsg is typed Object, so hosts pass it back to attachChild unchanged or cast it
     * themselves.
     */
    void onCreateWindow(WebViewApi webViewApi, Object resultMsg);

    void onUrlLoad(WebViewApi webViewApi, String url, String originalUrl);

    void onTitleReceived(String title);

    void onFaviconReceived(Bitmap icon);

    void onFullscreenChanged(boolean isFullscreen);

    void onProgressChanged(int progress);

    void onLoadStopped();

    void onUrlBlocked(String url);

    void onScrollChanged();

    void onShowFileChooser(ValueCallback<?> valueCallback, String str, WebChromeClient.FileChooserParams fileChooserParams);

    void onShowCustomView(View view, Object main);

    void onHideCustomView();

    void onSearchRequested(String str);

    /**
     * Mirrors WebViewClient.shouldInterceptRequest, where null lets the request load normally.
     */
    WebResourceResponse shouldInterceptRequest(String url);

    boolean shouldOverrideUrlLoading(String str);

    void onPageStarted(String str);

    void onUrlChanged(String str);

    /**
     * sslErrorHandler is typed Object, so implementations cast it to their engine's handler type.
     */
    void onReceivedSslError(Object sslErrorHandler, SslError sslError);

    boolean shouldInterceptScheme(String scheme);

    void onPageFinished(String str);

    void onDownloadStart(String url, String userAgent, String userDesc, String mimeType, long length);

}
