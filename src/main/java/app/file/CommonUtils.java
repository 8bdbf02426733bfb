/*
 * Static helpers used across the app: ad show counters backed by SPUtils, clipboard access,
 * package lookup, file copying and reading, and soft keyboard control. Most helpers use the
 * application context from AppContextHolder and so need it set first. currentVideo is plain shared
 * state without locking, handed from the sniffing code to BrowseFragment.
 */
package app.file;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.AppContextHolder;

import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Shared helpers: ad show-time counters, clipboard, installed apps, files and the soft keyboard.
 */
public class CommonUtils {

    /**
     * The video the browse page last sniffed; BrowseFragment reads and clears it.
     */
    public static DownloadVideoItem currentVideo;

    private static Context context() {
        return AppContextHolder.getInstance().context;
    }

    // Ad show-time counters: per key, the time of the last recorded show and a count of shows.

    /**
     * Time of the last recorded show for the key, 0 when none.
     */
    public static long getAdShowTime(String key) {
        // The key holds a timestamp in milliseconds, as written by recordAdShow.
        return SPUtils.getLong(key, 0L);
    }

    public static void resetAdShowCount(String key) {
        // Only the count is removed; the last show time under the plain key stays.
        SPUtils.remove(key + "_count");
    }

    /**
     * True when the key's show count has REACHED the limit, i.e. no more ads may be loaded.
     */
    public static boolean isAdLimitReached(String key, long limit) {
        // With a limit of 3, the third recordAdShow makes this true; a limit of 0 or less counts
        // as reached at once.
        return SPUtils.getLong(key + "_count", 0L) >= limit;
    }

    /**
     * Records one show now: stores the time and counts it.
     */
    public static void recordAdShow(String key) {
        SPUtils.put(key, System.currentTimeMillis());
        // The count lives under key + "_count", beside the timestamp stored under the key itself.
        SPUtils.put(key + "_count", SPUtils.getLong(key + "_count", 0L) + 1);
    }

    public static boolean isAppInstalled(String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which becomes
            // false.
            context().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The clipboard's text, "" when there is none.
     */
    public static String getClipboardText() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first clip item is read; a non-text item gives "" just like an empty clipboard.
        if (cm != null && cm.getPrimaryClip() != null && cm.getPrimaryClip().getItemCount() > 0) {
            CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    public static void clearClipboard() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Puts an empty plain-text clip in place of the current one.
            cm.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    public static boolean deleteFile(File file) {
        return file.delete();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The app's internal files folder.
     */
    public static File getAppDir() {
        return context().getFilesDir();
    }

    /**
     * dir/names[0]/names[1]/...
     */
    public static File getFile(File dir, String[] names) {
        File file = dir;
        for (String name : names) {
            // An empty names array returns dir itself.
            file = new File(file, name);
        }
        return file;
    }

    /**
     * Copies src to dst; false when the copy fails.
     */
    public static boolean copyFile(File src, File dst) {
        // Both streams close automatically; any exception, such as a missing source file, gives
        // false.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Writes everything the stream holds to out.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // Reads 8 KB at a time until end of stream; neither stream is closed here, so the caller
        // owns both.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * The text of an asset file, "" when it cannot be read.
     */
    public static String readAsset(String name) {
        try (InputStream in = context().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // The bytes are decoded as UTF-8 whatever the asset's own encoding.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public static void showKeyboard(EditText editText) {
        // Focus comes first so that the input method targets this field.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token ties the request to the view's window; a detached view has a null
            // token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isRtl() {
        // Uses the application context's configuration, so it reflects the layout direction of the
        // app's language.
        return context().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Whether the how-to-use tabs list Link before Browse; the pages are Browse then Link, so no.
     */
    public static boolean isLinkTabFirst() {
        return false;
    }
}
