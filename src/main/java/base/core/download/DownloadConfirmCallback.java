/*
 * DownloadManager's own callback passes enqueue straight to add and does nothing in onDone.
 */
package base.core.download;

import com.sysazo.downloader.DownloadRequest;

/**
 * Given with onDownloadAddConfirm. enqueue returns the new download's id (above 0), -2 when the
 * folder has no space left, or -1 when the file already exists and the request does not overwrite.
 */
public interface DownloadConfirmCallback {
    int enqueue(DownloadRequest request);

    void onDone();
}
