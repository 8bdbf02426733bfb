/*
 * Keeps the shared list of open web tabs, at most sixteen, and the index of the current one.
 * getInstance creates a single instance with double-checked locking and keeps the context of its
 * first caller. Both add methods are synchronized; addTab inserts after the current tab and makes
 * the new tab current, while addTabAfterCurrent leaves the current tab unchanged. Each tab's
 * history cache is a file named by its index, so inserting a tab shifts later files up by one.
 */
package app.webview.tabs;

import android.content.Context;

import app.file.CommonUtils;
import app.log.ErrorLogger;

import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 通道管理器，管理所有打开的网页通道。
 */
public class TabManager {
    
    // 最多16个窗口
    public static final int MAX_WINDOW_COUNT = 16;

    public static final File historyCacheDir = CommonUtils.getFile(
            CommonUtils.getAppDir(), new String[]{"tab_history_cache_file"});

    static {
        CommonUtils.getFile(CommonUtils.getAppDir(), new String[]{"tab_image_cache_file"});
    }

    public List<WebTab> tabs = new ArrayList<>();
    /**
     * -1 means no tab is current; getCurrentTab then returns null.
     */
    public int currentIndex = -1;

    public static TabManager instance = null;

    public Context context;

    public TabManager(Context context) {
        this.context = context;
    }

    public static TabManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TabManager.class) {
                if (instance == null) {
                    instance = new TabManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized boolean addTabAfterCurrent(String url) {
        if (tabs.size() < MAX_WINDOW_COUNT) {
            WebTab tab = new WebTab(context, url);
            // Goes right after the current tab, or at index 0 when none is current; currentIndex
            // is not moved.
            tabs.add(currentIndex + 1, tab);
            EventUtil.post(5004);
            EventUtil.post(EEventConstants.EVT_FUNCTION_ADD_BACKGROUND_TAB);
            return true;
        } else {
            XToast.showToast(R.string.tab_max_window_limit);
            return false;
        }
    }

    public synchronized void addTab(String url) {
        if (tabs.size() < MAX_WINDOW_COUNT) {
            WebTab tab = new WebTab(context, url);
            if (currentIndex >= 0) {
                for (int i = tabs.size() - 1; i >= currentIndex; --i) {
                    if (tabs.get(i).webView == null) {
                        // move the cached history file of a tab after the current one one slot up;
                        // the current tab keeps its slot
                        if (i > currentIndex && historyCacheDir.exists()) {
                            // Moves file i to i+1 and deletes the old file only after the copy
                            // succeeds; walking down from the end moves a higher file before a
                            // lower one is copied onto its slot.
                            File file = getCacheFile(i);
                            if (file.exists() && CommonUtils.copyFile(file, getCacheFile(i + 1))) {
                                CommonUtils.deleteFile(file);
                            }
                        }
                        try {
                            JSONArray array = new JSONArray(SPUtils.getString("restore_title"));
                            // Writes the new url over the current slot's restore_title entry when
                            // that slot exists; stored text that cannot be parsed is only logged.
                            if (currentIndex < array.length()) {
                                array.put(currentIndex, url);
                            }
                            SPUtils.put("restore_title", array.toString());
                        } catch (JSONException e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
            }
            // ++currentIndex is never -1 here, so the tab lands at the old index plus one and
            // becomes current; example: tabs A,B,C with index 1 become A,B,new,C with index 2.
            tabs.add(++currentIndex == -1 ? 0 : currentIndex, tab);
            EventUtil.post(4001);
        } else {
            XToast.showToast(R.string.tab_max_window_limit);
        }
    }

    public WebTab getCurrentTab() {
        if (currentIndex < 0 || currentIndex >= tabs.size()) {
            return null;
        } else {
            return tabs.get(currentIndex);
        }
    }

    public File getCacheFile(int index) {
        historyCacheDir.mkdirs();
        return CommonUtils.getFile(historyCacheDir,
                new String[]{String.valueOf(index)});
    }

    /**
     * Called by the more popup before each menu item's action; the tabs need nothing then.
     */
    public void onMenuClick() {
    }

}
