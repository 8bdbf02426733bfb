/*
 * Reads the clipboard while the home activity is alive. When it holds text containing
 * "facebook.com/" that the downloads list does not already hold under that key, it switches to tab
 * 1, starts a download of the link there and logs an analytics event. The downloads fragment comes
 * from adapter page 2 and the link fragment from page 1. Any exception during the check goes to
 * ErrorLogger and does not propagate.
 */
package app.home;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import app.file.CommonUtils;
import app.AppContextHolder;
import app.util.ActivityUtil;
import app.log.ErrorLogger;

import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.downloader.DownloadBean;

import java.util.List;

public class ClipboardLinkChecker implements Runnable {
    public final HomeActivity activity;

    public ClipboardLinkChecker(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {
            HomeActivity homeActivity = activity;
            if (!ActivityUtil.isActivityAlive(homeActivity)) {
                return;
            }
            // The cast expects page 2 to be the file fragment; a different type throws
            // ClassCastException, which the outer catch handles.
            MyFileFragment fragmentFile = (MyFileFragment) homeActivity.pageAdapter.getFragment(2);
            List<DownloadBean> items = fragmentFile.getDownloadList();
            String clipboard = "";
            try {
                // When the first clip item holds no text, getText returns null; the resulting
                // exception is caught and leaves the text empty, which ends the check.
                ClipboardManager clipboardManager = (ClipboardManager) AppContextHolder.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    if (clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                        clipboard = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(clipboard)) {
                return;
            }
            // Nothing happens while the download list is null, even for a matching link.
            if (items != null) {
                boolean exist = fragmentFile.hasItemWithKey(clipboard);
                if (!TextUtils.isEmpty(clipboard) && clipboard.contains("facebook.com/") && !exist) {
                    homeActivity.selectTab(1);
                    LinkFragment linkFragment = ((LinkFragment) homeActivity.pageAdapter.getFragment(1));
                    // The link fragment gets the clipboard again through
                    // CommonUtils.getClipboardText instead of the text checked above.
                    linkFragment.fillUrlAndDownload(CommonUtils.getClipboardText());
                    AnalyticsUtil.logEvent("linke_auto_download");
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }
}
