// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not rebuilt here).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * An interstitial that never loads: each {@link #loadAd(AdRequest)} answers "no fill" through the
 * listener's onAdFailedToLoad, posted to the main looper (never from inside loadAd).
 */
public class InterstitialAd {

    /** The SDK's error code for "no fill" (AdRequest.ERROR_CODE_NO_FILL). */
    private static final int NO_FILL = 3;

    private AdListener listener;
    private boolean loading;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                listener.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        // Always false here; in the SDK true once an ad has loaded.
        return false;
    }

    public boolean isLoading() {
        return loading;
    }

    public void show() {
    }
}
