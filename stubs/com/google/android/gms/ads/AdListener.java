// Stand-in for Google Mobile Ads' AdListener (the SDK is not rebuilt here).
package com.google.android.gms.ads;

/** Callbacks of an {@link InterstitialAd}; each does nothing unless overridden. */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
