/*
 * Collects app-wide helpers that share no state: process detection, a consent-region check,
 * sharing of text and images, and the restart after a language change. isEU takes the country from
 * several sources in order and looks it up in EU_COUNTRIES; closeApplication relies on
 * ChangeLanguageUtil.updateLanguage to apply the new language before the app restarts.
 */
package com.sysazo.browser.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.sysazo.browser.widget.dialog.MenuShareDialog;
import com.sysazo.utils.SPUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CommonUtil {

    /**
     * Countries where the privacy (GDPR) consent is asked: the EU, the EEA, the UK and Switzerland.
     */
    public static final List<String> EU_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH");

    /**
     * True in the app's main process, and when the process name cannot be found.
     */
    public static boolean isMainProcess(Context context) {
        String name = getCurProcessName(context);
        // getCurProcessName ends with the package name as its fallback, so a process whose name
        // can't be found counts as main.
        return TextUtils.isEmpty(name) || name.equals(context.getPackageName());
    }

    public static String getCurProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Lookup order: running processes by pid, then Application.getProcessName() on API 28 and
        // later, then the package name.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
                    return info.processName;
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !TextUtils.isEmpty(Application.getProcessName())) {
            return Application.getProcessName();
        }
        return context.getPackageName();
    }

    /**
     * The country is the developer override "country_custom_key" when set, else the SIM or network
     * country, else the locale's.
     */
    public static boolean isEU() {
        // Empty means no developer override, so the device sources are tried.
        String country = SPUtils.getString("country_custom_key", "");
        if (TextUtils.isEmpty(country)) {
            Context context = com.sysazo.browser.AppApplication.getAppContext();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    // Network country is the fallback when there is no SIM country.
                    country = tm.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Telephony returns lower-case codes, e.g. "fr" becomes "FR" and matches; Locale.US keeps
        // the upper-casing independent of the user's locale. An empty country matches nothing and
        // gives false.
        return EU_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    /**
     * Shares the text through the app's share dialog, which lists the apps that take it.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A plain-text send intent handed to MenuShareDialog rather than to the system chooser.
        new MenuShareDialog().setIntent(intent).show(context, "MenuShareDialog");
    }

    /**
     * Shares an image given as a URI string or a plain file path, with an optional text.
     */
    public static void shareImage(Activity activity, String text, String image) {
        Uri uri;
        // A leading "/" marks a plain file path such as "/storage/x.jpg"; it becomes a content URI
        // under the authority equal to the package name, which needs a FileProvider registered
        // under that authority.
        if (image.startsWith("/")) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(image));
        } else {
            uri = Uri.parse(image);
            if ("file".equals(uri.getScheme())) {
                // A file: URI is converted the same way through its path; content: and other URIs
                // are passed as they are.
                uri = FileProvider.getUriForFile(activity, activity.getPackageName(), new File(uri.getPath()));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (!TextUtils.isEmpty(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title gives the chooser its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Closes the app's screens after a language change and starts it again in the new language.
     */
    public static void closeApplication(Activity activity) {
        Context app = activity.getApplicationContext();
        // Applied to the application context first so the restarted task picks up the new
        // language.
        ChangeLanguageUtil.updateLanguage(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK drops the existing task so every screen is rebuilt.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs even without a launch intent, in which case the app only closes its screens.
        activity.finishAffinity();
    }
}
