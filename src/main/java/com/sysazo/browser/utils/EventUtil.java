/*
 * Sends app events through the EventDispatcher singleton as EventInfo objects. Each overload fills
 * the missing url, object or bundle with null and calls the four-argument post, which holds all
 * the logic.
 */
package com.sysazo.browser.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.log.ErrorLogger;

import core.event.bus.EventDispatcher;

import com.sysazo.browser.AppApplication;
import com.sysazo.browser.bean.EventInfo;
import com.sysazo.browser.constant.EEventConstants;

public class EventUtil {

    public static void post(int id) {
        post(id, null, null, null);
    }

    public static void post(int id, Bundle bundle) {
        post(id, null, null, bundle);
    }

    public static void post(int id, Object object) {
        post(id, null, object, null);
    }

    public static void post(int id, String url) {
        post(id, url, null, null);
    }

    public static void post(int id, String url, Object object) {
        post(id, url, object, null);
    }

    public static void post(int id, String url, Bundle bundle) {
        post(id, url, null, bundle);
    }

    public static void post(int id, String url, Object object, Bundle bundle) {
        // For EVT_PAGE_LOAD_URL with a store web link, the store app is opened directly instead of
        // dispatching. If that launch throws, the event is dispatched as usual.
        if (id == EEventConstants.EVT_PAGE_LOAD_URL && url != null && url.startsWith("https://play.google.com/store/apps/")) {
            // 跳转打开 google play
            String marketUrl = url.replaceAll("https://play.google.com/store/apps/", "market://");
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
                // setPackage limits the intent to the Play Store app. The launch uses the
                // application context, which needs FLAG_ACTIVITY_NEW_TASK.
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppApplication.getAppContext().startActivity(intent);
                return;
            } catch (Exception e) {
                ErrorLogger.logError(e);
            }
        }
        // The EventInfo carries all four values to the dispatcher, nulls included.
        EventDispatcher.getInstance().post(new EventInfo(id, url, object, bundle));
    }
}
