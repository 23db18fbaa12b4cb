// Stand-in for Facebook Audience Network's InterstitialAdListener (the SDK is not rebuilt here).
package com.facebook.ads;

/** Callbacks of an {@link InterstitialAd}. */
public interface InterstitialAdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
