/*
 * Reports ad loading for the file list. On success it shows the ad container if that view exists
 * and logs a success event; on error it only logs an error event.
 */
package app.home.linkfile;

import com.sysazo.browser.activity.fb.MyFileFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;

import app.ad.AdListener;

public class MyFileAdListener implements AdListener {
    public final MyFileFragment fragment;

    public MyFileAdListener(MyFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        if (fragment.fl_ad_container != null) {
            fragment.fl_ad_container.showAd();
        }
        AnalyticsUtil.logEvent("myfile_list_ad", "ad_request_success");
    }

    @Override
    public void onError() {
        AnalyticsUtil.logEvent("myfile_list_ad", "ad_request_error");
    }
}
