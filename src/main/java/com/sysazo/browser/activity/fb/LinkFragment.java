/*
 * Lets the user paste a video link, checks it and hands it to a VideoParser, then shows the result
 * in a CheckVideoDialog, alongside a native ad in fl_ad_container. A download click first checks
 * the network, then looks for an existing item with that link in the file fragment, then locks the
 * controls and starts parsing. showVideoResult later unlocks them and posts a VideoUpdateRunnable
 * on AppApplication.mainHandler with this fragment as its token. The ad is loaded in initView
 * under a show cap and reloaded after 60 seconds when the fragment resumes or becomes visible.
 * onDestroyView releases the ad loader and the parser listener and cancels pending downloads, and
 * onDestroy removes the queued runnables.
 */
package com.sysazo.browser.activity.fb;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.file.CommonUtils;
import core.ads.loader.NativeAdLoader;
import app.AppContextHolder;
import app.home.linkfile.VideoDismissListener;
import app.home.linkfile.VideoParseListener;
import app.home.linkfile.VideoUpdateRunnable;
import app.webview.VideoParser;
import base.download.DownloadManager;
import base.download.DownloadRequest;
import app.util.ActivityUtil;
import app.log.ErrorLogger;
import app.common.util.ResourceUtil;
import app.ad.AdListener;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sysazo.browser.AppApplication;
import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseFragment;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.CheckVideoDialog;
import com.sysazo.browser.widget.dialog.HowToUseDialog;
import com.sysazo.browser.widget.dialog.MorePopupWindow;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

public class LinkFragment extends BaseFragment {
    /**
     * These view fields are set by LinkFragment$$ViewBinder and nulled by its unbind, so they are
     * null before binding and after the view is destroyed.
     */
    @Bind(R.id.fs)
    public ImageView iv_more;
    @Bind(R.id.cc)
    public Button btn_download;
    @Bind(R.id.cd)
    public TextView btn_parse;
    @Bind(R.id.gq)
    public LinearLayout ll_download;
    @Bind(R.id.jz)
    public SpinKitView spin_kit;
    @Bind(R.id.dn)
    public EditText et_facebook_url;
    @Bind(R.id.nh)
    public View view_disable;
    @Bind(R.id.dt)
    public FrameLayout fl_ad_container;

    /**
     * Created on the first download click; a null listener marks it stale after onDestroyView.
     */
    public VideoParser videoParser = null;
    /**
     * Created once by showVideoResult; the null check there keeps a second dialog from being
     * shown.
     */
    public CheckVideoDialog checkVideoDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.b4;
    }

    @Override
    public void onNightMode() {

    }

    /**
     * Does nothing unless the activity is valid and the fragment is the visible page; performClick
     * then runs the same download path as a tap on btn_download.
     */
    public void fillUrlAndDownload(String text) {
        if (!ActivityUtil.isActivityValid(getActivity())) {
            return;
        }
        if (getUserVisibleHint()) {
            et_facebook_url.setText(text);
            btn_download.performClick();
        }
    }

    /**
     * Removes the callbacks that this fragment posted on the shared main handler, with itself as
     * the token.
     */
    public void cancelPendingCallbacks(){
        AppApplication.mainHandler.removeCallbacksAndMessages(this);
    }

    /**
     * True only while the button is bound and hidden, which is the state set when a parse starts
     * and undone by showVideoResult.
     */
    public boolean isDownloadButtonGone(){
        if(btn_download != null && btn_download.getVisibility() == View.GONE){
            return true;
        }
        return false;
    }

    public NativeAdLoader nativeAdLoader = null;

    /**
     * Destroys any previous loader before replacing it, so only one loader is held at a time.
     */
    public final void loadAd() {
        AnalyticsUtil.logEvent("link_ad","ad_request");
        if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
        nativeAdLoader = new NativeAdLoader();
        nativeAdLoader.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        nativeAdLoader.setAdContainer(fl_ad_container);
        nativeAdLoader.listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // Refresh timing counts from a successful load, not from the request.
                adLoadedTime = System.currentTimeMillis();
                AnalyticsUtil.logEvent("link_ad","ad_request_success");
            }

            @Override
            public void onError() {
                // Checked because the error can arrive after onDestroyView has unbound the
                // container.
                if (fl_ad_container != null) {
                    fl_ad_container.removeAllViews();
                    AnalyticsUtil.logEvent("link_ad","ad_request_error");
                }
            }
        };
    }

    /**
     * Stays 0 until the first ad loads, which keeps refreshAdIfStale from firing before that;
     * loadAd does not reset it.
     */
    public long adLoadedTime = 0;

    /**
     * For example, an ad loaded at 10,000 ms is reloaded on a resume at 75,000 ms (65,000 >
     * 60,000) but not at 70,000 ms (exactly 60,000 is not greater).
     */
    public final void refreshAdIfStale() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (nativeAdLoader == null || adLoadedTime <= 0) {
            return;
        }
        if (System.currentTimeMillis() - adLoadedTime > 60 * 1000) {
            loadAd();
            ErrorLogger.log("refresh current AD");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning to the activity, while setUserVisibleHint covers switching to this
        // page.
        refreshAdIfStale();
    }

    @Override
    public void initView(View rootView) {
        if (!ActivityUtil.isActivityValid(getActivity())) {
            return;
        }
        // A recreated view reaches here with a null loader, because onDestroyView clears it.
        if (nativeAdLoader == null) {
            // Once more than 240,000 ms have passed since the time stored under
            // "ad_home_show_time", that key's count is reset; a request is made only while
            // isAdLimitReached with limit 2 returns false, and recordAdShow runs before loadAd.
            long sinceHomeShow = System.currentTimeMillis() - CommonUtils.getAdShowTime("ad_home_show_time");
            if(sinceHomeShow > 240000L){
                CommonUtils.resetAdShowCount("ad_home_show_time");
            }
            boolean can_request = !CommonUtils.isAdLimitReached("ad_home_show_time",2L);
            if(can_request == false){
                AnalyticsUtil.logEvent("link_ad","ad_request_none");
            }else{
                CommonUtils.recordAdShow("ad_home_show_time");
                loadAd();
            }
        }
    }

    @OnClick({R.id.dv, R.id.cc, R.id.e1, R.id.cd, R.id.dz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dz:
                new MorePopupWindow(getContext()).show(iv_more);
                break;
            case R.id.cc: {
                // With no ConnectivityManager the device counts as offline. On API 23 and up, the
                // active network must have a Wi-Fi, cellular or Ethernet transport; older versions
                // use NetworkInfo.isConnected.
                ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder.getInstance().context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean isNetworkConnected = false;
                if (connectivityManager != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                        isNetworkConnected = nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                    } else {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        isNetworkConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
                    }
                }
                if (isNetworkConnected) {
                    String url = et_facebook_url.getText().toString();
                    // The labeled block lets the duplicate case skip the parse but still reach the
                    // link_download event below.
                    checkUrl:
                    {
                        if (TextUtils.isEmpty(url)) {
                            XToast.showToast(R.string.input_cannot_null);
                        } else {
                            try {
                                if (getActivity() != null) {
                                    // Index 2 is cast to MyFileFragment; a failed cast or any
                                    // other exception is printed, and the link then goes on to the
                                    // domain check as if it were new.
                                    Fragment fragment = ((HomeActivity) getActivity()).getFragment(2);
                                    if (fragment != null && ((MyFileFragment) fragment).getDownloadList() != null && ((MyFileFragment) fragment).hasItemWithKey(url)) {
                                        et_facebook_url.setText("");
                                        XToast.showToast(R.string.has_downloaded);
                                        break checkUrl;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only links containing "facebook.com" are parsed; any other text gets
                            // a toast and leaves the controls unlocked.
                            if (url.contains("facebook.com")) {
                                // Locks input during the parse; showVideoResult restores
                                // btn_download, view_disable and btn_parse.
                                btn_download.setVisibility(View.GONE);
                                view_disable.setVisibility(View.VISIBLE);
                                ll_download.setEnabled(false);
                                btn_parse.setEnabled(false);
                                // One parser is reused for every click. onDestroyView clears its
                                // listener, so a recreated view makes a new one.
                                if (videoParser == null || videoParser.listener == null) {
                                    videoParser = new VideoParser();
                                    videoParser.listener = new VideoParseListener(this);
                                }
                                videoParser.startDownload(url);
                                AnalyticsUtil.logEvent("link_get_video_start");
                            } else {
                                XToast.showToast(R.string.link_check_message);
                            }
                        }
                    }
                    // Logged for every click made while online, including empty, duplicate or
                    // rejected links.
                    AnalyticsUtil.logEvent("link_download");
                } else {
                    XToast.showToast(R.string.link_network_error);
                }
                break;
            }
            case R.id.cd:
                // btn_parse's text selects its mode: equal to the link_past string, it pastes the
                // clipboard into the field only when the field is empty; otherwise it posts
                // EVT_LINK_GO_URL with the field's current text.
                if (TextUtils.equals(ResourceUtil.getString(R.string.link_past), btn_parse.getText().toString())) {
                    AnalyticsUtil.logEvent("link_parse");
                    if (TextUtils.isEmpty(CommonUtils.getClipboardText())) {
                        XToast.showToast(R.string.link_check_empty);
                    } else {
                        if (TextUtils.isEmpty(et_facebook_url.getText().toString())) {
                            et_facebook_url.setText(CommonUtils.getClipboardText());
                        }
                    }
                } else {
                    EventUtil.post(EEventConstants.EVT_LINK_GO_URL, et_facebook_url.getText().toString());
                    AnalyticsUtil.logEvent("link_go_url");
                }
                break;
            case R.id.dv:
                openFacebookApp(getActivity());
                break;
            case R.id.e1:
                new HowToUseDialog().setPosition(1).show(getFragmentManager(), "HowToUseDialog");
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsUtil.logEvent("link_pv");
            refreshAdIfStale();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses the result dialog when the fragment stops.
        if (checkVideoDialog != null) {
            checkVideoDialog.dismiss();
        }
    }

    /**
     * If the fragment is not the visible page, nothing changes: controls stay locked and no
     * runnable is posted. The dialog and its dismiss listener are created only while the field is
     * null. The guide flag "fb_download_link_guide" is cleared on the first result. The runnable
     * is posted for the current uptime with the fragment as token, so it runs as soon as the main
     * handler reaches it, and onDestroy removes it if it is still queued.
     */
    public static void showVideoResult(LinkFragment fragment, DownloadVideoItem videoItem) {
        if (!ActivityUtil.isActivityValid(fragment.getActivity())) {
            return;
        }
        if (fragment.getUserVisibleHint()) {
            fragment.btn_download.setVisibility(View.VISIBLE);
            fragment.view_disable.setVisibility(View.GONE);
            fragment.btn_parse.setEnabled(true);
            if (fragment.checkVideoDialog == null) {
                fragment.checkVideoDialog = new CheckVideoDialog();
                fragment.checkVideoDialog.setOnDismissListener(new VideoDismissListener(fragment));
                fragment.checkVideoDialog.show(fragment.getFragmentManager(), "NewCheckVideoDialog");
                AnalyticsUtil.logEvent("link_get_video_success");
                if (SPUtils.getBoolean("fb_download_link_guide", true)) {
                    SPUtils.put("fb_download_link_guide", false);
                }
            }
            AppApplication.mainHandler.postAtTime(new VideoUpdateRunnable(fragment, videoItem), fragment, SystemClock.uptimeMillis());
        }
    }

    /**
     * Tries com.facebook.katana first, then com.facebook.lite. NEW_TASK is set because
     * startActivity may be called on a non-activity context. Any exception from lookup or launch
     * is printed, and link_open_facebook is logged only after startActivity returns.
     */
    public static void openFacebookApp(Context context) {
        try {
            String pkg = null;
            if (CommonUtils.isAppInstalled("com.facebook.katana")) {
                pkg = "com.facebook.katana";
            } else if (CommonUtils.isAppInstalled("com.facebook.lite")) {
                pkg = "com.facebook.lite";
            }
            Intent packageNameIntent = AppContextHolder.getInstance().context.getPackageManager().getLaunchIntentForPackage(pkg);
            packageNameIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(packageNameIntent);
            AnalyticsUtil.logEvent("link_open_facebook");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(EventInfo event) {
        // After a successful download, clears the field and the clipboard so a later paste does
        // not bring back the same link.
        if (event.getId() == EEventConstants.EVT_DOWNLOAD_SUCCESS) {
            et_facebook_url.setText("");
            CommonUtils.clearClipboard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any VideoUpdateRunnable still queued with this fragment as token.
        cancelPendingCallbacks();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulling the loader lets initView load a fresh ad when the view is recreated.
        if (nativeAdLoader != null) {
            if (nativeAdLoader.nativeAd != null) {
                nativeAdLoader.nativeAd.destroy();
            }
            if (nativeAdLoader.listener != null) {
                nativeAdLoader.listener = null;
            }

            nativeAdLoader = null;
        }
        // Runs only while the parser still has a listener, so the cancel happens once per parser.
        // It marks every request held by the shared DownloadManager as cancelled, drops its
        // callback, then empties the list, affecting all of its requests, not only this
        // fragment's.
        if (videoParser != null && videoParser.listener != null) {
            videoParser.listener = null;

            // Cancel all pending download requests
            DownloadManager mng = DownloadManager.getInstance();
            for (DownloadRequest request : mng.requests) {
                if (request != null) {
                    request.cancelled = true;
                    request.callback = null;
                }
            }

            if (mng.requests != null) {
                mng.requests.clear();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only delegates to the superclass; hiding the fragment does not refresh the ad.
        super.onHiddenChanged(hidden);
    }
}
