/*
 * Runnable wrapper that resumes a fixed set of download ids on the given DownloadManager each time
 * it runs, on whichever thread runs it.
 */
package app.core.download;

import base.core.download.DownloadManager;

/**
 * Resumes the given downloads on the running engine.
 */
public class DownloadTask implements Runnable {
    public final DownloadManager manager;
    public final int[] ids;

    public DownloadTask(DownloadManager manager, int[] ids) {
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void run() {
        manager.resume(ids);
    }
}
