/*
 * Runs an in-app browser screen in which a start view and a web view take turns in the layout. A
 * right-side drawer shows the video found on the current page, either parsed into quality choices
 * or as a default row, next to a native ad slot. Other parts of the app reach the fragment through
 * onEvent, and drawer and download-button work is posted to AppApplication.mainHandler with the
 * fragment as token so cancelPendingCallbacks can drop it. CommonUtils.currentVideo is the shared
 * state behind the download button and the drawer content, and resetToStartView clears it. Most
 * methods use views from initView without null checks, so it must run first.
 */
package com.sysazo.browser.activity.fb.browse;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import core.ads.loader.NativeAdLoader;
import app.file.CommonUtils;
import app.log.ErrorLogger;
import app.common.util.ResourceUtil;

import app.browse.listener.BrowseDrawerListener;
import app.browse.listener.BrowseRefreshListener;
import app.browse.listener.BrowseSniffAdListener;
import app.browse.listener.BrowseWebCallback;
import app.webview.VideoParser;
import app.webview.tabs.WebTab;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.activity.fb.view.TipsView;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseFragment;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.webcore.MixedWebView;
import com.sysazo.browser.widget.SlideLayout;
import com.sysazo.browser.widget.TitleBarView;
import com.sysazo.browser.widget.WebFloatBar;
import com.sysazo.browser.widget.WebViewProgressBar;
import com.sysazo.browser.widget.dialog.HowToUseDialog;
import com.sysazo.browser.widget.dialog.MorePopupWindow;
import com.sysazo.browser.widget.web.SnifferVideoView;

import fb.facebook.video.downloader.R;

import java.util.ArrayList;

/**
 * As TitleBarView.OnTitleBarClickListener it gets the clicks of the title bar inside the download
 * view; only the left button acts.
 */
public class BrowseFragment extends BaseFragment implements TitleBarView.OnTitleBarClickListener {
    @Bind(R.id.df)
    public DrawerLayout drawer_layout;
    @Bind(R.id.e4)
    public FrameLayout fl_web_container;
    @Bind(R.id.fs)
    public ImageView iv_more;
    @Bind(R.id.h0)
    public LinearLayout ll_start_view;
    @Bind(R.id.h6)
    public LinearLayout ll_web_view;
    @Bind(R.id.hu)
    public WebViewProgressBar pb_progress;
    @Bind(R.id.ke)
    public SwipeRefreshLayout swiperefreshLayout;
    @Bind(R.id.l4)
    public TipsView tips_view;
    @Bind(R.id.no)
    public ViewStub vs_download_video;
    /**
     * Root of the layout inflated from vs_download_video; titleBarView, adContainer and
     * snifferVideoView are found inside it.
     */
    public View downloadView;
    public WebFloatBar floatBar;
    public SlideLayout slideLayout = null;
    /**
     * Replaced by a new loader on each ad request that loadSnifferAd lets through.
     */
    public NativeAdLoader snifferAdLoader = null;
    /**
     * Created on the first startSniffer call and reused afterwards, with one callback for every
     * parse.
     */
    public VideoParser videoSniffer = null;
    public ViewGroup adContainer;
    public SnifferVideoView snifferVideoView;
    public TitleBarView titleBarView;
    public MixedWebView webView;
    public WebTab webTab;

    @Override
    public int getLayoutId() {
        return R.layout.b2;
    }

    @Override
    public void onNightMode() {
    }

    @Override
    public void initView(View rootView) {
        // The double-brace list is an anonymous ArrayList subclass whose initializer adds the two
        // inflated pages in this order.
        this.tips_view.setPagerViews(new ArrayList() {
            {
                add(ResourceUtil.inflate(R.layout.bd));
                add(ResourceUtil.inflate(R.layout.be));
            }
        });
        // The web view is created in code and fills its container in both directions.
        this.webTab = new WebTab(getContext(), null);
        this.webView = this.webTab.webView;
        this.fl_web_container.addView(this.webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.webView.setWebViewListener(new BrowseWebCallback(this));
        // floatBar is still null here, so this first call skips the float bar branch of
        // resetToStartView.
        resetToStartView();
        this.floatBar = new WebFloatBar(getActivity());
        this.floatBar.show();
        this.drawer_layout.addDrawerListener(new BrowseDrawerListener(this));
        // Locked closed, so the user cannot swipe the drawer open. It opens only
        // through openDrawer in onEvent.
        this.drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // A ViewStub can be inflated only once, so the drawer content is created here and nowhere
        // else.
        this.downloadView = this.vs_download_video.inflate();
        this.titleBarView = this.downloadView.findViewById(R.id.d_);
        this.titleBarView.setCommonClickListener(this);
        this.adContainer = this.downloadView.findViewById(R.id.dt);
        this.snifferVideoView = this.downloadView.findViewById(R.id.jx);
        // The same color is passed three times, so the refresh spinner shows one color throughout.
        this.swiperefreshLayout.setColorSchemeResources(R.color.base_theme_color, R.color.base_theme_color, R.color.base_theme_color);
        this.swiperefreshLayout.setRefreshing(false);
        this.swiperefreshLayout.setOnRefreshListener(new BrowseRefreshListener(this));
        // While disabled the pull gesture starts no refresh, so a swipe does not reach
        // BrowseRefreshListener.
        this.swiperefreshLayout.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // A hidden fragment ignores back presses here.
        if (!isVisible()) {
            return;
        }
        // Worked case: from the start view the user opens one page. With no history, the first
        // back press takes the GONE branch and shows the start view, and the next press finds it
        // VISIBLE and opens the exit dialog.
        if (this.webView.canGoBack()) {
            this.webView.navigateBack();
            String url = this.webView.getUrl();
            // Going back to the bundled start page also swaps the layout to the start view and
            // clears the current video.
            if ("file:///android_asset/start.html".equals(url)) {
                resetToStartView();
            }
        } else if (this.ll_start_view.getVisibility() == View.GONE) {
            resetToStartView();
        } else {
            AppApplication.showExitDialog(getActivity());
        }
    }

    @OnClick({R.id.c9, R.id.fs, R.id.e1, R.id.dv})
    public void onClick(View view) {
        // All four ids from the binder come here; any other id reaches default and does nothing.
        switch (view.getId()) {
            case R.id.c9:
                this.ll_web_view.setVisibility(View.VISIBLE);
                this.ll_start_view.setVisibility(View.GONE);
                // Same swap of layouts as the EVT_LINK_GO_URL event, but with a fixed address.
                this.webView.loadUrl("https://m.facebook.com/");
                return;
            case R.id.dv:
                LinkFragment.openFacebookApp(getActivity());
                return;
            case R.id.e1:
                // The tag is the name under which the fragment manager keeps the dialog.
                new HowToUseDialog().setPosition(0).show(getFragmentManager(), "HowToUseDialog");
                return;
            case R.id.fs:
                // A new popup is made on each click and anchored to iv_more; its refresh reloads
                // the current page only if webView is set.
                final MorePopupWindow window = new MorePopupWindow(getContext());
                window.setOnRefreshListener(new MorePopupWindow.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (BrowseFragment.this.webView != null) {
                            BrowseFragment.this.webView.reload();
                        }
                    }
                });
                window.show(this.iv_more);
                return;
            default:
                return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        try {
            // The float bar shows only while the fragment is visible and not on the bundled start
            // page. Before initView, webView and floatBar are null and this throws, and the catch
            // lets the page-view event below still be logged.
            if (!isVisibleToUser || "file:///android_asset/start.html".equals(this.webView.getUrl())) {
                this.floatBar.setVisibility(View.GONE);
            } else {
                this.floatBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isVisibleToUser) {
            // Logged on each change to visible, not once per fragment.
            AnalyticsUtil.logEvent("browser_pv");
        }
    }

    public void cancelPendingCallbacks() {
        // Removes only what this fragment posted on the app-wide main handler, with itself as the
        // token: the drawer and download-button tasks posted by onEvent.
        AppApplication.mainHandler.removeCallbacksAndMessages(this);
    }

    @Override
    public void onEvent(EventInfo event) {
        // The nested checks pick one branch. Progress updates the bar, scroll-up is ignored and
        // the remaining ids are tested in turn, so any other id does nothing.
        int eventId = event.getId();
        if (eventId != EEventConstants.EVT_PAGE_PROGRESS_CHANGED) {
            if (eventId != EEventConstants.EVT_PAGE_SCROLL_UP) {
                if (eventId == EEventConstants.EVT_LINK_GO_URL) {
                    String url = event.getMsg();
                    // An empty or malformed URL is dropped without changing the layout.
                    if (!TextUtils.isEmpty(url) && URLUtil.isValidUrl(url)) {
                        this.ll_web_view.setVisibility(View.VISIBLE);
                        this.ll_start_view.setVisibility(View.GONE);
                        this.webView.loadUrl(url);
                    }
                } else if (eventId == EEventConstants.EVT_PAGE_DOWNLOAD_VIDEO_CLICK) {
                    // postAtTime with the current uptime queues the task to run as soon as the
                    // main loop reaches it. The fragment as token lets cancelPendingCallbacks
                    // remove the task while it is still queued.
                    AppApplication.mainHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            // A download click while the drawer is open closes it and skips the
                            // parse, so repeated clicks toggle the drawer.
                            if (BrowseFragment.this.drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                                BrowseFragment.this.drawer_layout.closeDrawer(Gravity.RIGHT);
                                return;
                            }
                            DownloadVideoItem currentVideo = CommonUtils.currentVideo;
                            // With a page URL the video is parsed through startSniffer; without
                            // one the stored item is shown as it is.
                            if (currentVideo != null) {
                                String webUrl = currentVideo.videoWebUrl;
                                if (!TextUtils.isEmpty(webUrl)) {
                                    BrowseFragment.this.startSniffer(webUrl);
                                } else {
                                    BrowseFragment.this.snifferVideoView.showDefaultContent(CommonUtils.currentVideo, true);
                                }
                            }
                            // Reached by every click that did not close the drawer, including when
                            // currentVideo is null.
                            BrowseFragment.this.drawer_layout.openDrawer(Gravity.RIGHT);
                        }
                    }, this, SystemClock.uptimeMillis());
                } else if (eventId == EEventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE) {
                    AppApplication.mainHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            // This only turns the download button on; resetToStartView and
                            // refreshDownloadButton are what turn it off.
                            if (CommonUtils.currentVideo != null) {
                                BrowseFragment.this.floatBar.setShowDownload(true);
                            }
                        }
                    }, this, SystemClock.uptimeMillis());
                } else if (eventId == EEventConstants.EVT_PAGE_CLOSE_DOWNLOAD_VIDEO) {
                    this.drawer_layout.closeDrawer(Gravity.RIGHT);
                }
            }
        } else {
            // The event object must be an Integer; a null or another type makes this cast or
            // unboxing throw.
            int progress = (Integer) event.getObj();
            this.pb_progress.setProgress(progress);
        }
    }

    public final void startSniffer(String webUrl) {
        ErrorLogger.log("start sniffer video url===" + webUrl);
        this.snifferVideoView.start();
        // Drops queued drawer and download-button tasks from onEvent so none of them runs while
        // this parse is under way.
        cancelPendingCallbacks();
        // The parser and its callback are built once; later calls only start a new parse with
        // them.
        if (this.videoSniffer == null) {
            this.videoSniffer = new VideoParser();
            this.videoSniffer.listener = new VideoParser.VideoParseCallback() {
                @Override
                public void onSuccess(DownloadVideoItem videoItem) {
                    // A result with neither sd_src nor hd_src has no quality links. It falls back
                    // to the default row for currentVideo, or changes nothing shown if that is
                    // null.
                    if (TextUtils.isEmpty(videoItem.sd_src) && TextUtils.isEmpty(videoItem.hd_src)) {
                        DownloadVideoItem currentVideo = CommonUtils.currentVideo;
                        if (currentVideo != null) {
                            BrowseFragment.this.snifferVideoView.showDefaultContent(currentVideo, false);
                            BrowseFragment.this.cancelPendingCallbacks();
                            AnalyticsUtil.logEvent("browser_download_default_show");
                            return;
                        }
                        return;
                    }
                    // Otherwise the quality choices are shown and queued tasks are dropped before
                    // the event is logged.
                    BrowseFragment.this.snifferVideoView.showQualityContent(videoItem);
                    BrowseFragment.this.cancelPendingCallbacks();
                    AnalyticsUtil.logEvent("browser_download_quality_show");
                }

                @Override
                public void onError() {
                    DownloadVideoItem currentVideo = CommonUtils.currentVideo;
                    // Without a video that the page loaded there is no row to download.
                    if (currentVideo == null || TextUtils.isEmpty(currentVideo.url)) {
                        BrowseFragment.this.snifferVideoView.showError();
                    } else {
                        BrowseFragment.this.snifferVideoView.showDefaultContent(currentVideo, false);
                        BrowseFragment.this.cancelPendingCallbacks();
                        AnalyticsUtil.logEvent("browser_download_default_show");
                    }
                }
            };
        }
        this.videoSniffer.startDownload(webUrl);
    }

    public final void loadSnifferAd() {
        // The request counter is cleared once the last recorded time is older than 240 s
        if (System.currentTimeMillis() - CommonUtils.getAdShowTime("ad_sniffer_video_show_time_A") > 240000) {
            CommonUtils.resetAdShowCount("ad_sniffer_video_show_time_A");
        }
        // An ad is recorded and requested only when isAdLimitReached returns false for a limit of 2;
        // otherwise only the "none" event is logged.
        if (!CommonUtils.isAdLimitReached("ad_sniffer_video_show_time_A", 2L)) {
            CommonUtils.recordAdShow("ad_sniffer_video_show_time_A");
            // Old ad views are removed before a new loader is given the same container.
            this.adContainer.removeAllViews();
            this.snifferAdLoader = new NativeAdLoader();
            this.snifferAdLoader.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            this.snifferAdLoader.setAdContainer(this.adContainer);
            this.snifferAdLoader.listener = new BrowseSniffAdListener(this);
            AnalyticsUtil.logEvent("browse_sniff_video_ad", "ad_request");
            return;
        }
        AnalyticsUtil.logEvent("browse_sniff_video_ad", "ad_request_none");
    }

    @Override
    public boolean onLeftClick() {
        // The left title-bar button closes the right drawer and returns true to the title bar.
        this.drawer_layout.closeDrawer(Gravity.RIGHT);
        return true;
    }

    @Override
    public void onRightClick() {
    }

    @Override
    public void onTitleClick() {
    }

    public final void resetToStartView() {
        // Returns the layout to its start state and clears the shared current video; floatBar is
        // null on the call from initView, hence the check.
        this.ll_web_view.setVisibility(View.GONE);
        this.ll_start_view.setVisibility(View.VISIBLE);
        CommonUtils.currentVideo = null;
        if (this.floatBar != null) {
            // With currentVideo set to null just above, this check takes the else branch and the
            // download button is hidden.
            if (CommonUtils.currentVideo != null) {
                this.floatBar.setShowDownload(true);
            } else {
                this.floatBar.setShowDownload(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.webView != null) {
            // Passes the pause on to the web view; the null check covers lifecycle calls that come
            // before initView.
            this.webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.webView != null) {
            // Passes the resume on to the web view, which is paused in onPause.
            this.webView.onResume();
            // Settings may have changed the text size while Home was away.
            this.webTab.applySettings();
        }
    }

    @Override
    public void onDestroy() {
        // Hides the float bar, destroys the web view and drops queued main-handler tasks so none
        // of them runs against this destroyed fragment.
        super.onDestroy();
        if (this.floatBar != null) {
            this.floatBar.hide();
        }
        if (this.webView != null) {
            this.webView.onDestroy();
        }
        cancelPendingCallbacks();
    }

    /**
     * Static helper for callers that hold the fragment. It does nothing until initView has made
     * the float bar, and afterwards shows the download button exactly when
     * CommonUtils.currentVideo is set.
     */
    public static void refreshDownloadButton(BrowseFragment browseFragment) {
        WebFloatBar webFloatBar = browseFragment.floatBar;
        if (webFloatBar == null) {
            return;
        }
        if (CommonUtils.currentVideo != null) {
            webFloatBar.setShowDownload(true);
        } else {
            webFloatBar.setShowDownload(false);
        }
    }
}
