/*
 * Typed getters and setters over SPUtils keys for browser, download and language options; each
 * getter supplies its own default when the key is unset. Several methods are aliases that delegate
 * to one key, so both names always agree. The download folder is derived from the stored path or
 * the app's own storage, and is only created when initStorage runs.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import app.AppContextHolder;
import app.common.util.ResourceUtil;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

/**
 * Browser and download settings kept in SPUtils, under the keys the settings screen writes.
 */
public class BrowserSettings {

    /**
     * Web text zoom per font size index; index 2 is the default 100%.
     */
    public static int[] textZoomValues = {75, 90, 100, 115, 130};

    /**
     * Keys reset to false by "restore defaults"; no site permission is stored per key.
     */
    public static String[] permissionKeys = {};
    /**
     * Empty, like permissionKeys, so any loop over cookie keys does nothing.
     */
    public static String[] cookieKeys = {};

    /**
     * The chosen download folder; an empty value means the app's own download folder.
     */
    public static String getDownloadPath() {
        // An unset or empty stored path falls through to the computed default below.
        String path = SPUtils.getString("download_path", "");
        if (TextUtils.isEmpty(path)) {
            Context context = AppContextHolder.getInstance().context;
            // getExternalFilesDir returns null when shared storage is unavailable, hence the
            // internal files folder as fallback; either way the path ends in a download folder.
            File base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
            path = new File(base, "download").getAbsolutePath();
        }
        return path;
    }

    public static boolean isStorageReady() {
        // False until the folder has been created, for example by initStorage; a path naming a
        // plain file also gives false.
        return new File(getDownloadPath()).isDirectory();
    }

    public static void initStorage() {
        // mkdirs also creates missing parent folders and leaves an existing folder as it is.
        new File(getDownloadPath()).mkdirs();
    }

    /**
     * Zero-based option for the number of parallel downloads; 2 means 3 tasks.
     */
    public static int getMaxTaskOption() {
        // With nothing stored the default 2 applies, meaning three parallel tasks.
        return SPUtils.getInt("download_max_task", 2);
    }

    public static void setMaxTaskOption(int option) {
        SPUtils.put("download_max_task", option);
    }

    public static boolean isThirdPartyDownloadEnabled() {
        return SPUtils.getBoolean("settings_third_party_download", false);
    }

    public static boolean isDrawerNotifyEnabled() {
        return SPUtils.getBoolean("msg_notification", true);
    }

    public static boolean isAdBlockEnabled() {
        return SPUtils.getBoolean("settings_ad_block", true);
    }

    public static boolean isIncognito() {
        return SPUtils.getBoolean("settings_incognito", false);
    }

    public static boolean isPrivateMode() {
        return isIncognito();
    }

    /**
     * 0 shows images, 1 shows none, 2 shows none on mobile data.
     */
    public static int getNoImageMode() {
        return SPUtils.getInt("pic_mode", 0);
    }

    public static void setBlockImages(Activity activity, boolean block) {
        SPUtils.put("settings_block_images", block);
    }

    public static int getTextSizeIndex() {
        // Index into textZoomValues; the default 2 maps to 100, and 3 would map to 115.
        return SPUtils.getInt("font_size_index", 2);
    }

    public static void setTextSizeIndex(int index) {
        SPUtils.put("font_size_index", index);
    }

    public static int getFontSizeIndex() {
        return getTextSizeIndex();
    }

    public static void setFontSizeIndex(int index) {
        setTextSizeIndex(index);
    }

    public static int getSearchEngine() {
        // Defaults to index 2 when nothing is stored.
        return SPUtils.getInt("search_engine_index", 2);
    }

    public static void setSearchEngineIndex(int index) {
        SPUtils.put("search_engine_index", index);
    }

    /**
     * The chosen language's name, or the device-language label when none is chosen.
     */
    public static String getLanguage() {
        String language = SPUtils.getString("settings_language", "");
        if (TextUtils.isEmpty(language)) {
            // The label comes from resources, so it appears in the current app language; callers
            // that need the raw stored value use getLanguageSetting.
            return ResourceUtil.getString(R.string.settings_language_device_language);
        }
        return language;
    }

    /**
     * Stores a language name; "" means the device language.
     */
    public static void setLanguage(String language) {
        SPUtils.put("settings_language", language);
    }

    /**
     * The stored name itself ("" for the device language), for locale lookups.
     */
    public static String getLanguageSetting() {
        return SPUtils.getString("settings_language", "");
    }

    public static String getLanguageName() {
        return getLanguage();
    }

    /**
     * The activity must be a BaseActivity; any other Activity makes the cast throw
     * ClassCastException.
     */
    public static void applyWindowMode(Activity activity, boolean fullscreen) {
        ((BaseActivity) activity).setWindowFlag(fullscreen);
    }

    public static void setSlideEnabled(boolean enabled) {
        SPUtils.put("settings_slide_gesture", enabled);
    }

    public static boolean isVideoFullscreen() {
        return SPUtils.getBoolean("video_fullscreen", false);
    }

    public static void setVideoFullscreen(boolean fullscreen) {
        SPUtils.put("video_fullscreen", fullscreen);
    }
}
