/*
 * Fetches a page through DownloadManager and scrapes video details out of its HTML text.
 * startDownload enqueues a request whose success callback hands the body to parseVideo, which
 * fills a DownloadVideoItem with HD and SD source URLs, an image URL, title, author and a
 * formatted duration. Results go to the listener field, so it has to be set before startDownload;
 * onError is reported when the request fails, when neither source URL is found, or when parsing
 * throws.
 */
package app.webview;

import android.text.TextUtils;

import base.download.DownloadManager;
import base.download.DownloadRequest;

import com.sysazo.browser.bean.DownloadVideoItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class VideoParser {
	public VideoParseCallback listener = null;

	/**
	 * Decodes percent-escapes as UTF-8; URLDecoder also turns "+" into a space, and "" is returned
	 * only if the charset is rejected.
	 */
	public String decodeUrl(String value) {
		try {
			return URLDecoder.decode(value, "utf-8");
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
	 * Converts an ISO 8601 style duration to clock form, e.g. "PT1H2M3S" gives "1:02:03" and
	 * "PT4M5S" gives "04:05"; hours are not padded, a value with neither H nor M such as "PT30S"
	 * gives "", and null is caught and gives "".
	 */
	public String formatDuration(String duration) {
		try {
			int tIndex = duration.indexOf("T");
			int hIndex = duration.indexOf("H");
			int mIndex = duration.indexOf("M");
			int sIndex = duration.indexOf("S");
			String hours = "";
			String minutes = "";
			String seconds = "";
			if (hIndex > -1) {
				hours = duration.substring(tIndex + 1, hIndex);
				minutes = duration.substring(hIndex + 1, mIndex);
				seconds = duration.substring(mIndex + 1, sIndex);
			} else if (mIndex > -1) {
				String substring4 = duration.substring(tIndex + 1, mIndex);
				seconds = duration.substring(mIndex + 1, sIndex);
				minutes = substring4;
			}
			String result = "";
			if (!TextUtils.isEmpty(hours)) {
				result = result + hours + ":";
			}

			if (!TextUtils.isEmpty(minutes)) {
				if (minutes.length() == 1) {
					minutes = "0" + minutes;
				}
				result = result + minutes + ":";
			}
			if (!TextUtils.isEmpty(seconds)) {
				if (seconds.length() == 1) {
					seconds = "0" + seconds;
				}

				result = result + seconds;
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public final void parseVideo(String html) {
		try {
			DownloadVideoItem video = new DownloadVideoItem();
			// The HD value runs up to the ",sd_src:" that follows it, so it is found only when the
			// SD field comes right after it.
			int hdStart = html.indexOf("hd_src:\"");
			int hdEnd = html.indexOf("\",sd_src:\"", hdStart);
			if (hdStart > -1 && hdEnd > -1) {
				hdStart += "hd_src:\"".length();
				video.hd_src = decodeUrl(html.substring(hdStart, hdEnd));
			}
			int sdStart = html.indexOf("sd_src:\"");
			// Each source is optional; a missing one stays unset on the item.
			int sdEnd = html.indexOf("\",", sdStart);
			if (sdStart > -1 && sdEnd > -1) {
				sdStart += "sd_src:\"".length();
				video.sd_src = decodeUrl(html.substring(sdStart, sdEnd));
			}
			String imageUrl = "";

			try {
				int imageIndex = html.indexOf("og:image\" content=\"");
				// imageStart is computed before imageIndex is checked; when the marker is absent,
				// imageIndex is -1, the check fails and the offset is never used.
				int imageStart = "og:image\" content=\"".length() + imageIndex;
				int imageEnd = html.indexOf("\"", imageStart);
				if (imageIndex > -1 && imageEnd > -1) {
					// Percent-escapes are decoded first, then the HTML "&amp;" is turned back into
					// "&".
					imageUrl = decodeUrl(html.substring(imageStart, imageEnd)).replace("&amp;", "&");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			video.imageUrl = imageUrl;
			// The title text is split on " - ": the part before is the author and the part after
			// is the title, e.g. "Ann - Clip" gives author "Ann" and title "Clip"; with no
			// separator both title and author get the whole text.
			String pageTitle = extractBetween(html, "pageTitle\">", "</title>");
			String title = pageTitle;
			try {
				title = pageTitle.split(" - ")[1];
			} catch (Exception e) {
				e.printStackTrace();
			}

			video.title = title;
			String author = "";
			try {
				author = pageTitle.split(" - ")[0];
			} catch (Exception e) {
				e.printStackTrace();
			}

			video.author = author;
			video.duration = formatDuration(extractBetween(html, "\"duration\":\"", "\","));
			// Success needs at least one source URL; the image, title, author and duration may all
			// be empty.
			if (TextUtils.isEmpty(video.hd_src) && TextUtils.isEmpty(video.sd_src)) {
				listener.onError();
			} else {
				listener.onSuccess(video);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listener.onError();
		}
	}

	/**
	 * Returns the text after the first `start` up to the next `end`, or "" if either is absent.
	 */
	public final String extractBetween(String source, String start, String end) {
		// If start is absent, first is -1 and indexOf(end, -1) searches from 0, but the first > -1
		// check still makes the result "".
		int first = source.indexOf(start);
		int index = source.indexOf(end, first);
		String result = "";
		if (first > -1 && index > -1) {
			result = source.substring(first + start.length(), index);
		}
		return result;
	}

	/**
	 * Receives the outcome of a parse: the filled item on success, or a bare error signal.
	 */
	public interface VideoParseCallback {
		void onSuccess(DownloadVideoItem downloadVideoItem);
		void onError();
	}

}
