package app.webview.model;

public class HitResult {
    public String value;
    /**
     * Type codes are read by HitTestUtil; value may be null, which HitTestUtil checks.
     */
    public int type;

    public HitResult(int type, String str) {
        this.type = type;
        this.value = str;
    }

}
