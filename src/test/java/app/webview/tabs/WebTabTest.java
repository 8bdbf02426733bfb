/*
 * Robolectric tests for WebTab and TabManager. They cover text zoom, the fullscreen video view and
 * SSL error prompts on a tab inside HomeActivity, then a repeated fullscreen request, and finally
 * cache-file handling when a tab is added after the current one has lost its WebView. Tab
 * callbacks are driven directly through the shadow WebView's chrome and view clients.
 */
package app.webview.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.sysazo.browser.AppStart;
import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import app.config.BrowserSettings;

@RunWith(RobolectricTestRunner.class)
public class WebTabTest {

    /**
     * Custom-view callback that only records whether the tab asked it to hide.
     */
    public static class Callback implements WebChromeClient.CustomViewCallback {
        public boolean hidden;

        public void onCustomViewHidden() {
            hidden = true;
        }
    }

    @Test
    public void tabAppliesTextZoomShowsFullscreenVideoAndAsksOnSslErrors() {
        Context app = RuntimeEnvironment.getApplication();
        AppStart.giveHostMemory();
        // The country is stored before the activity starts so that its start-up reads it.
        SPUtils.put("country_custom_key", "US");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Set before the tab is built, since the assertion expects the zoom taken from index 3 of
        // the table.
        BrowserSettings.setTextSizeIndex(3);
        WebTab tab = new WebTab(activity, "https://m.facebook.com/");
        WebView web = tab.webView.webView;
        assertEquals(BrowserSettings.textZoomValues[3], web.getSettings().getTextZoom());

        View video = new View(activity);
        Callback callback = new Callback();
        // Entering fullscreen hides the tab's web view and asks for landscape; a finished page
        // ends it, hiding the custom view through the callback and showing the web view again.
        shadowOf(web).getWebChromeClient().onShowCustomView(video, callback);
        assertEquals(View.GONE, tab.webView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.facebook.com/");
        assertTrue(callback.hidden);
        assertEquals(View.VISIBLE, tab.webView.getVisibility());

        boolean[] proceeded = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }
        };
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler,
                new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, "https://bad.example/"));
        // Drains the main looper so the confirmation dialog fragment is committed before it is
        // looked up by tag; its positive button lets the handler proceed.
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog dialog = (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag(HomeActivity.class.getName());
        dialog.positiveButton.performClick();
        assertTrue(proceeded[0]);
    }

    @Test
    public void secondFullscreenRequestKeepsTheSettingTheFirstSaved() {
        AppStart.giveHostMemory();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BrowserSettings.setVideoFullscreen(false);
        WebTab tab = new WebTab(activity, "https://m.facebook.com/");
        WebView web = tab.webView.webView;
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), new Callback());
        Callback second = new Callback();
        // A second request while one is active is refused at once by hiding its view, and the
        // setting read at the end is still the false stored before the tab was built.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(activity), second);
        assertTrue(second.hidden);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.facebook.com/");
        assertFalse(BrowserSettings.isVideoFullscreen());
    }

    @Test
    public void newTabLeavesTheReleasedCurrentTabItsHistory() throws Exception {
        TabManager manager = new TabManager(RuntimeEnvironment.getApplication());
        WebTab current = new WebTab(manager.context, null);
        // A current tab with no WebView and a saved history file at index 0; adding a tab must
        // keep that file and write none at index 1.
        current.webView = null;
        manager.tabs.add(current);
        manager.currentIndex = 0;
        Files.write(manager.getCacheFile(0).toPath(), "history".getBytes());
        manager.addTab("https://m.facebook.com/");
        assertTrue(manager.getCacheFile(0).exists());
        assertFalse(manager.getCacheFile(1).exists());
    }
}
