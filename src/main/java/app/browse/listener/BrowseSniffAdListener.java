/*
 * Logs the outcome of the sniffer video ad request under one analytics event with a success or
 * error label; the fragment passed in is not kept.
 */
package app.browse.listener;

import com.sysazo.browser.activity.fb.browse.BrowseFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;

import app.ad.AdListener;

public class BrowseSniffAdListener implements AdListener {

    public BrowseSniffAdListener(BrowseFragment fragment) {
    }

    @Override
    public void onAdLoaded() {
        AnalyticsUtil.logEvent("browse_sniff_video_ad", "ad_request_success");
    }

    @Override
    public void onError() {
        AnalyticsUtil.logEvent("browse_sniff_video_ad", "ad_request_error");
    }
}
