/*
 * Static helpers that classify a video location and map a Uri to a local File.
 */
package com.sysazo.videoplayer.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtils {
    /**
     * A sniffed video is one found on a web page: its location is a network (http/https) URL,
     * not a local file.
     */
    public static boolean isSnifferVideo(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The local file behind a file: URI, a bare path or a content: URI (its media DATA column);
     * null for anything else.
     */
    public static File uri2File(Activity activity, Uri uri) {
        String scheme = uri.getScheme();
        // No scheme means a plain path such as "/sdcard/a.mp4", which is wrapped as it is.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty result falls through to null; the cursor is closed in finally even
                    // when a File is returned.
                    if (cursor.moveToFirst()) {
                        return new File(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
