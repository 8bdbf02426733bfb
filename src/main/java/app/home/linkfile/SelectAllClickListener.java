/*
 * Toggles selection of every item in the download list, using the button's tag as the current
 * all-selected flag, then redraws the list.
 */
package app.home.linkfile;

import android.view.View;
import android.widget.TextView;

import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.downloader.DownloadBean;

public class SelectAllClickListener implements View.OnClickListener {
    public final MyFileFragment fragment;
    public final TextView view;

    public SelectAllClickListener(MyFileFragment fragment, TextView textView) {
        this.fragment = fragment;
        view = textView;
    }

    @Override
    public void onClick(View v) {
        // The tag must already hold a Boolean. When it is true, every item is cleared and the tag
        // becomes false; when it is false, every item is selected.
        boolean selected = (Boolean) view.getTag();
        for (DownloadBean item : this.fragment.downloadList) {
            item.setSelected(!selected);
        }
        view.setTag(!selected);
        this.fragment.adapter.notifyDataSetChanged();
    }
}
