package jeep.photo.editing.common;

import android.content.Context;

import jeep.photo.editing.R;

/**
 * The ad settings shipped in res/values/strings.xml: the ad type ("0" Facebook, "1" AdMob) and
 * the id for each network.
 */
public class AdSettings {

    private final Context context;

    public AdSettings(Context context) {
        this.context = context;
    }

    /**
     * LayoutHelper compares this with "0" and "1". Any other value shows no banner.
     */
    public String getAdType() {
        return context.getString(R.string.ad_type);
    }

    public String getFacebookAdId() {
        return context.getString(R.string.facebook_ad_id);
    }

    public String getAdMobId() {
        return context.getString(R.string.admob_ad_id);
    }
}
