/*
 * Initializes the Audience Network ads library once, when the application process starts, before
 * any activity loads an ad.
 */
package jeep.photo.editing;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class YourApplication extends Application {

  @Override
  public void onCreate() {
    super.onCreate();
    AudienceNetworkAds.initialize(this);
  }
}
