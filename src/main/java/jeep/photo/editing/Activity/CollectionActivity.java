package jeep.photo.editing.Activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import jeep.photo.editing.R;
import jeep.photo.editing.adapter.CollectionAdapter;
import jeep.photo.editing.common.AdSettings;
import jeep.photo.editing.common.CollectionLoader;
import jeep.photo.editing.common.LayoutHelper;
import jeep.photo.editing.common.NetworkChecker;
import jeep.photo.editing.common.RecyclerItemClickListener;

/**
 * Shows the saved images in a two-column grid. Tapping one shows an interstitial first when one is
 * ready, then opens it full screen.
 */
public class CollectionActivity extends AppCompatActivity {

    private RecyclerView collectionRecycler;
    private CollectionLoader collectionLoader;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private int imagePosition;
    private String imageUrl;
    private AdSettings adSettings;
    private NetworkChecker networkChecker;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.AdRequest adMobRequest;
    /**
     * Set on a tap and cleared when the image opens. Load-failure callbacks check it so that a
     * failed background preload never opens an image by itself.
     */
    private boolean showAdPending = false;
    private LayoutHelper layoutHelper;
    private LinearLayout topLayout, bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);

        getSupportActionBar().setTitle("My Collection");

        collectionRecycler = (RecyclerView) findViewById(R.id.collectionrec);
        collectionLoader = new CollectionLoader(this);
        adSettings = new AdSettings(this);
        networkChecker = new NetworkChecker(this);

        layoutHelper = new LayoutHelper(this);
        topLayout = (LinearLayout) findViewById(R.id.coletop);
        bottomLayout = (LinearLayout) findViewById(R.id.colebottom);

        // Image loading and both interstitials are set up only when the network is available here.
        // Without it, the list stays empty and no ad object is created.
        if (networkChecker.isNetworkAvailable()) {
            new LoadImagesTask().execute(new String[0]);

            //setting the banner ads -----------------------------
            layoutHelper.loadBanner(topLayout);
            layoutHelper.loadBanner(bottomLayout);

            // Ad type "0" selects Facebook and "1" selects AdMob. Any other value creates no
            // interstitial, and a tap then opens nothing.
            if (adSettings.getAdType().equalsIgnoreCase("0")) { //if ad type is facebook and fb id is given then set up the facebook interstitial
                if (!adSettings.getFacebookAdId().equalsIgnoreCase("")) {
                    facebookInterstitial = new InterstitialAd(CollectionActivity.this, adSettings.getFacebookAdId());
                    facebookInterstitial.setAdListener(new InterstitialAdListener() { //implement facebook ad listener methods
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        // Closing the ad is what opens the tapped image, so the image is shown
                        // after the ad and not at the same time.
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            showFullScreenImage();
                        }

                        // This also fires for preloads started with no tap pending, which the flag
                        // filters out.
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            if (showAdPending)
                                showFullScreenImage();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }
                    });
                    loadFacebookAd(); //load facebook ad interstitial
                }
            }

            //if ad type is admob and admob id is given then set up the admob interstitial
            if (adSettings.getAdType().equalsIgnoreCase("1")) {
                if (!adSettings.getAdMobId().equalsIgnoreCase("")) {
                    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                    adMobInterstitial.setAdUnitId(adSettings.getAdMobId());
                    adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() { //implement admob ad listener methods
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            showFullScreenImage();
                        }

                        // Same rule as the Facebook error callback: only a pending tap turns a
                        // failed load into opening the image.
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            if (showAdPending)
                                showFullScreenImage();
                        }
                    });
                    loadAdMobAd(); //load admob ad interstitial
                }
            }
        }

        // The position has to be stored before any ad is shown, because the image opens later from
        // an ad callback using imagePosition.
        collectionRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                imagePosition = position; //taking index of clicked image
                showAdPending = true;

                //show all the ads based on ad type in adsettings class
                if (adSettings.getAdType().equalsIgnoreCase("0"))
                    showFacebookAd();
                else if (adSettings.getAdType().equalsIgnoreCase("1"))
                    showAdMobAd();
            }
        }));
    }

    //function for showing fullscreenimage by passing required parameters to it
    private void showFullScreenImage() {
        //preload the next ad (fb or admob) for the current ad type
        if (adSettings.getAdType().equalsIgnoreCase("0"))
            loadFacebookAd();
        else if (adSettings.getAdType().equalsIgnoreCase("1"))
            loadAdMobAd();

        // Cleared before the image opens so that later failure callbacks from the preload just
        // started do not open it a second time.
        showAdPending = false;

        Intent fullScreenImage = new Intent(CollectionActivity.this, FullScreenImage.class);
        // The position comes from the grid, which is built from this same list, so it indexes the
        // same entry.
        imageUrl = imagePaths.get(imagePosition);
        fullScreenImage.putExtra("imageurl", imageUrl); //passing the image url to full screen image activity
        fullScreenImage.putExtra("position", imagePosition); //passing the image position to full screen image activity
        startActivity(fullScreenImage);
    }

    //function for showing admob ad
    private void showAdMobAd() {
        if (!adSettings.getAdMobId().equalsIgnoreCase("")) { //if admob id is given
            if (adMobInterstitial.isLoaded()) //if ad is loaded then show the ad first
                adMobInterstitial.show();
            else if (showAdPending) //if admob ad is not loaded show fullscreen image
                showFullScreenImage();
        } else if (showAdPending) //if admob id is not given show fullscreen image
            showFullScreenImage();
    }

    //function for showing facebook ad
    private void showFacebookAd() {
        if (!adSettings.getFacebookAdId().equalsIgnoreCase("")) {
            if (facebookInterstitial.isAdLoaded()) //if ad is loaded then show the ad first
                facebookInterstitial.show();
            else if (showAdPending) //if facebook ad is not loaded show fullscreen image
                showFullScreenImage();
        } else if (showAdPending) //if facebook id is not given then show full screen image
            showFullScreenImage();
    }

    //function for loading admob ad to show it later
    public void loadAdMobAd() {
        // Loads only with a network, a configured id and no ad already loading or loaded. This
        // keeps repeated calls from starting overlapping requests.
        if (networkChecker.isNetworkAvailable()) { //if network is there
            if (!adSettings.getAdMobId().equalsIgnoreCase("")) { //if admob id is given
                if (!adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) { //if ad is neither loading no loaded already then only load the ad
                    adMobRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); //initialize ad request
                    adMobInterstitial.loadAd(adMobRequest); //load ad
                }
            }
        }
    }

    //function for loading facebook ad to show it later
    public void loadFacebookAd() {
        if (networkChecker.isNetworkAvailable()) { //if network is available
            if (!adSettings.getFacebookAdId().equalsIgnoreCase("")) { //if facebook id is given
                // The Facebook object gives no loading state here, so only an already loaded ad
                // skips the request.
                if (!facebookInterstitial.isAdLoaded()) //if ad is not already loaded
                    facebookInterstitial.loadAd(); //then load facebook ad interstitial
            }
        }
    }

    //background thread for loading the image paths and displaying them in recycler view
    public class LoadImagesTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadImages((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showImages((String) result);
        }

        protected String loadImages(String... arg0) {
            try {
                // Replaces the whole list. If loading throws, the earlier, initially empty list is
                // kept and the empty-folder toast appears.
                imagePaths = collectionLoader.loadImagePaths(); //loading image paths
            } catch (Exception e) {
            }
            return null;
        }

        //function for showing the loaded image urls into the recycler view layoutmanager
        protected void showImages(String result) {
            super.onPostExecute(result);

            try {
                if (imagePaths.size() > 0) { //if images are present
                    // Two vertical staggered columns.
                    collectionRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                    //passing current activity and image urls to the adapter
                    CollectionAdapter collectionAdapter = new CollectionAdapter(CollectionActivity.this, imagePaths);
                    collectionRecycler.setAdapter(collectionAdapter); //setting adapter to recycler view layout manager
                } else { //if images are absent then show toast
                    Toast.makeText(CollectionActivity.this, "Jeep Photo Editing/ is empty. Please load some images in it !", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
            }
        }
    }
}
