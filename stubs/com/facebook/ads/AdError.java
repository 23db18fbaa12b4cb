// Stand-in for Facebook Audience Network's AdError (the SDK is not rebuilt here).
package com.facebook.ads;

/** Why an ad did not load; the stand-in only ever reports "no fill". */
public class AdError {

    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
