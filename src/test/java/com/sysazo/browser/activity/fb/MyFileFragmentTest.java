/*
 * Checks the My files tab of HomeActivity against downloads made by an EngineFixture: the
 * Downloading and date headers, pause and resume by tapping, delete from the row menu or from edit
 * mode, rename from a long press, and sharing several files. Each test first runs its downloads to
 * the status it wants, then calls open, so Home is built with those records already in the engine.
 * tearDown destroys Home before it closes the fixture. The helpers reach rows through the wrapped
 * list, work the drop-down popups, and press the positive button of the CustomDialog tagged with
 * Home's class name, idling the main looper afterwards so the fragment's queued work is done
 * before the asserts.
 */
package com.sysazo.browser.activity.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.core.download.EngineFixture;

import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.utils.DateUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;

import fb.facebook.video.downloader.R;
import se.emilsjolander.stickylistheaders.WrapperView;

@RunWith(RobolectricTestRunner.class)
public class MyFileFragmentTest {
    EngineFixture fx;
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    MyFileFragment f;

    @Before
    public void setUp() throws Exception {
        // A new fixture for every test, so downloads and files from one test never show up in
        // another.
        fx = new EngineFixture();
    }

    @After
    public void tearDown() throws Exception {
        // controller stays null when a test fails before open, so only a Home that was built gets
        // torn down; the fixture is closed in every case.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        fx.close();
    }

    /** Home on the My files tab. */
    void open() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        // Tab index 2 is My files; idling 100 ms lets the fragment load its list before the tests
        // read it.
        home.selectTab(2);
        idle(100);
        f = (MyFileFragment) home.getFragment(2);
    }

    /** Also lets ButterKnife's click debounce (iv_delete) re-enable itself on the main loop. */
    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    WrapperView row(int index) {
        ListView lv = f.lv_download_list.getWrappedList();
        // Download index i sits at list position i + 1, and getChildAt counts only visible
        // children, so the first visible position is subtracted. For example, index 1 with
        // position 0 first visible gives child 2.
        return (WrapperView) lv.getChildAt(index + 1 - lv.getFirstVisiblePosition());
    }

    void tap(int index) {
        ListView lv = f.lv_download_list.getWrappedList();
        // Both position and id are index + 1, matching the positions that row uses.
        lv.performItemClick(row(index), index + 1, index + 1);
        idle(0);
    }

    /** Opens the row's menu and taps its item with this label. */
    void rowMenu(int index, int label) {
        ((MyFileFragment.DownloadHolder) row(index).getItem().getTag()).iv_download_more.performClick();
        menu(label);
    }

    /** Taps the shown drop-down menu's item with this label. */
    void menu(int label) {
        // Takes the most recently shown popup, clicks every item whose text equals the label's
        // string, and then requires that the click dismissed the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(home.getString(label))) {
                list.performItemClick(null, i, i);
            }
        }
        assertFalse(popup.isShowing());
        idle(0);
    }

    void confirm() {
        ((CustomDialog) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.class.getName())).positiveButton.performClick();
        // The tests check files and the list right after this call, so the 600 ms must cover the
        // work that the confirmed action queues.
        idle(600);
    }

    static File file(DownloadBean bean) {
        // Records keep a file URI string, and URI.create followed by new File maps it to the file
        // on disk.
        return new File(URI.create(bean.getFileUri()));
    }

    @Test
    public void downloadsShowUnderDownloadingAndDateHeaders() throws Exception {
        // One download is run to 200 and another is held at 192 before Home opens, so the list has
        // a finished row and a running one.
        int done = fx.download("a.png", "image/png");
        fx.waitForStatus(done, 200);
        int running = fx.download("slow.mp4", "video/mp4");
        fx.waitForStatus(running, 192);
        open();
        assertEquals(View.GONE, f.v_download_empty.getVisibility());
        // The running download comes first, under the Downloading header; the finished one follows
        // under a header made from its creation date.
        assertEquals(running, f.downloadList.get(0).getId());
        assertEquals(home.getString(R.string.download_status_downloading), ((TextView) row(0).getHeader().findViewById(R.id.ln)).getText().toString());
        DownloadBean bean = f.downloadList.get(1);
        assertEquals(DateUtil.formatDate(bean.getCreateTime()), ((TextView) row(1).getHeader().findViewById(R.id.ln)).getText().toString());
        MyFileFragment.DownloadHolder holder = (MyFileFragment.DownloadHolder) row(1).getItem().getTag();
        assertEquals("a.png", holder.tv_download_file.getText().toString());
        assertEquals(View.VISIBLE, holder.iv_download_more.getVisibility());
    }

    @Test
    public void tapPausesAfterConfirmAndTapAgainResumes() throws Exception {
        int id = fx.download("slow.mp4", "video/mp4");
        fx.waitForStatus(id, 192);
        open();
        // Tapping a running row asks for confirmation; after confirm the engine moves it to 193,
        // and a second tap lets it run on to 200.
        tap(0);
        confirm();
        fx.waitForStatus(id, 193);
        assertEquals(193, f.downloadList.get(0).getStatus());
        tap(0);
        fx.waitForStatus(id, 200);
        // The engine reaching 200 does not mean the fragment's copy has caught up, so the test
        // also waits for the list entry before checking that all 65536 bytes are on disk.
        base.core.download.DownloadManagerTest.waitFor(() -> f.downloadList.get(0).getStatus() == 200);
        assertEquals(65536, file(f.downloadList.get(0)).length());
    }

    @Test
    public void rowMenuDeleteRemovesRecordAndFile() throws Exception {
        fx.waitForStatus(fx.download("a.png", "image/png"), 200);
        open();
        File file = file(f.downloadList.get(0));
        rowMenu(0, R.string.base_delete);
        confirm();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, f.v_download_empty.getVisibility());
        // A fresh query through DownloadManager, followed by idling, shows the record is gone from
        // the store and not only from the adapter.
        base.core.download.DownloadManager.getInstance().query(new com.sysazo.downloader.DownloadQuery());
        idle(0);
        assertTrue(f.downloadList.isEmpty());
    }

    @Test
    public void longPressRenameRenamesRecordAndFile() throws Exception {
        fx.waitForStatus(fx.download("a.png", "image/png"), 200);
        open();
        File old = file(f.downloadList.get(0));
        ListView lv = f.lv_download_list.getWrappedList();
        // The long-click listener must report the press as handled (true) before its menu is
        // shown.
        assertTrue(lv.getOnItemLongClickListener().onItemLongClick(lv, row(0), 1, 1));
        menu(R.string.base_rename);
        idle(100);
        CustomDialog dialog = (CustomDialog) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.class.getName());
        ((EditText) dialog.getView().findViewById(R.id.dm)).setText("b.png");
        dialog.positiveButton.performClick();
        idle(100);
        assertEquals("b.png", f.downloadList.get(0).getTitle());
        assertFalse(old.exists());
        assertTrue(new File(old.getParentFile(), "b.png").exists());
    }

    @Test
    public void editModeSelectAllSharesContentUrisThenDeletes() throws Exception {
        fx.waitForStatus(fx.download("a.png", "image/png"), 200);
        fx.waitForStatus(fx.download("b.mp4", "video/mp4"), 200);
        open();
        File a = file(f.downloadList.get(0));
        File b = file(f.downloadList.get(1));
        // The edit icon shows the R.id.gr bar; R.id.mh and then R.id.ig select all and share,
        // which starts a chooser around a SEND_MULTIPLE intent holding one content URI per file,
        // each under this package's authority.
        f.iv_delete.performClick();
        idle(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.gr).getVisibility());
        home.findViewById(R.id.mh).performClick();
        home.findViewById(R.id.ig).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals("*/*", send.getType());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("content:" + home.getPackageName(), uri.getScheme() + ":" + uri.getAuthority());
        }
        // R.id.hb deletes the selection after the confirm dialog, which also leaves edit mode and
        // hides the bar.
        home.findViewById(R.id.hb).performClick();
        idle(0);
        confirm();
        assertFalse(a.exists() || b.exists());
        assertTrue(f.downloadList.isEmpty());
        assertFalse(f.editMode);
        assertEquals(View.GONE, home.findViewById(R.id.gr).getVisibility());
    }

    @Test
    public void editIconAgainLeavesEditModeWithBarsHidden() throws Exception {
        fx.waitForStatus(fx.download("a.png", "image/png"), 200);
        open();
        f.iv_delete.performClick();
        // the icon toggles at most once per 500 ms of the wall clock
        Thread.sleep(500);
        idle(0);
        f.iv_delete.performClick();
        idle(0);
        // a quick tap after leaving brings no bar back
        f.iv_delete.performClick();
        idle(0);
        assertFalse(f.editMode);
        assertEquals(View.GONE, home.findViewById(R.id.ie).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.gr).getVisibility());
    }

    @Test
    public void cancelledDeleteKeepsItsFile() throws Exception {
        fx.waitForStatus(fx.download("a.png", "image/png"), 200);
        fx.waitForStatus(fx.download("b.png", "image/png"), 200);
        open();
        File a = file(f.downloadList.get(0));
        File b = file(f.downloadList.get(1));
        // Cancelling the first delete must not leave it pending: the later confirmed delete
        // removes only b's file.
        rowMenu(0, R.string.base_delete);
        ((CustomDialog) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.class.getName())).negativeButton.performClick();
        idle(0);
        rowMenu(1, R.string.base_delete);
        confirm();
        assertTrue(a.exists());
        assertFalse(b.exists());
    }
}
