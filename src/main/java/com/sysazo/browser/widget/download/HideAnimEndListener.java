/*
 * Completes a DownloadAnimView run: when the hide animation ends, it makes the image invisible and
 * notifies the view's end listener if one is set.
 */
package com.sysazo.browser.widget.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class HideAnimEndListener extends AnimatorListenerAdapter {
    public final DownloadAnimView downloadAnimView;


    public HideAnimEndListener(DownloadAnimView downloadAnimView) {
        this.downloadAnimView = downloadAnimView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.downloadAnimView.imageView.setVisibility(View.INVISIBLE);
        DownloadAnimView.OnDownLoadAnimEnd listener = this.downloadAnimView.animEndListener;
        // The listener is optional. With none set, the image is only hidden.
        if (listener != null) {
            listener.onEnd();
        }

    }
}
