/*
 * An empty initialiser for processes other than the main one; it does nothing.
 */
package app;

import android.content.Context;

/**
 * Per-process initialiser called by AppApplication outside the main process; nothing needs
 * initialising there.
 */
public class OtherProcessInit {

    public static void init(Context context) {
    }
}
