/*
 * Shows what was found for a video and starts its download. start() puts the panel into a loading
 * state and cancels any delayed reveal; showDefaultContent then shows a single download row for
 * the item's URL, while showQualityContent shows title, author, duration and separate SD and HD
 * rows. File sizes, and for the single row a better name, are fetched on AppApplication.executor
 * and written back by posting to the UI thread. Clicks go through a storage permission request
 * and, when it is granted, hand the URL to DownloadUtil.
 */
package com.sysazo.browser.widget.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.download.DownloadFileUtil;
import app.util.ActivityUtil;
import app.log.ErrorLogger;
import app.common.util.ResourceUtil;

import com.alibaba.fastjson.JSON;
import com.github.ybq.android.spinkit.SpinKitView;
import com.sysazo.browser.AppApplication;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.XToast;

import fb.facebook.video.downloader.R;

public class SnifferVideoView extends LinearLayout {

    public ProgressBar loadingBar;
    public ScrollView contentScroll;
    public ViewGroup sdQualityItem;
    public ViewGroup hdQualityItem;

    public ImageView thumbnail;
    public TextView authorText;
    public TextView durationText;
    public TextView titleText;

    public LinearLayout downloadLayout;
    public ImageView coverImage;
    public TextView fileNameText;
    public TextView sizeText;

    /**
     * Item last passed to showQualityContent; quality row clicks read it when tapped, not the item
     * the row was bound with.
     */
    public DownloadVideoItem currentItem = null;
    /**
     * showDefaultContent's delayed reveal of the download row; start() and showQualityContent
     * cancel it.
     */
    public Runnable pendingReveal;

    public SnifferVideoView(Context context) {
        this(context, null);
    }

    public SnifferVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.bv, this);
        initViews();
    }

    /**
     * Looks up the children of the inflated layout, so it must run after inflate, as the
     * constructor does.
     */
    public void initViews() {
        loadingBar = findViewById(R.id.hv);
        contentScroll = findViewById(R.id.gz);

        authorText = findViewById(R.id.mu);
        titleText = findViewById(R.id.mw);
        thumbnail = findViewById(R.id.g8);
        durationText = findViewById(R.id.mv);
        sdQualityItem = findViewById(R.id.h4);
        hdQualityItem = findViewById(R.id.h2);
        downloadLayout = findViewById(R.id.go);
        coverImage = findViewById(R.id.fa);
        fileNameText = findViewById(R.id.lp);
        sizeText = findViewById(R.id.lo);
    }

    /**
     * hideLoading delays showing the row by 3000 ms and keeps the loading bar up meanwhile; false
     * shows it at once. A null item is ignored and the view is left as it was.
     */
    public void showDefaultContent(final DownloadVideoItem item, boolean hideLoading) {
        if (item == null) return;

        // Resets every part and cancels a reveal left from an earlier call.
        start();

        if (hideLoading) {
            postDelayed(pendingReveal = () -> {
                // Skipped when the view has left the window during the delay.
                if (ActivityUtil.isAttached(SnifferVideoView.this)) {
                    loadingBar.setVisibility(GONE);
                    downloadLayout.setVisibility(VISIBLE);
                }
            }, 3000);
        } else {
            loadingBar.setVisibility(GONE);
            downloadLayout.setVisibility(VISIBLE);
        }

        ImageUtil.loadUrl(coverImage, item.imageUrl, R.color.gallery_text_color);
        String fileName;
        // Name is taken from the URL alone here; the background task may replace it.
        fileName = DownloadFileUtil.getFileName(item.url, null, null);
        fileNameText.setText(fileName);
        // Cleared so an earlier item's size does not stay visible while this one is queried; the
        // tag marks the item shown, so a late answer for an earlier item is dropped.
        sizeText.setText("");
        sizeText.setTag(item);

        // Query the remote file size in the background and show it once known
        final TextView sizeView = sizeText;
        final String url = item.url;
        // No URL means no size query, so the size text stays empty.
        if (!TextUtils.isEmpty(url)) {
            AppApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    final long size = DownloadFileUtil.getFileSize(url);
                    final String sizestr = DownloadFileUtil.formatSize(size);
                    // A name ending in .bin is replaced with one read from the server's response
                    // headers; other names are kept.
                    final String name = fileName.endsWith(".bin") ? DownloadFileUtil.getFileNameFromHeader(url, null, null) : fileName;
                    if (sizeView != null) {
                        sizeView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Uses the tag set above: only the answer for the item still
                                    // shown updates the name and size.
                                    if (sizeView.getTag() != item) return;
                                    fileNameText.setText(name);
                                    // A size of zero or less leaves the text empty.
                                    if (size > 0) {
                                        String sizeLabel = ResourceUtil.getString(R.string.dialog_download_size);
                                        sizeView.setText(sizeLabel + ": " + sizestr);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.logError(e);
                                }
                            }
                        });
                    }
                }
            });
        }

        // Replaced on each call, so a click always downloads the item shown last.
        downloadLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadVideo(item);
            }
        });
    }

    /**
     * getContext() must be an Activity, or the cast throws. On grant the item's own URL is queued
     * with its type; a denial does nothing.
     */
    public final void downloadVideo(final DownloadVideoItem item) {
        if (item == null) return;

        PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                DownloadUtil.addRequest(getContext(), item.url, "", item.type, "");
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * downloadLayout keeps its visibility; only the loading bar and the quality content are
     * hidden.
     */
    public void showError() {
        loadingBar.setVisibility(GONE);
        contentScroll.setVisibility(GONE);
        XToast.showToast(R.string.download_share_error);
    }

    public void showQualityContent(DownloadVideoItem item) {
        if (item == null) return;
        try {
            // Cancels a pending reveal from showDefaultContent so its row does not appear over
            // this content later.
            removeCallbacks(pendingReveal);
            loadingBar.setVisibility(GONE);
            contentScroll.setVisibility(VISIBLE);

            currentItem = item;

            ImageUtil.loadUrl(thumbnail, item.imageUrl, R.color.gallery_text_color);
            titleText.setText(item.title);
            authorText.setText(item.author);
            // Each row is shown only when the item has its value.
            if (TextUtils.isEmpty(item.author)) {
                authorText.setVisibility(GONE);
            } else {
                authorText.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(item.duration)) {
                durationText.setVisibility(VISIBLE);
                durationText.setText(item.duration);
            } else {
                durationText.setVisibility(GONE);
            }

            // SD rows use sd_src and HD rows hd_src; an empty URL marks the row as unavailable.
            bindQualityItem(sdQualityItem, item.sd_src, QUALITY.LOW);
            bindQualityItem(hdQualityItem, item.hd_src, QUALITY.HIGH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        removeCallbacks(pendingReveal);
        loadingBar.setVisibility(VISIBLE);
        contentScroll.setVisibility(GONE);
        downloadLayout.setVisibility(GONE);

        // Both rows go back to a placeholder size with the spinner shown, the download icon hidden
        // and the R.id.nh view hidden.
        resetQualityItem(sdQualityItem);
        resetQualityItem(hdQualityItem);
    }

    public final void resetQualityItem(ViewGroup item) {
        TextView sizeText = item.findViewById(R.id.mf);
        ImageView downloadIcon = item.findViewById(R.id.fk);
        ProgressBar loadingIcon = item.findViewById(R.id.k0);

        sizeText.setText("— —");
        loadingIcon.setVisibility(VISIBLE);
        downloadIcon.setVisibility(GONE);
        item.findViewById(R.id.nh).setVisibility(GONE);
    }

    /**
     * With a URL the row's first child becomes clickable and its size is fetched in the
     * background; without one the spinner is dropped and the R.id.nh view is shown.
     */
    public final void bindQualityItem(ViewGroup item, String url, QUALITY quality) {
        TextView sizeText = item.findViewById(R.id.mf);
        ImageView downloadIcon = item.findViewById(R.id.fk);
        SpinKitView loadingIcon = item.findViewById(R.id.k0);
        TextView qualityText = item.findViewById(R.id.mx);

        if (quality == QUALITY.LOW) {
            qualityText.setText(R.string.download_video_sd);
        } else if (quality == QUALITY.HIGH) {
            qualityText.setText(R.string.download_video_hd);
        }

        if (!TextUtils.isEmpty(url)) {
            // Background and click go on the row's first child, not on the row itself.
            item.getChildAt(0).setBackgroundResource(R.drawable.base_item_selector_a);
            item.getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes currentItem as it is at click time, with this row's quality.
                    downloadVideoQuality(currentItem, quality);
                }
            });

            // Read on the calling thread before the task starts.
            final String sizeLabel = ResourceUtil.getString(R.string.dialog_download_size);
            AppApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    final long size = DownloadFileUtil.getFileSize(url);
                    final String sizestr = DownloadFileUtil.formatSize(size);
                    if (sizeText != null) {
                        sizeText.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The spinner gives way to the download icon whether or not a
                                    // size was found; the size shows only when it is above zero.
                                    downloadIcon.setVisibility(VISIBLE);
                                    loadingIcon.setVisibility(GONE);
                                    if (size > 0) {
                                        sizeText.setVisibility(VISIBLE);
                                        sizeText.setText(sizeLabel + ": " + sizestr);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.logError(e);
                                }
                            }
                        });
                    }
                }
            });
        } else {
            downloadIcon.setVisibility(VISIBLE);
            loadingIcon.setVisibility(GONE);
            item.findViewById(R.id.nh).setVisibility(VISIBLE);
        }
    }

    /**
     * Same permission flow as downloadVideo, but the URL is chosen by quality and an analytics
     * event is logged for each granted tap.
     */
    public final void downloadVideoQuality(final DownloadVideoItem item, final QUALITY quality) {
        if (item == null) return;
        PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                String requestUrl = "";
                if (quality == QUALITY.LOW) {
                    requestUrl = item.sd_src;
                    AnalyticsUtil.logEvent("browse_video_sd_click");
                } else if (quality == QUALITY.HIGH) {
                    requestUrl = item.hd_src;
                    AnalyticsUtil.logEvent("browse_video_hd_click");
                }

                // An empty URL for the chosen quality queues nothing, though the event is already
                // logged.
                if (!TextUtils.isEmpty(requestUrl)) {
                    // The whole item is serialized with fastjson and sent with the page URL as
                    // extra data for the download.
                    String json = JSON.toJSONString(item);
                    DownloadUtil.addRequestWithExtra(getContext(), requestUrl, "", item.type, item.webUrl, json);
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    public void onNightMode() {

    }

    /**
     * LOW maps to sd_src and HIGH to hd_src in downloadVideoQuality and bindQualityItem's callers.
     */
    public enum QUALITY {
        LOW, HIGH
    }
}
