/*
 * Handler that force-dismisses the developer screen's input dialog and clears the activity's
 * inputDialog reference without storing any input.
 */
package app.settings.dialogs;

import com.sysazo.browser.activity.settings.DeveloperActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;

public class ResetDialogListener implements CustomDialog.OnDialogClickListener {
	public final DeveloperActivity activity;

	public ResetDialogListener(DeveloperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(CustomDialog dialog) {
		dialog.forceDismiss();
		activity.inputDialog = null;
	}
}
