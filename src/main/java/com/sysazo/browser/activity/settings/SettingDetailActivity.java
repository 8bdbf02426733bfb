/*
 * Hosts a single settings detail page chosen by the "status" intent extra; initView reads it and
 * places the matching fragment into the layout's container.
 */
package com.sysazo.browser.activity.settings;

import android.content.Intent;
import android.view.View;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.settings.FontSettingFragment;

import fb.facebook.video.downloader.R;

/**
 * 设置中某一项的详细页面
 */
public class SettingDetailActivity extends BaseActivity {

    public int status = 1;

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public void initView(View view) {
        Intent intent = getIntent();
        // A missing extra defaults to 1, the font settings page; any other value hands
        // replaceFragment null instead of a fragment.
        status = intent.getIntExtra("status",1);
        //显示字体的Fragment
        replaceFragment(R.id.e2, status == 1 ? new FontSettingFragment() : null);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onEvent(EventInfo event) {

    }
}
