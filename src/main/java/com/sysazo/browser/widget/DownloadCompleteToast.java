/*
 * Shows a short toast naming a finished download and keeps the last created instance in a static
 * field.
 */
package com.sysazo.browser.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sysazo.downloader.DownloadBean;

import fb.facebook.video.downloader.R;

/**
 * The "download complete" message; the field holds the one being shown, so only one shows at a time.
 */
public class DownloadCompleteToast {
    public static DownloadCompleteToast downloadCompleteToast;
    public final Context context;

    public DownloadCompleteToast(Context context) {
        this.context = context;
    }

    public static DownloadCompleteToast getInstance(Context context) {
        // Each call creates a new instance and replaces the field; the instance keeps the given
        // context for as long as it lives.
        downloadCompleteToast = new DownloadCompleteToast(context);
        return downloadCompleteToast;
    }

    public void show(DownloadBean bean) {
        // The text is the download_complete string, a colon and the download's title.
        Toast.makeText(context, context.getString(R.string.download_complete) + ": " + bean.getTitle(), Toast.LENGTH_SHORT).show();
        // Posted to the main looper, so the field is cleared on the UI thread about 2000 ms later,
        // whichever instance it holds by then.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                downloadCompleteToast = null;
            }
        }, 2000);
    }
}
