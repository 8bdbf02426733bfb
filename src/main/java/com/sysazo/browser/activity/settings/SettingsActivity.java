/*
 * Shows the browser's settings list, fills in the current font size, language and version labels,
 * and dispatches taps on its items. Views are injected by the generated binder before initView and
 * applyTheme use them. onItemClick branches on the tapped view's id: it opens detail screens, the
 * mail and share choosers, or a confirm dialog for a reset. A confirmed reset runs
 * restoreDefaultSettings, which rewrites stored preferences through SPUtils and BrowserSettings
 * and posts an EventUtil event after each group so other screens re-read their state. onResume
 * refreshes the labels whenever the user returns from a detail screen.
 */
package com.sysazo.browser.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.BrowserSettings;
import app.upgrade.UpgradeChecker;
import core.browser.utils.AppUtil;
import app.common.util.ResourceUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.ChannelUtil;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.XToast;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.plus.adx.AdxListView;

import fb.facebook.video.downloader.R;

public class SettingsActivity extends BaseActivity {


    @Bind(R.id.jh)
    public SettingsItemView siv_clear_history;//清除历史痕迹


    @Bind(R.id.jv)
    public SettingsItemView siv_sync;//同步设置
    @Bind(R.id.jw)
    public SettingsItemView siv_update;//更新


    @Bind(R.id.gx)
    public LinearLayout ll_settings;//设置
    @Bind(R.id.f6)
    public ImageView iv_back_settings;//返回
    @Bind(R.id.gc)
    public LinearLayout layout_title_bar;//标题
    @Bind(R.id.mq)
    public TextView tv_title_settings;//标题文字


    @Bind(R.id.gy)
    public LinearLayout ll_settings_item_child;//子项布局


    @Bind(R.id.jk)
    public SettingsItemView siv_font_size;//字体大小
    @Bind(R.id.js)
    public SettingsItemView siv_set_language;//设置语言
    @Bind(R.id.jo)
    public SettingsItemView siv_privacy_safety;//隐私与安全
    @Bind(R.id.jf)
    public SettingsItemView siv_about;//关于



    //广告
    @Bind(R.id.br)
    public AdxListView adxBanner;


    @Override
    public int getLayoutId() {
        // Layout inflated by the base activity; its ids must match every @Bind and @OnClick below
        // or binding fails.
        return R.layout.aa;
    }

    /**
     * Runs against bound views, so it must not be called before binding; colours come through
     * ResourceUtil rather than the activity's own resources.
     */
    @Override
    public void applyTheme() {
        iv_back_settings.setImageResource(R.drawable.settings_back_icon);
        tv_title_settings.setTextColor(ResourceUtil.getColor(R.color.settings_title_text_color));
        layout_title_bar.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
        ll_settings.setBackgroundColor(ResourceUtil.getColor(R.color.base_background));
    }

    @Override
    public void onEvent(EventInfo evt) {
    }


    @Override
    public void initView(View view) {

        // The stored font size index is turned into its display name by the item view itself.
        siv_font_size.setDescTxt(siv_font_size.getSelectName(BrowserSettings.getFontSizeIndex()));

        PackageInfo info = AppUtil.getPackageInfo();
        // Label is version name, a dot, then version code, for example "2.0" and 15 give "2.0.15".
        // With no package info it starts with a bare dot, such as ".15".
        siv_update.setDescTxt((info != null ? info.versionName : "") + "." + AppUtil.getVersionCode());
        siv_update.setShowRedPoint(UpgradeChecker.isUpgradeAvailable());

        // Stays "1.0" only when the package manager cannot find this app's own package.
        String versionName = "1.0";
        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pi.versionName + "." + pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        siv_about.setDescTxt(versionName);
        adxBanner.a();
    }


    /**
     * Counts taps on the About item; it lives on the instance, so recreating the activity starts
     * it again from zero.
     */
    public int count_about = 0;

    @OnClick(R.id.f6)
    public void onBack() {
        finish();
    }

    @OnClick({R.id.jh, R.id.jv, R.id.jw, R.id.jk,
            R.id.js, R.id.jo, R.id.jf,
            R.id.jg, R.id.jl, R.id.jp,
            R.id.ji, R.id.jj, R.id.jq, R.id.jr, R.id.ju, R.id.jm})
    public void onItemClick(View view) {

        // Built on every click, but only the restore-defaults branch shows it.
        CustomDialog.Builder builder = new CustomDialog.Builder(SettingsActivity.this);
        switch (view.getId()) {

            case R.id.jk://字体大小
                Intent intent = new Intent(this, SettingDetailActivity.class);
                // The status extra tells the opened screen which list to show: 1 here for font
                // size, 2 for language below.
                intent.putExtra("status", 1);
                startActivity(intent);
                AnalyticsUtil.logEvent("settings_font_size");
                break;
            case R.id.js://设置语言
                Intent language = new Intent(this, SelectListActivity.class);
                language.putExtra("status", 2);
                startActivity(language);
                AnalyticsUtil.logEvent("settings_language");
                break;
            case R.id.jf://关于（连续点击10次打开开发者页面）
                // Example: taps one to nine only increment; the tenth reaches 10, resets the count
                // to 0 and opens the developer screen.
                count_about++;
                if (count_about >= 10) {
                    count_about = 0;
                    startActivity(new Intent(this, DeveloperActivity.class));
                }
                break;
            case R.id.ji://下载配置
                startActivity(new Intent(this, DownloadConfigActivity.class));
                AnalyticsUtil.logEvent("setting_download_config");
                break;
            case R.id.jj://问题反馈
                // Empty chooser title and subject; only the body is filled, inside
                // sendFeedbackEmail.
                sendFeedbackEmail(this, "", "");
                AnalyticsUtil.logEvent("setting_feedback");
                break;
            case R.id.ju://推荐给朋友
                CommonUtil.shareText(this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
            case R.id.jr://恢复默认设置
                builder.setTitle(R.string.settings_dialog_reset_all_settings);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                // The dialog is dismissed before the reset so its toast shows over the settings
                // screen; the cancel button has no listener and only closes it.
                builder.setPositiveButton(R.string.settings_dialog_confirm, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                        resetSettings(SettingsActivity.this);

                        //恢复默认
                        EventUtil.post(EEventConstants.EVT_FUNCTION_SET_RESTORE_DEFAULT);
                    }
                });
                builder.create().show();
                AnalyticsUtil.logEvent("settings_restore_default");
                break;
            case R.id.jq://打分吧亲
                ChannelUtil.rateUs(this);
                // The flag is stored as soon as the rating flow is launched; nothing here confirms
                // the user actually rated.
                SPUtils.put("has_5_star", true);
                AnalyticsUtil.logEvent("setting_rate_us");
                break;
            case R.id.jm://更多应用
                // startActivity throws when no installed app handles the market scheme; catching
                // it keeps the tap from crashing the screen.
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    marketIntent.setData(Uri.parse("market://search?q=pub:Example Publisher"));
                    startActivity(marketIntent);
                    AnalyticsUtil.logEvent("setting_more_app");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.jw://更新
                // When an upgrade is flagged, the user is sent through the same rating path as the
                // rate item, after a toast.
                if (UpgradeChecker.isUpgradeAvailable()) {
                    XToast.showToast(R.string.update_has_new_version);
                    ChannelUtil.rateUs(this);
                } else {
                    XToast.showToast(R.string.update_current_recent_new);
                }
                AnalyticsUtil.logEvent("settings_update");
                break;
        }
    }

    /**
     * Static entry used by the dialog callback; it needs a live SettingsActivity, since the reset
     * also updates this screen's font label.
     */
    public static void resetSettings(SettingsActivity context) {
        context.restoreDefaultSettings();
    }


    /**
     * 恢复默认
     **/
    public final void restoreDefaultSettings() {

        // Font size index 2 is the default label shown after reset; the label is refreshed further
        // down.
        BrowserSettings.setFontSizeIndex(2);
        SPUtils.put("settings_ua_selected_v1", false);

        EventUtil.post(EEventConstants.EVT_FUNCTION_SET_UA);

        // Event 5010 is posted once per permission key, so listeners receive as many events as
        // there are keys.
        for (int i = 0; i < BrowserSettings.permissionKeys.length; i++) {
            SPUtils.put(BrowserSettings.permissionKeys[i], false);
            //通知
            EventUtil.post(5010);
        }

        //cookies
        for (int i = 0; i < BrowserSettings.cookieKeys.length; i++) {
            // Same pattern as permissions: event 5012 once per cookie key.
            SPUtils.put(BrowserSettings.cookieKeys[i], false);
            //通知
            EventUtil.post(5012);
        }

        SPUtils.put("settings_accept_cookies", false);
        //通知
        EventUtil.post(EEventConstants.EVT_FUNCTION_SET_COOKIES);


        // Window mode, slide and image blocking are applied through BrowserSettings as well as
        // written to preferences, so the running browser changes without a restart.
        BrowserSettings.applyWindowMode(SettingsActivity.this, false);
        SPUtils.put("settings_slide_enable", true);
        EventUtil.post(EEventConstants.EVT_FUNCTION_SLIDE_ENABLE);

        BrowserSettings.setBlockImages(SettingsActivity.this, false);
        SPUtils.put("pic_mode", 0);

        EventUtil.post(EEventConstants.EVT_FUNCTION_NO_IMAGE);

        SPUtils.put("settings_incognito", false);
        EventUtil.post(EEventConstants.EVT_FUNCTION_INCOGNITO);
        // Runs after the preference for sliding was stored as true, so the in-memory setting and
        // the stored one can differ until something re-reads the preference.
        BrowserSettings.setSlideEnabled(false);


        //ad
        SPUtils.put("settings_ad_block", false);

        SPUtils.put("settings_recovery_history", true);

        //退出清除痕迹
        SPUtils.put("settings_exit_clear_history", false);

        //状态栏提示信息
        SPUtils.put("msg_notification", true);


        //顶栈风格
        SPUtils.put("toolbar_style_index", 0);

        EventUtil.post(EEventConstants.EVT_FUNCTION_CHANGE_TOOLBAR_STYLE);

        //快速搜索
        SPUtils.put("quick_search", false);

        EventUtil.post(EEventConstants.EVT_FUNCTION_QUICK_SEARCH);

        //保存密码
        SPUtils.put("save_password", 0);

        SPUtils.put("settings_full_version", false);

        EventUtil.post(EEventConstants.EVT_FUNCTION_SET_FULL_VERSION);

        //错误日志上传
        SPUtils.put("status_crash_log", true);

        SPUtils.put("status_user_experiencing", true);
        SPUtils.put("tab_show_style", 1);

        // The index was rewritten above, so the visible label is refreshed here instead of waiting
        // for onResume.
        siv_font_size.setDescTxt(siv_font_size.getSelectName(BrowserSettings.getFontSizeIndex()));


        BrowserSettings.setSearchEngineIndex(2);
        SPUtils.put("download_path", "");
        // Overwrites the false written for this key earlier in the method, so ad blocking ends up
        // on after a reset.
        SPUtils.put("settings_ad_block", true);
        SPUtils.put("settings_ad_block_tips", true);
        SPUtils.put("do_not_track", false);

        // One confirmation toast after all writes, shown whether or not any listener reacted to
        // the events.
        XToast.showToast(R.string.base_done);
    }


    /**
     * ACTION_SENDTO with a bare mailto URI limits the chooser to mail apps; the recipient goes in
     * EXTRA_EMAIL. The body is the app name followed by a fixed version string, not the installed
     * version.
     */
    public static void sendFeedbackEmail(Activity activity, String chooserTitle, String subject) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        String content = activity.getResources().getString(R.string.app_name) + " v1.2.8";
        emailIntent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(Intent.createChooser(emailIntent, chooserTitle));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes settings only when the screen started with request code 100 reports success;
        // other results are ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            this.finish();
        }
    }


    @Override
    public void onBackPressed() {
        // Behaves the same as the back icon, finishing without extra cleanup.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Image blocking is set from private mode on every return, which replaces any value stored
        // in the meantime.
        BrowserSettings.setBlockImages(SettingsActivity.this, BrowserSettings.isPrivateMode());

        // Null checks guard calls that might happen before binding; the labels are reread because
        // the detail screens opened from here change font size and language.
        if (siv_font_size != null) {
            siv_font_size.setDescTxt(siv_font_size.getSelectName(BrowserSettings.getFontSizeIndex()));
        }
        if (siv_set_language != null) {
            siv_set_language.setDescTxt(BrowserSettings.getLanguageName());
        }
    }
}
