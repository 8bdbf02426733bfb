/*
 * Click handler that shares the fragment's currently selected items, with the fragment's context,
 * through shareFiles.
 */
package app.home.linkfile;

import android.view.View;

import com.sysazo.browser.activity.fb.MyFileFragment;

public class ShowMenuClickListener implements View.OnClickListener {
    public final MyFileFragment fragment;

    public ShowMenuClickListener(MyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.shareFiles(fragment.getContext(), fragment.getSelectedItems());
    }
}
