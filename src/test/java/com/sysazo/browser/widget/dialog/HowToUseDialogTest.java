/*
 * Shows HowToUseDialog on page 1 in a bare FragmentActivity and checks that its view pager and tab
 * strip agree: the selected tab's text takes the theme colour, and clicking another tab moves the
 * pager there.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.util.ResourceUtil;
import fb.facebook.video.downloader.R;

@RunWith(RobolectricTestRunner.class)
public class HowToUseDialogTest {

    @Test
    public void opensOnTheGivenPageAndTabsSwitchPages() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // setPosition returns the dialog, so the starting page is set before show.
        HowToUseDialog dialog = new HowToUseDialog().setPosition(1);
        dialog.show(activity.getSupportFragmentManager(), "HowToUseDialog");
        // show commits asynchronously; idling creates the views read below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, dialog.viewpager.getCurrentItem());
        TextView linkTab = (TextView) dialog.tab_layout.getChildAt(1);
        assertEquals("Link", linkTab.getText().toString());
        assertEquals(ResourceUtil.getColor(R.color.base_theme_color), linkTab.getCurrentTextColor());
        // The tab click alone must move the pager to page 0 and recolour that tab.
        dialog.tab_layout.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dialog.viewpager.getCurrentItem());
        assertEquals(ResourceUtil.getColor(R.color.base_theme_color), ((TextView) dialog.tab_layout.getChildAt(0)).getCurrentTextColor());
    }
}
