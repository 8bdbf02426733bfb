/*
 * Holds Robolectric helpers that other tests reuse, plus one run that prints what the app first
 * shows. giveHostMemory copies the JVM host's free and total memory into the shadow
 * ActivityManager. useNetwork puts the active network on one transport. start launches the stub
 * site and follows each activity that starts the next. It ends by printing the text of the last
 * screen.
 */
package com.sysazo.browser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.lang.management.ManagementFactory;
import java.time.Duration;

import site.VideoSiteServer;

/** The README's start command: the launcher activity as Android starts it, then what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Gives the host this machine's real free-memory figure, which ActivityManager lacks under Robolectric. */
    public static void giveHostMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // Needs the com.sun.management form of the OS bean; both figures are in bytes.
        info.availMem = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getFreeMemorySize();
        info.totalMem = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getTotalMemorySize();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Puts the host's active network on this transport, e.g. NetworkCapabilities.TRANSPORT_WIFI. */
    public static void useNetwork(int transport) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        // This replaces the capabilities of the current active network, not a newly added one.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    @Test
    public void start() throws Exception {
        // The port comes from the site.port system property, else 0; the printed link uses
        // whatever port start returns.
        int port = VideoSiteServer.start(Integer.getInteger("site.port", 0));
        System.out.println("stub site: http://127.0.0.1:" + port + "/facebook.com/Ann/videos/123");
        giveHostMemory();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Each round builds the activity from the intent that started it and idles the main looper
        // for 3 s so delayed starts happen. It then takes the next started intent. The loop ends
        // when none comes, after printing that last activity's screen.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("started " + activity.getClass().getName());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                System.out.println("screen of " + activity.getClass().getSimpleName() + ":");
                print(activity.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // A view that isn't shown or has no visible area is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Only text views with non-empty text are printed, each tagged with its class's simple
        // name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
