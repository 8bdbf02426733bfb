/*
 * Flips the selected state of the given toggle view on each click; the activity argument is not
 * kept.
 */
package app.gallery;

import android.view.View;

import com.sysazo.browser.activity.gallery.GalleryActivity;

public class GalleryToggleClickListener implements View.OnClickListener {

    public final View toggleView;

    public GalleryToggleClickListener(GalleryActivity activity, View toggleView) {
        this.toggleView = toggleView;
    }

    @Override
    public void onClick(View v) {
        toggleView.setSelected(!toggleView.isSelected());
    }
}
