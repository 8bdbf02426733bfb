/*
 * Each request is added to requests on the caller's thread and removed on the main thread when its
 * answer arrives, so enqueue must be called on the main thread, as the list is never locked. Any
 * 2xx reply yields the body; another status or an exception yields onError. Cancelling only
 * suppresses the callback; the fetch still runs to the end.
 */
package base.download;

import android.os.Handler;
import android.os.Looper;

import app.file.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches pages for the parser: GETs each request's url off the main thread and hands the body
 * back to its callback on the main thread.
 */
public class DownloadManager {
    public static DownloadManager instance = null;

    /** Requests not yet answered. Touched only on the main thread. */
    public List<DownloadRequest> requests = new ArrayList<>();

    /**
     * A cached pool gives each waiting request its own thread, so requests are not queued behind
     * one another.
     */
    public ExecutorService executor = Executors.newCachedThreadPool();
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void enqueue(final DownloadRequest request) {
        requests.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                    // Integer division accepts any 2xx code, e.g. 206 / 100 = 2; other codes leave
                    // body null.
                    if (connection.getResponseCode() / 100 == 2) {
                        InputStream in = connection.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        CommonUtils.copy(in, out);
                        in.close();
                        // Decoded as UTF-8 whatever charset the server names.
                        body = out.toString("UTF-8");
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = body;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Removed before the cancel check, so cancelled requests also leave the
                        // list.
                        requests.remove(request);
                        DownloadRequest.DownloadRequestCallback callback = request.callback;
                        if (request.cancelled || callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }
}
