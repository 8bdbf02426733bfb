/*
 * Starts HomeActivity through an ActivityController with host memory and country "US", and
 * advances the main looper after every start and click. Tests cover tab switching, the EU privacy
 * dialog, the clipboard link, the download animation and rating prompt, the exit dialog and the
 * upgrade dialog. dialog() finds a CustomDialog by the HomeActivity class-name tag, and only while
 * it is added. So a null result means the dialog was never shown or has been dismissed.
 */
package com.sysazo.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sysazo.browser.AppStart;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.widget.ClickColorSpan;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.config.ConfigManager;
import fb.facebook.video.downloader.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The CustomDialogs these tests look for are all found under HomeActivity's class name.
     */
    static final String DIALOG_TAG = HomeActivity.class.getName();
    Context context;
    ActivityController<HomeActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppStart.giveHostMemory();
        SPUtils.put("country_custom_key", "US");
    }

    @After
    public void tearDown() {
        // Runs ButterKnife's click debounce reset, which is static.
        idle(0);
        // Destroying is skipped when the activity is already destroyed.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    HomeActivity start() {
        // setup() drives create, start and resume; idle(0) then runs work posted with no delay.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(0);
        return controller.get();
    }

    /**
     * Every click is followed by idle(0), which runs posted work and the static click-debounce
     * reset.
     */
    void click(View v) {
        v.performClick();
        idle(0);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    CustomDialog dialog(HomeActivity home) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        // A fragment that is found but no longer added counts as no dialog.
        return f != null && f.isAdded() ? (CustomDialog) f : null;
    }

    @Test
    public void tabsSwitchButNotWhileALinkIsParsed() {
        HomeActivity home = start();
        click(home.ll_tab_1);
        // Tab 1 maps to page 0.
        assertEquals(0, home.viewpager.getCurrentItem());
        assertTrue(home.ll_tab_1.isSelected());
        assertFalse(home.ll_tab_2.isSelected());

        click(home.ll_tab_2);
        // A parse in progress hides the download button: no tab switch then.
        home.linkFragment.btn_download.setVisibility(View.GONE);
        // With the download button hidden, the click on tab 3 is ignored, so page 1 and tab 2 stay
        // selected.
        click(home.ll_tab_3);
        assertEquals(1, home.viewpager.getCurrentItem());
        assertTrue(home.ll_tab_2.isSelected());
    }

    @Test
    public void privacyDialogForEuUsersLinksToPolicyAndStoresAgreement() {
        // "DE" overrides the "US" set in setUp, so the privacy dialog is shown.
        SPUtils.put("country_custom_key", "DE");
        HomeActivity home = start();
        CustomDialog gdpr = dialog(home);
        assertNotNull(gdpr);

        TextView text = gdpr.customView.findViewById(R.id.ls);
        ClickColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickColorSpan.class);
        assertTrue(spans.length > 0);
        // The first ClickColorSpan in the text opens PrivacyPolicyDetailActivity.
        spans[0].onClick(text);
        assertEquals(PrivacyPolicyDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(gdpr.rootView.findViewById(R.id.lr));
        assertNull(dialog(home));
        // The default true means this passes only if the agree click stored false.
        assertFalse(SPUtils.getBoolean("privacy_policy_dialog", true));
    }

    @Test
    public void copiedFacebookLinkFillsTheLinkTab() {
        String link = "https://www.facebook.com/someone/videos/123/";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the link before the activity starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", link));
        HomeActivity home = start();
        click(home.ll_tab_1);
        // The check runs again when the download list has loaded (event 9002).
        EventUtil.post(9002);
        idle(100);
        // The link moves the pager to page 1 and fills the URL field with the exact text.
        assertEquals(1, home.viewpager.getCurrentItem());
        assertEquals(link, home.linkFragment.et_facebook_url.getText().toString());
    }

    @Test
    public void downloadStartAnimatesAndFinishedDownloadAsksForRating() {
        HomeActivity home = start();
        // Event 6012 creates the download animation.
        EventUtil.post(6012);
        assertNotNull(home.downloadAnim);
        // A second download runs the animation again with only its own animators.
        idle(2000);
        EventUtil.post(6012);
        idle(2000);
        // After two runs each animator set holds 3 children, not 6.
        assertEquals(3, home.downloadAnim.showAnimator.getChildAnimations().size());
        assertEquals(3, home.downloadAnim.hideAnimator.getChildAnimations().size());

        // Event 9004 shows the rating dialog between 2.9 s and 3.1 s later and sets has_5_star.
        EventUtil.post(9004);
        idle(2900);
        assertNull(dialog(home));
        idle(200);
        CustomDialog rating = dialog(home);
        assertNotNull(rating);
        assertTrue(SPUtils.getBoolean("has_5_star"));
        View thumb = rating.customView.findViewById(R.id.k6);
        // The thumb is disabled until R.id.g3 is clicked; clicking it then opens the store page
        // for this package.
        assertFalse(thumb.isEnabled());
        click(rating.customView.findViewById(R.id.g3));
        click(thumb);
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
    }

    @Test
    public void backOnLinkTabOpensExitDialogWhoseButtonFinishes() {
        HomeActivity home = start();
        home.onBackPressed();
        idle(0);
        androidx.fragment.app.DialogFragment exit = (androidx.fragment.app.DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ExitDialog");
        // The dialog's R.id.m3 button finishes HomeActivity.
        click(exit.getView().findViewById(R.id.m3));
        assertTrue(home.isFinishing());
    }

    @Test
    public void upgradeDialogFromConfigValueRemembersClose() {
        context.getSharedPreferences(ConfigManager.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("upgrade_new_app", "{\"force\":false,\"package\":\"com.example.next\",\"message\":\"Try the new app\"}").commit();
        HomeActivity home = start();
        idle(4100);
        CustomDialog upgrade = dialog(home);
        assertNotNull(upgrade);
        assertEquals("Try the new app", ((TextView) upgrade.customView.findViewById(R.id.lt)).getText().toString());
        // Closing dismisses the dialog and stores new_app_close_ followed by the package from the
        // JSON.
        click(upgrade.customView.findViewById(R.id.f9));
        assertNull(dialog(home));
        assertTrue(SPUtils.getBoolean("new_app_close_com.example.next"));
    }
}
