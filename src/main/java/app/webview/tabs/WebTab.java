/*
 * Wraps one browser tab: a MixedWebView built for the given context, its fullscreen-view
 * controller, pending SSL error handlers with the tab's SSL decision, and a thread-safe list of
 * download items. The constructor loads the url unless it is empty or the bundled start page,
 * disables the view, applies stored display settings and installs a WebTabListener that reports
 * the view's events through this tab. A cached thread pool shared by all tabs runs background work
 * such as history saving.
 */
package app.webview.tabs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import app.AppContextHolder;
import app.config.BrowserSettings;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.video.CustomViewController;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WebTab {

    /**
     * A cached pool starts threads as tasks arrive and reuses idle ones.
     */
    public static ExecutorService threadPool = Executors.newCachedThreadPool();

    public Context context;
    public MixedWebView webView;
    public CustomViewController customView = null;
    /**
     * Raw SSL error handlers waiting for the user's answer; WebTabListener fills and clears this
     * list.
     */
    public List sslPendingErrors = new ArrayList();
    /**
     * WebTabListener sets this from the dialog answer and resets it to 0 on each page start.
     */
    public int sslDecision = 0;
    public List<DownloadVideoItem> downloadItems = new CopyOnWriteArrayList<>(); // 下载列表列表项

    public WebTab(Context context, String url) {
        this.context = context;
        webView = new MixedWebView(context);

        // The bundled start page is never loaded into the view, so a tab opened on it keeps a
        // blank view.
        if (!TextUtils.isEmpty(url) && !"file:///android_asset/start.html".equals(url)) {
            webView.loadUrl(url);
        }
        webView.setEnabled(false);
        applySettings();
        webView.setWebViewListener(new WebTabListener(this));
    }

    /**
     * Applies the stored no-image mode, text size and user agent; the Browse tab applies them
     * again when it resumes.
     */
    public void applySettings() {
        // no-image mode: 0 = show images, 1 = no images, 2 = no images on mobile data
        int noImageMode = BrowserSettings.getNoImageMode();
        if (webView != null) {
            if (noImageMode == 0) {
                webView.setNoImage(false);
            } else if (noImageMode == 1) {
                webView.setNoImage(true);
            } else if (noImageMode == 2) {
                boolean mobileData = false;
                // Mode 2 checks the active network once, when this runs; images are blocked only
                // when that network uses the cellular transport.
                ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getInstance().context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    // API 23 and up read the active network's capabilities; older versions use the
                    // NetworkInfo type, which also requires a connected network.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                        mobileData = capabilities != null
                                && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    } else {
                        NetworkInfo info = manager.getActiveNetworkInfo();
                        mobileData = info != null && info.isConnected()
                                && info.getType() == ConnectivityManager.TYPE_MOBILE;
                    }
                }
                webView.setNoImage(mobileData);
            }
        }

        // an out-of-range text size index falls back to index 2
        int textSizeIndex = BrowserSettings.getTextSizeIndex();
        if (webView != null) {
            int[] zoomValues = BrowserSettings.textZoomValues;
            // Example: with five zoom values, a stored index 7 is rewritten as 2 and zoomValues[2]
            // is applied.
            if (textSizeIndex >= zoomValues.length) {
                BrowserSettings.setTextSizeIndex(2);
                webView.setTextZoom(BrowserSettings.textZoomValues[2]);
            } else {
                webView.setTextZoom(zoomValues[textSizeIndex]);
            }
        }

        boolean desktopUa = SPUtils.getBoolean("settings_ua_selected_v1", false);
        if (webView != null) {
            if (!desktopUa) {
                // Any exception while building the default user agent shows a toast and ends the
                // process with System.exit(0).
                try {
                    // default user agent without the WebView marker
                    webView.setUserAgent(WebSettings.getDefaultUserAgent(AppApplication.getAppContext()).replaceAll("wv", ""));
                } catch (Exception e) {
                    XToast.showToast("No available WebView exists, force stop");
                    System.exit(0);
                }
            } else {
                webView.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.91 Safari/537.36");
            }
        }
    }

    public static boolean isCurrentTab(WebTab tab) {
        // Compares by identity with the shared manager's current tab, so the result is false when
        // no tab is current.
        return TabManager.getInstance(tab.context).getCurrentTab() == tab;
    }

    public static class HistorySaveTask implements Runnable{
        public HistorySaveTask(String url, String title, byte[] iconBytes) {

        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        }
    }

}
