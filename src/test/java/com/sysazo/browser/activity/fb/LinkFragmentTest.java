/*
 * Drives the Link tab of HomeActivity under Robolectric: each test types or pastes a link, taps
 * the download or paste button, then checks the toast, dialog, tab switch or started activity that
 * follows. setUp registers a Wi-Fi network before the activity is built and takes the fragment
 * from the running Home; tearDown destroys the activity after every test. Parsing a link goes
 * through the local VideoSiteServer and its answer arrives later, so those tests poll with
 * waitFor, which runs main-looper work between checks. click always idles after the tap, so the
 * next tap in the same test is accepted.
 */
package com.sysazo.browser.activity.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.sysazo.browser.AppStart;
import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.activity.HotVideoPlayerActivity;
import com.sysazo.browser.activity.settings.SettingsActivity;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.dialog.CheckVideoDialog;
import com.sysazo.browser.widget.dialog.HowToUseDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.common.util.ResourceUtil;
import app.core.download.DownloadFileUtil;
import core.common.constant.IntentActions;
import fb.facebook.video.downloader.R;
import site.VideoSiteServer;

@RunWith(RobolectricTestRunner.class)
public class LinkFragmentTest {
    ActivityController<HomeActivity> controller;
    HomeActivity activity;
    LinkFragment link;

    @Before
    public void setUp() {
        // The capabilities are set on whatever network getActiveNetwork reports, before the
        // activity is built, so code that reads connectivity while Home starts already finds a
        // Wi-Fi transport.
        Context context = RuntimeEnvironment.getApplication();
        AppStart.giveHostMemory();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        link = activity.linkFragment;
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Polls every 20 ms for at most 10 s of wall-clock time, and each round runs pending
     * main-looper work so results posted from other threads arrive. The closing assert turns a
     * timeout into a test failure rather than a silent pass.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Idles after the tap: ButterKnife's debouncer re-enables clicks through the main looper. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TextView sizeText(ViewGroup row) {
        return row.findViewById(R.id.mf);
    }

    /**
     * Sends a HEAD request to the same URL for its length and formats it as the row is expected to
     * read: the label, then ": ", then the formatted size. A server that sends no length makes
     * getContentLengthLong return -1.
     */
    static String expectedSize(String src) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
        connection.setRequestMethod("HEAD");
        long length = connection.getContentLengthLong();
        connection.disconnect();
        return ResourceUtil.getString(R.string.dialog_download_size) + ": " + DownloadFileUtil.formatFileSize(length);
    }

    @Test
    public void downloadButtonShowsBothQualitiesWithSizesAndWatchPlaysHd() throws Exception {
        // The port is only known after start, so the link is built from it; the path carries the
        // author name that the dialog later shows.
        int port = VideoSiteServer.start(0);
        link.et_facebook_url.setText("http://127.0.0.1:" + port + "/facebook.com/Ann/videos/4242");
        click(link.btn_download);
        // The size rows fill in after the dialog and its video item appear, so the wait covers all
        // four conditions rather than just the dialog.
        waitFor(() -> link.checkVideoDialog != null && link.checkVideoDialog.videoItem != null
                && sizeText(link.checkVideoDialog.ll_video_hd).length() > 0
                && sizeText(link.checkVideoDialog.ll_video_sd).length() > 0);
        CheckVideoDialog dialog = link.checkVideoDialog;
        assertEquals("Ann", dialog.tv_video_author.getText().toString());
        assertEquals(expectedSize(dialog.videoItem.hd_src), sizeText(dialog.ll_video_hd).getText().toString());
        assertEquals(expectedSize(dialog.videoItem.sd_src), sizeText(dialog.ll_video_sd).getText().toString());

        // The first child of the watch row plays the HD source: the intent's videoUrl must be
        // hd_src, and building the player from that same intent checks that the path reaches its
        // video view.
        click(dialog.ll_video_watch.getChildAt(0));
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentActions.PLAY_VIDEO, play.getAction());
        assertEquals(dialog.videoItem.hd_src, play.getStringExtra("videoUrl"));
        HotVideoPlayerActivity player = Robolectric.buildActivity(HotVideoPlayerActivity.class, play).setup().get();
        assertEquals(dialog.videoItem.hd_src, shadowOf(player.videoView).getVideoPath());
    }

    @Test
    public void parseLeavesOtherScreensPendingWork() throws Exception {
        // A finished download asks for a rating 3 s later; a parse in between keeps that task.
        EventUtil.post(9004);
        int port = VideoSiteServer.start(0);
        link.et_facebook_url.setText("http://127.0.0.1:" + port + "/facebook.com/Ann/videos/4243");
        click(link.btn_download);
        waitFor(() -> link.checkVideoDialog != null && link.checkVideoDialog.videoItem != null);
        // Advancing the main looper's clock 3100 ms passes the 3 s delay so the posted rating task
        // runs; has_5_star being true shows the parse did not drop it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertTrue(SPUtils.getBoolean("has_5_star"));
    }

    @Test
    public void downloadButtonToasts() {
        // An empty field only toasts; a link that is not a Facebook video link toasts the check
        // message and leaves the download button visible.
        click(link.btn_download);
        assertEquals(ResourceUtil.getString(R.string.input_cannot_null), ShadowToast.getTextOfLatestToast());
        link.et_facebook_url.setText("https://example.org/watch/1");
        click(link.btn_download);
        assertEquals(ResourceUtil.getString(R.string.link_check_message), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, link.btn_download.getVisibility());

        // The My files fragment may not have loaded its list yet, so the test idles, creates an
        // empty list if needed, and adds a record whose key equals the link it then types.
        MyFileFragment files = (MyFileFragment) activity.getFragment(2);
        shadowOf(Looper.getMainLooper()).idle();
        if (files.downloadList == null) {
            files.downloadList = new ArrayList<>();
        }
        DownloadBean done = new DownloadBean();
        done.key = "https://www.facebook.com/Ann/videos/1";
        files.downloadList.add(done);
        link.et_facebook_url.setText(done.key);
        // A link equal to an existing record's key toasts has_downloaded and clears the field
        // instead of parsing again.
        click(link.btn_download);
        assertEquals(ResourceUtil.getString(R.string.has_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals("", link.et_facebook_url.getText().toString());
    }

    @Test
    public void failedParseGoesToBrowseAndHowToUseAndMoreOpen() throws Exception {
        int port = VideoSiteServer.start(0);
        // facebook.com appears only in the query string, so the parse fails and Home switches its
        // pager to item 0, the browse tab.
        link.et_facebook_url.setText("http://127.0.0.1:" + port + "/watch?ref=facebook.com");
        click(link.btn_download);
        waitFor(() -> activity.viewpager.getCurrentItem() == 0);
        assertEquals(View.VISIBLE, link.btn_download.getVisibility());

        // The R.id.e1 view opens HowToUseDialog on its second page, index 1.
        click(link.getView().findViewById(R.id.e1));
        HowToUseDialog howTo = (HowToUseDialog) activity.getSupportFragmentManager().findFragmentByTag("HowToUseDialog");
        assertEquals(1, howTo.viewpager.getCurrentItem());

        // The R.id.dz view shows a popup; its R.id.mb item starts SettingsActivity and dismisses
        // the popup.
        click(link.getView().findViewById(R.id.dz));
        PopupWindow more = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        click(more.getContentView().findViewById(R.id.mb));
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(more.isShowing());
    }

    @Test
    public void pasteButtonFillsTheEmptyField() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard starts empty, so the first tap toasts link_check_empty; once a plain-text
        // clip is set, the same tap copies it into the field.
        click(link.btn_parse);
        assertEquals(ResourceUtil.getString(R.string.link_check_empty), ShadowToast.getTextOfLatestToast());
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.facebook.com/Ann/videos/7"));
        click(link.btn_parse);
        assertEquals("https://www.facebook.com/Ann/videos/7", link.et_facebook_url.getText().toString());
    }
}
