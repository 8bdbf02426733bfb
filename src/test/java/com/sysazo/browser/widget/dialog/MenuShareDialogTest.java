/*
 * Registers two share targets with the shadow package manager, opens the share dialog from the
 * settings screen and checks the grid it builds. The grid must hold exactly those targets with the
 * mail package first, and choosing one must start an ACTION_SEND intent aimed at that component,
 * carrying the app's store page address built from its package name. No tearDown exists here, so
 * the activity is destroyed by hand at the end.
 */
package com.sysazo.browser.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.sysazo.browser.activity.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import fb.facebook.video.downloader.R;

@RunWith(RobolectricTestRunner.class)
public class MenuShareDialogTest {

    @Test
    public void recommendListsTheAppsThatHandleTheShareIntent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        // The filter matches plain-text ACTION_SEND; the DEFAULT category lets it match queries
        // limited to default activities too.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Share");
        ComponentName mail = new ComponentName("com.google.android.gm", "com.google.android.gm.Compose");
        // Each component must be known to the package manager before an intent filter can be
        // attached to it; otherwise the call throws, which is why the test declares Exception.
        pm.addActivityIfNotPresent(notes);
        pm.addActivityIfNotPresent(mail);
        pm.addIntentFilterForActivity(notes, filter);
        pm.addIntentFilterForActivity(mail, filter);

        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        settings.findViewById(R.id.ju).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MenuShareDialog dialog = (MenuShareDialog) settings.getSupportFragmentManager().findFragmentByTag("MenuShareDialog");
        // The grid is the first page of the ViewPager that is the first child of the dialog's
        // root.
        GridView page = (GridView) ((ViewPager) dialog.rootLayout.getChildAt(0)).getChildAt(0);

        // Only the two registered activities resolve, so the grid holds exactly 2 items.
        assertEquals(2, page.getAdapter().getCount());
        // the known mail app is moved to the front
        assertEquals("com.google.android.gm", ((android.content.pm.ResolveInfo) page.getAdapter().getItem(0)).activityInfo.packageName);
        // Position 1 is the notes activity, because the mail one was moved ahead of it.
        page.performItemClick(page.getAdapter().getView(1, null, page), 1, 1);
        Intent shared = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(notes, shared.getComponent());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), shared.getStringExtra(Intent.EXTRA_TEXT));
        controller.pause().stop().destroy();
    }
}
