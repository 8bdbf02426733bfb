/*
 * Refreshes an open video check dialog with the parsed item after setting the item's web URL to
 * the text in the input field. It then cancels the fragment's pending callbacks and clears the
 * clipboard. When no dialog is open it does nothing.
 */
package app.home.linkfile;

import app.file.CommonUtils;

import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.bean.DownloadVideoItem;

public class VideoUpdateRunnable implements Runnable {
    public final LinkFragment fragment;
    public final DownloadVideoItem item;

    public VideoUpdateRunnable(LinkFragment fragment, DownloadVideoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void run() {
        if (fragment.checkVideoDialog != null) {
            // update
            item.webUrl = fragment.et_facebook_url.getText().toString();
            fragment.checkVideoDialog.updateVideo(item);
            fragment.cancelPendingCallbacks();
            CommonUtils.clearClipboard();
        }
    }
}
