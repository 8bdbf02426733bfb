/*
 * Developer screen with one row showing the stored country override; tapping it opens a
 * single-line input dialog prefilled with that value. OK hands the text to
 * CountryInputDialogListener, Cancel to ResetDialogListener, and the inputDialog field keeps a
 * second dialog from opening while one is shown. The value saved under "country_custom_key" is
 * what CommonUtil.isEU reads first.
 */
package com.sysazo.browser.activity.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.settings.dialogs.CountryInputDialogListener;
import app.settings.dialogs.ResetDialogListener;
import app.settings.dialogs.ShowKeyboardRunnable;

import com.sysazo.browser.base.BaseActivity;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

/**
 * Developer screen, opened by ten taps on About: sets the country code stored under
 * "country_custom_key".
 */
public class DeveloperActivity extends BaseActivity {

    public SettingsItemView siv_set_mcc;
    /**
     * The open country dialog; its listeners clear it when it closes.
     */
    public CustomDialog inputDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_developer;
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.mq)).setText(R.string.settings_developer);
        findViewById(R.id.f6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        siv_set_mcc = findViewById(R.id.siv_set_mcc);
        // Empty when no override is stored.
        siv_set_mcc.setDescTxt(SPUtils.getString("country_custom_key", ""));
        siv_set_mcc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryDialog();
            }
        });
    }

    public void showCountryDialog() {
        // Repeated taps while the dialog is open do nothing.
        if (inputDialog != null) {
            return;
        }
        EditText editText = new EditText(this);
        editText.setSingleLine();
        editText.setText(SPUtils.getString("country_custom_key", ""));
        // Not cancelable, so it closes only through the two buttons, whose listeners are what
        // clear inputDialog.
        inputDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.settings_country_code)
                .setView(editText)
                .setCancelable(false)
                .setPositiveButton(R.string.base_ok, new CountryInputDialogListener(this, editText))
                .setNegativeButton(R.string.base_cancel, new ResetDialogListener(this))
                .create();
        inputDialog.show();
        // Posted so the keyboard request runs once the EditText is attached to the shown dialog.
        editText.post(new ShowKeyboardRunnable(this, editText));
    }

    @Override
    public void onEvent(EventInfo event) {

    }
}
