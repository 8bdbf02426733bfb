/*
 * Robolectric tests that walk the settings screens as a user would: click a row, take the intent
 * the activity tried to start, and start the target activity from that intent, so navigation is
 * checked across real activity instances. start builds and fully sets up each activity, records
 * its controller and drains the main looper, and tearDown later closes every recorded activity
 * still alive. Dialogs are reached through dialogOf and row texts through desc. Each test ends by
 * comparing what BrowserSettings or SPUtils stored with what the screens show.
 */
package com.sysazo.browser.activity.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysazo.browser.AppStart;
import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.activity.SplashActivity;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.BrowserSettings;
import fb.facebook.video.downloader.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Every controller made by start, kept so tearDown can end their lifecycles; JUnit makes a new
     * test instance per method, so the list starts empty in each test.
     */
    List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            // Skips activities already destroyed so none goes through pause, stop and destroy
            // twice; an activity only finished, like the detail screen in the font test, is not
            // destroyed yet and is closed here.
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    <T extends FragmentActivity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible in order, so the returned
        // activity already has its views and can be clicked.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        // Runs whatever the activity posted to the main looper while starting, so the tests look
        // at a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Finds the CustomDialog shown with the activity's class name as its tag; gives null if none
     * was shown that way, and the cast throws if a fragment of another type holds that tag.
     */
    static CustomDialog dialogOf(FragmentActivity activity) {
        // DialogFragment.show commits its transaction asynchronously, so the fragment cannot be
        // found until the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return (CustomDialog) activity.getSupportFragmentManager().findFragmentByTag(activity.getClass().getName());
    }

    /**
     * Reads a settings row's description line; the row must be a SettingsItemView or the cast
     * throws.
     */
    static String desc(View row) {
        return ((SettingsItemView) row).descView.getText().toString();
    }

    @Test
    public void fontSizeChoiceIsStoredAndShown() {
        ActivityController<SettingsActivity> settings = start(SettingsActivity.class, null);
        // Under Robolectric the click only records an intent, so the detail screen is started by
        // hand from getNextStartedActivity.
        settings.get().findViewById(R.id.jk).performClick();
        Intent next = shadowOf(settings.get()).getNextStartedActivity();
        SettingDetailActivity detail = start(SettingDetailActivity.class, next).get();
        // The ListView is the first child of the e2 container.
        ListView list = (ListView) ((ViewGroup) detail.findViewById(R.id.e2)).getChildAt(0);
        // Position and id are both 4; the assertions below expect index 4 to be stored and shown
        // as Largest.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        detail.finish();
        // Pausing and resuming makes the settings screen run its resume path again, which the test
        // relies on to redraw jk's description.
        settings.pause().resume();

        assertEquals(4, BrowserSettings.getTextSizeIndex());
        assertEquals("Largest", desc(settings.get().findViewById(R.id.jk)));
    }

    @Test
    public void languageChoiceRestartsTheAppInThatLanguage() {
        AppStart.giveHostMemory();
        // With status 2 the list holds the three language entries asserted below; without it the
        // next test gets the search-engine list.
        Intent intent = new Intent().putExtra("status", 2);
        SelectListActivity select = start(SelectListActivity.class, intent).get();
        ListView list = (ListView) select.findViewById(R.id.hb);
        assertArrayEquals(new String[]{"Device language", "English", "Español"}, select.adapter.items);
        // Position 2 is Español in that array, and the choice is only applied once the
        // confirmation dialog's positive button is clicked.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        dialogOf(select).positiveButton.performClick();

        assertEquals("Español", BrowserSettings.getLanguage());
        // Confirming starts the splash screen, whose intent is replayed here; the splash screen
        // must in turn start HomeActivity.
        SplashActivity splash = start(SplashActivity.class, shadowOf(select).getNextStartedActivity()).get();
        // Advances the main looper's clock by three seconds so the splash screen's delayed work
        // has run; a longer delay would leave no started intent for the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        HomeActivity home = start(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).get();
        // Texts on the rebuilt home screen show the app now uses Spanish resources, not only that
        // the preference was saved.
        assertEquals("Enlace", ((TextView) home.ll_tab_2.getChildAt(0)).getText().toString());
        assertEquals("Descargar", home.linkFragment.btn_download.getText().toString());
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        assertEquals("Español", desc(settings.findViewById(R.id.js)));
    }

    @Test
    public void selectListWithoutStatusOpensTheSearchEngineScreen() {
        // An empty intent carries no status extra, and the title check shows that this leads to
        // the search-engine list.
        SelectListActivity select = start(SelectListActivity.class, new Intent()).get();
        assertEquals("Default search engine", select.tv_title.getText().toString());
    }

    @Test
    public void resetRestoresTheDefaultsTheReadersSee() {
        // Every setting is first moved off its default, so each assertion below can only pass if
        // the reset wrote the value back.
        BrowserSettings.setFontSizeIndex(4);
        BrowserSettings.setSearchEngineIndex(0);
        SPUtils.put("download_path", "/tmp/elsewhere");
        SPUtils.put("settings_incognito", true);
        SPUtils.put("pic_mode", 1);
        SPUtils.put("settings_ad_block", false);
        // Started after the seeding, so jk first shows the description for index 4.
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        settings.findViewById(R.id.jr).performClick();
        dialogOf(settings).positiveButton.performClick();

        assertEquals(2, BrowserSettings.getTextSizeIndex());
        // There is no pause and resume here, unlike the font test, so the reset itself must redraw
        // jk to read Normal.
        assertEquals("Normal", desc(settings.findViewById(R.id.jk)));
        // The engine was seeded through setSearchEngineIndex but is read back through
        // getSearchEngine; the expected value after reset is 2.
        assertEquals(2, BrowserSettings.getSearchEngine());
        // Only the last segment is checked, so the test does not depend on the directory the
        // folder sits under.
        assertTrue(BrowserSettings.getDownloadPath().endsWith("/download"));
        assertFalse(BrowserSettings.isIncognito());
        assertEquals(0, BrowserSettings.getNoImageMode());
        assertTrue(BrowserSettings.isAdBlockEnabled());
    }

    @Test
    public void tenTapsOnAboutOpenDeveloperWhoseCountryDialogStoresTheCode() {
        SettingsActivity settings = start(SettingsActivity.class, null).get();
        // ButterKnife's click listener takes one click per main-loop turn
        for (int i = 0; i < 9; i++) {
            settings.findViewById(R.id.jf).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity removes the intent it returns, so null here proves nine taps
        // started nothing, and the next call sees only what the tenth tap started.
        assertNull(shadowOf(settings).getNextStartedActivity());
        settings.findViewById(R.id.jf).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), next.getComponent().getClassName());

        DeveloperActivity developer = start(DeveloperActivity.class, next).get();
        developer.findViewById(R.id.siv_set_mcc).performClick();
        CustomDialog dialog = dialogOf(developer);
        ((EditText) dialog.customView).setText("de");
        dialog.positiveButton.performClick();

        assertEquals("DE", SPUtils.getString("country_custom_key", ""));
        assertEquals("DE", desc(developer.findViewById(R.id.siv_set_mcc)));
        // The activity drops its inputDialog reference once the dialog is confirmed.
        assertNull(developer.inputDialog);
    }
}
