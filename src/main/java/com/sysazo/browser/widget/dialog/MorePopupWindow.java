/*
 * Drop-down menu popup with four items: refresh, share the app's store link, open settings, and
 * open the market screen. Clicks arrive through the generated binder. Each click notifies the tab
 * manager, runs the item's action and then closes the popup. The refresh item is made visible only
 * when a refresh listener is set.
 */
package com.sysazo.browser.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import app.webview.tabs.TabManager;
import base.common.core.widget.BasePopupWindow;
import app.common.util.ResourceUtil;

import butterknife.OnClick;

import com.sysazo.browser.activity.settings.MarketActivity;
import com.sysazo.browser.activity.settings.SettingsActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.CommonUtil;

import fb.facebook.video.downloader.R;

public class MorePopupWindow extends BasePopupWindow {

    public Context context;
    public OnRefreshListener onRefreshListener;

    public TabManager tabManager;

    @Override
    public View getContentView(Context context) {

        return ResourceUtil.inflate(R.layout.ay);
    }

    @Override
    public void initView(View contentView) {
    }

    public MorePopupWindow(Context ctx) {
        // Tapping outside the popup is allowed to close it.
        super(ctx, R.style.dj);
        setOutsideTouchable(true);
        context = ctx;
        tabManager = TabManager.getInstance(ctx);
    }

    @OnClick({R.id.ma, R.id.mc, R.id.mb, R.id.m_})
    public void onClick(View view) {
        // Runs for every item, before the id switch.
        tabManager.onMenuClick();
        Intent intent;
        switch (view.getId()) {
            case R.id.ma:
                // Refresh works only if a listener was set, and the event is logged only in that
                // case.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                    AnalyticsUtil.logEvent("popup_refresh");
                }
                break;
            case R.id.mc:
                // Shares a store link built from this app's own package name.
                final String shareContent = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                CommonUtil.shareText(context, shareContent);
                AnalyticsUtil.logEvent("popup_share");
                break;
            case R.id.mb:

                intent = new Intent(context, SettingsActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.logEvent("popup_setting");
                break;
            case R.id.m_:
                intent = new Intent(context, MarketActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so any item click closes the popup.
        dismiss();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        // The content view may not exist yet. In that case the listener is stored, but the refresh
        // item's visibility is left unchanged.
        View view = getContentView();
        if (view != null) {
            view.findViewById(R.id.ma).setVisibility(View.VISIBLE);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public void show(View anchor) {
        // Anchors below the view with no offset, aligned to its start edge.
        showAsDropDown(anchor, 0, 0, Gravity.START);
    }
}
