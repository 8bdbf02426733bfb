/*
 * Shows a screen whose layout comes from getLayoutId and whose title initView sets to a fixed
 * string; the binder's click listener on the back view closes it through onBack.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;

import fb.facebook.video.downloader.R;

public class MarketActivity extends BaseActivity {

    @Bind(R.id.mq)
    public TextView tv_title;

    /**
     * Called by the generated binder's listener; no click wiring happens in this class.
     */
    @OnClick(R.id.f6)
    public void onBack(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public void initView(View view) {
        tv_title.setText(R.string.more_market);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo event) {

    }
}
