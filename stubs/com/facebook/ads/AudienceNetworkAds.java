// Stand-in for Facebook Audience Network's AudienceNetworkAds (the SDK is not rebuilt here).
package com.facebook.ads;

import android.content.Context;

/** Start-up of the ad SDK; the stand-in has nothing to start. */
public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
