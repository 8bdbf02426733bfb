/*
 * Robolectric tests that push downloads through DownloadUtil against a local VideoSiteServer and
 * wait for the real DownloadManager to finish them. start sets the network transport through
 * AppStart, waits for the manager's initialisation, registers a listener that updates the two
 * shared fields, and builds a bare FragmentActivity to host DownloadUtil's dialogs. Each test then
 * confirms dialogs through DownloadUtil.customDialog or the activity's fragment manager, and
 * blocks in waitFor until the listener has counted the expected completions.
 */
package com.sysazo.browser.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static base.core.download.DownloadManagerTest.awaitInit;
import static base.core.download.DownloadManagerTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.BrowserSettings;
import base.core.download.DownloadListener;
import base.core.download.DownloadManager;

import com.sysazo.browser.AppStart;
import com.sysazo.browser.activity.download.SelectFileActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import fb.facebook.video.downloader.R;
import site.VideoSiteServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    /**
     * Latest list handed to the listener; it stays null until a query result arrives, which the
     * first test waits for.
     */
    List<DownloadBean> listed;
    /**
     * Counts status changes reported with status 200; the tests wait for it to reach 1 or 2.
     */
    int finished;

    FragmentActivity start(int transport) throws Exception {
        // Called before awaitInit and before any request, so the cellular transport of the third
        // test is in effect when DownloadUtil handles that request.
        AppStart.useNetwork(transport);
        awaitInit();
        // A new listener is registered on each start; its fields are written from the manager's
        // callbacks and polled by waitFor.
        DownloadManager.getInstance().registerListener(new DownloadListener() {
            public void onDownloadStatusChanged(DownloadBean bean) { if (bean.getStatus() == 200) finished++; }
            public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> list) { listed = list; }
        });
        // A bare FragmentActivity is enough because the tests only need a host for DownloadUtil's
        // dialogs and for starting the folder picker.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void confirmPickFolderDownloadAndOverwrite() throws Exception {
        FragmentActivity activity = start(NetworkCapabilities.TRANSPORT_WIFI);
        // start(0) returns the port the base address is built from; the page URL below later
        // becomes the record's key.
        String base = "http://127.0.0.1:" + VideoSiteServer.start(0);
        String page = base + "/facebook.com/Ann/videos/7";
        File movies = new File(BrowserSettings.getDownloadPath(), "movies");
        // The folder must exist before the picker opens, or it would not appear in
        // picker.fileList.
        movies.mkdirs();

        // Arguments are the file URL, an empty string, the MIME type, the page URL and a JSON
        // extra; the dialog offers the name taken from the URL's last segment, 7.mp4.
        DownloadUtil.addRequestWithExtra(activity, base + "/video/sd/7.mp4", "", "video/mp4", page, "{\"title\":\"T\"}");
        // The confirmation dialog is shown through a fragment transaction, so the looper must run
        // before customDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        CustomDialog confirm = DownloadUtil.customDialog;
        assertEquals("7.mp4", ((TextView) confirm.getContentView().findViewById(R.id.lx)).getText().toString());

        // The folder icon opens the picker; choosing "movies" there updates the dialog's path.
        confirm.getContentView().findViewById(R.id.gb).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        SelectFileActivity picker = Robolectric.buildActivity(SelectFileActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.hb);
        // indexOf relies on File equality by path; it would give -1 if movies were absent.
        int row = picker.fileList.indexOf(movies);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Clicks the adapter's last view, which the next assertions show finishes the picker and
        // hands the chosen folder back to the open dialog.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(movies.getPath(), ((TextView) confirm.getContentView().findViewById(R.id.m1)).getText().toString());

        confirm.positiveButton.performClick();
        // The download runs off the test thread, so the test blocks until the listener has seen
        // one status-200 report.
        waitFor(() -> finished == 1);
        byte[] expected;
        // The expected bytes are fetched again from the server, so the comparison does not depend
        // on how the server makes the video.
        try (InputStream in = new URL(base + "/video/sd/7.mp4").openStream()) {
            expected = in.readAllBytes();
        }
        assertArrayEquals(expected, Files.readAllBytes(new File(movies, "7.mp4").toPath()));

        // The same file again: the overwrite dialog, then one record downloaded anew.
        DownloadUtil.addRequestWithExtra(activity, base + "/video/sd/7.mp4", "", "video/mp4", page, "{\"title\":\"T\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The first positive click confirms the download dialog; after idling, the same static
        // field holds the overwrite dialog, whose positive click downloads the file again.
        DownloadUtil.customDialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadUtil.customDialog.positiveButton.performClick();
        waitFor(() -> finished == 2);
        DownloadManager.getInstance().query(new DownloadQuery());
        waitFor(() -> listed != null);
        // One record, not two: downloading the file again reuses the entry keyed by the page URL
        // instead of adding a second one.
        assertEquals(1, listed.size());
        assertEquals(200, listed.get(0).getStatus());
        assertEquals(page, listed.get(0).getKey());
    }

    @Test
    public void quickDownloadOfAnUnknownTypeAsksAndDownloads() throws Exception {
        FragmentActivity activity = start(NetworkCapabilities.TRANSPORT_WIFI);
        String base = "http://127.0.0.1:" + VideoSiteServer.start(0);

        // The URL ends in an unknown extension and no MIME type is given; a dialog still appears,
        // named 8.xyz, and one confirmation starts the download.
        DownloadUtil.startSimpleRequest(activity, base + "/facebook.com/Ann/videos/8.xyz", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("8.xyz", ((TextView) DownloadUtil.customDialog.getContentView().findViewById(R.id.lx)).getText().toString());
        DownloadUtil.customDialog.positiveButton.performClick();
        waitFor(() -> finished == 1);
    }

    @Test
    public void mobileDataAsksBeforeDownloading() throws Exception {
        FragmentActivity activity = start(NetworkCapabilities.TRANSPORT_CELLULAR);
        String base = "http://127.0.0.1:" + VideoSiteServer.start(0);

        DownloadUtil.addRequest(activity, base + "/video/hd/3.mp4", "", "video/mp4", "");
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the first dialog finishes nothing, because on cellular transport a second
        // dialog follows.
        DownloadUtil.customDialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, finished);
        // The second dialog is taken as the last fragment added to the activity, not through
        // DownloadUtil.customDialog.
        List<Fragment> dialogs = activity.getSupportFragmentManager().getFragments();
        ((CustomDialog) dialogs.get(dialogs.size() - 1)).positiveButton.performClick();
        waitFor(() -> finished == 1);
    }
}
