/*
 * Exercises GalleryActivity in two ways: opened from a tapped image in My files, where it pages
 * only the image downloads and can delete or share them, and opened with an outside file image,
 * where a pinch zooms and a tap moves the bars. startGallery builds the activity from the given
 * intent and idles so its pages exist. Tests that need downloads make their own EngineFixture and
 * Home; tearDown destroys the gallery first, then Home and the fixture, and only those that were
 * created. touch synthesises input as one MotionEvent with a pointer for each x coordinate.
 */
package com.sysazo.browser.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import base.core.download.EngineFixture;

import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URI;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    Application app;
    ActivityController<HomeActivity> home;
    ActivityController<GalleryActivity> gallery;
    EngineFixture fx;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stores false under gallery_cling before every test, so each gallery starts from the same
        // preference.
        SPUtils.put("gallery_cling", false);
    }

    @After
    public void tearDown() throws Exception {
        if (gallery != null) {
            gallery.pause().stop().destroy();
        }
        if (home != null) {
            // fx is only created in the test that builds Home, so it is closed inside this check.
            home.pause().stop().destroy();
            fx.close();
        }
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    GalleryActivity startGallery(Intent intent) {
        gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        idle(100);
        return gallery.get();
    }

    @Test
    public void opensOnTappedImageThenDeletesOneAndSharesOne() throws Exception {
        fx = new EngineFixture();
        fx.waitForStatus(fx.download("a.png", "image/png"), 200);
        fx.waitForStatus(fx.download("b.mp4", "video/mp4"), 200);
        fx.waitForStatus(fx.download("c.png", "image/png"), 200);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().selectTab(2);
        idle(100);
        MyFileFragment f = (MyFileFragment) home.get().getFragment(2);
        ListView lv = f.lv_download_list.getWrappedList();
        // Rows start at list position 1, so position 3 is the third download, c.png, and the tap
        // must start an intent that resolves to GalleryActivity.
        lv.performItemClick(lv.getChildAt(3 - lv.getFirstVisiblePosition()), 3, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        GalleryActivity g = startGallery(intent);
        // Only images are paged, so with a.png and c.png the title reads 2/2 and the page shown is
        // c.png.
        assertEquals("2/2", g.mTitle.getText().toString());
        DownloadBean shown = g.downloadBeans.get(g.mGalleryViewPager.getCurrentItem());
        assertEquals("c.png", shown.getTitle());
        File file = new File(URI.create(shown.getFileUri()));

        // The right bottom button deletes after the confirm dialog, leaving one image and the
        // title 1/1.
        g.mBottomBarRight.performClick();
        idle(0);
        ((CustomDialog) g.getSupportFragmentManager().findFragmentByTag(GalleryActivity.class.getName())).positiveButton.performClick();
        idle(600);
        assertFalse(file.exists());
        assertEquals("1/1", g.mTitle.getText().toString());

        // The left button shares the remaining a.png through a chooser whose inner intent carries
        // a content URI.
        g.mBottomBarLeft.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("a.png"));

        // Destroying the gallery and idling lets My files catch up: two records remain, b.mp4 and
        // a.png.
        gallery.pause().stop().destroy();
        gallery = null;
        idle(0);
        assertEquals(2, f.downloadList.size());
    }

    @Test
    public void outsideImagePinchZoomsAndTapTogglesBars() throws Exception {
        // An outside image, a plain 200 by 100 PNG written to app storage and opened through
        // ACTION_VIEW, shows 1/1 and no delete button.
        File file = new File(app.getFilesDir(), "x.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        GalleryActivity g = startGallery(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png"));
        assertEquals("1/1", g.mTitle.getText().toString());
        assertEquals(View.GONE, g.mBottomBarRight.getVisibility());

        ImageView page = (ImageView) g.mGalleryViewPager.getChildAt(0);
        float before = scale(page);
        long t = SystemClock.uptimeMillis();
        touch(page, t, MotionEvent.ACTION_DOWN, 60);
        // The second pointer goes down with index 1. The ten moves spread the pointers 10 px each
        // way per step, from 60 and 260 (200 apart) to -40 and 360 (400 apart), and the image must
        // end up scaled by more than 1.3.
        touch(page, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260);
        for (int i = 1; i <= 10; i++) {
            touch(page, t + i * 10, MotionEvent.ACTION_MOVE, 60 - i * 10, 260 + i * 10);
        }
        touch(page, t + 110, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -40, 360);
        touch(page, t + 120, MotionEvent.ACTION_UP, -40);
        assertTrue(scale(page) > before * 1.3f);

        // After 500 ms, a short tap at x 100; the 400 ms idle lets the main looper run the tap's
        // delayed handling, so the bottom bar has moved off its resting place.
        idle(500);
        t = SystemClock.uptimeMillis();
        touch(page, t, MotionEvent.ACTION_DOWN, 100);
        touch(page, t + 20, MotionEvent.ACTION_UP, 100);
        idle(400);
        assertNotEquals(0f, g.mBottomBar.getTranslationY());
    }

    @Test
    public void newIntentWhileStoragePermissionPendingShowsOnceGranted() throws Exception {
        // below Android 11 the storage permissions are asked for at run time
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        File file = new File(app.getFilesDir(), "x.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
        // The gallery starts from an empty intent. The image arrives through newIntent, and the
        // title must read 1/1 once the permission request this triggers gets two granted results
        // (0).
        GalleryActivity g = startGallery(new Intent());
        gallery.newIntent(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png"));
        ShadowActivity.PermissionsRequest request = shadowOf(g).getLastRequestedPermission();
        g.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        assertEquals("1/1", g.mTitle.getText().toString());
    }

    static float scale(ImageView view) {
        // The X scale entry of the image matrix follows the zoom.
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** One touch event on the view with a pointer at each x (y is 200). */
    static void touch(View view, long time, int action, float... xs) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 200;
        }
        // Each event uses its own time as both the down time and the event time, with no meta or
        // button state, precision 1 on both axes, and zero device, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(time, time, action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
