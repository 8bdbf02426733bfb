/*
 * A plain holder whose public fields the caller fills before passing it to
 * DownloadManager.enqueue; nothing is checked or copied.
 */
package base.download;

import java.util.Map;

/**
 * One page fetch for DownloadManager: the url to GET and the callback that gets the body.
 * A request marked cancelled, or whose callback is null, gets no callback.
 */
public class DownloadRequest {
    public String url;
    public String fileName;
    public DownloadRequestCallback callback;
    public Map<String, String> headers;
    public boolean silent;
    public String referer;
    public String mimeType;
    public String userAgent;
    /**
     * Read on the main thread when the answer arrives, so setting it there before then drops the
     * callback; the fetch itself is not stopped.
     */
    public boolean cancelled;

    /**
     * Both methods run on the main thread.
     */
    public static class DownloadRequestCallback {
        public void onSuccess(String body) {
        }

        public void onError() {
        }
    }
}
