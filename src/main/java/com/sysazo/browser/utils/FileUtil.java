/*
 * File helpers for downloads: renaming inside the same folder, and publishing a finished file to
 * the shared Downloads collection by inserting a MediaStore row and copying the bytes into it.
 */
package com.sysazo.browser.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.file.CommonUtils;

import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Renames the file within its folder; false when the new name is taken or the rename fails.
     */
    public static boolean renameFileName(String absPath, String newName) {
        File file = new File(absPath);
        File dest = new File(file.getParentFile(), newName);
        // Checking exists() first keeps an existing file from being overwritten; e.g. "/d/a.mp4"
        // with "b.mp4" becomes "/d/b.mp4".
        return !dest.exists() && file.renameTo(dest);
    }

    /**
     * Copies a finished file from the app's folder into the public Downloads collection
     * (Android 10 and later).
     */
    public static void copyPrivateToDownload(Context context, String absPath, String name, DownloadBean bean) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Downloads.DISPLAY_NAME, name);
        values.put(MediaStore.Downloads.MIME_TYPE, bean.getMimeType());
        // Places the file in the top-level Downloads folder of shared storage.
        values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        // The row is created before any bytes are written.
        Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        // Both streams are closed by try-with-resources, also when the copy throws; the
        // IOException reaches the caller.
        try (InputStream in = new FileInputStream(absPath);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            CommonUtils.copy(in, out);
        }
    }
}
