/*
 * Turns one tab's web view callbacks into app-wide EventUtil events; many page events are posted
 * only while this tab is the manager's current tab, so background tabs stay quiet. It also records
 * pages through HistoryRecorder, keeps the last url and its time in preferences, asks for storage
 * permission before downloads go to DownloadUtil, and shows fullscreen views through the tab's
 * controller. SSL errors are batched: the first opens a dialog, later ones queue in the tab until
 * the user answers, and that answer covers further errors from the same host until the next page
 * starts.
 */
package app.webview.tabs;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;

import app.webview.listener.WebViewApi;
import app.webview.listener.WebViewEventListener;

import app.config.BrowserSettings;
import app.webview.history.HistoryRecorder;

import com.sysazo.browser.constant.EEventConstants;
import com.sysazo.browser.utils.DownloadUtil;
import com.sysazo.browser.utils.EventUtil;
import com.sysazo.browser.utils.ImageUtil;
import com.sysazo.browser.utils.PermissionUtil;
import com.sysazo.browser.widget.dialog.CustomDialog;
import com.sysazo.browser.widget.video.CustomViewController;
import com.sysazo.utils.SPUtils;

import fb.facebook.video.downloader.R;

public class WebTabListener implements WebViewEventListener {
	public final WebTab tab;
	/**
	 * Host of the error that opened the SSL dialog; a stored decision applies only to errors from
	 * this host.
	 */
	private String sslDecisionHost;

	public WebTabListener(WebTab tab) {
		this.tab = tab;
	}

	@Override
	public void onWebViewAttached(WebViewApi api) {

	}

	@Override
	public void onFullscreenChanged(boolean fullscreen) {
		// WebTab does not override equals, so this is an identity check; 4002 is posted on every
		// change, from any tab.
		if (fullscreen && tab.equals(TabManager.getInstance(tab.context).getCurrentTab())) {
			EventUtil.post(4001);
		}
		EventUtil.post(4002);
	}

	@Override
	public void onUrlBlocked(String url) {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil.post(4006, url);
		}
	}

	@Override
	public void onScrollChanged() {

	}

	@Override
	public void onSearchRequested(String url) {
		if(WebTab.isCurrentTab(tab)){
			EventUtil.post(4010, url);
		}
	}

	@Override
	public void onPageStarted(String url) {
		// Runs for background tabs too, so each new page load asks about SSL errors again.
		tab.sslDecision = 0;
		if (WebTab.isCurrentTab(tab)) {
			EventUtil.post(EEventConstants.EVT_PAGE_LOAD_START, url);
			EventUtil.post(EEventConstants.EVT_TOOLBOX_HIDE_FIND_PAGE);
			// A page is recorded here, again on finish, and in onUrlLoad when it has a title
			// outside incognito.
			HistoryRecorder.record(tab.webView, url);
		}
	}

	@Override
	public void onShowFileChooser(ValueCallback<?> filePathCallback,
			String acceptTypes, WebChromeClient.FileChooserParams fileChooserParams) {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil.post(EEventConstants.EVT_PAGE_SHOW_FILE_CHOOSER);
			EventUtil.post(EEventConstants.EVT_TOOLBOX_HIDE_FIND_PAGE);
		}
	}

	@Override
	public void onProgressChanged(int progress) {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil.post(EEventConstants.EVT_PAGE_PROGRESS_CHANGED, progress);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(String url) {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil.post(EEventConstants.EVT_PAGE_OVERRIDE_URL, url);
		}
		// Always returns false; only the current tab posts EVT_PAGE_OVERRIDE_URL.
		return false;
	}

	@Override
	public void onPageFinished(String url) {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil.post(EEventConstants.EVT_PAGE_LOAD_FINISHED, url);
			HistoryRecorder.record(tab.webView, url);
		}
	}

	@Override
	public void onFaviconReceived(Bitmap bitmap) {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil
					.post(EEventConstants.EVT_PAGE_RECEIVED_FAVICON, bitmap);
		}
	}

	@Override
	public void onShowCustomView(View view, Object callback) {
		// Created once per tab on first use; the cast requires tab.context to be an Activity.
		if (tab.customView == null) {
			tab.customView = new CustomViewController(
					(Activity) tab.context);
		}
		tab.customView.onShowCustomView(tab.webView, view, callback);
	}

	@Override
	public void onHideCustomView() {
		if (WebTab.isCurrentTab(tab)) {
			EventUtil
					.post(4012);
		}
	}

	@Override
	public void onCreateWindow(WebViewApi api, Object resultMsg) {

	}

	@Override
	public WebResourceResponse shouldInterceptRequest(String url) {
		return null;
	}

	@Override
	public boolean shouldInterceptScheme(String url) {
		// Any intercepted scheme empties the tab's download items and posts 4022.
		if (tab.downloadItems != null)
			tab.downloadItems.clear();
		EventUtil
				.post(4022);
		return false;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Nothing below runs unless both storage permissions are granted; a denial does nothing.
		PermissionUtil.requestPermission((Activity) tab.context,
				new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE},
				new PermissionUtil.PermissionListener() {
					@Override
					public void onGranted() {
						if (tab.webView == null)
							return;
						if (WebTab.isCurrentTab(tab)) {
							DownloadUtil.addRequest(tab.context, url,
									contentDisposition, mimetype,
									tab.webView.getOriginUrl());
						}
						// 4001 is posted only when the download url differs from the page url;
						// 4010 is posted on every grant that reaches here.
						if (url != null && !url.equals(tab.webView.getUrl()))
							EventUtil.post(4001);

						EventUtil
								.post(4010);
					}

					@Override
					public void onDenied() {

					}
				});
	}

	@Override
	public void onUrlLoad(WebViewApi api, String url, String title) {
		// lastUrl and lastTime change only when a different url loads, so reloading the same page
		// keeps the earlier time.
		if(!SPUtils.getString("lastUrl","").equals(url))
		{
			SPUtils.put("lastUrl",url);
			SPUtils.put("lastTime",System.currentTimeMillis());
		}

		if (!BrowserSettings.isIncognito() && !TextUtils.isEmpty(title)) {

			WebBackForwardList list = api.copyBackForwardList();
			WebHistoryItem item = list.getCurrentItem();

			if (item != null) {
				url = item.getUrl();
				title = item.getTitle();
				Bitmap bitmap = item.getFavicon();

				byte[] iconBytes = ImageUtil.getBytesFromBitmap(bitmap);

				// Icon bytes are built on the calling thread; only the save task runs on the
				// shared pool.
				WebTab.threadPool.execute( new  WebTab. HistorySaveTask(url,title,iconBytes));
			}

			HistoryRecorder.record(tab.webView, url);
		}
	}

	@Override
	public void onLoadStopped() {
		if (null != tab.customView) {
			tab.customView.onHideCustomView();
		}
	}

	@Override
	public void onReceivedSslError(Object rawHandler, SslError error) {
		// sslDecision: 0 = ask the user, 1 = proceed, 2 = cancel
		String host = (error != null && error.getUrl() != null) ? Uri.parse(error.getUrl()).getHost() : null;
		// A stored decision is dropped when the new error's host is unknown or differs from the
		// answered one; example: after continuing on host A, an error from host B opens a new
		// dialog.
		if (tab.sslDecision != 0 && (host == null || !TextUtils.equals(host, sslDecisionHost))) {
			tab.sslDecision = 0;
		}
		if (tab.sslDecision != 0) {
			if (tab.webView != null) tab.webView.handleSslError(rawHandler, tab.sslDecision == 1);
			return;
		}
		// Only the first queued error opens the dialog; it is then added below like the rest, so
		// the button chosen answers it too.
		if (tab.sslPendingErrors.size() == 0) {
			sslDecisionHost = host;
			// Not cancelable, so the queue is answered only through one of the two buttons.
			new CustomDialog.Builder(tab.context)
					.setTitle(R.string.web_security_warning)
					.setMessage(R.string.web_ssl_warnings_header)
					.setCancelable(false)
					.setPositiveButton(R.string.base_continue, new CustomDialog.OnDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog) {
							dialog.forceDismiss();
							// Answers every queued handler, then stores the decision so later
							// errors from the same host skip the dialog.
							for (Object handler : tab.sslPendingErrors) {
								if (tab.webView != null) tab.webView.handleSslError(handler, true);
							}
							tab.sslDecision = 1;
							tab.sslPendingErrors.clear();
						}
					})
					.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
						@Override
						public void onClick(CustomDialog dialog) {
							dialog.forceDismiss();
							for (Object handler : tab.sslPendingErrors) {
								if (tab.webView != null) tab.webView.handleSslError(handler, false);
							}
							tab.sslDecision = 2;
							tab.sslPendingErrors.clear();
						}
					}).create().show();
		}
		tab.sslPendingErrors.add(rawHandler);
	}

	@Override
	public void onUrlChanged(String url) {

	}

	@Override
	public void onTitleReceived(String title) {
		// Posted for every title from any tab; the title itself is not passed on.
		EventUtil.post(4023);
	}
}
