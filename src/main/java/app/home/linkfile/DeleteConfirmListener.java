/*
 * When deletion is confirmed, removes each selected download record and its file. After a 500 ms
 * delay it replaces the fragment's list with the unselected items and refreshes the view. Each
 * selected record is deleted through DownloadManager. When the record has a file URI, the file at
 * the URI path is deleted and the media scanner rescans that path. Unselected items are collected
 * in their original order.
 */
package app.home.linkfile;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.file.CommonUtils;
import base.core.download.DownloadManager;
import app.util.ActivityUtil;
import app.log.ErrorLogger;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.util.ArrayList;

public class DeleteConfirmListener implements CustomDialog.OnDialogClickListener {
    public final MyFileFragment fragment;

    public DeleteConfirmListener(MyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        // With a null list the dialog stays open and nothing is deleted.
        if (this.fragment.downloadList != null) {
            final ArrayList<DownloadBean> remaining = new ArrayList<>();
            for (DownloadBean item : this.fragment.downloadList) {
                if (item.isSelected()) {
                    // The record is removed even if the file deletion below fails.
                    DownloadManager.getInstance().deleteDownloads(new int[]{item.getId()});
                    if (!TextUtils.isEmpty(item.getFileUri())) {
                        try {
                            Uri uri = Uri.parse(item.getFileUri());
                            if (uri != null) {
                                CommonUtils.deleteFile(new File(uri.getPath()));
                                MediaScannerConnection.scanFile(AppApplication.getAppContext(),
                                        new String[]{uri.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            // A failure on one file is logged and the loop goes on to the next
                            // item.
                            ErrorLogger.logError(e);
                        }
                    }
                } else {
                    remaining.add(item);
                }
            }
            customDialog.dismiss();
            // The list swap waits 500 ms on the decor view, so fragment.getActivity must be
            // non-null when the dialog is confirmed.
            fragment.getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the activity was destroyed during the delay, the list and views are left
                    // unchanged.
                    if (ActivityUtil.isActivityAlive(DeleteConfirmListener.this.fragment.getActivity())) {
                        DeleteConfirmListener.this.fragment.downloadList = remaining;
                        // The empty view is shown when CommonUtils.isEmpty accepts the list; it is never hidden
                        // here.
                        if (CommonUtils.isEmpty(DeleteConfirmListener.this.fragment.downloadList)) {
                            DeleteConfirmListener.this.fragment.v_download_empty.setVisibility(View.VISIBLE);
                        }
                        // Edit mode is left through the fragment's back handling before the
                        // adapter is notified.
                        if (DeleteConfirmListener.this.fragment.editMode) {
                            DeleteConfirmListener.this.fragment.onBackPressed();
                        }
                        DeleteConfirmListener.this.fragment.adapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        }
    }
}
