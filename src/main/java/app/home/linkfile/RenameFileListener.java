/*
 * Applies a rename typed in the dialog to a download. The dialog is dismissed first, then a
 * trimmed, non-empty name is applied to the bean's record and, except for sniffer videos, to the
 * file on disk. The change is announced with an EVT_PAGE_DOWNLOAD_RENAME event. The fragment
 * passed in is not stored; the file is resolved using the edit text's context.
 */
package app.home.linkfile;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.FileUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.videoplayer.utils.FileUtils;

import java.io.File;

import base.core.download.DownloadManager;

public class RenameFileListener implements CustomDialog.OnDialogClickListener {
    public final EditText text;
    public final DownloadBean bean;

    public RenameFileListener(MyFileFragment fragment, EditText editText, DownloadBean bean) {
        this.text = editText;
        this.bean = bean;
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        customDialog.dismiss();
        // A name of only spaces trims to empty, which leaves the record and the file unchanged.
        String newName = this.text.getText().toString().trim();
        if (bean != null && !TextUtils.isEmpty(newName)) {
            // Sniffer videos change only the download record. Other files are renamed on disk
            // first, and the record update and EVT_PAGE_DOWNLOAD_RENAME follow only if that succeeds.
            if (FileUtils.isSnifferVideo(bean.getFileUri())) {
                DownloadManager.getInstance().renameDownload(bean.getId(), newName, false);
                EventUtil.post(EEventConstants.EVT_PAGE_DOWNLOAD_RENAME);
            } else {
                // The edit text's context must be an Activity for this cast.
                File file = FileUtils.uri2File((Activity) this.text.getContext(), Uri.parse(bean.getFileUri()));
                if (file != null && file.exists()) {
                    if (FileUtil.renameFileName(file.getAbsolutePath(), newName)) {
                        DownloadManager.getInstance().renameDownload(bean.getId(), newName, true);
                        EventUtil.post(EEventConstants.EVT_PAGE_DOWNLOAD_RENAME);
                    }
                }
            }
        }
    }
}
