/*
 * Reacts to the system locale-change broadcast by applying the app's language again through
 * ChangeLanguageUtil.
 */
package app.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysazo.browser.utils.ChangeLanguageUtil;

/**
 * On a device language change, applies the language again (the device's, unless one is chosen).
 */
public class LocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked because a receiver can be handed other intents; any other action
        // is ignored.
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // The application context is passed rather than the receiver's own context.
            ChangeLanguageUtil.updateLanguage(context.getApplicationContext());
        }
    }
}
