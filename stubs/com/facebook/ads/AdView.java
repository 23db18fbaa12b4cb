// Stand-in for Facebook Audience Network's AdView (the SDK is not rebuilt here).
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays an empty view; loading it does nothing. */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
