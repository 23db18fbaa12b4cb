// Stand-in for Google Mobile Ads' AdSize (the SDK is not rebuilt here).
package com.google.android.gms.ads;

/** Size of a banner. */
public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
