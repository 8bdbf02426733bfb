/*
 * Application entry point that sets up the shared context, the locale and process-specific
 * services. attachBaseContext stores the context in AppContextHolder, wrapped with the chosen
 * language on Android N and later, and onCreate then replaces it with the Application itself.
 * Non-main processes get a WebView data directory suffix and run only OtherProcessInit. The main
 * process starts logging, analytics, the locale receiver, video playback, foreground tracking, the
 * download manager on a pool thread and the app-open manager. startTime feeds logStartTime, and
 * isForeground follows the front/back listener.
 */
package com.sysazo.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import app.AppContextHolder;
import app.common.receiver.LocaleChangeReceiver;
import app.config.BrowserSettings;
import app.download.DownloadDefaults;
import base.core.download.DownloadManager;
import app.log.ErrorLogger;
import app.OtherProcessInit;

import com.sysazo.browser.ad.AppOpenManager;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.utils.AppFrontBackHelper;
import com.sysazo.browser.utils.ChangeLanguageUtil;
import com.sysazo.browser.utils.CommonUtil;
import com.sysazo.browser.widget.dialog.ExitDialog;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.videoplayer.VideoViewManager;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppApplication extends MultiDexApplication {

    public static int initState = -1;

    /**
     * Set at the start of onCreate; while still 0, logStartTime prints raw epoch milliseconds
     * instead of an elapsed time.
     */
    public static long startTime = 0;

    /**
     * Cached pool: threads are created on demand and reused; onCreate uses it to build the
     * download manager off the main thread.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isForeground = true;

    /**
     * Logs milliseconds since startTime, e.g. startTime 1000 and now 1250 gives "msg, t=250".
     */
    public static void logStartTime(String msg) {
        Log.i("START_TIME", msg + ", t=" + (System.currentTimeMillis() - startTime));
    }

    public static Context getAppContext() {
        return AppContextHolder.getInstance().context;
    }

    public AppOpenManager appOpenManager;

    @Override
    public void attachBaseContext(Context base) {
        // Stored before any wrapping so the holder is set on both branches.
        AppContextHolder.getInstance().context = base;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context newBase = ChangeLanguageUtil.wrapContext(base);
            AppContextHolder.getInstance().context = newBase;
            super.attachBaseContext(newBase);
        } else {
            ChangeLanguageUtil.updateLanguage(base);
            super.attachBaseContext(base);
        }
    }

    public final void setupWebViewSuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!CommonUtil.isMainProcess(this)) {
                // Android P and later require each non-main process that uses WebView to have its
                // own data directory, set before the first WebView is created there.
                WebView.setDataDirectorySuffix(CommonUtil.getCurProcessName(this));
            }
        }
    }

    public final void registerLocaleReceiver() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // Reached only from the main-process branch of onCreate.
        registerReceiver(new LocaleChangeReceiver(), intentFilter);
    }

    /**
     * Calls release() at most once; later calls do nothing until a new manager is assigned.
     */
    public void releaseAppOpenManager() {
        if (appOpenManager != null) {
            appOpenManager.release();
            appOpenManager = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();

        // Replaces the language-wrapped context stored by attachBaseContext with the Application.
        AppContextHolder.getInstance().context = this;
        // Runs before the process branch so every secondary process gets its suffix before any
        // WebView work.
        setupWebViewSuffix();

        if (CommonUtil.isMainProcess(this)) {
            ErrorLogger.setLogLevel(Log.WARN);
            AnalyticsUtil.init(this);
            registerLocaleReceiver();
            VideoViewManager.init();
            delayPostStartup();

            new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
                @Override
                public void onFront() {
                    ErrorLogger.log("AppFrontBackHelper on front");
                    AnalyticsUtil.logEvent("app_open_from_recent");
                    isForeground = true;
                }

                @Override
                public void onBack() {
                    ErrorLogger.log("AppFrontBackHelper on back");
                    isForeground = false;
                }
            });

            Runnable initDownloadManagerTask = new Runnable() {
                @Override
                public void run() {
                    File savePathDir = new File(BrowserSettings.getDownloadPath());
                    if (!savePathDir.exists()) {
                        savePathDir.mkdirs();
                    }
                    String savePath = savePathDir.getAbsolutePath();
                    // The stored option is offset by one, e.g. option 2 gives maxTaskCount 3.
                    int maxTaskCount = BrowserSettings.getMaxTaskOption() + 1;
                    DownloadConfig config = new DownloadConfig();
                    config.downloadDir = savePath;
                    config.notificationEnabled = true;
                    config.debugMode = false;
                    config.maxTaskCount = maxTaskCount;
                    config.threadCount = 0;
                    // Fall back to defaults for unset values.
                    if (config.downloadDir == null) {
                        config.downloadDir = DownloadDefaults.defaultDir.getAbsolutePath();
                    }
                    if (config.maxTaskCount == 0) {
                        config.maxTaskCount = 3;
                    }
                    // threadCount was just set to 0, so this always applies and the manager gets 4
                    // threads.
                    if (config.threadCount == 0) {
                        config.threadCount = 4;
                    }
                    DownloadManager.init(AppApplication.this, config);
                }
            };
            // Directory creation and manager setup run on a pool thread, so onCreate returns
            // without waiting for them.
            executor.execute(initDownloadManagerTask);

            // Created last and only in the main process; releaseAppOpenManager can later drop it.
            appOpenManager = new AppOpenManager(this);
        } else {
            ErrorLogger.log("not main process, ignore application init");
            OtherProcessInit.init(getAppContext());
        }

        logStartTime("Application end");
    }

    public final void delayPostStartup() {
        Runnable mDelayTask = new Runnable() {
            @Override
            public void run() {
            }
        };
        mainHandler.postDelayed(mDelayTask, 300);
    }

    public static void showExitDialog(Activity context) {
        ExitDialog exitDialog = new ExitDialog();
        // The dialog is shown with the tag "ExitDialog", the class's simple name.
        exitDialog.show(context, ExitDialog.class.getSimpleName());
    }
}
