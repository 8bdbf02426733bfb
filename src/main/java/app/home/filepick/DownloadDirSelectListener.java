/*
 * When the dialog is confirmed, points the file picker at the app-specific download folder under
 * the chosen storage root, creates the folder if needed, and reloads the list and title.
 */
package app.home.filepick;

import com.sysazo.browser.activity.download.SelectFileActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;

import java.io.File;

public class DownloadDirSelectListener implements CustomDialog.OnDialogClickListener {
    public final SelectFileActivity activity;
    public final String basePath;

    public DownloadDirSelectListener(SelectFileActivity activity, String basePath) {
        this.activity = activity;
        this.basePath = basePath;
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        // For base path "/sdcard" and package "a.b" this gives
        // "/sdcard/Android/data/a.b/files/download".
        activity.downloadPath = basePath + "/Android/data/" + activity.getPackageName() + "/files/download";
        File downloadPath = new File(activity.downloadPath);
        if (!downloadPath.exists()) {
            //noinspection ResultOfMethodCallIgnored
            downloadPath.mkdirs();
        }
        customDialog.dismiss();
        this.activity.fileList = this.activity.listFiles(activity.downloadPath);
        // The adapter gets the same list instance as fileList, and notifyDataSetChanged redraws
        // it.
        this.activity.adapter.items = this.activity.fileList;
        this.activity.adapter.notifyDataSetChanged();
        // The title shows the last path segment, which here is always "download".
        this.activity.tv_title_settings.setText(downloadPath.getName());
    }
}
