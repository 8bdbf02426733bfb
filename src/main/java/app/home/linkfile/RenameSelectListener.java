/*
 * Switches a file name from display to editing: it selects the name without its extension, hides
 * the label, shows and focuses the edit text and opens the keyboard.
 */
package app.home.linkfile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.file.CommonUtils;

import com.sysazo.browser.activity.fb.MyFileFragment;

public class RenameSelectListener implements View.OnClickListener {
    public final EditText text;
    public final TextView view;

    public RenameSelectListener(MyFileFragment fragment, EditText editText, TextView textView) {
        this.text = editText;
        this.view = textView;
    }

    @Override
    public void onClick(View v) {
        // "clip.mp4" selects "clip" (0 to 4). With no dot, or only a leading one, the whole name
        // is selected.
        int index = this.text.getEditableText().toString().lastIndexOf('.');
        // Only the last dot counts, so "a.tar.gz" selects "a.tar".
        if (index > 0) {
            this.text.setSelection(0, index);
        } else {
            this.text.selectAll();
        }
        this.view.setVisibility(View.GONE);
        this.text.setVisibility(View.VISIBLE);
        this.text.requestFocus();
        CommonUtils.showKeyboard(this.text);
    }

}
