/*
 * Click handler that asks the fragment to confirm deletion of the selected files through the
 * static confirmDeleteSelected helper.
 */
package app.home.linkfile;

import android.view.View;

import com.sysazo.browser.activity.fb.MyFileFragment;

public class FragmentClickListener implements View.OnClickListener {
    public final MyFileFragment fragment;

    public FragmentClickListener(MyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MyFileFragment.confirmDeleteSelected(fragment);
    }
}
