// Stand-in for the Google Mobile Ads SDK's AdSize: only the size the exit banner asks for.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no size, unlike the SDK's LARGE_BANNER of 320 by 100 dp.
     */
    public static final AdSize LARGE_BANNER = new AdSize();
}
