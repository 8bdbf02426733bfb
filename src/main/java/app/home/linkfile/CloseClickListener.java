/*
 * Leaves file selection mode: it hides the select bar and the bottom bar, then passes control to
 * the fragment's back handling.
 */
package app.home.linkfile;

import android.view.View;

import com.sysazo.browser.activity.fb.MyFileFragment;

public class CloseClickListener implements View.OnClickListener {
    public final MyFileFragment fragment;

    public CloseClickListener(MyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectBar.setVisibility(View.GONE);
        fragment.bottomBar.setVisibility(View.GONE);
        fragment.onBackPressed();
    }
}
