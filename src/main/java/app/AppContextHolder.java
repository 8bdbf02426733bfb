/*
 * A single shared holder for the application Context; context stays null until AppApplication
 * assigns it, so every reader must run after that.
 */
package app;

import android.content.Context;

/**
 * Holds the application context; AppApplication writes it, everything else reads it.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public Context context;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }
}
