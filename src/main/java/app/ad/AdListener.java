/*
 * Callback pair reporting whether an ad request loaded or failed.
 */
package app.ad;

/**
 * Result of an ad request made by one of the app's ad loaders.
 */
public interface AdListener {
    void onAdLoaded();

    void onError();
}
