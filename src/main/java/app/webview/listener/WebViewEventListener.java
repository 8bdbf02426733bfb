/*
 * Callback contract through which a web view reports to the app: page start and finish, progress,
 * title, favicon and URL changes, new windows, fullscreen and custom views, file choosers, SSL
 * errors, blocked URLs and downloads. The methods that return a value let the receiver supply its
 * own response for a request, override a URL load or claim a scheme.
 */
package app.webview.listener;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

public interface WebViewEventListener {

    void onWebViewAttached(WebViewApi webViewApi);

    void onCreateWindow(WebViewApi webViewApi, Object resultMsg);

    void onUrlLoad(WebViewApi webViewApi, String url, String title);

    void onTitleReceived(String title);

    void onFaviconReceived(Bitmap icon);

    void onFullscreenChanged(boolean isFullscreen);

    void onProgressChanged(int progress);

    void onLoadStopped();

    void onUrlBlocked(String url);

    void onScrollChanged();

    void onShowFileChooser(ValueCallback<?> valueCallback, String acceptType, WebChromeClient.FileChooserParams fileChooserParams);

    void onShowCustomView(View view, Object customViewCallback);

    void onHideCustomView();

    void onSearchRequested(String url);

    WebResourceResponse shouldInterceptRequest(String url);

    boolean shouldOverrideUrlLoading(String url);

    void onPageStarted(String url);

    void onUrlChanged(String url);

    void onReceivedSslError(Object sslErrorHandler, SslError sslError);

    boolean shouldInterceptScheme(String scheme);

    void onPageFinished(String url);

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

}
