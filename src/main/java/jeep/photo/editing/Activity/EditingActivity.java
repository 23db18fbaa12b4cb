package jeep.photo.editing.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import jeep.photo.editing.R;
import jeep.photo.editing.Textsticker.StickerBase;
import jeep.photo.editing.Textsticker.StickerView;
import jeep.photo.editing.adapter.FrameAdapter;
import jeep.photo.editing.adapter.JeepAdapter;
import jeep.photo.editing.common.AdSettings;
import jeep.photo.editing.common.ImageTouchListener;
import jeep.photo.editing.common.NetworkChecker;
import jeep.photo.editing.common.RecyclerItemClickListener;

/**
 * Combines the cut photo, a frame background, a jeep image, stickers and text into canvasLayout,
 * then saves that layout as a JPEG after an optional interstitial.
 */
public class EditingActivity extends AppCompatActivity {

  private ImageView selectImage, saveArt, backgroundButton, jeepButton, backImage, jeepImage;
  private String cutImagePath;
  private RecyclerView frameList, jeepList;
  private RelativeLayout radioBar;
  private RadioButton carRadio, photoRadio;
  private RadioGroup radioGroup;
  /**
   * The frame adapter and the click handler both use this array, so a clicked position maps
   * straight to its drawable.
   */
  private int[] frameIds = {R.drawable.nt1, R.drawable.nt2, R.drawable.nt3, R.drawable.nt4,
          R.drawable.nt5, R.drawable.nt6, R.drawable.nt7, R.drawable.nt8, R.drawable.nt9, R.drawable.nt10,
          R.drawable.nt11, R.drawable.nt12, R.drawable.nt13, R.drawable.nt14, R.drawable.nt15,
          R.drawable.nt16, R.drawable.nt17, R.drawable.nt18, R.drawable.nt19};
  private int[] jeepIds = {R.drawable.jeep1, R.drawable.jeep2, R.drawable.jeep3, R.drawable.jeep4, R.drawable.jeep5, R.drawable.jeep6, R.drawable.jeep7,
          R.drawable.jeep8, R.drawable.jeep9, R.drawable.jeep10, R.drawable.jeep11, R.drawable.jeep12, R.drawable.jeep13, R.drawable.jeep14, R.drawable.jeep15,
          R.drawable.jeep16, R.drawable.jeep17, R.drawable.jeep18, R.drawable.jeep19, R.drawable.jeep20};
  private RelativeLayout canvasLayout;
  private ProgressDialog savingDialog;
  private MediaScannerConnection mediaScanner;
  private ImageView stickersButton, textsButton;
  private ArrayList<Integer> stickerIds = new ArrayList<>();
  private int stickerId;
  private StickerBase.StickerCallback stickerBounds;
  private StickerView stickerView;
  private AdSettings adSettings;
  private NetworkChecker networkChecker;
  private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
  private InterstitialAd facebookInterstitial;
  private com.google.android.gms.ads.AdRequest adMobRequest;
  /**
   * True from the save tap until saveCanvas runs. Ad failure callbacks use it to tell a user save
   * from a background preload.
   */
  private boolean showAdPending = false;

  //function for converting the view into the bitmap image
  public static Bitmap getViewBitmap(View view) {
    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);

    Drawable bgDrawable = view.getBackground(); //get background drawable of the view

    if (bgDrawable != null)
      bgDrawable.draw(canvas); //draw drawable into the canvas object for creating the bitmap
    else
      canvas.drawColor(Color.TRANSPARENT);

    view.draw(canvas); //draw views into the canvas

    return returnedBitmap; //return the converted bitmap
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_editing);

    adSettings = new AdSettings(this);
    networkChecker = new NetworkChecker(this);

    //cast all the views here
    selectImage = (ImageView) findViewById(R.id.selectimage);
    saveArt = (ImageView) findViewById(R.id.saveart);
    backgroundButton = (ImageView) findViewById(R.id.background);
    jeepButton = (ImageView) findViewById(R.id.jeep);
    backImage = (ImageView) findViewById(R.id.back_image);
    jeepImage = (ImageView) findViewById(R.id.jeep_iamge);

    frameList = (RecyclerView) findViewById(R.id.frameselect);

    jeepList = (RecyclerView) findViewById(R.id.jeepselect);

    stickersButton = (ImageView) findViewById(R.id.stickers);
    textsButton = (ImageView) findViewById(R.id.texts);

    //relative layout which is used for saving images
    canvasLayout = (RelativeLayout) findViewById(R.id.rel_main);

    //taking the cut image path from the previous activity and load image in to the imageview
    cutImagePath = getIntent().getExtras().getString("cutimage");
    Bitmap cutBitmap = BitmapFactory.decodeFile(cutImagePath);

    selectImage.setImageBitmap(cutBitmap); //setting cut image in to imageview
    // Only one image takes touch gestures at a time. The photo starts active, and the radio
    // listener moves control between the photo and the jeep.
    selectImage.setOnTouchListener(new ImageTouchListener()); //setting image zoom in out and move image controls

    radioBar = (RelativeLayout) findViewById(R.id.radiobar);
    radioGroup = (RadioGroup) findViewById(R.id.myradiogrup);
    photoRadio = (RadioButton) findViewById(R.id.photoradio);
    carRadio = (RadioButton) findViewById(R.id.carradio);

    if (networkChecker.isNetworkAvailable()) {
      //if ad type is facebook and fb id is given then set up the facebook interstitial
      if (adSettings.getAdType().equalsIgnoreCase("0")) {
        if (!adSettings.getFacebookAdId().equalsIgnoreCase("")) {
          facebookInterstitial = new InterstitialAd(this, adSettings.getFacebookAdId());
          facebookInterstitial.setAdListener(new InterstitialAdListener() { //implement facebook ad listener methods
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
              // Closing the ad starts the save, so the file is written only after the ad is gone.
              saveCanvas();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
              if (showAdPending)
                saveCanvas();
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
          loadFacebookAd(); //loading facebook ad interstitial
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
              saveCanvas();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
              super.onAdFailedToLoad(errorCode);
              if (showAdPending)
                saveCanvas();
            }
          });
          loadAdMobAd(); //load admob ad interstitial
        }
      }
    }

    radioGroup.setOnCheckedChangeListener(new PhotoCarRadioListener()); //this listener switches the touch controls between the photo and the jeep image
    // A tap on empty canvas hides sticker handles and both pickers, so they are not drawn into the
    // saved bitmap.
    canvasLayout.setOnClickListener(new CanvasClickListener()); //if user click anywhere on canvas than it will hide recycler view and controls of stickers

    backgroundButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        frameList.setVisibility(View.VISIBLE);
        jeepList.setVisibility(View.GONE);
        FrameListTask frameListTask = new FrameListTask();
        frameListTask.execute();
      }
    });
    stickersButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideStickerControls();
        Intent stickerActivity = new Intent(EditingActivity.this, Stickermain_activity.class);
        // Request codes 2 and 100 must match the checks in onActivityResult, which pick the
        // sticker or text source.
        startActivityForResult(stickerActivity, 2);
      }
    });
    textsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        hideStickerControls();
        Intent textActivity = new Intent(EditingActivity.this, TextActivity.class);
        startActivityForResult(textActivity, 100);
      }
    });
    frameList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        backImage.setImageResource(frameIds[position]);
        frameList.setVisibility(View.GONE);
      }
    }));

    jeepList.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        jeepImage.setImageResource(jeepIds[position]);
        jeepList.setVisibility(View.GONE);
      }
    }));

    jeepButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        frameList.setVisibility(View.GONE);
        jeepList.setVisibility(View.VISIBLE);
        JeepListTask jeepListTask = new JeepListTask();
        jeepListTask.execute();
      }
    });

    saveArt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        savingDialog = new ProgressDialog(EditingActivity.this);
        savingDialog.setMessage("Saving..");
        savingDialog.show();
        Runnable runnable = new Runnable() {
          @Override
          public void run() {
            savingDialog.cancel();
            hideStickerControls();
            showAd();
          }
        };
        Handler handler = new Handler();
        // The progress dialog stays up for 2000 ms before the ad or save. The handles are hidden
        // again just before capture.
        handler.postDelayed(runnable, 2000);
      }
    });
  }

  //function to start the process of saving image after ad is closed, this function is called from listener methods
  private void saveCanvas() {
    //load any ad (fb or admob) after closing current interstitial ad
    if (adSettings.getAdType().equalsIgnoreCase("0"))
      loadFacebookAd();
    else if (adSettings.getAdType().equalsIgnoreCase("1"))
      loadAdMobAd();

    // Cleared before saving so a later preload failure cannot start a second save.
    showAdPending = false;

    //finally after closing the ad we will save the image
    new SaveImageTask(getViewBitmap(canvasLayout), false).execute();
  }

  //function for showing admob ad
  private void showAdMobAd() {
    // The null check covers setups where no interstitial was made, such as no network at creation.
    // The image is then saved directly.
    if (!adSettings.getAdMobId().equalsIgnoreCase("") && adMobInterstitial != null) { //if admob id is given and the ad was set up
      if (adMobInterstitial.isLoaded()) //if ad is loaded then show the ad first
        adMobInterstitial.show();
      else if (showAdPending) //if admob ad is not loaded save the image
        saveCanvas();
    } else if (showAdPending) //if admob ad is not available save the image
      saveCanvas();
  }

  //function for showing facebook ad
  private void showFacebookAd() {
    if (!adSettings.getFacebookAdId().equalsIgnoreCase("") && facebookInterstitial != null) {
      if (facebookInterstitial.isAdLoaded()) //if ad is loaded then show the ad first
        facebookInterstitial.show();
      else if (showAdPending) //if facebook ad is not loaded save the image
        saveCanvas();
    } else if (showAdPending) //if facebook ad is not available save the image
      saveCanvas();
  }

  /**
   * Ad type "0" selects Facebook and "1" selects AdMob. With any other type nothing is saved,
   * because only the ad paths call saveCanvas.
   */
  private void showAd() {
    showAdPending = true;

    //show all the ads based on ad type in adsettings class
    if (adSettings.getAdType().equalsIgnoreCase("0"))
      showFacebookAd();
    else if (adSettings.getAdType().equalsIgnoreCase("1"))
      showAdMobAd();
  }

  class CanvasClickListener implements View.OnClickListener {
    @Override
    public void onClick(View arg0) {
      hideStickerControls();
      frameList.setVisibility(View.GONE);
      jeepList.setVisibility(View.GONE);
    }
  }

  class PhotoCarRadioListener implements RadioGroup.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
      switch (checkedId) {
        case R.id.photoradio:
          // The listener is removed from the other image so one drag never moves both.
          jeepImage.setOnTouchListener(null);
          selectImage.setOnTouchListener(new ImageTouchListener());
          break;
        case R.id.carradio:
          selectImage.setOnTouchListener(null);
          jeepImage.setOnTouchListener(new ImageTouchListener());
          break;
      }
    }
  }

  //background process for saving the canvas layout as separate jpg file
  public class SaveImageTask extends AsyncTask<Void, Void, Void> {

    private boolean shareAfterSave;
    private String savedPath = "";
    Bitmap image;

    public SaveImageTask(Bitmap image, boolean shareAfterSave) {
      this.image = image;
      this.shareAfterSave = shareAfterSave;
    }

    @Override
    protected Void doInBackground(Void... arg0) {
      //converted canvas layout into the jpg file
      savedPath = saveBitmap(image, shareAfterSave);
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      super.onPostExecute(result);

      savingDialog.dismiss(); //hiding progress dialog

      // A failed save says so and keeps the editor open. A share save opens the chooser. Every
      // other case shows the toast and closes the editor.
      if (savedPath.equals("")) {
        Toast.makeText(EditingActivity.this, "Photo Not Saved", Toast.LENGTH_LONG).show();
      } else if (shareAfterSave) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
        startActivity(Intent.createChooser(shareIntent, "Share via"));
      } else {
        Toast.makeText(EditingActivity.this, "Photo Save Sucessfully", Toast.LENGTH_LONG).show();
        finish();
      }
    }
  }

  //function for saving bitmap image of the canvas layout into the jpg file
  public String saveBitmap(Bitmap img, Boolean shareAfterSave) {
    // mkdir creates only this one folder under external storage. If it already exists, the call
    // does nothing.
    File myDir = new File(Environment.getExternalStorageDirectory(), "Jeep Photo Editing");
    myDir.mkdir();

    Calendar cal = Calendar.getInstance();
    String day, month, year, second, minute, hour;
    // Calendar.MONTH is zero-based, and every part is padded to at least two digits, so each time
    // gives its own name of one length.
    month = intToString(cal.get(Calendar.MONTH));
    day = intToString(cal.get(Calendar.DAY_OF_MONTH));
    year = intToString(cal.get(Calendar.YEAR));
    hour = intToString(cal.get(Calendar.HOUR_OF_DAY));
    minute = intToString(cal.get(Calendar.MINUTE));
    second = intToString(cal.get(Calendar.SECOND));
    String fileName = month + day + year + hour + minute + second;
    File sf;

    // Share saves always reuse one hidden file name, so each share overwrites the last one.
    if (shareAfterSave)
      sf = new File(myDir, ".temp_to_share.jpg");
    else
      sf = new File(myDir, "pic_" + fileName + ".jpg");

    try {
      FileOutputStream fo = new FileOutputStream(sf);
      try {
        img.compress(Bitmap.CompressFormat.JPEG, 100, fo);
        fo.flush();
        fo.close();
        // The scan runs only after the stream is closed, so the gallery indexes the finished file.
        scanMediaFile(sf.toString());
        return sf.toString();
      } catch (Exception e) {
        fo.close();
      }
    } catch (Exception e) {
    }
    // An empty string means the file was not written.
    return "";
  }

  //function for scanning jpg file
  public void scanMediaFile(final String path) {
    // Connect, scan and disconnect are chained through the callbacks. scanFile must wait for
    // onMediaScannerConnected.
    mediaScanner = new MediaScannerConnection(EditingActivity.this, new MediaScannerConnection.MediaScannerConnectionClient() {

      @Override
      public void onScanCompleted(String arg0, Uri arg1) {
        mediaScanner.disconnect();
      }

      @Override
      public void onMediaScannerConnected() {
        mediaScanner.scanFile(path, null);
      }
    });
    mediaScanner.connect();
  }

  //function for adding sticker images
  private void addSticker() {
    stickerView = new StickerView(this, stickerBounds);
    stickerView.setImageBitmap(Stickermain_activity.selectedBitmap);
    // The id is made non-negative by negation. Integer.MIN_VALUE negates to itself, so that one
    // draw stays negative. Ids are not checked for duplicates.
    stickerId = new Random().nextInt();
    if (stickerId < 0)
      stickerId = (-1) * stickerId;
    stickerView.setId(stickerId);
    // Ids are kept so hideStickerControls can find every sticker again.
    stickerIds.add(stickerId);
    stickerView.setOnClickListener(new StickerClickListener());
    canvasLayout.addView(stickerView);
  }

  //function for hiding the controls of all stickers
  private void hideStickerControls() {
    View v;
    for (int i = 0; i < stickerIds.size(); i++) {
      v = canvasLayout.findViewById(stickerIds.get(i));
      // Ids that no longer resolve to a StickerView are skipped.
      if (v instanceof StickerView)
        ((StickerView) v).setControlItemsHidden(true);
    }
  }

  class StickerClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      ((StickerView) view).setControlItemsHidden(false);
    }
  }

  //adding text image to canvas
  private void addTextSticker() {
    stickerView = new StickerView(this, stickerBounds);
    stickerView.setImageBitmap(TextActivity.resultBitmap);
    stickerId = new Random().nextInt();
    if (stickerId < 0)
      stickerId = (-1) * stickerId;
    stickerView.setId(stickerId);
    stickerIds.add(stickerId);
    stickerView.setOnClickListener(new TextClickListener());
    canvasLayout.addView(stickerView);
  }

  class TextClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      ((StickerView) view).setControlItemsHidden(false);
    }
  }

  public String intToString(int num) {
    return String.format(Locale.US, "%02d", num);
  }

  //Background process that shows the jeep images in the recyclerview
  //if you open jeep menu again automatically execute this process for reloading the recycler view content
  public class JeepListTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
      return loadJeepItems(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
      showJeepItems(result);
    }

    protected Void loadJeepItems(Void... arg0) {
      return null;
    }

    //function for showing the jeep images in the recycler view
    protected void showJeepItems(Void result) {
      super.onPostExecute(result);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditingActivity.this, LinearLayoutManager.HORIZONTAL, false);
      jeepList.setLayoutManager(linearLayoutManager);
      JeepAdapter jeepAdapter = new JeepAdapter(EditingActivity.this, jeepIds);
      jeepList.setAdapter(jeepAdapter); //setting adapter to recycler view
    }
  }

  //Background process that shows the frame images in the recyclerview
  //if you open frame menu again automatically execute this process for reloading the recycler view content
  public class FrameListTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... arg0) {
      return loadFrameItems(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
      showFrameItems(result);
    }

    protected Void loadFrameItems(Void... arg0) {
      return null;
    }

    //function for showing the frame images in the recycler view
    protected void showFrameItems(Void result) {
      super.onPostExecute(result);

      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EditingActivity.this, LinearLayoutManager.HORIZONTAL, false);
      frameList.setLayoutManager(linearLayoutManager);

      FrameAdapter frameAdapter = new FrameAdapter(EditingActivity.this, frameIds);
      frameList.setAdapter(frameAdapter); //setting adapter to recycler view
    }
  }

  //function for loading admob ad to show it later
  public void loadAdMobAd() {
    if (networkChecker.isNetworkAvailable() && !adSettings.getAdMobId().equalsIgnoreCase("") && adMobInterstitial != null && !adMobInterstitial.isLoading() && !adMobInterstitial.isLoaded()) {
      adMobRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); //initialize ad request
      adMobInterstitial.loadAd(adMobRequest); //load ad
    }
  }

  //function for loading facebook ad to show it later
  public void loadFacebookAd() {
    if (networkChecker.isNetworkAvailable() && !adSettings.getFacebookAdId().equalsIgnoreCase("") && facebookInterstitial != null && !facebookInterstitial.isAdLoaded())
      facebookInterstitial.loadAd(); //then load facebook ad interstitial
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == RESULT_OK) {
      if (requestCode == 2) //adding stickers image
        addSticker();
      else if (requestCode == 100) //adding text sticker images
        addTextSticker();
    }
  }

  @Override
  public void onBackPressed() {
    // Opens MainActivity without calling finish, so this editor stays on the back stack.
    startActivity(new Intent(this, MainActivity.class));
  }
}
