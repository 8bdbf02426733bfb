/*
 * Holds a hit-test type code, compared against WebView.HitTestResult constants, and its string
 * value.
 */
package app.webview.model;

public class HitResult {
    public String value;
    public int type;

    public HitResult(int type, String value) {
        this.type = type;
        this.value = value;
    }

}
