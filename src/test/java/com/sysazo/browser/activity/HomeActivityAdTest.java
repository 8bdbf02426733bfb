/*
 * Starts HomeActivity with host memory and the exit and video-play ad switches on in the config
 * prefs. It then idles 3 s so the delayed ad requests and their no-ad answers run. The tests read
 * static loader fields and the ad containers of the activity, its fragments and the ExitDialog.
 * tearDown clears the static loaders because they outlive the activity.
 */
package com.sysazo.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;


import com.plus.adx.AdxBanner;
import com.sysazo.browser.AppStart;
import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.activity.fb.browse.BrowseFragment;
import com.sysazo.browser.widget.dialog.ExitDialog;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.config.ConfigManager;
import lib.ads.admob.InterstitialHolder;
import lib.app.feature.exit.ExitAdManager;
import shared.core.ads.cache.AdCache;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityAdTest {
    HomeActivity activity;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppStart.giveHostMemory();
        // commit() writes the switches at once, before the activity is built and reads them.
        context.getSharedPreferences(ConfigManager.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("ad_exit_switch", "true").putString("video_play_ad_switch", "true").commit();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // HomeActivity asks for its ads 2 s after start; the stand-ins answer "no ad" right after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        // These statics would otherwise carry a loader from one test into the next.
        ExitAdManager.loader = null;
        AdCache.bannerLoader = null;
    }

    ExitDialog openExitDialog() {
        // Back on the home screen opens the ExitDialog; idling runs the fragment transaction so
        // the tag lookup finds it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ExitDialog dialog = (ExitDialog) activity.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void noAdLoadsAndExitDialogFallsBackToAdxBanner() {
        // After the no-ad answers, only the exit loader exists and the link tab's container stays
        // empty.
        assertNotNull(ExitAdManager.loader);
        assertNull(AdCache.bannerLoader);
        assertNull(InterstitialHolder.ad);
        assertEquals(0, activity.linkFragment.fl_ad_container.getChildCount());

        ExitDialog dialog = openExitDialog();
        // With no exit banner loaded, the dialog falls back to a single AdxBanner.
        assertEquals(1, dialog.fl_ad_container.getChildCount());
        assertTrue(dialog.fl_ad_container.getChildAt(0) instanceof AdxBanner);
    }

    @Test
    public void loadedExitBannerReachesExitDialog() {
        // What the SDK would report for a filled request.
        ExitAdManager.loader.listener.onAdLoaded();

        ExitDialog dialog = openExitDialog();
        // The dialog must show the same view instance the exit loader holds.
        assertSame(ExitAdManager.loader.adView, dialog.fl_ad_container.getChildAt(0));
    }

    @Test
    public void capsAllowTwoRequestsThenRefuseUntilWindowPasses() {
        BrowseFragment browse = activity.browseFragment;
        // Each round clears snifferAdLoader so a fresh request shows as a new loader; two requests
        // pass and the third leaves it null.
        for (int i = 0; i < 2; i++) {
            browse.snifferAdLoader = null;
            browse.loadSnifferAd();
            assertNotNull(browse.snifferAdLoader);
        }
        browse.snifferAdLoader = null;
        browse.loadSnifferAd();
        assertNull(browse.snifferAdLoader);

        // The window is 240 s from the last recorded show; make that show 241 s old.
        SPUtils.put("ad_sniffer_video_show_time_A", System.currentTimeMillis() - 241000L);
        // With the last show 241 s old, the 240 s window has passed and a request is made again.
        browse.loadSnifferAd();
        assertNotNull(browse.snifferAdLoader);
    }

    @Test
    public void failedLoadLeavesEachContainerEmpty() {
        LinkFragment link = activity.linkFragment;
        // The link container gets its placeholder before loadAd and the browse container after
        // loadSnifferAd. The failure answers run only when the looper idles, so both placeholders
        // must then be removed.
        link.fl_ad_container.addView(new View(activity));
        link.loadAd();
        BrowseFragment browse = activity.browseFragment;
        browse.loadSnifferAd();
        browse.adContainer.addView(new View(activity));

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, link.fl_ad_container.getChildCount());
        assertEquals(0, browse.adContainer.getChildCount());
    }
}
