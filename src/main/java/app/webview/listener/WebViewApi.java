/*
 * Abstraction over a web view that callers use to load pages and data, move through history, stop
 * or reload, change settings such as user agent, text zoom and image loading, and run JavaScript.
 * Events come back through the WebViewEventListener passed to setWebViewListener. Page and link
 * details are returned as the model types PageInfo and HitResult, while favicon, settings and the
 * back-forward list use platform types.
 */
package app.webview.listener;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.webview.model.HitResult;
import app.webview.model.PageInfo;

public interface WebViewApi {

    void setWebViewListener(WebViewEventListener webViewEventListener);

    void onDestroy();

    void reload();

    int getHistoryIndex();

    int getHistoryCount();

    PageInfo getCurrentPageInfo();

    boolean isPrivate();

    void setUserAgent(String ua);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    String getTitle();

    void setNoImage(boolean noImage);

    void setTextZoom(int zoom);

    void loadUrl(String url);

    void onPause();

    void onResume();

    boolean canGoBack();

    boolean canGoForward();

    void stopLoading();

    void requestFocusNodeHref(Message message);

    boolean isLoading();

    String getUrl();

    Bitmap getFavicon();

    WebBackForwardList copyBackForwardList();

    /**
     * index is a history position, used together with getHistoryIndex and getHistoryCount.
     */
    PageInfo getPageInfoAt(int index);

    HitResult getHitResult();

    WebSettings getSettings();

    void setReferrer(String url);

    void restoreState(Bundle bundle);

    void evaluateJavascript(String js, ValueCallback<String> callback);

    void attachChild(WebViewApi newWv, Object resultMsg);

    void setWindow(boolean isChild);

    void setContent(Object content, boolean isClear);

    void setFindListener(WebView.FindListener listener);

}
