/*
 * Wraps one android WebView in a FrameLayout and exposes it through WebViewApi. Page, history,
 * title, progress, fullscreen, SSL and download events go from the WebView's clients to a single
 * WebViewEventListener. Every callback set up in the constructor uses listener without a null
 * check, so setWebViewListener must run before the first load or scroll. The loading flag is set
 * by onPageStarted and cleared by onPageFinished. isLoading reports that flag rather than asking
 * the WebView. Each history query takes a fresh copy of the back-forward list.
 */
package com.sysazo.browser.webcore;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import app.webview.listener.WebViewApi;
import app.webview.listener.WebViewEventListener;
import app.webview.model.HitResult;
import app.webview.model.PageInfo;

import com.sysazo.browser.constant.EJsConstants;

/**
 * A FrameLayout around one android WebView (it cannot be a WebView: WebViewApi.restoreState returns
 * void). The WebView's clients pass its events on to the WebViewEventListener.
 */
public class MixedWebView extends FrameLayout implements WebViewApi {

    /**
     * Public so that attachChild can read a child's WebView and hand it to the transport; it fills
     * this layout in both directions.
     */
    public final WebView webView;
    /**
     * Receives every forwarded event; it is null until setWebViewListener is called.
     */
    public WebViewEventListener listener;
    /**
     * True from onPageStarted until onPageFinished; setLoading can also change it from outside.
     */
    public boolean loading = false;

    public MixedWebView(Context context) {
        super(context);
        // The anonymous subclass reports every scroll to the listener after the WebView's own
        // handling, whether the scroll came from a touch or from code.
        webView = new WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                listener.onScrollChanged();
            }
        };
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        // JavaScript must be on, or neither the script injected in onPageFinished nor
        // evaluateJavascript would run.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The listener's answer is returned unchanged: true means the WebView does not
                // load the URL itself.
                return listener.shouldOverrideUrlLoading(url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // This runs on a WebView background thread, not the UI thread; a null response
                // from the listener lets the WebView load the request normally.
                return listener.shouldInterceptRequest(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The flag changes before the listener is told, so isLoading already returns true
                // inside the listener's onPageStarted.
                loading = true;
                listener.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loading = false;
                // Injects the EJsConstants script for this URL and ignores its result.
                // evaluateJavascript is asynchronous, so the listener calls below may run before
                // the script finishes.
                view.evaluateJavascript(EJsConstants.getInjectString(url), null);
                // The listener is told in this order: load stopped, page finished, then the URL
                // load with this view and the WebView's current title.
                listener.onLoadStopped();
                listener.onPageFinished(url);
                listener.onUrlLoad(MixedWebView.this, url, view.getTitle());
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Reports every history update, reloads included; the isReload flag is not passed
                // on.
                listener.onUrlChanged(url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The handler is passed on untouched; the page stays paused until handleSslError
                // calls proceed or cancel on it.
                listener.onReceivedSslError(handler, error);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100, the range WebViewProgressBar is set to.
                listener.onProgressChanged(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onTitleReceived(title);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The listener must keep the callback to leave the custom view later.
                listener.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                listener.onHideCustomView();
            }
        });
        // Download requests go only to the listener; the WebView itself downloads nothing.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    @Override
    public void setWebViewListener(WebViewEventListener webViewEventListener) {
        listener = webViewEventListener;
    }

    @Override
    public void onDestroy() {
        webView.destroy();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public int getHistoryIndex() {
        // Each call copies the back-forward list, so an index and a count taken in two calls can
        // disagree if navigation happens between them.
        return webView.copyBackForwardList().getCurrentIndex();
    }

    @Override
    public int getHistoryCount() {
        return webView.copyBackForwardList().getSize();
    }

    @Override
    public PageInfo getCurrentPageInfo() {
        // Goes through getPageInfoAt, so the result is null when no history item exists at the
        // current index.
        return getPageInfoAt(getHistoryIndex());
    }

    /**
     * A web view of this class is never a private window.
     */
    @Override
    public boolean isPrivate() {
        return false;
    }

    @Override
    public void setUserAgent(String ua) {
        webView.getSettings().setUserAgentString(ua);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }

    @Override
    public void setNoImage(boolean noImage) {
        // True stops only images fetched over the network (http and https).
        webView.getSettings().setBlockNetworkImage(noImage);
    }

    @Override
    public void setTextZoom(int zoom) {
        // Text zoom is a percentage; 100 is the normal size.
        webView.getSettings().setTextZoom(zoom);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void navigateBack() {
        webView.goBack();
    }

    @Override
    public boolean canGoForward() {
        return webView.canGoForward();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void requestFocusNodeHref(Message message) {
        webView.requestFocusNodeHref(message);
    }

    @Override
    public boolean isLoading() {
        // Reports the flag kept by the client callbacks, not state read from the WebView.
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    public String getOriginUrl() {
        // The URL first requested for the current page, before any redirect; getUrl gives the
        // final one.
        return webView.getOriginalUrl();
    }

    public boolean isScrolledToTop() {
        // True only at scroll offset zero; a one-pixel downward scroll already makes it false.
        return webView.getScrollY() == 0;
    }

    @Override
    public Bitmap getFavicon() {
        return webView.getFavicon();
    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        return webView.copyBackForwardList();
    }

    @Override
    public PageInfo getPageInfoAt(int index) {
        // Indexes into a fresh copy of the history; with no item at that index, the result is
        // null.
        WebHistoryItem item = webView.copyBackForwardList().getItemAtIndex(index);
        return item == null ? null : new PageInfo(item.getTitle(), item.getUrl(), item.getOriginalUrl(), item.getFavicon());
    }

    @Override
    public HitResult getHitResult() {
        // Type and extra come from the WebView's last hit test, for example the URL of a touched
        // link.
        WebView.HitTestResult result = webView.getHitTestResult();
        return new HitResult(result.getType(), result.getExtra());
    }

    @Override
    public WebSettings getSettings() {
        return webView.getSettings();
    }

    /**
     * No referrer is sent: the URL is ignored.
     */
    @Override
    public void setReferrer(String url) {
    }

    @Override
    public void restoreState(Bundle bundle) {
        webView.restoreState(bundle);
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        webView.evaluateJavascript(js, callback);
    }

    /**
     * resultMsg is the Message of WebChromeClient.onCreateWindow; the child's WebView goes back
     * through its transport.
     */
    @Override
    public void attachChild(WebViewApi newWv, Object resultMsg) {
        // The casts throw unless resultMsg is a Message carrying a WebViewTransport and newWv is a
        // MixedWebView.
        Message message = (Message) resultMsg;
        ((WebView.WebViewTransport) message.obj).setWebView(((MixedWebView) newWv).webView);
        // Sending the message lets the WebView load the new window's content into the child;
        // setWebView must come first.
        message.sendToTarget();
    }

    /**
     * Child windows get no settings of their own: the call does nothing.
     */
    @Override
    public void setWindow(boolean isChild) {
    }

    /**
     * Content other than the web page is not shown: the call does nothing.
     */
    @Override
    public void setContent(Object content, boolean isClear) {
    }

    @Override
    public void setFindListener(WebView.FindListener listener) {
        webView.setFindListener(listener);
    }

    /**
     * Answers an SSL error that the listener received with onReceivedSslError.
     */
    public void handleSslError(Object handler, boolean proceed) {
        // handler must be the SslErrorHandler that reached the listener through
        // onReceivedSslError. proceed loads the page despite the error; cancel stops the load.
        if (proceed) {
            ((SslErrorHandler) handler).proceed();
        } else {
            ((SslErrorHandler) handler).cancel();
        }
    }
}
