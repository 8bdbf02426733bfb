/*
 * Handles the agree click of the consent dialog: it stores consent through SPUtils, tags the
 * shared analytics parameters as AGREE, logs them and closes the dialog.
 */
package lib.app.feature.home;

import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import java.util.HashMap;

/**
 * Agree button of the privacy (GDPR) dialog: stores the consent, so the dialog is not shown again,
 * logs it and closes the dialog.
 */
public class GdprAgreeClickListener implements CustomDialog.OnDialogClickListener {

    public final HomeActivity activity;
    public final HashMap<String, String> params;

    public GdprAgreeClickListener(HomeActivity activity, HashMap<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        // False marks consent as given. GdprDismissListener reads this key with a default of true,
        // and apply updates memory at once, so the dismiss that follows logs nothing more.
        SPUtils.put("privacy_policy_dialog", false);
        params.put("dialog_event_type", "AGREE");
        AnalyticsUtil.logEventMap("gdpr", params);
        // The dialog is not cancelable, so only forceDismiss closes it.
        dialog.forceDismiss();
    }
}
