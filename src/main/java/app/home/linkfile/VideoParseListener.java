/*
 * Receives the result of parsing a video link for the link fragment. An item with a non-empty SD
 * or HD source is shown through showVideoResult; an item with neither is ignored. On error, if the
 * download button is hidden, the form is restored, pending callbacks are cancelled, an
 * EVT_LINK_GO_URL event carries the typed URL, and analytics events are logged.
 */
package app.home.linkfile;

import android.text.TextUtils;
import android.view.View;

import com.sysazo.browser.activity.fb.LinkFragment;
import com.sysazo.browser.analyze.AnalyticsUtil;
import com.sysazo.browser.bean.DownloadVideoItem;
import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.EventUtil;

import app.webview.VideoParser;

public class VideoParseListener implements VideoParser.VideoParseCallback {
    public final LinkFragment fragment;

    public VideoParseListener(LinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(DownloadVideoItem item) {
        if (!TextUtils.isEmpty(item.sd_src)
                || !TextUtils.isEmpty(item.hd_src)) {
            LinkFragment.showVideoResult(fragment, item);
        }
    }

    @Override
    public void onError() {
        // When the button is already visible the error is ignored, so a second error after the
        // form is restored changes nothing.
        if (fragment.btn_download.getVisibility() == View.GONE) {
            fragment.btn_download.setVisibility(View.VISIBLE);
            fragment.view_disable.setVisibility(View.GONE);
            fragment.btn_parse.setEnabled(true);
            fragment.cancelPendingCallbacks();
            EventUtil.post(EEventConstants.EVT_LINK_GO_URL, fragment.et_facebook_url.getText().toString());
            AnalyticsUtil.logEvent("link_go_url");
            AnalyticsUtil.logEvent("link_get_video_error", "url",
                    fragment.et_facebook_url.getText().toString());
        }
    }
}
