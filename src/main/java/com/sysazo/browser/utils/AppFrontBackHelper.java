/*
 * Counts activities between onStart and onStop across the whole application and reports the edges:
 * the count going from 0 to 1 calls onFront, from 1 to 0 calls onBack. Moving to another screen
 * starts the next activity before stopping the previous one, so the count stays above zero and
 * neither event fires.
 */
package com.sysazo.browser.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports when the app comes to the front (first started activity) and goes to the back (last
 * stopped activity).
 */
public class AppFrontBackHelper {

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }

    private OnAppStatusListener listener;
    /**
     * Number of started but not yet stopped activities; 0 means no activity is visible.
     */
    private int startedCount;

    public void register(Application application, OnAppStatusListener listener) {
        this.listener = listener;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Post-increment tests the old value, so only the step from 0 to 1 fires onFront.
                if (startedCount++ == 0 && AppFrontBackHelper.this.listener != null) {
                    AppFrontBackHelper.this.listener.onFront();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Pre-decrement tests the new value, so only the step from 1 to 0 fires onBack.
                if (--startedCount == 0 && AppFrontBackHelper.this.listener != null) {
                    AppFrontBackHelper.this.listener.onBack();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
