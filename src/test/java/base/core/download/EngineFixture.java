/*
 * Gives file-list and gallery tests a running download engine and a way to drive it. The
 * constructor must run in full before any download: it builds the PNG, starts the server, sets
 * host memory, country and Wi-Fi, waits for the app's own init, and only then registers the status
 * recorder. download enqueues one file and returns its id, and waitForStatus polls the recorded
 * status. close opens the gate, then waits until no download still reports 192 before it
 * unregisters and stops the server.
 */
package base.core.download;

import static base.core.download.DownloadManagerTest.waitFor;

import android.net.NetworkCapabilities;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.browser.AppStart;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadRequest;
import com.sysazo.utils.SPUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Test support for the file-list and gallery tests: a host with memory, a non-EU user, a local server (/x.png gives a PNG, any other
 * path 64 KB; /slow... stops after 8 KB until the gate opens, and answers Range requests), on
 * Wi-Fi, and downloads made through the engine once the app's own init has run.
 */
public class EngineFixture {
    public final HttpServer server;
    public final CountDownLatch gate = new CountDownLatch(1);
    /**
     * Holds only the latest status per id. It is a concurrent map so the listener can write while
     * waitFor reads.
     */
    public final Map<Integer, Integer> status = new ConcurrentHashMap<>();
    final DownloadListener recorder = new DownloadListener() {
        public void onDownloadStatusChanged(DownloadBean bean) { status.put(bean.getId(), bean.getStatus()); }
    };
    final byte[] png;
    final byte[] data = new byte[65536];

    public EngineFixture() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A blank 200x100 RGB image, encoded as PNG in memory.
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Any path ending in .png gets the image; every other path gets the 65536 zero bytes.
            byte[] body = path.endsWith(".png") ? png : data;
            // The same digit-stripping parse as in DownloadManagerTest, so "bytes=8192-" gives
            // 8192.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            OutputStream out = exchange.getResponseBody();
            // Only full requests to /slow paths are held. After the gate opens, from becomes 8192,
            // so the shared write below sends just the rest, 65536 - 8192 = 57344 bytes.
            if (range == null && path.startsWith("/slow")) {
                out.write(body, 0, 8192);
                out.flush();
                try { gate.await(); } catch (InterruptedException ignored) { }
                from = 8192;
            }
            out.write(body, from, body.length - from);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        AppStart.giveHostMemory();
        // Country "US" sets the user as non-EU.
        SPUtils.put("country_custom_key", "US");
        AppStart.useNetwork(NetworkCapabilities.TRANSPORT_WIFI);
        DownloadManagerTest.awaitInit();
        DownloadManager.getInstance().registerListener(recorder);
    }

    /** Lets held downloads finish while the app still lives, then stops. */
    public void close() throws Exception {
        gate.countDown();
        // Opening the gate first lets held downloads leave status 192 before the server stops.
        waitFor(() -> !status.containsValue(192));
        DownloadManager.getInstance().unregisterListener(recorder);
        server.stop(0);
    }

    /** Enqueues path as file name with the given type, confirming it as the app's dialog would. */
    public int download(String path, String mimeType) throws Exception {
        final int[] id = {0};
        DownloadRequest request = new DownloadRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/" + path);
        // The URL path doubles as the file name.
        request.setFilePath(path);
        request.setMimeType(mimeType);
        request.setDownloadListener(new DownloadListener() {
            public void onDownloadAddConfirm(DownloadRequest request, DownloadConfirmCallback callback) { id[0] = callback.enqueue(request); }
        });
        DownloadManager.getInstance().enqueue(request);
        waitFor(() -> id[0] > 0);
        return id[0];
    }

    public void waitForStatus(int id, int value) throws Exception {
        // The null check keeps an id with no status yet from failing; otherwise the stored Integer
        // is compared as an int.
        waitFor(() -> status.get(id) != null && status.get(id) == value);
    }
}
