/*
 * Shows a detected video's thumbnail, title, author and duration, with three rows for standard
 * download, HD download and playback. The views must be bound before updateVideo is called,
 * because it writes to them and stores the item that the download rows read later. Each quality
 * row with a non-empty URL gets a click listener and a background task that fetches the remote
 * file size and shows it. A row with no URL stays inert and shows an extra child view instead.
 * Tapping any row closes the dialog, and the dialog forwards its dismissal to the registered
 * onDismissListener.
 */
package com.sysazo.browser.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import core.common.constant.IntentActions;
import app.core.download.DownloadFileUtil;
import app.async.TaskExecutor;
import app.log.ErrorLogger;
import app.common.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.ybq.android.spinkit.SpinKitView;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseDialog;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.PermissionUtil;

import fb.facebook.video.downloader.R;

/**
 * 视频检测弹窗
 */
public class CheckVideoDialog extends BaseDialog {


    /**
     * A callback with no arguments that onDismiss fires after the dialog closes.
     */
    public interface onDismissListener {
        void onDismiss();
    }

    @Bind(R.id.g8)
    public ImageView iv_video_icon;

    /**
     * Each quality row's first child is the tappable area; its icon, size text, spinner and label
     * are found by id inside the row.
     */
    @Bind(R.id.h2)
    public ViewGroup ll_video_hd;

    @Bind(R.id.h4)
    public ViewGroup ll_video_sd;

    @Bind(R.id.h5)
    public ViewGroup ll_video_watch;

    @Bind(R.id.lj)
    public TextView tv_check_name;

    @Bind(R.id.mu)
    public TextView tv_video_author;

    @Bind(R.id.mv)
    public TextView tv_video_duration;

    @Bind(R.id.mw)
    public TextView tv_video_name;

    /**
     * Set only by updateVideo. Download clicks read this field when they fire, not when the row
     * was set up.
     */
    public DownloadVideoItem videoItem;
    public onDismissListener dismissListener;

    /**
     * LOW selects sd_src and the SD label and event; HIGH selects hd_src and the HD ones.
     */
    public enum QUALITY {
        LOW, HIGH
    }

    /**
     * Both bound click views only close the dialog.
     */
    @OnClick({R.id.lg, R.id.h3})
    public void onClick(View view) {
        dismiss();
    }

    /**
     * The base dismissal runs first; the custom listener runs after it, and only if one was set.
     */
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    /**
     * Left empty because the views come from binding, not from this hook.
     */
    public void initView(View view) {
    }

    public void setOnDismissListener(onDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * A null item leaves the dialog and videoItem unchanged.
     */
    public void updateVideo(final DownloadVideoItem downloadVideoItem) {
        if (downloadVideoItem != null) {
            this.videoItem = downloadVideoItem;
            ImageUtil.loadUrl(this.iv_video_icon, downloadVideoItem.imageUrl, R.color.gallery_text_color);
            this.tv_video_name.setText(downloadVideoItem.title);
            this.tv_video_author.setText(downloadVideoItem.author);
            // Visibility only changes one way here: the author view can become GONE, and the
            // duration view can become VISIBLE.
            if (TextUtils.isEmpty(downloadVideoItem.author)) {
                this.tv_video_author.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(downloadVideoItem.duration)) {
                this.tv_video_duration.setVisibility(View.VISIBLE);
                this.tv_video_duration.setText(downloadVideoItem.duration);
            }
            setupQualityItem(this.ll_video_sd, downloadVideoItem.sd_src, QUALITY.LOW);
            setupQualityItem(this.ll_video_hd, downloadVideoItem.hd_src, QUALITY.HIGH);
            // The watch row reuses the quality row layout but has no size lookup: the size text is
            // invisible, the spinner is hidden, and a play icon and label are set.
            ViewGroup videoItemGroup = this.ll_video_watch;
            final TextView textView = videoItemGroup.findViewById(R.id.mf);
            final ImageView imageView = videoItemGroup.findViewById(R.id.fk);
            final SpinKitView progressBar = videoItemGroup.findViewById(R.id.k0);
            TextView typeView = videoItemGroup.findViewById(R.id.mx);
            textView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            typeView.setText(R.string.download_video_watch);
            imageView.setImageResource(R.drawable.download_play);
            imageView.setVisibility(View.VISIBLE);
            videoItemGroup.getChildAt(0).setBackgroundResource(R.drawable.base_item_selector_a);
            videoItemGroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(IntentActions.PLAY_VIDEO);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("videoTitle", downloadVideoItem.title);
                        // The HD URL is preferred. For example, an empty hd_src with sd_src "a"
                        // plays "a", and if both are empty an empty URL is sent.
                        intent.putExtra("videoUrl", !TextUtils.isEmpty(downloadVideoItem.hd_src) ? downloadVideoItem.hd_src : downloadVideoItem.sd_src);
                        intent.putExtra("fromOrientation", CheckVideoDialog.this.getResources().getConfiguration().orientation);
                        CheckVideoDialog.this.startActivity(intent);
                        AnalyticsUtil.logEvent("link_video_play_click");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CheckVideoDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * The dialog's context must be an Activity, or the cast throws. A null item or a denied
     * permission starts no download.
     */
    public final void downloadVideo(final DownloadVideoItem videoItem, final QUALITY quality) {
        if (videoItem != null) {
            PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
                public void onDenied() {
                }

                public void onGranted() {
                    String url;
                    if (quality == QUALITY.LOW) {
                        url = videoItem.sd_src;
                    } else if (quality == QUALITY.HIGH) {
                        url = videoItem.hd_src;
                    } else {
                        // Reached only when quality is null; the empty URL then skips the request.
                        url = "";
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // The whole item is serialized to JSON with fastjson and passed as extra
                        // data beside its type and page URL.
                        DownloadUtil.addRequestWithExtra(CheckVideoDialog.this.context, url, "", videoItem.type, videoItem.webUrl, JSON.toJSONString(videoItem));
                    }
                }
            });
        }
    }

    public final void setupQualityItem(ViewGroup videoItemGroup, final String src, final QUALITY quality) {
        final TextView textView = videoItemGroup.findViewById(R.id.mf);
        final ImageView imageView = videoItemGroup.findViewById(R.id.fk);
        final SpinKitView progressBar = videoItemGroup.findViewById(R.id.k0);
        TextView qualityView = videoItemGroup.findViewById(R.id.mx);
        // The label is set even when the row has no URL.
        if (quality == QUALITY.LOW) {
            qualityView.setText(R.string.download_video_sd);
        } else if (quality == QUALITY.HIGH) {
            qualityView.setText(R.string.download_video_hd);
        }
        if (!TextUtils.isEmpty(src)) {
            videoItemGroup.getChildAt(0).setBackgroundResource(R.drawable.base_item_selector_a);
            videoItemGroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The download uses the URL read from the current videoItem at click time, not
                    // the src captured here.
                    CheckVideoDialog.this.downloadVideo(CheckVideoDialog.this.videoItem, quality);
                    CheckVideoDialog.this.dismiss();
                    if (quality == QUALITY.LOW) {
                        AnalyticsUtil.logEvent("link_video_sd_click");
                    } else {
                        AnalyticsUtil.logEvent("link_video_hd_click");
                    }
                }
            });
            // The label prefix is read once here so the result callback only needs to join
            // strings.
            final String sizeTitle = ResourceUtil.getString(R.string.dialog_download_size);
            TaskExecutor.getInstance().executeTask(new TaskExecutor.Task<Long>() {
                public Long doInBackground() {
                    return DownloadFileUtil.getRemoteFileSize(src);
                }

                // A null size fails on unboxing, and the catch block logs it.
                public void onPostExecute(Long videoSize) {
                    super.onPostExecute(videoSize);
                    if (textView != null) {
                        try {
                            progressBar.setVisibility(View.GONE);
                            String fileSize = DownloadFileUtil.formatFileSize(videoSize.longValue());
                            imageView.setVisibility(View.VISIBLE);
                            // A size of zero or less shows the icon but no size text; for example,
                            // -1 leaves the text unchanged.
                            if (videoSize > 0) {
                                textView.setVisibility(View.VISIBLE);
                                textView.setText(sizeTitle + ": " + fileSize);
                                return;
                            }
                            return;
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            return;
                        }
                    }
                }
            });
            return;
        }
        // With no URL, the row gets no click listener and no size fetch; the spinner is hidden and
        // the child view with id nh is shown.
        imageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        videoItemGroup.findViewById(R.id.nh).setVisibility(View.VISIBLE);
    }
}
