/*
 * Checks resources at startup from the splash activity. Below 50 MB of available memory it shows a
 * toast and exits the process from the UI thread. With under 100 MB free on the data partition it
 * runs a file lookup, and only a failure of that lookup leads to the same exit.
 */
package app.home;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.file.CommonUtils;
import app.log.ErrorLogger;

import com.sysazo.browser.activity.SplashActivity;
import com.sysazo.browser.widget.XToast;

import java.io.File;

public class MemoryCheckRunnable implements Runnable {
    public final SplashActivity activity;

    public MemoryCheckRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // MB
        long availableMegs = memoryInfo.availMem >> 20;

        // availMem is in bytes, and shifting by 20 divides by 1,048,576: 52,428,799 bytes gives 49
        // and exits, while 52,428,800 gives 50 and passes.
        if (availableMegs < 50) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XToast.showToast("no enough memory");
                    System.exit(0);
                }
            });
            // Returning here skips the storage check once the exit has been scheduled.
            return;
        }

        File fileDir = Environment.getDataDirectory();
        StatFs stat = new StatFs(fileDir.getPath());
        // Available bytes are free blocks times block size, both as longs.
        long available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        // Two 10-bit shifts turn bytes into whole megabytes, rounding down.
        long availableStorage = available >> 10 >> 10;

        if (availableStorage < 100) {
            ErrorLogger.logMessage("TTT storage less than 100MB");
            // Only a failing CommonUtils.getFile call leads to the exit; if the call returns, startup continues
            // with low storage.
            try {
                CommonUtils.getFile(CommonUtils.getAppDir(), new String[]{"tab_image_cache_file"});
            } catch (Exception ignored) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        XToast.showToast("Not enough storage available");
                        System.exit(0);
                    }
                });
            }
        }
    }
}
