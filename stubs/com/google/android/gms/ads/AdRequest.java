// Stand-in for the Google Mobile Ads SDK's AdRequest (play-services-ads is not available to this
// build). It carries nothing; the stand-in loaders ignore it.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
