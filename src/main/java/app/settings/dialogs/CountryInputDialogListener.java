/*
 * Stores the typed country code in upper case, force-dismisses the dialog, clears the developer
 * activity's inputDialog reference and shows the stored code on siv_set_mcc.
 */
package app.settings.dialogs;

import android.widget.EditText;

import com.sysazo.browser.activity.settings.DeveloperActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

public class CountryInputDialogListener implements CustomDialog.OnDialogClickListener {
	public final DeveloperActivity activity;
	public final EditText countryInput;

	public CountryInputDialogListener(
			DeveloperActivity activity, EditText editText) {
		this.activity = activity;
		countryInput = editText;
	}

	@Override
	public void onClick(CustomDialog dialog) {
		SPUtils.put("country_custom_key", countryInput.getText().toString().toUpperCase());
		dialog.forceDismiss();
		activity.inputDialog = null;
		// Reads the value back from preferences, so the item shows exactly what was saved.
		activity.siv_set_mcc.setDescTxt(SPUtils.getString("country_custom_key", ""));
	}
}
