/*
 * Helpers around a download: names come from URLUtil, optionally after a HEAD request for fresh
 * headers, sizes come from the same HEAD request, formatSize renders bytes, and openFile launches
 * a viewer for a finished DownloadBean. The network methods block the calling thread.
 */
package app.core.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;

import androidx.core.content.FileProvider;

import com.sysazo.browser.widget.XToast;
import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

import core.common.constant.IntentActions;
import fb.facebook.video.downloader.R;

/**
 * Download file names, sizes and MIME types, and opening a finished file.
 */
public class DownloadFileUtil {

    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        // URLUtil.guessFileName prefers a name given in Content-Disposition, otherwise takes it
        // from the URL path, and may add an extension from the MIME type.
        return URLUtil.guessFileName(url, contentDisposition, mimeType);
    }

    public static String resolveDownloadName(String url, String contentDisposition, String mimeType) {
        return resolveFileName(url, contentDisposition, mimeType);
    }

    public static String getFileName(String url, String contentDisposition, String mimeType) {
        return resolveFileName(url, contentDisposition, mimeType);
    }

    /**
     * The name from the server's Content-Disposition and Content-Type (a HEAD request).
     */
    public static String getFileNameFromHeader(String url, String contentDisposition, String mimeType) {
        try {
            // Blocks on the network; any IOException, including a malformed URL, falls back to the
            // header values the caller passed.
            HttpURLConnection connection = head(url);
            return resolveFileName(url, connection.getHeaderField("Content-Disposition"), connection.getContentType());
        } catch (IOException e) {
            return resolveFileName(url, contentDisposition, mimeType);
        }
    }

    /**
     * A file name without the characters a file name cannot hold.
     */
    public static String normalizeFileName(String name) {
        // Backslash, slash, colon, asterisk, question mark, double quote, angle brackets and pipe
        // each become an underscore: a/b:c.mp4 becomes a_b_c.mp4; a null name throws.
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * The type that the name's extension gives, or "application/unknown" when it gives none.
     */
    public static String guessMimeType(String path) {
        if (path == null) {
            return null;
        }
        // Only the final path segment is matched, so a dot in a folder name cannot be taken for
        // the extension.
        String type = URLConnection.guessContentTypeFromName(new File(path).getName());
        return type == null ? "application/unknown" : type;
    }

    /**
     * The size the server gives for the URL; -1 when unknown.
     */
    public static long resolveSize(String url) {
        try {
            // getContentLength is -1 when the server sends no length or one too large for an int.
            return head(url).getContentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    public static long getFileSize(String url) {
        return resolveSize(url);
    }

    public static long getRemoteFileSize(String url) {
        return resolveSize(url);
    }

    private static HttpURLConnection head(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("HEAD");
        // getResponseCode sends the request and waits for the status, so the headers are ready on
        // return; a failed request throws IOException.
        connection.getResponseCode();
        return connection;
    }

    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 1536 gives 1.5KB, 500
        // stays 500B, and 2 TB shows as 2048.0GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Plain bytes print as a whole number; larger units get one decimal in US format, so the
        // separator is always a dot.
        return unit == 0 ? size + units[0] : String.format(Locale.US, "%.1f%s", value, units[unit]);
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }

    /**
     * Videos play in the app's player; other files open in an app that views their type.
     */
    public static void openFile(Context context, DownloadBean bean) {
        File file = new File(Uri.parse(bean.getFileUri()).getPath());
        Intent intent;
        if (bean.getMimeType() != null && bean.getMimeType().startsWith("video/")) {
            intent = new Intent(IntentActions.PLAY_VIDEO);
            intent.putExtra("videoUrl", file.getAbsolutePath());
            intent.putExtra("videoTitle", bean.getTitle());
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // The FileProvider authority is the package name, so the provider the app declares
            // must use that authority.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName(), file), bean.getMimeType());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles the intent, a toast is shown and the exception goes no further.
            XToast.showToast(R.string.download_no_application_title);
        }
    }
}
