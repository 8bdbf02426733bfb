/*
 * Maps the stored language setting to a Locale and applies it to contexts. The setting holds a
 * language's self-named label such as "Español", so getLocale finds the locale by rebuilding that
 * label for each tag in LANGUAGE_TAGS, and an empty or unmatched setting falls back to the device
 * language. wrapContext serves each activity's attachBaseContext, while updateLanguage changes an
 * existing context's resources in place.
 */
package com.sysazo.browser.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import app.config.BrowserSettings;

import com.sysazo.browser.bean.LanguageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Applies the chosen language. The setting stores a language's name, "" for the device language.
 */
public class ChangeLanguageUtil {

    /**
     * Only these tags are offered and matched; a tag added here appears in both the list and the
     * lookup.
     */
    public static final String[] LANGUAGE_TAGS = {"en", "es"};

    /**
     * A language's name in its own language, e.g. "Español".
     */
    public static String getName(Locale locale) {
        String name = locale.getDisplayLanguage(locale);
        // Upper-cases the first character with the language's own rules, e.g. "español" becomes
        // "Español".
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }

    public static List<LanguageItem> getSupportLanguages() {
        List<LanguageItem> items = new ArrayList<>();
        for (String tag : LANGUAGE_TAGS) {
            // Only the language part is set, so names carry no country.
            items.add(new LanguageItem(getName(new Locale(tag))));
        }
        return items;
    }

    /**
     * The chosen locale, or the device's when none is chosen.
     */
    public static Locale getLocale() {
        String name = BrowserSettings.getLanguageSetting();
        if (!TextUtils.isEmpty(name)) {
            for (String tag : LANGUAGE_TAGS) {
                Locale locale = new Locale(tag);
                // A stored name that no listed tag produces falls through to the device locale.
                if (name.equals(getName(locale))) {
                    return locale;
                }
            }
        }
        // System resources give the device's locale list, unaffected by this app's overrides; the
        // first entry is the preferred one.
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    /**
     * The context with the chosen language; unchanged when the device language is used.
     */
    public static Context wrapContext(Context context) {
        if (TextUtils.isEmpty(BrowserSettings.getLanguageSetting())) {
            return context;
        }
        // Copied so the incoming context's configuration isn't modified.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(getLocale());
        return context.createConfigurationContext(config);
    }

    public static void updateLanguage(Context context) {
        Resources resources = context.getResources();
        // Unlike wrapContext, this modifies the context's live configuration in place.
        Configuration config = resources.getConfiguration();
        config.setLocale(getLocale());
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
