package app.webview;

import app.webview.model.HitResult;

public class HitTestUtil {

    public static boolean isNavigableLink(HitResult hitResult) {

        boolean isLink;

        if (hitResult != null) {
            int type = hitResult.type;
            // Types 1, 6, 7 and 8 count as links; 6 and 8 also count as images in isImageHit.
            if (type == 1 || type == 6 || type == 7 || type == 8) {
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
            // A "wtai:" value counts as navigable whatever its type.
            if (!isLink && hitResult.value != null && hitResult.value.toLowerCase().startsWith("wtai:")) {
                return true;
            }
            return isLink;
        }

        return false;

    }

    /**
     * Unlike isNavigableLink, a null hitResult throws here.
     */
    public static boolean isImageHit(HitResult hitResult) {
        return hitResult.type == 5 || hitResult.type == 6 || hitResult.type == 8;
    }
}
