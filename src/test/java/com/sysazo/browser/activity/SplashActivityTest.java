/*
 * Covers how SplashActivity hands off to HomeActivity. A normal launch finishes the splash between
 * 1.9 s and 2.1 s and starts HomeActivity on page 1. A back press during that delay stops any
 * start. A launch with from_notification finishes at once and opens page 2. Each HomeActivity is
 * built from the intent the splash started, so that intent alone decides the tab.
 */
package com.sysazo.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.sysazo.browser.AppStart;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppStart.giveHostMemory();
    }

    /**
     * Building from the splash's intent keeps its extras, which choose the starting tab.
     */
    HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void splashOpensHomeOnLinkTabAfterTwoSeconds() {
        // The app context holder must already hold the application before any activity starts.
        assertSame(RuntimeEnvironment.getApplication(), AppContextHolder.getInstance().context);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Finishing must come after 1900 ms and by 2100 ms in total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = home(next);
        assertEquals(1, home.viewpager.getCurrentItem());
        assertTrue(home.ll_tab_2.isSelected());
    }

    @Test
    public void backDuringTheDelayOpensNothing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Back is pressed before the delay ends; even after 2100 ms no activity is started.
        splash.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void notificationLaunchOpensMyFilesTab() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("from_notification", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // A notification launch finishes during setup, with no delay.
        assertTrue(splash.isFinishing());
        HomeActivity home = home(shadowOf(splash).getNextStartedActivity());
        assertEquals(2, home.viewpager.getCurrentItem());
        assertTrue(home.ll_tab_3.isSelected());
    }
}
