/*
 * Asks for runtime permissions and routes each answer back to the listener that asked. Every
 * request gets a fresh request code from nextRequestCode, kept with its listener in pending until
 * BaseActivity forwards the result; permissions already held call onGranted at once without a
 * dialog.
 */
package com.sysazo.browser.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission requests. The result reaches the listener through BaseActivity's
 * onRequestPermissionsResult.
 */
public class PermissionUtil {

    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public interface PermissionListener {
        void onGranted();

        void onDenied();
    }

    /**
     * Open requests by request code; each entry is removed when its result arrives.
     */
    private static final SparseArray<PermissionListener> pending = new SparseArray<>();
    /**
     * Incremented per request, so the first request uses 100, the next 101, and no two share a
     * code.
     */
    private static int nextRequestCode = 100;

    public static void requestPermission(Activity activity, String[] permissions, PermissionListener listener) {
        // On Android 11 and later a request for only the storage permissions passes here and calls
        // onGranted straight away.
        if (isGranted(activity, permissions)) {
            listener.onGranted();
            return;
        }
        int requestCode = nextRequestCode++;
        pending.put(requestCode, listener);
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        PermissionListener listener = pending.get(requestCode);
        // Codes not issued here, or already answered, are ignored.
        if (listener == null) {
            return;
        }
        pending.remove(requestCode);
        // An empty result, as from an interrupted request, counts as denied; otherwise every entry
        // must be granted, e.g. granted plus denied gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGranted();
        } else {
            listener.onDenied();
        }
    }

    private static boolean isGranted(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // From Android 11 the storage permissions grant nothing: the app writes only to its own
            // folders and copies finished files through MediaStore.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                    && (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission))) {
                continue;
            }
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
