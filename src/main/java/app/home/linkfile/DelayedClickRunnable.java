/*
 * Performs a click on the given text view when run, which fires its click listener; the fragment
 * passed to the constructor is not stored.
 */
package app.home.linkfile;

import android.widget.TextView;

import com.sysazo.browser.activity.fb.MyFileFragment;

public class DelayedClickRunnable implements Runnable {
    public final TextView view;

    public DelayedClickRunnable(MyFileFragment fragment, TextView textView) {
        this.view = textView;
    }

    @Override
    public void run() {
        this.view.performClick();
    }
}
