/*
 * Turns a swipe-to-refresh gesture into a reload of the fragment's web view; BrowseWebCallback
 * stops the spinner when loading stops or a page finishes.
 */
package app.browse.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sysazo.browser.activity.fb.browse.BrowseFragment;

public class BrowseRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BrowseFragment fragment;

    public BrowseRefreshListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.webView.reload();
    }
}
