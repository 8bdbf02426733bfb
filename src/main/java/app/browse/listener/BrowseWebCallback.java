/*
 * Receives web view events for the browse fragment and turns them into fragment UI changes, bus
 * events and downloads. It tracks the page's video in the shared CommonUtils.currentVideo: page
 * starts and new URL loads clear it, while a URL containing "/videos/" or an intercepted video
 * request sets it and posts an update event. A finished page may run a script to show a one-time
 * download guide, and each download start goes through a storage permission request. Many
 * callbacks do nothing.
 */
package app.browse.listener;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

import app.core.download.DownloadFileUtil;
import app.file.CommonUtils;
import app.webview.listener.WebViewApi;
import app.webview.listener.WebViewEventListener;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.fb.browse.BrowseFragment;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.dialog.DownloadGuideDialog;
import com.sysazo.utils.SPUtils;

import app.util.ActivityUtil;

public class BrowseWebCallback implements WebViewEventListener {

    public final BrowseFragment fragment;

    public BrowseWebCallback(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWebViewAttached(WebViewApi webView) {

    }

    @Override
    public void onCreateWindow(WebViewApi webView, Object resultMsg) {

    }

    @Override
    public void onUrlLoad(WebViewApi webView, String url, String title) {

    }

    @Override
    public void onProgressChanged(int progress) {
        EventUtil.post(EEventConstants.EVT_PAGE_PROGRESS_CHANGED, progress);
    }

    @Override
    public void onShowFileChooser(ValueCallback<?> filePathCallback, String acceptType, WebChromeClient.FileChooserParams fileChooserParams) {

    }

    @Override
    public void onFullscreenChanged(boolean isFullscreen) {

    }

    @Override
    public void onLoadStopped() {
        // Stops the pull-to-refresh spinner that a reload from BrowseRefreshListener started.
        fragment.swiperefreshLayout.setRefreshing(false);
    }

    @Override
    public void onScrollChanged() {
        // Pull-to-refresh is allowed only while the page is at its top, so a downward swipe in the
        // middle of a page scrolls instead of reloading.
        fragment.swiperefreshLayout.setEnabled(fragment.webView.isScrolledToTop());
    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onSearchRequested(String url) {

    }

    @Override
    public void onUrlBlocked(String url) {

    }

    @Override
    public void onUrlChanged(String url) {
        // The test reads the web view's current URL rather than the url argument; landing on the
        // bundled start page resets the fragment instead of tracking a video.
        if ("file:///android_asset/start.html".equals(fragment.webView.getUrl())) {
            fragment.resetToStartView();
        } else if (url.contains("/videos/")) {
            // A video page: the drawer sniffs its URL (EVT_PAGE_DOWNLOAD_VIDEO_CLICK);
            // EVT_PAGE_DOWNLOAD_VIDEO_UPDATE shows the download button.
            DownloadVideoItem video = new DownloadVideoItem();
            video.videoWebUrl = url;
            // Only the page URL is set here, unlike the intercepted-request path, which also fills
            // url and type.
            CommonUtils.currentVideo = video;
            EventUtil.post(EEventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);
        }
    }

    @Override
    public void onTitleReceived(String title) {

    }

    @Override
    public void onPageStarted(String url) {
        // The shared page video is cleared on every page start; shouldOverrideUrlLoading clears it
        // too.
        CommonUtils.currentVideo = null;
    }

    @Override
    public void onPageFinished(String url) {
        //监听页面加载完成状态
        if (!fragment.getUserVisibleHint()) {
            // Pages that finish while the fragment is hidden are ignored, including the spinner
            // reset below.
            return;
        }
        // Guards against a finished activity before touching views or showing a dialog.
        if (!ActivityUtil.isAlive(fragment.getActivity())) {
            return;
        }
        fragment.swiperefreshLayout.setRefreshing(false);
        // The guide flag is checked here to skip the script and again in the callback, because the
        // callback runs later and an earlier callback may have set it by then.
        if (!SPUtils.getBoolean("fb_download_guide_show")) {
            // The script yields true only when the page has an element with id rootcontainer;
            // evaluateJavascript delivers that as the JSON string "true".
            fragment.webView.evaluateJavascript("(function(){if(document){return document.querySelector('#rootcontainer')!=null}})();", new ValueCallback() {

                @Override
                public void onReceiveValue(Object o) {
                    String result = (String) o;
                    if (TextUtils.equals(result, "true") && !SPUtils.getBoolean("fb_download_guide_show")) {
                        try {
                            // The flag is saved before showing, so a show that throws still counts
                            // as shown and the guide is not retried.
                            SPUtils.put("fb_download_guide_show", true);
                            DownloadGuideDialog dialog = new DownloadGuideDialog();
                            dialog.show(fragment.getChildFragmentManager(), DownloadGuideDialog.class.getSimpleName());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            });
        }
    }

    @Override
    public boolean shouldInterceptScheme(String url) {
        // Returns false for every URL, so no scheme is taken over here.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        // A new navigation drops the previous page's video and refreshes the download button
        // before the new page can set another.
        CommonUtils.currentVideo = null;
        BrowseFragment.refreshDownloadButton(fragment);
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final String url) {
        // A video that the page loads is the one the drawer's default row downloads. This runs
        // off the main thread, so the page URL is read on it.
        final String type = DownloadFileUtil.guessMimeType(Uri.parse(url).getPath());
        // Only requests whose guessed type starts with video/, such as video/mp4, are recorded;
        // with several, the last one posted wins because each overwrites currentVideo.
        if (type != null && type.startsWith("video/")) {
            AppApplication.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadVideoItem video = new DownloadVideoItem();
                    video.url = url;
                    video.type = type;
                    video.videoWebUrl = fragment.webView.getUrl();
                    CommonUtils.currentVideo = video;
                    EventUtil.post(EEventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);
                }
            });
        }
        // Returning null supplies no response of its own; the method only observes requests.
        return null;
    }

    @Override
    public void onFaviconReceived(Bitmap favicon) {

    }

    @Override
    public void onShowCustomView(View view, Object customViewCallback) {

    }

    @Override
    public void onReceivedSslError(Object sslErrorHandler, SslError sslError) {

    }

    @Override
    public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimetype, long contentLength) {
        // Downloads need read and write storage permission; the context is cast to Activity, so
        // the fragment must be attached, and a denial drops the download silently.
        PermissionUtil.requestPermission((Activity) fragment.getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {

            @Override
            public void onGranted() {
                // The grant can arrive after the view is gone; the download is then dropped.
                if (fragment.webView == null) {
                    return;
                }
                // The file URL, disposition, MIME type and page origin URL are passed on; the user
                // agent and content length go unused.
                DownloadUtil.addRequest(fragment.getContext(), url, contentDisposition, mimetype, fragment.webView.getOriginUrl());
            }

            @Override
            public void onDenied() {

            }

        });
    }
}
