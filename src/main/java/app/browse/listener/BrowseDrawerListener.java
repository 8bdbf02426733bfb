/*
 * Keeps the browse fragment's UI in step with its drawer. Opening turns off slide gestures, hides
 * the floating bar, loads the sniffer ad when the ad_sniff_video_switch config is on, logs an
 * analytics event and posts a bus event if drawer notices are enabled; closing turns gestures back
 * on, shows the bar, destroys the ad loader and empties the ad container.
 */
package app.browse.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sysazo.browser.activity.fb.browse.BrowseFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.EventUtil;

import app.config.BrowserSettings;
import app.config.ConfigManager;

public class BrowseDrawerListener extends DrawerLayout.SimpleDrawerListener {

    public final BrowseFragment fragment;

    public BrowseDrawerListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        if (fragment.slideLayout != null) {
            fragment.slideLayout.setGestureEnable(true);
        }
        if (fragment.floatBar != null) {
            fragment.floatBar.setVisibility(View.VISIBLE);
        }
        if (fragment.snifferAdLoader != null) {
            // The loader is destroyed and its field nulled so no finished loader stays referenced;
            // adContainer has no null check, so it must exist whenever the drawer closes.
            fragment.snifferAdLoader.destroy();
            fragment.snifferAdLoader = null;
        }

        fragment.adContainer.removeAllViews();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

        if (fragment.slideLayout != null) {
            fragment.slideLayout.setGestureEnable(false);
        }
        if (ConfigManager.getInstance().isEnabled("ad_sniff_video_switch")) {
            fragment.loadSnifferAd();
        }
        AnalyticsUtil.logEvent("browser_download_list_show");
        if (BrowserSettings.isDrawerNotifyEnabled()) {
            EventUtil.post(4026);
        }

        if (fragment.floatBar != null) {
            fragment.floatBar.setVisibility(View.GONE);
        }
    }
}
