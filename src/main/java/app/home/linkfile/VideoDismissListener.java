/*
 * Clears the fragment's reference to its video check dialog on dismissal, so code that tests that
 * field for null, such as VideoUpdateRunnable, sees no open dialog.
 */
package app.home.linkfile;

import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.widget.dialog.CheckVideoDialog;

public class VideoDismissListener implements CheckVideoDialog.onDismissListener {
    public final LinkFragment fragment;

    public VideoDismissListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        fragment.checkVideoDialog = null;
    }
}
