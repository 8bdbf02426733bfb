/*
 * Gives every screen the same start-up order and shared plumbing: the chosen language is applied
 * in attachBaseContext before any resource is read, and onCreate runs layout, binding, status bar
 * and theme, initView, initData and event registration in that order. Permission results are
 * forwarded to PermissionUtil, so its listeners fire for any subclass. onDestroy unregisters first
 * so no event reaches a screen being destroyed.
 */
package com.sysazo.browser.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.browser.utils.PermissionUtil;

import core.event.bus.EventDispatcher;

/**
 * Template for the app's activities: onCreate sets the layout of getLayoutId(), binds the views,
 * applies the theme, runs initView and initData, and registers for events until onDestroy.
 */
public abstract class BaseActivity extends FragmentActivity implements EventDispatcher.Receiver {

    public View contentView;

    public abstract int getLayoutId();

    public abstract void initView(View view);

    public void initData() {
    }

    @Override
    public abstract void onEvent(EventInfo event);

    /**
     * Theme color of the screen; 0 keeps the window's own.
     */
    public int getThemeColor() {
        return 0;
    }

    /**
     * Status bar color; 0 keeps the window's own.
     */
    public int getStatusBarColor() {
        return getThemeColor();
    }

    /**
     * Applies theme colors to bound views; called after binding.
     */
    public void applyTheme() {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here, before resources are loaded, is what makes the chosen language apply to
        // this activity.
        super.attachBaseContext(ChangeLanguageUtil.wrapContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The content frame, passed to initView as the root.
        contentView = findViewById(android.R.id.content);
        // After setContentView, so the views to bind already exist.
        ButterKnife.bind(this);
        // getStatusBarColor() defaults to the theme color, so a subclass overriding only
        // getThemeColor gets a matching status bar.
        if (getStatusBarColor() != 0) {
            getWindow().setStatusBarColor(getStatusBarColor());
        }
        applyTheme();
        initView(contentView);
        initData();
        // Registered last, so onEvent can't arrive before initView and initData have set up the
        // views.
        EventDispatcher.getInstance().register(this);
    }

    /**
     * Fullscreen (true) or normal window with status bar (false).
     */
    public void setWindowFlag(boolean fullscreen) {
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Dark status bar icons (true) for light bars, light icons (false) for dark bars.
     */
    public void setLightStatusBar(boolean light) {
        View decor = getWindow().getDecorView();
        // Read-modify-write keeps the other system UI flags as they were.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Shows the fragment in the container; a null fragment shows nothing.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // Allowing state loss avoids an exception when called after the activity has saved its
        // state; such a change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every activity forwards here; PermissionUtil ignores codes it didn't issue.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event is dispatched to a screen being torn
        // down.
        EventDispatcher.getInstance().unregister(this);
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
