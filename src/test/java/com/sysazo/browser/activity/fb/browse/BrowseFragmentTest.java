/*
 * Tests the browse tab of HomeActivity: opening the site, page progress and pull-to-refresh, the
 * float bar's download button that follows video pages, the right-hand drawer that shows a video's
 * qualities or a video file the page loaded, downloads started by the page itself, and the text
 * zoom chosen in settings. No page is really rendered, so the tests call the WebView's client
 * callbacks through its shadow with the URLs they need, and a local VideoSiteServer answers the
 * parse and download requests. Background work is awaited with waitFor, which advances the main
 * looper's clock and steps the drawer by hand. Every test starts from a Home with storage
 * permissions granted and the browse tab selected.
 */
package com.sysazo.browser.activity.fb.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.browser.AppStart;
import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.activity.settings.SettingDetailActivity;
import com.sysazo.browser.activity.settings.SettingsActivity;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.widget.web.SnifferVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.config.BrowserSettings;
import app.file.CommonUtils;
import fb.facebook.video.downloader.R;
import site.VideoSiteServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseFragmentTest {
    ActivityController<HomeActivity> home;
    HomeActivity activity;
    BrowseFragment browse;
    WebView web;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.giveHostMemory();
        // Storage permissions are granted before Home is built, so nothing in these tests stops at
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = home.get();
        activity.selectTab(0);
        browse = activity.browseFragment;
        // webView is the fragment's wrapper; its inner webView is the WebView whose shadow holds
        // the clients and the last loaded URL.
        web = browse.webView.webView;
    }

    /** Home's fragments take every event while they live, so each test's Home goes. */
    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    /**
     * Uses the same 20 ms polling with a 10 s limit as the link tests, but each round also moves
     * the main looper's clock on by 100 ms so delayed posts and drawer animations advance.
     */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The host draws no frames; computeScroll is the drawer's step of each drawn frame.
            browse.drawer_layout.computeScroll();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void openSiteLoadsThePageProgressMovesTheBarAndBackShowsTheStartView() {
        // The R.id.c9 view swaps the start view for the web view and loads the mobile Facebook
        // home page.
        browse.getView().findViewById(R.id.c9).performClick();
        assertEquals(View.VISIBLE, browse.ll_web_view.getVisibility());
        assertEquals(View.GONE, browse.ll_start_view.getVisibility());
        assertEquals("https://m.facebook.com/", shadowOf(web).getLastLoadedUrl());

        // Progress reported by the chrome client goes straight to the bar.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 60);
        assertEquals(60, browse.pb_progress.getProgress());
        // pull to refresh only while the page is at its top
        web.scrollTo(0, 300);
        assertFalse(browse.swiperefreshLayout.isEnabled());
        web.scrollTo(0, 0);
        assertTrue(browse.swiperefreshLayout.isEnabled());
        // a page with #rootcontainer shows the download guide once
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://m.facebook.com/");
        // onPageFinished runs a script, and the guide shows only when that script's callback
        // answers "true"; idling delivers the dialog's commit.
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(browse.getChildFragmentManager().findFragmentByTag("DownloadGuideDialog"));

        // Back pressed while the web view shows returns to the start view instead of leaving Home.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, browse.ll_start_view.getVisibility());
        assertEquals(View.GONE, browse.ll_web_view.getVisibility());
    }

    @Test
    public void videoPageShowsTheDownloadButtonWhichOpensTheDrawerWithTheQualities() throws Exception {
        int port = VideoSiteServer.start(0);
        String page = "http://127.0.0.1:" + port + "/facebook.com/Ann/videos/4242";
        // a hop to another tab and back before the site is opened
        activity.selectTab(1);
        activity.selectTab(0);
        // Loading the page and reporting it as a history update makes the fragment record it as
        // the current video's page URL; after idling, the float bar and its download button show.
        browse.webView.loadUrl(page);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, page, false);
        assertEquals(page, CommonUtils.currentVideo.videoWebUrl);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, browse.floatBar.downloadButton.getVisibility());
        assertEquals(View.VISIBLE, browse.floatBar.getVisibility());

        browse.floatBar.downloadButton.performClick();
        // The drawer counts as open only after the waits have stepped its slide, and each quality
        // row has its size once its text contains the ":" between the label and the size.
        waitFor(() -> browse.drawer_layout.isDrawerOpen(Gravity.RIGHT)
                && ((TextView) browse.snifferVideoView.hdQualityItem.findViewById(R.id.mf)).getText().toString().contains(":")
                && ((TextView) browse.snifferVideoView.sdQualityItem.findViewById(R.id.mf)).getText().toString().contains(":"));
        assertEquals("Video 4242", browse.snifferVideoView.titleText.getText().toString());
        assertEquals("Ann", browse.snifferVideoView.authorText.getText().toString());
        assertEquals(View.VISIBLE, browse.snifferVideoView.sdQualityItem.findViewById(R.id.fk).getVisibility());

        // the close button of the drawer's title bar
        browse.titleBarView.getChildAt(2).performClick();
        // isDrawerVisible turns false only when the closing slide has finished, which the
        // computeScroll calls in waitFor drive.
        waitFor(() -> !browse.drawer_layout.isDrawerVisible(Gravity.RIGHT));
    }

    @Test
    public void leavingTheVideoPageHidesTheDownloadButton() {
        String page = "https://m.facebook.com/Ann/videos/7/";
        // After a video page is entered, shouldOverrideUrlLoading for another page returns false,
        // so the WebView loads that page itself; the call already clears currentVideo and hides
        // the button, and the later history update for that page keeps currentVideo null.
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, page, false);
        shadowOf(Looper.getMainLooper()).idle();
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(web, "https://m.facebook.com/home.php"));
        assertNull(CommonUtils.currentVideo);
        assertEquals(View.GONE, browse.floatBar.downloadButton.getVisibility());
        client.doUpdateVisitedHistory(web, "https://m.facebook.com/home.php", false);
        assertNull(CommonUtils.currentVideo);
    }

    @Test
    public void downloadStartedByThePageOpensTheConfirmDialog() throws Exception {
        int port = VideoSiteServer.start(0);
        // customDialog is static, so it is cleared first; otherwise a dialog from an earlier test
        // would end the wait at once.
        DownloadUtil.customDialog = null;
        // The arguments are the URL, user agent, content disposition, MIME type and length; the
        // dialog's R.id.lx text must read 77.mp4, the last segment of the URL path.
        shadowOf(web).getDownloadListener().onDownloadStart("http://127.0.0.1:" + port + "/video/sd/77.mp4",
                "ua", "", "video/mp4", 65613);
        waitFor(() -> DownloadUtil.customDialog != null);
        assertEquals("77.mp4", ((TextView) DownloadUtil.customDialog.getContentView().findViewById(R.id.lx)).getText().toString());
    }

    @Test
    public void largestFontFromSettingsReachesTheWebViewOnReturnAndAfterAStart() {
        // The text zoom starts at 100 percent.
        assertEquals(100, web.getSettings().getTextZoom());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // R.id.jk opens SettingDetailActivity; clicking the fifth item (index 4) of its list, with
        // a row view built by the adapter, sets the zoom to 130.
        settings.findViewById(R.id.jk).performClick();
        SettingDetailActivity detail = Robolectric.buildActivity(SettingDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = (ListView) ((ViewGroup) detail.findViewById(R.id.e2)).getChildAt(0);
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        // Pausing and resuming Home must apply the new setting to the live WebView. A second Home,
        // built after the first is destroyed, reads 130 again, so the value is stored and not only
        // held by the first activity.
        home.pause().resume();
        assertEquals(130, web.getSettings().getTextZoom());
        home.pause().stop().destroy();
        // The field is replaced so that tearDown destroys this second Home.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().selectTab(0);
        assertEquals(130, home.get().browseFragment.webView.webView.getSettings().getTextZoom());
    }

    @Test
    public void drawerDefaultRowDownloadsTheVideoThePageLoadedElseShowsTheError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppStart.useNetwork(NetworkCapabilities.TRANSPORT_WIFI);
        String base = "http://127.0.0.1:" + VideoSiteServer.start(0);
        SnifferVideoView sniffer = browse.snifferVideoView;

        // a video page that the site does not serve and that loaded no video
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, base + "/videos/98", false);
        shadowOf(Looper.getMainLooper()).idle();
        browse.floatBar.downloadButton.performClick();
        // The site does not serve /videos/98 and the page loaded no video, so the drawer opens and
        // its loading bar goes away, but neither the download row nor the content scroll shows,
        // and download_share_error is toasted; a second tap on the float button closes the drawer.
        waitFor(() -> browse.drawer_layout.isDrawerOpen(Gravity.RIGHT) && sniffer.loadingBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, sniffer.downloadLayout.getVisibility());
        assertEquals(View.GONE, sniffer.contentScroll.getVisibility());
        assertEquals(app.getString(R.string.download_share_error), ShadowToast.getTextOfLatestToast());
        browse.floatBar.downloadButton.performClick();
        waitFor(() -> !browse.drawer_layout.isDrawerVisible(Gravity.RIGHT));

        // the same kind of page, which loads a video
        String page = base + "/videos/99";
        // For /videos/99, the page start, the history update and an intercepted request for a .mp4
        // under the same base together give the fragment a loaded video, so the drawer shows a
        // download row named 99.mp4.
        browse.webView.loadUrl(page);
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, page, false);
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(base + "/video/sd/99.mp4"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        browse.floatBar.downloadButton.performClick();
        waitFor(() -> sniffer.downloadLayout.getVisibility() == View.VISIBLE);
        assertEquals("99.mp4", sniffer.fileNameText.getText().toString());
        // Cleared again so the wait below sees the dialog opened by this tap.
        DownloadUtil.customDialog = null;
        sniffer.downloadLayout.performClick();
        waitFor(() -> DownloadUtil.customDialog != null);
        DownloadUtil.customDialog.positiveButton.performClick();
        // Confirming writes 99.mp4 into the download path, and the wait ends once the file reaches
        // the expected 65536 + 99 bytes.
        File file = new File(BrowserSettings.getDownloadPath(), "99.mp4");
        waitFor(() -> file.length() == 65536 + 99);
    }

    @Test
    public void drawerRowOfABinVideoDoesNotWaitForTheSite() throws Exception {
        // a site that answers nothing and refuses after 5 s
        ServerSocket site = new ServerSocket(0);
        // Nothing ever accepts on the socket, so connections to it get no answer; closing it after
        // 5 s lets the helper thread end. Errors are dropped because only the timing matters here.
        new Thread(() -> { try { Thread.sleep(5000); site.close(); } catch (Exception e) { } }).start();
        DownloadVideoItem video = new DownloadVideoItem();
        video.url = "http://127.0.0.1:" + site.getLocalPort() + "/video/clip.bin";
        // currentVideo is set directly to a .bin URL on that socket. The click and the idle must
        // return in under 4 s, before the socket closes at 5 s, so the tap does not block the main
        // thread waiting on the site.
        CommonUtils.currentVideo = video;
        long start = System.currentTimeMillis();
        browse.floatBar.downloadButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(System.currentTimeMillis() - start < 4000);
    }
}
