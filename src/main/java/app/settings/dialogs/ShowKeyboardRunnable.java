/*
 * Asks the input method service to show the soft keyboard for the given field, then moves the
 * cursor to the end of the field's current text.
 */
package app.settings.dialogs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sysazo.browser.activity.settings.DeveloperActivity;

public class ShowKeyboardRunnable implements Runnable {
	public final DeveloperActivity activity;
	public final EditText input;

	public ShowKeyboardRunnable(DeveloperActivity activity, EditText editText) {
		this.activity = activity;
		input = editText;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(input, 0);
		input.setSelection(input.getText().length());
	}
}
