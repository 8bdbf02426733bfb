/*
 * Thin static wrapper over android.util.Log under a single tag; logLevel filters the plain
 * messages and never the errors.
 */
package app.log;

import android.util.Log;

/**
 * Writes messages and errors to android.util.Log; never throws, since most calls sit in catch
 * blocks.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    /**
     * Minimum android.util.Log priority for plain messages.
     */
    public static int logLevel = Log.VERBOSE;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(String msg) {
        // Messages print only while logLevel is INFO or lower, so setting Log.WARN silences them;
        // String.valueOf prints a null message as "null".
        if (logLevel <= Log.INFO) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void logError(Throwable t) {
        log(t);
    }
}
