/*
 * Runs the download engine end to end under Robolectric against a local HTTP server. setUp starts
 * the server and fakes a Wi-Fi network. It waits for the app's own engine init, then inits
 * DownloadManager with a download dir and registers a listener that records every status and
 * progress bean in seen and the latest query result in listed. Each test enqueues through a
 * confirm callback and then polls those records with waitFor and has. A test may set gate before
 * enqueuing; this holds the transfer after 8192 bytes, so pause, resume and restart can be tested
 * mid-download.
 */
package base.core.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import app.core.download.DownloadTask;
import app.home.linkfile.RenameFileListener;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.activity.download.SelectFileActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    /**
     * Refilled in every setUp with (byte)(i * 7). Since 7 is odd, two indices share a byte only if
     * they differ by a multiple of 256. So a resume that writes at the wrong offset shows up in
     * the byte comparison unless the error is a multiple of 256; for example i = 37 gives 259,
     * stored as 3.
     */
    static final byte[] DATA = new byte[100000];
    HttpServer server;
    /**
     * Null means /file answers at once. While set, the handler waits on it mid-body, and tearDown
     * counts it down so that handler thread can finish.
     */
    CountDownLatch gate;
    /**
     * Written on a server thread and read by the test only after the download has finished; it
     * keeps the last Range header received.
     */
    String range;
    File dir;
    DownloadConfig config = new DownloadConfig();
    DownloadManager manager;
    /**
     * Every bean from status and progress callbacks, in arrival order; has() scans all of them, so
     * earlier states still count unless a test clears the list.
     */
    final List<DownloadBean> seen = new ArrayList<>();
    /**
     * Tests set this to null before a query so waitFor sees only the fresh answer.
     */
    List<DownloadBean> listed;
    final DownloadListener recorder = new DownloadListener() {
        public void onDownloadStatusChanged(DownloadBean bean) { seen.add(bean); }
        public void onDownloadProgressChanged(DownloadBean bean) { seen.add(bean); }
        public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> list) { listed = list; }
    };

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) (i * 7);
        // /file serves DATA with Range support; while gate is set, a full answer stops after 8 KB.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            String r = exchange.getRequestHeaders().getFirst("Range");
            // Dropping every non-digit turns "bytes=8192-" into 8192; an open-ended range of this
            // form is the one the tests send.
            int from = r == null ? 0 : Integer.parseInt(r.replaceAll("\\D", ""));
            if (r != null) range = r;
            // The length is what remains from the offset: 100000 bytes for a full answer, or
            // 100000 - 8192 = 91808 for "bytes=8192-".
            exchange.sendResponseHeaders(r == null ? 200 : 206, DATA.length - from);
            OutputStream out = exchange.getResponseBody();
            // Only a full request is held. The flush pushes the first 8192 bytes to the client, so
            // a progress bean with downloaded size of at least 1 can arrive before the pause.
            if (r == null && gate != null) {
                out.write(DATA, 0, 8192);
                out.flush();
                try { gate.await(); } catch (InterruptedException ignored) { }
                out.write(DATA, 8192, DATA.length - 8192);
            } else {
                out.write(DATA, from, DATA.length - from);
            }
            exchange.close();
        });
        // A 500 with length -1 sends no body.
        server.createContext("/error", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        // With a cached pool, one held exchange doesn't block the ranged request that resumes the
        // same file.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The engine is made to see Wi-Fi as the active network before init.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The test's own init runs only after the app's init has finished, so this config is
        // applied after the app's.
        awaitInit();
        dir = new File(app.getFilesDir(), "dl");
        config.downloadDir = dir.getPath();
        config.maxTaskCount = 3;
        config.notificationEnabled = true;
        DownloadManager.init(app, config);
        manager = DownloadManager.getInstance();
        manager.registerListener(recorder);
    }

    @After
    public void tearDown() {
        manager.unregisterListener(recorder);
        // Releases a handler still held on the gate before the server stops.
        if (gate != null) gate.countDown();
        server.stop(0);
    }

    /** Waits until the app's own engine init (run off the main thread) is done. */
    public static void awaitInit() throws Exception {
        waitFor(() -> DownloadManager.getInstance().context == RuntimeEnvironment.getApplication());
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 1000 times with 10 ms sleeps, about 10 s, and idles the main looper each
        // round so callbacks posted to the main thread are delivered. The final assertTrue fails
        // the test if the condition never holds.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    int enqueue(String path, String name) throws Exception {
        // A one-element array lets the listener lambda hand the id back.
        final int[] id = {0};
        DownloadRequest request = new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + path);
        request.setFilePath(name);
        request.setCookie("page");
        request.setDownloadListener(new DownloadListener() {
            public void onDownloadAddConfirm(DownloadRequest request, DownloadConfirmCallback callback) {
                // The id comes only from the confirm callback, so waitFor until it is positive.
                id[0] = callback.enqueue(request);
            }
        });
        manager.enqueue(request);
        waitFor(() -> id[0] > 0);
        return id[0];
    }

    /**
     * Matches any recorded bean for this id with this status and at least size bytes downloaded;
     * size 0 matches on status alone.
     */
    boolean has(int id, int status, long size) {
        for (DownloadBean bean : seen) {
            if (bean.getId() == id && bean.getStatus() == status && bean.getDownloadedSize() >= size) return true;
        }
        return false;
    }

    @Test
    public void pausedDownloadResumesWithRangeAndFinishes() throws Exception {
        // The gate keeps the download in progress after its first 8192 bytes, so there is
        // something to pause.
        gate = new CountDownLatch(1);
        int id = enqueue("/file", "a.bin");
        waitFor(() -> has(id, 192, 1));
        manager.pause(new int[]{id});
        waitFor(() -> has(id, 193, 0));
        // Resumes by running a DownloadTask for the id straight on the manager's executor.
        manager.executor.execute(new DownloadTask(manager, new int[]{id}));
        waitFor(() -> has(id, 200, DATA.length));
        // The resumed request must ask for "bytes=N-" with N > 0, so the download went on from an
        // offset and did not start over; the header is the failure message.
        assertTrue(range, range.matches("bytes=[1-9]\\d*-"));
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "a.bin").toPath()));
    }

    @Test
    public void serverErrorEndsIn400() throws Exception {
        int id = enqueue("/error", "e.bin");
        waitFor(() -> has(id, 400, 0));
    }

    @Test
    public void listOutlivesManagerAndSentResumeWaitsForInit() throws Exception {
        gate = new CountDownLatch(1);
        int id = enqueue("/file", "b.bin");
        waitFor(() -> has(id, 192, 1));
        manager.pause(new int[]{id});
        gate.countDown();
        // Clearing the singleton makes getInstance build a new manager that has not been
        // initialized.
        DownloadManager.instance = null;
        manager = DownloadManager.getInstance();
        manager.registerListener(recorder);
        Bundle bundle = new Bundle();
        // Action 3 with the paused id is what this test sends to resume.
        bundle.putInt("action", 3);
        bundle.putIntArray("download_ids", new int[]{id});
        manager.sendAction(bundle);
        manager.query(new DownloadQuery());
        DownloadManager.init(RuntimeEnvironment.getApplication(), config);
        waitFor(() -> has(id, 200, DATA.length));
        waitFor(() -> listed != null);
        assertEquals(1, listed.size());
        // The key equals the cookie "page" that enqueue set on the request.
        assertEquals("page", listed.get(0).getKey());
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "b.bin").toPath()));
    }

    @Test
    public void restartRenameDeleteActOnRecordAndFile() throws Exception {
        int id = enqueue("/file", "c.bin");
        waitFor(() -> has(id, 200, DATA.length));
        // Clearing seen means has() below sees only beans sent after the restart.
        seen.clear();
        manager.restart(id);
        // A restart must report status 191 and then finish again with the full length.
        waitFor(() -> has(id, 191, 0) && has(id, 200, DATA.length));

        // A real activity and a shown CustomDialog provide the context for RenameFileListener's
        // click.
        SelectFileActivity activity = Robolectric.buildActivity(SelectFileActivity.class).setup().get();
        CustomDialog dialog = new CustomDialog.Builder(activity).setMessage("rename").create();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        EditText text = new EditText(activity);
        text.setText("d.bin");
        manager.query(new DownloadQuery());
        waitFor(() -> listed != null);
        // The click renames both the stored record and the file on disk to the text in the
        // EditText.
        new RenameFileListener(null, text, listed.get(0)).onClick(dialog);
        assertArrayEquals(DATA, Files.readAllBytes(new File(dir, "d.bin").toPath()));
        assertTrue(!new File(dir, "c.bin").exists());
        listed = null;
        manager.query(new DownloadQuery());
        waitFor(() -> listed != null);
        assertEquals("d.bin", listed.get(0).getTitle());
        // The record's file URI must follow the new name.
        assertEquals(new File(dir, "d.bin").toURI().toString(), listed.get(0).getFileUri());

        manager.deleteDownloads(new int[]{id});
        listed = null;
        manager.query(new DownloadQuery());
        waitFor(() -> listed != null);
        // After deletion the query returns an empty list, not a stale record.
        assertEquals(0, listed.size());
    }
}
