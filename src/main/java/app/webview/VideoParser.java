package app.webview;

import android.text.TextUtils;

import base.download.DownloadManager;
import base.download.DownloadRequest;

import com.sysazo.browser.bean.DownloadVideoItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoParser {
	/**
	 * Must be set before parseVideo, which calls it without a null check, including from its catch
	 * block.
	 */
	public VideoParseCallback listener = null;

	/**
	 * Also turns "+" into a space. Malformed escapes throw IllegalArgumentException rather than
	 * returning "".
	 */
	public String decodeUrl(String str) {
		try {
			return URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "";
		}
	}

	public void startDownload(String url) {
		DownloadManager manager = DownloadManager.getInstance();
		DownloadRequest.DownloadRequestCallback callback = new DownloadRequest.DownloadRequestCallback() {
			public void onSuccess(String body) {
				parseVideo(body);
			}

			public void onError() {
				listener.onError();
			}
		};
		DownloadRequest request = new DownloadRequest();
		request.url = url;
		request.fileName = null;
		request.callback = callback;
		request.headers = null;
		request.silent = false;
		request.referer = null;
		request.mimeType = null;
		request.userAgent = null;
		manager.enqueue(request);
	}

	/**
	 * Turns an ISO 8601 style duration into clock form: "PT1H2M5S" gives "1:02:05" and "PT4M30S"
	 * gives "04:30". Hours are not padded. Seconds-only input gives "", and a missing M or S after
	 * H throws and also gives "".
	 */
	public String formatDuration(String str) {
		try {
			int indexOf = str.indexOf("T");
			int indexOf2 = str.indexOf("H");
			int indexOf3 = str.indexOf("M");
			int indexOf4 = str.indexOf("S");
			String substring = "";
			String substring2 = "";
			String substring3 = "";
			if (indexOf2 > -1) {
				substring = str.substring(indexOf + 1, indexOf2);
				substring2 = str.substring(indexOf2 + 1, indexOf3);
				substring3 = str.substring(indexOf3 + 1, indexOf4);
			} else if (indexOf3 > -1) {
				String substring4 = str.substring(indexOf + 1, indexOf3);
				substring3 = str.substring(indexOf3 + 1, indexOf4);
				substring2 = substring4;
			}
			String substring5 = "";
			if (!TextUtils.isEmpty(substring)) {
				substring5 = substring5 + substring + ":";
			}

			if (!TextUtils.isEmpty(substring2)) {
				if (substring2.length() == 1) {
					substring2 = "0" + substring2;
				}
				substring5 = substring5 + substring2 + ":";
			}
			if (!TextUtils.isEmpty(substring3)) {
				if (substring3.length() == 1) {
					substring3 = "0" + substring3;
				}

				substring5 = substring5 + substring3;
			}
			return substring5;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public final void parseVideo(String str) {
		try {
			DownloadVideoItem download = new DownloadVideoItem();
			int indexOf = str.indexOf("hd_src:\"");
			// The hd value ends where sd_src begins, so it is only read when the two appear as
			// hd_src:"…",sd_src:".
			int indexOf2 = str.indexOf("\",sd_src:\"", indexOf);
			if (indexOf > -1 && indexOf2 > -1) {
				indexOf += "hd_src:\"".length();
				download.hd_src = decodeUrl(str.substring(indexOf, indexOf2));
			}
			int indexOf3 = str.indexOf("sd_src:\"");
			// The sd value ends at the first quote-comma after its key.
			int indexOf4 = str.indexOf("\",", indexOf3);
			if (indexOf3 > -1 && indexOf4 > -1) {
				indexOf3 += "sd_src:\"".length();
				download.sd_src = decodeUrl(str.substring(indexOf3, indexOf4));
			}
			String str2 = "";

			try {
				int imageIndex = str.indexOf("og:image\" content=\"");
				// This offset is computed even when the tag is absent; the imageIndex check below
				// keeps it from being used.
				int indexOf5 = "og:image\" content=\"".length() + imageIndex;
				int indexOf6 = str.indexOf("\"", indexOf5);
				if (imageIndex > -1 && indexOf6 > -1) {
					// Percent-escapes are decoded first, then the HTML "&amp;" is turned back into
					// "&".
					str2 = decodeUrl(str.substring(indexOf5, indexOf6)).replace("&amp;", "&");
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			download.imageUrl = str2;
			// Text like "Ann - Clip" gives author "Ann" and title "Clip". With no " - ", both
			// title and author get the whole text.
			String extractBetween = extractBetween(str, "pageTitle\">", "</title>");
			String title = extractBetween;
			try {
				title = extractBetween.split(" - ")[1];
			} catch (Exception e3) {
				e3.printStackTrace();
			}

			download.title = title;
			String str3 = "";
			try {
				str3 = extractBetween.split(" - ")[0];
			} catch (Exception e32) {
				e32.printStackTrace();
			}

			download.author = str3;
			download.duration = formatDuration(extractBetween(str, "\"duration\":\"", "\","));
			// Success needs at least one of hd_src or sd_src; image, title and duration may be
			// empty.
			if (TextUtils.isEmpty(download.hd_src) && TextUtils.isEmpty(download.sd_src)) {
				listener.onError();
			} else {
				listener.onSuccess(download);
			}
		} catch (Exception e4) {
			e4.printStackTrace();
			listener.onError();
		}
	}

	/**
	 * Returns the text after the first `to` up to the next `from`, or "" if either is absent.
	 */
	public final String extractBetween(String source, String to, String from) {
		int first = source.indexOf(to);
		int index = source.indexOf(from, first);
		String result = "";
		if (first > -1 && index > -1) {
			result = source.substring(first + to.length(), index);
		}
		return result;
	}

	public interface VideoParseCallback {
		void onSuccess(DownloadVideoItem downloadVideoItem);
		void onError();
	}

}
