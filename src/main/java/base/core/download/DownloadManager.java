/*
 * Each download is a record in an in-memory list, changed under the manager's lock and saved to
 * preferences as JSON after every change. A request goes from enqueue through its listener's
 * confirmation into add, then start, which may wait for a mobile-data answer, then run, which
 * hands transfer to the pool. Each running transfer owns a fresh token in jobs; pause, restart,
 * delete or a newer run stop it by removing or replacing that token. init must come first, since
 * it sets the context, config, store and pool; actions and a query sent earlier are held and
 * replayed by it.
 */
package base.core.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.ErrorLogger;
import fb.facebook.video.downloader.R;

/**
 * The file download engine: HTTP downloads on a thread pool, resumed with a Range request after a
 * pause, a list of downloads kept in preferences, and callbacks on the main thread to each
 * download's own listener and to every registered listener.
 */
public class DownloadManager {
    /**
     * Created lazily by getInstance; init and every caller share this one manager.
     */
    static DownloadManager instance;

    /** Runs the transfers; null until init has run (the download service has not started). */
    public ExecutorService service;
    /** Runs commands such as DownloadTask. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Application context set by init, so the manager never holds an activity; null before init.
     */
    Context context;
    /**
     * Set by init; add reads downloadDir, notification reads notificationEnabled, and maxTaskCount
     * sizes the pool.
     */
    private DownloadConfig config;
    /**
     * Null until init, which query uses to tell whether the stored list has been loaded yet.
     */
    private SharedPreferences store;
    /**
     * Every listener callback is posted through this handler, so listeners always run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Live records, changed only while holding the manager's lock; listeners get Parcel copies,
     * never these objects.
     */
    private final List<DownloadBean> downloads = new ArrayList<>();
    /**
     * Copy-on-write so registering or unregistering while a posted loop iterates does not disturb
     * that loop.
     */
    private final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The listener given with each download's request, keyed by download id; it is called before
     * the registered ones and alone decides on mobile-data confirmation.
     */
    private final Map<Integer, DownloadListener> downloadListeners = new ConcurrentHashMap<>();
    /** The current transfer of each running download; a transfer stops once it is not here. */
    private final ConcurrentMap<Integer, Object> jobs = new ConcurrentHashMap<>();
    /**
     * Actions that arrived before init created the pool; init replays them in arrival order.
     */
    private final List<Bundle> pendingActions = new ArrayList<>();
    /**
     * Only the latest query sent before init is kept and answered.
     */
    private DownloadQuery pendingQuery;

    /**
     * Synchronized so two threads racing on first use still get the same instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Loads the stored list; downloads that were running when the app ended are shown as paused.
     * Actions sent before this run afterwards.
     */
    public static void init(Context context, DownloadConfig config) {
        DownloadManager manager = getInstance();
        List<Bundle> actions;
        synchronized (manager) {
            manager.context = context.getApplicationContext();
            manager.config = config;
            manager.store = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
            // Forgets tokens from an earlier init, so no old transfer can write its final status
            // into the reloaded records.
            manager.jobs.clear();
            manager.downloads.clear();
            // Replaces the records with the stored JSON array; a missing entry parses as an empty
            // list.
            manager.downloads.addAll(JSON.parseArray(manager.store.getString("list", "[]"), DownloadBean.class));
            for (DownloadBean bean : manager.downloads) {
                // No transfer survives the process, so anything neither complete (200) nor failed
                // (400) becomes paused (193), e.g. a record saved at 192.
                if (bean.status != 200 && bean.status != 400) {
                    bean.status = 193;
                }
            }
            // The pool is made only once, so a second init keeps the first pool and its size.
            if (manager.service == null) {
                manager.service = Executors.newFixedThreadPool(config.maxTaskCount);
            }
            // Copied and cleared under the lock, then replayed after it, now that service is set,
            // so sendAction runs them instead of queueing them again.
            actions = new ArrayList<>(manager.pendingActions);
            manager.pendingActions.clear();
        }
        for (Bundle action : actions) {
            manager.sendAction(action);
        }
        // query now finds store set and answers at once.
        if (manager.pendingQuery != null) {
            manager.query(manager.pendingQuery);
            manager.pendingQuery = null;
        }
    }

    /**
     * Hands the request to its listener, which confirms it through the callback.
     */
    public void enqueue(final DownloadRequest request) {
        // The confirmation always starts on the main thread, even when enqueue is called from a
        // worker.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The request must carry a listener; if it never calls callback.enqueue, nothing
                // is added.
                request.getDownloadListener().onDownloadAddConfirm(request, new DownloadConfirmCallback() {
                    @Override
                    public int enqueue(DownloadRequest request) {
                        // Runs add on whatever thread the listener calls from and returns its id
                        // or error code to the listener.
                        return add(request);
                    }

                    @Override
                    public void onDone() {
                    }
                });
            }
        });
    }

    /**
     * A bare file path goes under the download folder. An existing file is replaced only when the
     * request overwrites; a download of the same file then starts over in its old record.
     */
    int add(DownloadRequest request) {
        // Stays null unless a record already points at the same file; then that record is reused
        // and keeps its id.
        DownloadBean bean = null;
        synchronized (this) {
            File file = new File(request.getFilePath());
            // A relative path such as "video.mp4" becomes downloadDir/video.mp4.
            if (!file.isAbsolute()) {
                file = new File(config.downloadDir, request.getFilePath());
            }
            // Records are matched by file URI, so two requests for one path count as the same
            // download.
            String fileUri = file.toURI().toString();
            // No break, so with several matching records the last one in the list wins.
            for (DownloadBean item : downloads) {
                if (fileUri.equals(item.fileUri)) {
                    bean = item;
                }
            }
            // Either a file on disk or a record of it makes this a duplicate; without overwrite
            // nothing changes and -1 is returned.
            if (file.exists() || bean != null) {
                if (!request.isOverwrite()) {
                    return -1;
                }
                // Deleted before the space check below, so this happens even when add then returns
                // -2.
                file.delete();
            }
            // Creates the folder chain first, since usable space is read from the parent folder.
            file.getParentFile().mkdirs();
            // Only exactly zero bytes counts as full; any free space lets the download start.
            if (file.getParentFile().getUsableSpace() == 0) {
                return -2;
            }
            // A new id is one above the highest in the list, e.g. ids 3 and 7 give 8; a deleted id
            // comes back only if it was the highest.
            if (bean == null) {
                bean = new DownloadBean();
                for (DownloadBean item : downloads) {
                    bean.id = Math.max(bean.id, item.id);
                }
                bean.id++;
                downloads.add(bean);
            }
            // Stops any transfer still running for a reused record, so it cannot append to the new
            // file or write its status.
            jobs.remove(bean.id);
            bean.url = request.getUrl();
            bean.title = file.getName();
            bean.fileUri = fileUri;
            bean.mimeType = request.getMimeType();
            bean.extra = request.getExtra();
            // The duplicate check compares the key with the page link, which callers pass as the
            // "cookie" argument.
            bean.key = request.getCookie() == null ? "" : request.getCookie();
            // Sizes reset here; transfer fills them from the response.
            bean.totalSize = 0;
            bean.downloadedSize = 0;
            bean.createTime = System.currentTimeMillis();
            bean.status = 191;
            // Replaces any listener left from the record's earlier request.
            downloadListeners.put(bean.id, request.getDownloadListener());
            // Saved while still holding the lock so the serialized list cannot change mid-write.
            save();
        }
        // Listeners are told outside the lock; the copy carries status 191, which notification
        // shows as waiting.
        statusChanged(bean);
        start(bean);
        return bean.id;
    }

    public void registerListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public void setDownloadListener(int id, DownloadListener listener) {
        downloadListeners.put(id, listener);
    }

    /**
     * Gives every registered listener the list of all downloads.
     */
    public void query(final DownloadQuery query) {
        // Filled with Parcel copies under the lock, so the main-thread listeners see a fixed
        // snapshot.
        final ArrayList<DownloadBean> list = new ArrayList<>();
        synchronized (this) {
            // Before init has loaded the list, the query is answered by init.
            if (store == null) {
                pendingQuery = query;
                return;
            }
            for (DownloadBean bean : downloads) {
                list.add(copy(bean));
            }
        }
        // Only registered listeners get the list; per-download listeners are not asked.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : listeners) {
                    listener.onDownloadListLoaded(query, list);
                }
            }
        });
    }

    /**
     * For each id, drops the transfer's token and marks the record paused (193); unknown ids and
     * completed downloads are skipped, while a failed one (400) also becomes paused. The running
     * transfer stops within one read and, its token gone, leaves the status set here.
     */
    public void pause(int[] ids) {
        for (int id : ids) {
            DownloadBean bean = find(id);
            if (bean == null || bean.status == 200) {
                continue;
            }
            synchronized (this) {
                jobs.remove(id);
                bean.status = 193;
                save();
            }
            statusChanged(bean);
        }
    }

    /**
     * Starts paused or failed downloads again from where their files end.
     */
    public void resume(int[] ids) {
        for (int id : ids) {
            DownloadBean bean = find(id);
            // containsKey keeps a second transfer from starting for a download already running;
            // completed ones are left alone.
            if (bean != null && bean.status != 200 && !jobs.containsKey(id)) {
                start(bean);
            }
        }
    }

    /**
     * Downloads the file again from the start.
     */
    public void restart(int id) {
        DownloadBean bean = find(id);
        synchronized (this) {
            jobs.remove(id);
            // With the file gone, transfer finds length 0 and sends no Range header, so the
            // download starts from byte 0.
            new File(URI.create(bean.fileUri)).delete();
            bean.totalSize = 0;
            bean.downloadedSize = 0;
            bean.createTime = System.currentTimeMillis();
            bean.status = 191;
            save();
        }
        statusChanged(bean);
        start(bean);
    }

    /**
     * Removes the records; the caller deletes the files.
     */
    public void deleteDownloads(int[] ids) {
        for (int id : ids) {
            DownloadBean bean = find(id);
            synchronized (this) {
                jobs.remove(id);
                // Once off the list, run refuses to start the record, e.g. when a mobile-data
                // confirmation arrives after deletion.
                downloads.remove(bean);
                downloadListeners.remove(id);
                save();
            }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        }
    }

    /**
     * Sets the shown name; when fileRenamed, the file was renamed on disk too and the record
     * follows it.
     */
    public void renameDownload(int id, String newName, boolean fileRenamed) {
        DownloadBean bean = find(id);
        synchronized (this) {
            bean.title = newName;
            if (fileRenamed) {
                // Keeps the old folder and swaps the name, e.g. /x/a.mp4 renamed to b.mp4 becomes
                // /x/b.mp4; the file on disk is not touched here.
                bean.fileUri = new File(new File(URI.create(bean.fileUri)).getParentFile(), newName).toURI().toString();
            }
            save();
        }
    }

    /**
     * Action 3 resumes "download_ids". Before init the action waits for it.
     */
    public void sendAction(Bundle bundle) {
        synchronized (this) {
            // service doubles as the mark that init has run.
            if (service == null) {
                pendingActions.add(bundle);
                return;
            }
        }
        // Any other action value is ignored.
        if (bundle.getInt("action") == 3) {
            resume(bundle.getIntArray("download_ids"));
        }
    }

    /**
     * Linear search by id under the lock; returns null for an id not in the list, which pause and
     * resume skip.
     */
    private synchronized DownloadBean find(int id) {
        for (DownloadBean bean : downloads) {
            if (bean.id == id) {
                return bean;
            }
        }
        return null;
    }

    /**
     * On mobile data the download's listener is asked first; meanwhile it is queued for Wi-Fi.
     */
    private void start(final DownloadBean bean) {
        // Without a per-download listener nobody can confirm, so the download starts whatever the
        // network.
        DownloadListener listener = downloadListeners.get(bean.id);
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileData;
        // On Android 6 and later the active network's capabilities are read, earlier versions read
        // NetworkInfo; with no active network both give false and the transfer is tried right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
            mobileData = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        } else {
            NetworkInfo info = manager.getActiveNetworkInfo();
            mobileData = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        if (listener == null || !mobileData) {
            run(bean);
            return;
        }
        // The controller calls run or pause with this very record, so the answer may come at any
        // later time.
        final NetworkConfirmHolder holder = new NetworkConfirmHolder();
        holder.controller = new NetworkConfirmHolder.Controller() {
            @Override
            public void proceed() {
                run(bean);
            }

            @Override
            public void cancel() {
                pause(new int[]{bean.id});
            }
        };
        synchronized (this) {
            // 196 falls into the notification's waiting text while the listener decides.
            bean.status = 196;
        }
        statusChanged(bean);
        // The listener gets a copy so it cannot change the live record.
        final DownloadBean copy = copy(bean);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadNetworkConfirm(copy, holder);
            }
        });
    }

    /**
     * Creates a fresh token, registers it and marks the record running (192) before the pool picks
     * it up; a record no longer in the list, such as a deleted one, is not started.
     */
    private void run(final DownloadBean bean) {
        final Object job = new Object();
        synchronized (this) {
            if (!downloads.contains(bean)) {
                return;
            }
            // Putting the token replaces any older one, so an earlier transfer of the same
            // download stops at its next read and cannot write its final status.
            jobs.put(bean.id, job);
            bean.status = 192;
        }
        statusChanged(bean);
        service.execute(new Runnable() {
            @Override
            public void run() {
                transfer(bean, job);
            }
        });
    }

    /**
     * Appends to what the file already holds when the server answers the Range request with 206.
     * Any failure, an HTTP error included, ends in status 400.
     */
    private void transfer(DownloadBean bean, Object job) {
        // Starts as failed; only a complete, still-current transfer sets 200.
        int status = 400;
        try {
            File file = new File(URI.create(bean.fileUri));
            // The bytes already on disk set the resume point; an empty or missing file gives 0 and
            // a full request.
            long done = file.length();
            HttpURLConnection connection = (HttpURLConnection) new URL(bean.url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // A 200 reply means the server ignored the Range, so the count restarts and the file
            // is rewritten from the start instead of appended.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " " + bean.url);
            }
            // getContentLength is -1 when the length is unknown or too large for an int; then
            // totalSize stays 0.
            long length = connection.getContentLength();
            // Example: 1000 bytes on disk and a 206 with length 500 give totalSize 1500 and
            // downloadedSize 1000.
            bean.totalSize = length < 0 ? 0 : done + length;
            bean.downloadedSize = done;
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[8192];
                // Starting at -1000 makes the first read report progress at once; after that at
                // most about every 500 ms.
                long last = -1000;
                int n;
                // Checked after each read, so a paused transfer writes nothing more.
                while ((n = in.read(buffer)) != -1 && jobs.get(bean.id) == job) {
                    out.write(buffer, 0, n);
                    bean.downloadedSize += n;
                    if (SystemClock.uptimeMillis() - last > 500) {
                        last = SystemClock.uptimeMillis();
                        progressChanged(bean);
                    }
                }
            } finally {
                // Streams close and the connection ends even when a read or write throws.
                out.close();
                in.close();
                connection.disconnect();
            }
            // With an unknown length any clean end of stream counts as complete and the size
            // becomes what was read; with a known length a short stream stays 400.
            if (bean.totalSize <= 0 || bean.downloadedSize == bean.totalSize) {
                bean.totalSize = bean.downloadedSize;
                status = 200;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        synchronized (this) {
            // Only the transfer whose token is still registered writes the result; one that was
            // paused, restarted, deleted or replaced returns here, leaving the status others set.
            if (!jobs.remove(bean.id, job)) {
                return;
            }
            bean.status = status;
            save();
        }
        // The final update goes to both progress and status callbacks.
        changed(bean, true, true);
    }

    /**
     * Writes the whole list as a JSON array under "list"; apply stores it asynchronously, and
     * every caller holds the lock.
     */
    private void save() {
        store.edit().putString("list", JSON.toJSONString(downloads)).apply();
    }

    /**
     * Snapshot made by writing the bean to a Parcel and reading it back; it holds exactly what
     * DownloadBean writes to a parcel.
     */
    private static DownloadBean copy(DownloadBean bean) {
        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds so reading starts at the first written byte.
        parcel.setDataPosition(0);
        DownloadBean copy = DownloadBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private void progressChanged(DownloadBean bean) {
        changed(bean, true, false);
    }

    private void statusChanged(DownloadBean bean) {
        changed(bean, false, true);
    }

    /**
     * Updates the notification and hands a copy of the bean to the download's own listener and to
     * every registered one, on the main thread.
     */
    private void changed(DownloadBean bean, final boolean progress, final boolean status) {
        // Copied on the calling thread, often the transfer thread, so later changes to the bean do
        // not reach the posted callbacks.
        final DownloadBean copy = copy(bean);
        final DownloadListener own = downloadListeners.get(bean.id);
        // The notification is built on the calling thread, not the main thread.
        notification(copy);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A fresh list puts the download's own listener first, ahead of the registered
                // ones.
                List<DownloadListener> targets = new ArrayList<>(listeners);
                if (own != null) {
                    targets.add(0, own);
                }
                // For one change, every progress callback runs before any status callback.
                if (progress) {
                    for (DownloadListener listener : targets) {
                        listener.onDownloadProgressChanged(copy);
                    }
                }
                if (status) {
                    for (DownloadListener listener : targets) {
                        listener.onDownloadStatusChanged(copy);
                    }
                }
            }
        });
    }

    /**
     * One notification per download while notifications are enabled; tapping it opens the file
     * list (the launch with "from_notification").
     */
    private void notification(DownloadBean bean) {
        if (!config.notificationEnabled) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating one that already exists keeps that single
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("download",
                    context.getString(R.string.download_status_downloading), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.putExtra("from_notification", true);
        // Status picks the text; any other value, such as 191 or 196, shows as waiting.
        int text = bean.status == 200 ? R.string.download_complete
                : bean.status == 400 ? R.string.download_error
                : bean.status == 193 ? R.string.download_status_pause
                : bean.status == 192 ? R.string.download_status_downloading : R.string.download_status_waiting;
        // Example: 250 of 1000 bytes gives 25, an unknown total gives 0; the product is a long, so
        // large files do not overflow.
        int percent = bean.totalSize > 0 ? (int) (bean.downloadedSize * 100 / bean.totalSize) : 0;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "download")
                .setSmallIcon(bean.status == 200 ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(bean.title)
                .setContentText(context.getString(text))
                .setOngoing(bean.status == 192)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The bar appears only while running and is indeterminate when the total is unknown; the
        // notification is ongoing only then too.
        if (bean.status == 192) {
            builder.setProgress(100, percent, bean.totalSize <= 0);
        }
        // The download id doubles as the notification id, so each update replaces the last and
        // deleteDownloads can cancel it by id.
        manager.notify(bean.id, builder.build());
    }
}
