/*
 * Logs the consent dialog's dismissal only while no consent has been stored.
 */
package lib.app.feature.home;

import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import java.util.HashMap;

/**
 * Closing the privacy (GDPR) dialog without agreeing logs a CANCEL; the dialog shows again on the
 * next start.
 */
public class GdprDismissListener implements CustomDialog.OnDismissListener {

    public final HomeActivity activity;
    public final HashMap<String, String> params;

    public GdprDismissListener(HomeActivity activity, HashMap<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onDismiss() {
        // An absent key reads as true, meaning not yet agreed; after GdprAgreeClickListener writes
        // false, the dismissal is not logged again.
        if (SPUtils.getBoolean("privacy_policy_dialog", true)) {
            AnalyticsUtil.logEventMap("gdpr", params);
        }
    }
}
