/*
 * Shows a dialog whose container holds a banner ad, and whose R.id.m3 view releases the
 * application's app-open manager and finishes the hosting activity.
 */
package com.sysazo.browser.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import shared.core.ads.cache.AdCache;
import lib.ads.admob.AdLoader;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.base.BaseDialog;
import com.plus.adx.AdxBanner;

import fb.facebook.video.downloader.R;

public class ExitDialog extends BaseDialog {
    @Bind(R.id.dt)
    public FrameLayout fl_ad_container;

    @Override
    public void initView(View view) {
        try {

            // A banner loader kept in AdCache is preferred. Without one, a new AdxBanner is
            // created, asked to load and added to the container.
            if(AdCache.bannerLoader!=null){
                AdLoader loader = AdCache.bannerLoader;
                if (loader != null) {
                    loader.show(fl_ad_container);
                }
            }else {
                AdxBanner banner = new AdxBanner(getContext());
                banner.loadAd();
                fl_ad_container.addView(banner);
            }


        } catch (Exception e) {
            // Any failure while placing the ad is only printed, so the dialog still shows without
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    @OnClick({R.id.m3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m3:
                ((AppApplication) getActivity().getApplication()).releaseAppOpenManager();
                getActivity().finish();
                break;
        }
    }

}
