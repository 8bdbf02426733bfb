/*
 * DownloadManager calls a download's own listener first and then every registered one, and always
 * passes copies of its records, so changing a received bean leaves the stored download alone;
 * setTag returns the listener so it can be chained after construction.
 */
package base.core.download;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import java.util.List;

/**
 * Callbacks of the download engine, all delivered on the main thread. Subclasses override the
 * ones they need.
 */
public class DownloadListener {
    public String tag;

    public DownloadListener setTag(String tag) {
        this.tag = tag;
        return this;
    }

    /** A request was enqueued; callback.enqueue(request) adds it to the downloads. */
    public void onDownloadAddConfirm(DownloadRequest request, DownloadConfirmCallback callback) {
    }

    /** The download is about to run on mobile data; the holder's controller goes on or stops. */
    public void onDownloadNetworkConfirm(DownloadBean bean, NetworkConfirmHolder holder) {
    }

    public void onDownloadStatusChanged(DownloadBean bean) {
    }

    public void onDownloadProgressChanged(DownloadBean bean) {
    }

    public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> list) {
    }
}
