/*
 * Opens the store listing of a package, by default this app's, first through the store app and,
 * when that can't be started, through the store's web page.
 */
package com.sysazo.browser.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app-market page of a package.
 */
public class ChannelUtil {

    public static void rateUs(Context context) {
        rateUs(context, context.getPackageName());
    }

    public static void rateUs(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // Limits the intent to the store app's package, so no other market handler is offered.
        intent.setPackage("com.android.vending");
        // Needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No market app: open the web page instead.
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
        }
    }
}
