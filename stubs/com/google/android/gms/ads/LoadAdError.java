// Stand-in for the Google Mobile Ads SDK's LoadAdError: the "no ad" that every ads stand-in reports.
package com.google.android.gms.ads;

/**
 * Holds no code or message, unlike the SDK's LoadAdError.
 */
public class LoadAdError {
}
