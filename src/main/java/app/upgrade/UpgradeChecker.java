/*
 * Reads the JSON stored under the config key "upgrade_version" and compares its integer "version"
 * with AppUtil's version code; it returns true only when the stored number is higher, and false on
 * any exception.
 */
package app.upgrade;

import app.config.ConfigManager;
import core.browser.utils.AppUtil;

import com.alibaba.fastjson.JSON;

public class UpgradeChecker {
    public static boolean isUpgradeAvailable() {
        boolean available = false;
        try {
            if (JSON.parseObject(ConfigManager.getInstance().getString("upgrade_version")).getInteger("version").intValue() > AppUtil.getVersionCode()) {
                available = true;
            }
            return available;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }
}
