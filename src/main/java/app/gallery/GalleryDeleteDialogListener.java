/*
 * Carries out a confirmed delete of one downloaded item in the gallery. The bean is marked deleted
 * and removed from the download manager at once, and the file on disk is removed too only when the
 * given view is selected; then a delete event is posted and the dialog closes. Half a second
 * later, if the activity is still alive, the item leaves the activity's list and the gallery
 * either closes when empty or rebinds its pager and title.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.file.CommonUtils;
import base.core.download.DownloadManager;
import app.util.ActivityUtil;
import app.log.ErrorLogger;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.gallery.GalleryActivity;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;

import java.io.File;

public class GalleryDeleteDialogListener implements CustomDialog.OnDialogClickListener {

    public final DownloadBean bean;
    public final View view;
    public final GalleryActivity activity;

    public GalleryDeleteDialogListener(GalleryActivity activity, DownloadBean bean, View view) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        bean.setDeleted(true);
        DownloadManager.getInstance().deleteDownloads(new int[]{bean.getId()});
        activity.eventPending = true;
        // The view's selected state decides whether the file itself is removed; when unselected,
        // or when the bean has no file URI, only the download record goes.
        if (view.isSelected() && !TextUtils.isEmpty(bean.getFileUri())) {
            try {
                Uri uri = Uri.parse(bean.getFileUri());
                if (uri != null) {
                    CommonUtils.deleteFile(new File(uri.getPath()));
                    // Rescanning the deleted path lets the media store drop its entry for the
                    // file.
                    MediaScannerConnection.scanFile(AppApplication.getAppContext(), new String[]{uri.getPath()}, null, null);
                }
            } catch (Exception e) {
                // A bad URI or failed delete is logged and does not stop the rest of the deletion.
                ErrorLogger.log(e);
            }
        }

        EventUtil.post(EEventConstants.EVT_GALLERY_DELETE, bean.getId());
        dialog.dismiss();
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                if (!ActivityUtil.isAlive(activity)) {
                    return;
                }
                activity.downloadBeans.remove(bean);
                if (CommonUtils.isEmpty(activity.downloadBeans)) {
                    // With no items left there is nothing to show, so the gallery closes as if
                    // Back were pressed.
                    activity.onBackPressed();
                } else if (activity.pagerAdapter != null) {
                    activity.pagerAdapter.setData(activity.downloadBeans);
                    activity.updateTitle(activity.mGalleryViewPager.getCurrentItem());
                }
            }

        };
        // The list update runs 500 ms later on the decor view, after the dialog is dismissed; the
        // alive check covers the activity finishing in that gap.
        activity.getWindow().getDecorView().postDelayed(runnable, 500);
    }
}
