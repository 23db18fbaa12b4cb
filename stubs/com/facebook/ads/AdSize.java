// Stand-in for Facebook Audience Network's AdSize (the SDK is not rebuilt here).
package com.facebook.ads;

/** Size of a banner. */
public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
