/*
 * Process-wide singleton that reads config values by key from one SharedPreferences file, turning
 * every stored value into a string first and then into a boolean where asked.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContextHolder;

/**
 * Config switches and values (ad switches, upgrade_version, upgrade_new_app). The values live in
 * a plain local store, the SharedPreferences file FILE_NAME, where a run or a test can set them;
 * a missing value reads as off / "".
 */
public class ConfigManager {

    public static final String FILE_NAME = "remote_config";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getInstance().context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // getAll lets a value of any stored type be read; toString turns Boolean true into "true"
        // and an Integer 1 into "1".
        Object value = prefs().getAll().get(key);
        return value == null ? "" : value.toString();
    }

    public String getConfigValue(String key) {
        return getString(key);
    }

    public boolean getBoolean(String key) {
        // parseBoolean ignores case and treats anything but "true" as false: "TRUE" is on, while
        // "1" and the missing "" are off.
        return Boolean.parseBoolean(getString(key));
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public boolean isSwitchOn(String key) {
        return getBoolean(key);
    }
}
