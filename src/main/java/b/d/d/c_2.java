package b.d.d;

import android.content.Context;

/**
 * Per-process initialiser called by AppApplication outside the main process; nothing needs
 * initialising there.
 */
public class c_2 {

    public static Object a(Context context) {
        return null;
    }
}
