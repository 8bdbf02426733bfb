/*
 * Classifies a HitResult by its WebView hit-test type. isNavigableLink is true for the four anchor
 * types unless the value starts with "#", and also for any value starting with "wtai:" whatever
 * its type; isImageHit is true for the three image types.
 */
package app.webview;

import android.webkit.WebView;

import app.webview.model.HitResult;

public class HitTestUtil {

    public static boolean isNavigableLink(HitResult hitResult) {

        boolean isLink;

        if (hitResult != null) {
            int type = hitResult.type;
            // The four anchor types count as links; the two image anchors also count as images in
            // isImageHit.
            if (type == WebView.HitTestResult.ANCHOR_TYPE || type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_ANCHOR_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                isLink = true;
            } else {
                isLink = false;
            }
            // In-page anchors are not treated as navigable links
            if (!isLink || hitResult.value == null || !hitResult.value.toLowerCase().startsWith("#")) {
                isLink = isLink;
            } else {
                isLink = false;
            }
            if (!isLink && hitResult.value != null && hitResult.value.toLowerCase().startsWith("wtai:")) {
                return true;
            }
            return isLink;
        }

        return false;

    }

    /**
     * hitResult must be non-null here; only isNavigableLink checks for null.
     */
    public static boolean isImageHit(HitResult hitResult) {
        return hitResult.type == WebView.HitTestResult.IMAGE_TYPE || hitResult.type == WebView.HitTestResult.IMAGE_ANCHOR_TYPE || hitResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
    }
}
