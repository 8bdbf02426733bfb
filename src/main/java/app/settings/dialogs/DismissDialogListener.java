/*
 * Button handler that only dismisses the clicked dialog; the activity passed to the constructor is
 * not stored.
 */
package app.settings.dialogs;

import com.sysazo.browser.activity.settings.SelectListActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;

public class DismissDialogListener implements CustomDialog.OnDialogClickListener{

	public DismissDialogListener(SelectListActivity activity){

	}

	@Override
	public void onClick(CustomDialog dialog) {
		dialog.dismiss();
	}
}
