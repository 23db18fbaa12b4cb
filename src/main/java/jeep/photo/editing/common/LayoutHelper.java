/*
 * Adds an ad banner to a given bar, picking the network from AdSettings' ad type string. "0"
 * builds a Facebook banner 50 dp high with the Facebook id. "1" builds an AdMob banner with its
 * unit id. Each banner is added to the bar and then loaded. Any other type adds nothing.
 */
package jeep.photo.editing.common;

import android.content.Context;
import android.widget.LinearLayout;

/** Puts a banner of the configured ad network into a bar and loads it. */
public class LayoutHelper {

    private final Context context;
    private final AdSettings adSettings;

    public LayoutHelper(Context context) {
        this.context = context;
        adSettings = new AdSettings(context);
    }

    public void loadBanner(LinearLayout bar) {
        if (adSettings.getAdType().equalsIgnoreCase("0")) {
            com.facebook.ads.AdView banner = new com.facebook.ads.AdView(context, adSettings.getFacebookAdId(),
                    com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            bar.addView(banner);
            banner.loadAd();
        } else if (adSettings.getAdType().equalsIgnoreCase("1")) {
            // The AdMob view needs its size and unit id set before loadAd. The request here is a
            // plain default one.
            com.google.android.gms.ads.AdView banner = new com.google.android.gms.ads.AdView(context);
            banner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            banner.setAdUnitId(adSettings.getAdMobId());
            bar.addView(banner);
            banner.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
        }
    }
}
