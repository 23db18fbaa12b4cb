// Stand-in for Google Mobile Ads' AdRequest (the SDK is not rebuilt here).
package com.google.android.gms.ads;

/** A request for an ad, made by its {@link Builder}. */
public class AdRequest {

    private AdRequest() {
    }

    /** Builds an {@link AdRequest}. */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
