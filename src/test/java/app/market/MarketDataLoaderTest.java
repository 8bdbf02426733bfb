/*
 * Robolectric tests for the market screen and the downloader-ad registry. The first launches
 * MarketActivity with one fake package installed and checks that the grid lists the loaded entries
 * minus the installed app. The second installs a host package and checks that only ads whose host
 * is installed survive AdRegistry's pruning.
 */
package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.plus.adx.MarketView;
import com.sysazo.browser.activity.settings.MarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MarketDataLoaderTest {

    /**
     * Registers a bare PackageInfo with Robolectric's package manager so the code under test sees
     * the package as installed.
     */
    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /**
     * Depth-first search of the view tree; returns the first MarketView found, or null.
     */
    static MarketView find(View view) {
        if (view instanceof MarketView) {
            return (MarketView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                MarketView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void marketGridListsAdxJsonEntriesLessInstalledApps() throws Exception {
        install("com.example.market.notes");
        ActivityController<MarketActivity> controller = Robolectric.buildActivity(MarketActivity.class).setup();
        MarketView market = find(controller.get().getWindow().getDecorView());
        // Polls at most 100 times, sleeping 20 ms and draining the main looper each time so
        // background results get delivered; this gives the load roughly two seconds before the
        // assertions run.
        for (int i = 0; i < 100 && market.contentView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, market.loadingView.getVisibility());
        List<String> titles = new ArrayList<>();
        for (MarketApp app : market.adapter.apps) {
            titles.add(app.title);
        }
        // Four entries load but only three show: the one whose package was installed above is
        // filtered out of the adapter.
        assertEquals(4, market.marketApps.size());
        assertEquals(3, titles.size());
        assertFalse(titles.contains("Sample Notes"));
        RecyclerView grid = (RecyclerView) ((ViewGroup) market.contentView).getChildAt(0);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Drives the activity through the rest of its lifecycle so it is torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void downloaderAdsStayOnlyWhenTheirHostAppIsInstalled() {
        install("com.smule.singandroid");
        AdRegistry.removeAdsWithoutHostApp();

        List<String> packages = new ArrayList<>();
        for (AdItem ad : AdRegistry.ads) {
            packages.add(ad.packageName);
        }
        assertTrue(packages.contains("smule.downloader.sing.downloader.forsmule"));
        assertFalse(packages.contains("sing.wesing.karaoke.downloader"));
        assertFalse(packages.contains("com.starmakerinteractive.starmaker.downloader"));
    }
}
