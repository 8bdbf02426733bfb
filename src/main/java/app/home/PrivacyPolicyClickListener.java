/*
 * Handles a click on the privacy-policy span in the home activity: it opens the policy detail
 * screen and logs a "gdpr" analytics event with dialog_event_type set to policy_detail.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.sysazo.browser.activity.HomeActivity;
import com.sysazo.browser.activity.PrivacyPolicyDetailActivity;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.widget.ClickColorSpan;

public class PrivacyPolicyClickListener implements ClickColorSpan.OnClickListener {

    public final HomeActivity activity;

    public PrivacyPolicyClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivacyPolicyDetailActivity.class);
        activity.startActivity(intent);
        AnalyticsUtil.logEvent("gdpr", "dialog_event_type",
                "policy_detail");
    }
}
