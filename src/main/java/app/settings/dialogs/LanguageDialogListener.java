/*
 * Applies a language picked from a list: stores it as the browser language, dismisses the dialog
 * and then passes the activity to CommonUtil.closeApplication.
 */
package app.settings.dialogs;

import android.text.TextUtils;

import com.sysazo.browser.activity.settings.SelectListActivity;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;

import fb.facebook.video.downloader.R;

import app.config.BrowserSettings;
import app.common.util.ResourceUtil;

public class LanguageDialogListener implements CustomDialog.OnDialogClickListener {

	public final SelectListActivity activity;
	public final String language;

	public LanguageDialogListener(SelectListActivity activity, String language) {
		this.activity = activity;
		// The entry's display text; comparing it with the localized device-language label decides
		// whether an empty language is stored instead.
		this.language = language;
	}

	@Override
	public void onClick(CustomDialog dialog) {
		// the device language entry clears the custom language
		if (TextUtils.equals(ResourceUtil.getString(R.string.settings_language_device_language), language)) {
			BrowserSettings.setLanguage("");
		} else {
			BrowserSettings.setLanguage(language);
		}
		dialog.dismiss();
		CommonUtil.closeApplication(activity);
	}
}
