/*
 * Builds download requests, shows the confirm, overwrite and mobile-network dialogs, and reacts to
 * download status through one shared listener. The addRequest family and startSimpleRequest fill a
 * DownloadRequest with file path, MIME type and cookie, attach the listener from
 * getGlobalDownloadListener, and hand the request to the DownloadManager singleton, which calls
 * the listener back. onDownloadAddConfirm either enqueues at once or opens confirmDownload, and a
 * negative enqueue result there can lead on to downloadExistDialog. Two static fields are shared
 * across these calls: customDialog, the dialog currently open, and isConfirmDialogShow, which
 * decides whether a non-image request gets the confirm dialog.
 */
package com.sysazo.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.file.CommonUtils;
import app.config.BrowserSettings;
import base.core.download.DownloadConfirmCallback;
import base.core.download.DownloadListener;
import base.core.download.DownloadManager;
import app.core.download.DownloadFileUtil;
import base.core.download.NetworkConfirmHolder;
import app.common.util.DensityUtils;
import app.log.ErrorLogger;
import app.util.ActivityUtil;
import app.common.util.ResourceUtil;

import app.redirect.RedirectCache;

import app.AppContextHolder;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.download.SelectFileActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.widget.DownloadCompleteToast;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadRequest;

import fb.facebook.video.downloader.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadUtil {

    /**
     * The open confirm or overwrite dialog, or null. updateDownloadPath reads it, and the dismiss
     * listeners of confirmDownload and downloadExistDialog set it back to null.
     */
    public static CustomDialog customDialog;
    /**
     * Starts false, and every assignment in this class sets it to true. While it is false,
     * onDownloadAddConfirm enqueues without a dialog. In confirmDownload it decides whether the
     * edited name also rewrites the file path.
     */
    public static boolean isConfirmDialogShow;

    /**
     * A non-empty fileName is used as given. Otherwise the name is resolved from the URL, the
     * Content-Disposition value and the MIME type. The normalized name is then stored as the
     * request's file path.
     */
    public static void addRequest(final Context context, String url, String contentDisposition,
                                  String mimeType, String cookie, String fileName) {
        if (!BrowserSettings.isStorageReady()) {
            BrowserSettings.initStorage();
        }
        // Set before enqueue so that the listener's onDownloadAddConfirm opens the confirm dialog
        // for any type that is not an image.
        isConfirmDialogShow = true;
        DownloadRequest request = new DownloadRequest(url);
        String name = TextUtils.isEmpty(fileName)
                ? DownloadFileUtil.resolveFileName(url, contentDisposition, mimeType) : fileName;
        request.setFilePath(DownloadFileUtil.normalizeFileName(name));
        // When a Content-Disposition is present or no MIME type was given, the type is guessed
        // from the file path. If that guess is empty or "application/unknown", the caller's
        // mimeType is put back, even if it is empty too.
        if (!TextUtils.isEmpty(contentDisposition)
                || TextUtils.isEmpty(mimeType)) {
            request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
        }
        if (TextUtils.isEmpty(request.getMimeType())
                || "application/unknown".equals(request.getMimeType())) {
            request.setMimeType(mimeType);
        }
        request.setCookie(cookie);
        // The listener is bound to this context: the dialogs it opens use it, and the listener's
        // tag is the context's hash code.
        request.setDownloadListener(getGlobalDownloadListener(context));
        DownloadManager.getInstance().enqueue(request);
    }

    /**
     * Same steps as the six-argument overload, except that the name is always resolved from url,
     * contentDisposition and mimeType.
     */
    public static void addRequest(final Context context, String url, String contentDisposition,
                                  String mimeType, String cookie) {
        if (!BrowserSettings.isStorageReady()) {
            BrowserSettings.initStorage();
        }
        isConfirmDialogShow = true;
        DownloadRequest request = new DownloadRequest(url);
        String name = DownloadFileUtil.resolveFileName(url, contentDisposition, mimeType);
        request.setFilePath(DownloadFileUtil.normalizeFileName(name));
        if (!TextUtils.isEmpty(contentDisposition)
                || TextUtils.isEmpty(mimeType)) {
            request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
        }
        if (TextUtils.isEmpty(request.getMimeType())
                || "application/unknown".equals(request.getMimeType())) {
            request.setMimeType(mimeType);
        }
        request.setCookie(cookie);
        request.setDownloadListener(getGlobalDownloadListener(context));
        DownloadManager.getInstance().enqueue(request);
    }

    /**
     * 有额外参数下载
     */
    public static void addRequestWithExtra(final Context context, String url, String contentDisposition,
                                  String mimetype, String cookie, String extra) {
        if (!BrowserSettings.isStorageReady()) {
            BrowserSettings.initStorage();
        }
        isConfirmDialogShow = true;
        DownloadRequest request = new DownloadRequest(url);
        String name = DownloadFileUtil.resolveFileName(url, contentDisposition, mimetype);
        request.setFilePath(DownloadFileUtil.normalizeFileName(name));
        // extra is the one addition over the five-argument addRequest. It is stored on the request
        // before the MIME step, and the rest of the flow is unchanged.
        request.setExtra(extra);
        if (!TextUtils.isEmpty(contentDisposition)
                || TextUtils.isEmpty(mimetype)) {
            request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
        }
        if (TextUtils.isEmpty(request.getMimeType())
                || "application/unknown".equals(request.getMimeType())) {
            request.setMimeType(mimetype);
        }
        request.setCookie(cookie);
        request.setDownloadListener(getGlobalDownloadListener(context));
        DownloadManager.getInstance().enqueue(request);
    }

    /**
     * Shows the name, path and size dialog for a pending request. callback.onDone() runs directly
     * when no dialog can be shown: no live Activity or a null request. Otherwise it runs from the
     * dismiss listener.
     */
    public static void confirmDownload(final Context context, final DownloadRequest request, final DownloadConfirmCallback callback) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            // Returns before any view is built. A request without a MIME type gets one from its
            // name when confirmed.
            if (request == null) {
                callback.onDone();
                return;
            }

            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setMargin(DensityUtils.dpToPx(25));
            // 对话框关闭
            builder.setDismissListener(new CustomDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The listener reports onDone whenever the dialog closes, whichever button
                    // closed it. It also clears customDialog, so updateDownloadPath stops writing
                    // into a closed view.
                    callback.onDone();
                    if (customDialog != null && customDialog.getContentView() != null) {
                        CommonUtils.hideKeyboard(customDialog.getContentView());
                    }
                    customDialog = null;
                    isConfirmDialogShow = true;
                }
            });
            final View view = ResourceUtil.inflate(R.layout.ar);
            final TextView fileNameView = view.findViewById(R.id.lx);
            final EditText nameEdit = view.findViewById(R.id.dl);
            TextView tvSavePath = view.findViewById(R.id.m1);
            TextView fileSizeView = view.findViewById(R.id.m5);
            ImageView ivAdd = view.findViewById(R.id.f5);
            if (CommonUtils.isRtl()) {
                ivAdd.setRotation(180);
                tvSavePath.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            // updateDownloadPath finds this same view again by R.id.m1 and rewrites its text while
            // customDialog is set.
            tvSavePath.setText(BrowserSettings.getDownloadPath());
            // 点击添加文件夹
            view.findViewById(R.id.gb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.hideKeyboard(view);

                    // The dialog stays open while SelectFileActivity runs; updateDownloadPath can
                    // refresh the shown folder afterwards.
                    Intent intent = new Intent(context, SelectFileActivity.class);
                    context.startActivity(intent);
                }
            });

            // 点击文件名
            fileNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Editable sequence = nameEdit.getEditableText();
                    // Only the base name is selected, so typing keeps the extension: "report.pdf"
                    // gives period 6 and selects "report". With no dot (-1) or a leading dot (0),
                    // as in ".hidden", the whole text is selected.
                    int period = sequence.toString().lastIndexOf('.');
                    if (period > 0) {
                        nameEdit.setSelection(0, period);
                    } else {
                        nameEdit.selectAll();
                    }
                    // The label is swapped for the editor. The download button reads the name from
                    // the editor, not from the label.
                    fileNameView.setVisibility(View.GONE);
                    nameEdit.setVisibility(View.VISIBLE);
                    nameEdit.requestFocus();
                    CommonUtils.showKeyboard(nameEdit);
                }
            });

            builder.setView(view);

            final String name = request.getFileName();
            fileNameView.setText(name);
            nameEdit.setText(name);

            // Cancel only dismisses; onDone then comes from the dismiss listener.
            builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButtonColor(ResourceUtil.getColor(R.color.dialog_button_confirm_color));
            builder.setPositiveButton(R.string.base_download, new CustomDialog.OnDialogClickListener() {
                @Override
                public void onClick(CustomDialog dialog) {
                    // 如果开启了内置第三方下载器，使用第三方下载器
                    HashMap<String, String> map = getThirdPartyDownloader();
                    // When the setting is on and an installed app from RedirectCache.redirects is
                    // found, the URL goes to that app and the request is never enqueued. The
                    // dismiss still reports onDone.
                    if (BrowserSettings.isThirdPartyDownloadEnabled() && map != null) {
                        dialog.dismiss();

                        downloadByThirdPartyDownloader(context, request.getUrl());
                    } else {
                        // A name that is empty or only "." keeps the dialog open with a toast. A
                        // name made only of spaces passes, because only the "." test trims.
                        if (TextUtils.isEmpty(nameEdit.getText().toString()) || nameEdit.getText().toString().trim().equals(".")) {
                            XToast.showToast(context.getResources().getString(R.string.dialog_download_title_empty));
                            return;
                        }
                        if (dialog != null && dialog.getContentView() != null) {
                            CommonUtils.hideKeyboard(dialog.getContentView());
                        }

                        String newName = nameEdit.getText().toString();
                        request.setFileName(newName);
                        // With the flag set, the edited name becomes a path under the current
                        // download folder: folder "/x/Download" and name "a.mp4" give
                        // "/x/Download/a.mp4". Otherwise the earlier path is kept and only the
                        // file name changes.
                        if (isConfirmDialogShow) {
                            File file = new File(BrowserSettings.getDownloadPath(), newName);
                            request.setFilePath(file.toString());
                        }
                        // The type is guessed again from the final path, so the new name's
                        // extension decides it.
                        request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
                        if (TextUtils.isEmpty(newName)) {
                            XToast.showToast(R.string.menu_addbookmark_title_not_none);
                            return;
                        }

                        if (newName.contains(".")) {
                            try {
                                // The text after the last dot is logged as the file type:
                                // "a.tar.gz" logs "gz", and a trailing dot logs an empty string.
                                String endName = newName.substring(newName.lastIndexOf(".") + 1);
                                AnalyticsUtil.logEvent("download_file", "download_file_type", endName);
                            } catch (Exception ignore) {
                            }
                        }

                        // The dialog closes before enqueue, so the toasts and the overwrite dialog
                        // below appear after it.
                        dialog.dismiss();
                        // Outcomes of callback.enqueue: -2 shows the no-space toast, and any other
                        // negative opens downloadExistDialog. A positive result posts the start
                        // event for non-image types, and 0 leads to no further step.
                        int code = callback.enqueue(request);
                        if (code < 0) {
                            if (code == -2) {
                                XToast.showToast(R.string.msg_no_enough_space);
                            } else {
                                downloadExistDialog(context, request, callback);
                            }
                        } else if (code > 0) {
                            showToast(context);
                            if (!request.getMimeType().contains("image/")) {
                                EventUtil.post(EEventConstants.EVT_GLOBAL_DOWNLOAD_START);
                            }
                        }
                    }
                }
            });
            // Kept in customDialog so that updateDownloadPath can reach its save-path view while
            // the dialog is open.
            customDialog = builder.create();
            customDialog.show();
            String sizeName = ResourceUtil.getString(R.string.dialog_download_size);
            // The size row shows only the label and a colon until the background lookup below
            // finishes.
            fileSizeView.setText(String.format("%s:", sizeName));

            // The size lookup by URL runs on AppApplication.executor, off the UI thread. The
            // TextView is held weakly so that a closed dialog's view is not kept alive, and the
            // result is posted back through the view.
            WeakReference<TextView> sizeViewRef = new WeakReference<>(fileSizeView);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (sizeViewRef == null) {
                        return;
                    }
                    final long size = DownloadFileUtil.resolveSize(request.getUrl());
                    final String sizeStr = DownloadFileUtil.formatSize(size);
                    final TextView view = sizeViewRef.get();
                    if (view == null) {
                        return;
                    }
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A size of 0 or less hides the row. Otherwise the row reads the
                                // label, a colon and the formatted size.
                                if (size > 0) {
                                    view.setVisibility(View.VISIBLE);
                                    String str = String.format("%s: %s", sizeName, sizeStr);
                                    view.setText(str);
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                ErrorLogger.logError(e);
                                view.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            };
            AppApplication.executor.execute(runnable);
        } else {
            callback.onDone();
        }
    }

    /**
     * Asks whether to go on with a download on the current network. holder.controller carries the
     * answer back through proceed or cancel.
     */
    public static void confirmNetwork(final Context context, final DownloadBean bean, final NetworkConfirmHolder holder) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setDismissListener(new CustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any close that did not go through Continue cancels the controller;
                // holder.confirmed is what tells the two apart.
                if (!holder.confirmed && holder.controller != null) {
                    try {
                        holder.controller.cancel();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                isConfirmDialogShow = true;
            }
        });
        builder.setMessage(R.string.download_network_confirm);
        builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.base_continue, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                if (holder.controller != null) {
                    try {
                        // confirmed is set before proceed and before dismiss, so the dismiss
                        // listener does not cancel a download that was just allowed. With no
                        // controller it stays false, and there is nothing to cancel.
                        holder.confirmed = true;
                        holder.controller.proceed();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
                // Only a download with nothing fetched yet gets the toast and the start event; one
                // already under way just proceeds.
                if (bean.getDownloadedSize() == 0) {
                    showToast(context);
                    if (!bean.getMimeType().contains("image/")) {
                        EventUtil.post(EEventConstants.EVT_GLOBAL_DOWNLOAD_START);
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * Shown when enqueue reports a conflict. Confirming sets overwrite and enqueues again; a lack
     * of space then shows the no-space toast.
     */
    public static void downloadExistDialog(final Context context, final DownloadRequest request, final DownloadConfirmCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMargin(DensityUtils.dpToPx(25));
        builder.setDismissListener(new CustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDone();
                if (customDialog != null && customDialog.getContentView() != null) {
                    CommonUtils.hideKeyboard(customDialog.getContentView());
                }
                customDialog = null;
                isConfirmDialogShow = true;
            }
        });
        // The title shows the conflicting file name above the exists message.
        builder.setTitle(request.getFileName());
        builder.setMessage(R.string.download_exist_alert);
        customDialog = builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
                customDialog = null;
            }
        }).setPositiveButton(R.string.base_download, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                // The retry differs from the first attempt only by the overwrite flag and a fresh
                // MIME guess from the path.
                request.setOverwrite(true);
                request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
                int code = callback.enqueue(request);
                dialog.dismiss();
                // Any result other than -2, including 0 or another negative, is treated as started
                // here.
                if (code == -2) {
                    XToast.showToast(R.string.msg_no_enough_space);
                    return;
                }
                showToast(context);
                if (!request.getMimeType().contains("image/")) {
                    EventUtil.post(EEventConstants.EVT_GLOBAL_DOWNLOAD_START);
                }
                customDialog = null;
            }
        }).create();
        customDialog.show();
    }

    public static void showToast(Context context) {
    }

    /**
     * Each call returns a new listener bound to context, and setTag labels it with the context's
     * hash code.
     */
    public static DownloadListener getGlobalDownloadListener(final Context context) {
        return new DownloadListener() {
            @Override
            public void onDownloadAddConfirm(DownloadRequest request, DownloadConfirmCallback callback) {
                if (request == null || callback == null) {
                    return;
                }

                // A null or empty MIME type counts as not an image. Images never get the confirm
                // dialog.
                boolean isImage = !TextUtils.isEmpty(request.getMimeType()) && request.getMimeType().contains("image/");

                // Direct path, taken when the flag is false or the type is an image: the MIME type
                // is guessed from the path and the request is enqueued at once.
                if (!isConfirmDialogShow || isImage) {
                    request.setFileName(request.getFileName());
                    request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
                    int code = callback.enqueue(request);
                    // -2 shows the no-space toast. Any other negative code opens the overwrite
                    // dialog.
                    if (code == -2) {
                        XToast.showToast(R.string.msg_no_enough_space);
                    } else if (code < 0) {
                        downloadExistDialog(context, request, callback);
                    } else if (code > 0) {
                        showToast(context);
                        if (!request.getMimeType().contains("image/")) {
                            EventUtil.post(EEventConstants.EVT_GLOBAL_DOWNLOAD_START);
                        }
                    }
                } else {
                    confirmDownload(context, request, callback);
                }

            }

            @Override
            public void onDownloadNetworkConfirm(DownloadBean bean, NetworkConfirmHolder holder) {
                // Null arguments are ignored: no dialog appears, and the controller is neither
                // proceeded nor cancelled.
                if (bean == null || holder == null) {
                    return;
                }

                confirmNetwork(context, bean, holder);
            }

            @Override
            public void onDownloadStatusChanged(final DownloadBean bean) {

                // Only non-silent downloads with status 200 go on. Android package types such as
                // "application/vnd.android.package-archive" are also skipped before the success
                // event.
                if (bean.getStatus() != 200 || bean.isSilent()) {
                    return;
                }

                if (bean.getMimeType() != null && bean.getMimeType().contains("application/vnd.android")) {
                    return;
                }
                EventUtil.post(EEventConstants.EVT_DOWNLOAD_SUCCESS);

                // A completion toast is shown only when none is showing already (the static
                // downloadCompleteToast is null) and the context's activity is visible.
                if (DownloadCompleteToast.downloadCompleteToast == null && ActivityUtil.isActivityVisible(context)) {
                    DownloadCompleteToast.getInstance(context).show(bean);
                }

                // On API levels above Q (29), the finished file is found through its file URI and
                // copied from private storage into downloads on the executor. Failures, such as a
                // URI whose scheme is not "file", are only printed.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                File originFile = new File(new URI(bean.getFileUri()));
                                FileUtil.copyPrivateToDownload(
                                        AppContextHolder.getInstance().context, originFile.getAbsolutePath(), originFile.getName(), bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    AppApplication.executor.execute(runnable);
                }
            }
        }.setTag(String.valueOf(context.hashCode()));
    }

    /**
     * Opens downloadUrl in the first RedirectCache.redirects entry whose package is installed,
     * with the entry value as the activity class name. With no installed match the names stay
     * null, and whatever that causes is caught by the outer handler.
     */
    public static void downloadByThirdPartyDownloader(Context context, String downloadUrl) {
        try {
            if (context != null && !TextUtils.isEmpty(downloadUrl)) {
                // use third party downloader
                String packageName = null, clName = null;

                for (Map.Entry<String, String> entry : RedirectCache.redirects.entrySet()) {
                    if (CommonUtils.isAppInstalled(entry.getKey())) {
                        packageName = entry.getKey();
                        clName = entry.getValue();
                        break;
                    }
                }

                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setClassName(packageName, clName);
                in.addCategory(Intent.CATEGORY_BROWSABLE);
                in.addCategory(Intent.CATEGORY_DEFAULT);
                in.setData(Uri.parse(downloadUrl));
                context.startActivity(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the package, class, label and icon of the first RedirectCache.redirects entry whose
     * key matches an installed package, ignoring case, or null when none matches. The label and
     * icon are not strings, which the raw HashMap allows. The installed-package list is fetched
     * again for each entry, and confirmDownload only tests the result for null.
     */
    public static HashMap<String, String> getThirdPartyDownloader() {
        HashMap map = new HashMap<>();
        //判断是否安装可以使用第三方下载器
        Context context = AppContextHolder.getInstance().context;

        for (Map.Entry<String, String> entry : RedirectCache.redirects.entrySet()) {
            boolean isInstall = false;
            String packageName = entry.getKey();

            PackageInfo packageInfo = null;
            List<PackageInfo> packageInfoList = AppContextHolder.getInstance().context.getPackageManager().getInstalledPackages(0);
            if (null != packageInfoList) {
                for (int i = 0; i < packageInfoList.size(); i++) {
                    String pn = packageInfoList.get(i).packageName;
                    if (pn.equalsIgnoreCase(packageName) || pn.equalsIgnoreCase(packageName)) {
                        packageInfo = packageInfoList.get(i);
                        break;
                    }
                }
            }

            if (packageInfo != null) {
                isInstall = true;
            }

            if (isInstall) {
                map.put("package", entry.getKey());
                map.put("class", entry.getValue());
                map.put("appName", packageInfo.applicationInfo.loadLabel(context.getPackageManager()));
                map.put("icon", packageInfo.applicationInfo.loadIcon(context.getPackageManager()));

                return map;
            }
        }
        return null;
    }

    /**
     * 快速下载
     */
    public static void startSimpleRequest(Context context, String url, String cookie) {

        // A quick download with no header or MIME hint: the name comes from the URL alone. An
        // empty url is only logged.
        if (!TextUtils.isEmpty(url)) {
            isConfirmDialogShow = true;
            DownloadRequest request = new DownloadRequest(url);
            String name = DownloadFileUtil.resolveDownloadName(url, null, null);
            request.setFilePath(DownloadFileUtil.normalizeFileName(name));
            // TextUtils.isEmpty(null) is true, so this test always passes and the type is always
            // guessed from the path. A guess that is empty or "application/unknown" leaves the
            // type null.
            if (!TextUtils.isEmpty(null)
                    || TextUtils.isEmpty(null)) {
                request.setMimeType(DownloadFileUtil.guessMimeType(request.getFilePath()));
            }
            if (TextUtils.isEmpty(request.getMimeType())
                    || "application/unknown".equals(request.getMimeType())) {
                request.setMimeType(null);
            }
            request.setCookie(cookie);
            request.setDownloadListener(getGlobalDownloadListener(context));
            DownloadManager.getInstance().enqueue(request);
        } else {
            ErrorLogger.logMessage("download url ====" + url);
        }
    }

    /**
     * Writes the current download folder into the open dialog's save-path view. With no dialog, or
     * with a dialog that lacks that view, nothing happens.
     */
    public static void updateDownloadPath() {
        if (customDialog != null && customDialog.getContentView() != null) {
            TextView title = customDialog.getContentView().findViewById(R.id.m1);
            if (title != null) {
                title.setText(BrowserSettings.getDownloadPath());
            }
        }
    }
}
