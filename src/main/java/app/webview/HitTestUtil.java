package app.webview;

import app.webview.model.HitResult;

public class HitTestUtil {

    public static boolean isNavigableLink(HitResult hitResult) {

        boolean z;

        if (hitResult != null) {
            int i = hitResult.type;
            // Types 1, 6, 7 and 8 count as links; 6 and 8 also count as images in isImageHit.
            if (i == 1 || i == 6 || i == 7 || i == 8) {
                z = true;
            } else {
                z = false;
            }
            // In-page anchors are not treated as navigable links
            if (!z || hitResult.value == null || !hitResult.value.toLowerCase().startsWith("#")) {
                z = z;
            } else {
                z = false;
            }
            // A "wtai:" value counts as navigable whatever its type.
            if (!z && hitResult.value != null && hitResult.value.toLowerCase().startsWith("wtai:")) {
                return true;
            }
            return z;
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
