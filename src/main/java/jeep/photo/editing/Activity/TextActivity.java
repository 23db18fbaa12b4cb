/*
 * Lets the user type a line of text in a dialog, style it on a preview view, and return it as a
 * bitmap cropped to its drawn pixels. onCreate binds the views, opens the text-entry dialog and
 * attaches the seek bar and texture listeners. The single onClick handles every toolbar button: it
 * shows one tool panel at a time and refuses each tool while the preview is empty. The size,
 * opacity, shadow and spacing bars and the texture strip write straight into the preview view,
 * while fonts and colors come from dialogs that are built each time they open. Done captures the
 * preview through captureTrimmedText, stores it in the static resultBitmap and finishes with
 * RESULT_OK.
 */
package jeep.photo.editing.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;

import jeep.photo.editing.R;
import jeep.photo.editing.Textsticker.FontAdapter;
import jeep.photo.editing.Textsticker.HorizontalListView;
import jeep.photo.editing.Textsticker.TextArtLibTextArtView;
import jeep.photo.editing.Textsticker.TextureAdapter;
import jeep.photo.editing.common.AdSettings;
import jeep.photo.editing.common.LayoutHelper;
import jeep.photo.editing.common.NetworkChecker;

public class TextActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the finished, cropped text image. It is set just before finish(), and setResult passes
     * RESULT_OK with no intent data, so this field is the only carrier of the image.
     */
    public static Bitmap resultBitmap;
    private EditText etForEnterText;
    private ImageView ivDoneForEnterText,ivBack,ivDone,ivClearText;
    private TextArtLibTextArtView tvEnterText;
    private LinearLayout ll_textsize;
    private SeekBar sbSize,sbOpacity;
    private ImageView ivSize,ivFont,ivInnerTexture,ivShadow,ivShadowColor;
    private GridView gvFontList;
    private HorizontalListView hlvTexture;
    private SeekBar sbTextShadow;
    private LinearLayout llShadowContainer;
    private Dialog dialogForEnterText,dialogForFont;
    private ArrayList<String> fontList;
    /**
     * Asset-relative texture paths, rebuilt each time the texture strip opens; the strip handles
     * position 0 as removing the texture rather than loading this entry.
     */
    private ArrayList<String> texturePathList;
    private TextureAdapter textureAdapter;
    private FontAdapter fontAdapter;
    private SeekBar spacingSeekBar;
    int maxSpacing = 15;
    int maxValue = 360;
    private int selectedPosition = 0;

    /**
     * Color used for the text shadow.
     */
    private int shadowColor;

    /**
     * The first color picked is applied to the text; later picks set the shadow color.
     */
    private boolean colorPicked = false;

    /**
     * Current spacing between letters.
     */
    private float letterSpacing = 0;

    /**
     * Ad settings, network check and banner loading.
     */
    private AdSettings adSettings;
    private NetworkChecker networkChecker;
    private LayoutHelper layoutHelper;
    private LinearLayout topContainer, bottomContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);

        getSupportActionBar().hide();
        // bindViews must run before the listener calls below, because they dereference the seek
        // bars and list that it fills in.
        bindViews();
        // Resetting the flag makes the next color confirmed in the picker color the text again,
        // not the shadow.
        colorPicked = false;
        // The text-entry dialog opens as soon as the screen starts, so the preview gets content
        // before any tool is used.
        showDialogFroEnterText();

        spacingSeekBar = (SeekBar)findViewById(R.id.seekbar_spacing);
        // The spacing bar gets its range and listener only on API 21 and above; on older versions
        // it keeps its layout defaults, and moving it changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Progress runs from 0 to maxSpacing, 15.
            spacingSeekBar.setMax(maxSpacing);
            spacingSeekBar.setOnSeekBarChangeListener(new SpacingListener());
        }

        sbSize.setOnSeekBarChangeListener(new TextSizeListener());
        sbOpacity.setOnSeekBarChangeListener(new OpacityListener());
        hlvTexture.setOnItemClickListener(new TextureItemClickListener());
        sbTextShadow.setOnSeekBarChangeListener(new ShadowSizeListener());

        /*
         * Initialize the ad helpers and the banners.
         */
        adSettings = new AdSettings(this);
        networkChecker = new NetworkChecker(this);
        layoutHelper = new LayoutHelper(this);
        topContainer = (LinearLayout) findViewById(R.id.texttop);
        bottomContainer = (LinearLayout) findViewById(R.id.textbottom);
        // Banners load only when a network is reported; otherwise both containers stay as laid
        // out.
        if (networkChecker.isNetworkAvailable()) {
            layoutHelper.loadBanner(topContainer);
            layoutHelper.loadBanner(bottomContainer);
        }

    }
    class ShadowSizeListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is the shadow blur radius, with a fixed offset of one pixel left and one
            // pixel down. The color is whatever shadowColor holds at this moment, so a newly
            // picked shadow color appears only after the bar next moves.
            tvEnterText.setShadowLayer(progress, -1, 1, shadowColor);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    class TextureItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Entry 0 removes the shader instead of loading an asset; setting the same text again
            // makes the view lay out and redraw without the texture.
            if(position==0){
                tvEnterText.getPaint().setShader(null);
                tvEnterText.setText(tvEnterText.getText().toString());
            }else {
                try {
                    // The asset at the clicked position is opened, decoded and tiled onto the
                    // text; any exception here is printed and leaves the current look unchanged.
                    InputStream textureStream = getAssets().open(texturePathList.get(position));
                    applyTexture(BitmapFactory.decodeStream(textureStream));
                    textureStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
    class OpacityListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            tvEnterText.setAlpha(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    /**
     * Tiles the bitmap in both directions across the text paint, so the glyphs are filled with the
     * texture instead of the solid text color. The view is switched to a software layer before the
     * shader is put on its paint.
     */
    private void applyTexture(Bitmap bitmapTile) {
        BitmapShader bitmapShader = new BitmapShader(bitmapTile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        tvEnterText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        tvEnterText.getPaint().setShader(bitmapShader);
    }


    class TextSizeListener implements SeekBar.OnSeekBarChangeListener{
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress is passed directly as the text size, so progress 0 gives a size of zero.
            tvEnterText.setTextSize(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }
    /**
     * Applies the letter spacing to the text view (only on API 21 and above) and redraws it.
     */
    public void applyLetterSpacing(float newSpacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tvEnterText.setLetterSpacing(newSpacing);
        }

        // invalidate runs on every API level, so a redraw is requested even where the spacing call
        // is skipped.
        tvEnterText.invalidate();
    }
    class SpacingListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The spacing equals the progress. For example, progress 3 gives a letter spacing of
            // 3.0.
            float newSpacing = progress;

            letterSpacing = newSpacing;

            /* Apply the new letter spacing right away. */
            applyLetterSpacing(newSpacing);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the bar first snaps it to the stored letterSpacing. This also fires
            // onProgressChanged with that value, which applies it again.
            spacingSeekBar.setProgress((int) letterSpacing);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

    class ColorSelectListener implements com.flask.colorpicker.OnColorSelectedListener {
        @Override
        public void onColorSelected(int i) {

        }
    }

    class ColorOkListener implements com.flask.colorpicker.builder.ColorPickerClickListener {
        @Override
        public void onClick(DialogInterface dialogInterface, int selectedColor, Integer[] integers) {
            // Only the first confirmed color reaches the text. Every later one is only stored and
            // shows up on the next move of the shadow bar.
            if (colorPicked) {
                shadowColor = selectedColor;
            } else {
                tvEnterText.setTextColor(selectedColor);
                colorPicked = true;
            }
            dialogInterface.dismiss();
        }
    }

    class ColorCancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
    }

    private void showColorPicker() {
        // The picker starts at the white color resource every time and reports a choice only
        // through ok; the live-selection and cancel listeners are empty, so those events change
        // nothing.
        com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(TextActivity.this)
                .setTitle("Choose color")
                .initialColor(getResources().getColor(R.color.white))
                .wheelType(com.flask.colorpicker.ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new ColorSelectListener())
                .setPositiveButton("ok", new ColorOkListener())
                .setNegativeButton("cancel", new ColorCancelListener())
                .build()
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivDone:
                // An empty preview blocks the capture with a toast, and the activity stays open.
                if ((tvEnterText.getText().toString()).equals("")) {
                    Toast.makeText(this, "Please Add Text First", Toast.LENGTH_LONG).show();
                } else {
                    // The result is captured before finish(), while the preview view is still laid
                    // out and drawable.
                    resultBitmap = captureTrimmedText();
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivClearText:
                // Reopening builds a new dialog, which rebinds etForEnterText and its done button
                // to the new instance; the preview keeps its old text until that dialog is
                // confirmed.
                showDialogFroEnterText();
                break;
            case R.id.ivDoneForEnterText:
                // Empty input shows an error on the field and keeps the dialog open; otherwise the
                // text replaces the preview's text.
                if ((etForEnterText.getText().toString()).equals("")) {
                    etForEnterText.setError("Please Add Text First");
                } else {
                    tvEnterText.setText(etForEnterText.getText().toString());
                    dialogForEnterText.dismiss();
                }

                break;
            case R.id.ivSize:
                // Each tool case hides the other panels before checking for text, so those panels
                // close even when the toast shows and the early return skips the toggle.
                llShadowContainer.setVisibility(View.GONE);
                sbOpacity.setVisibility(View.GONE);
                hlvTexture.setVisibility(View.GONE);
                if (tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First", Toast.LENGTH_LONG).show();
                    return;
                }
                if (ll_textsize.getVisibility() == View.VISIBLE) {
                    ll_textsize.setVisibility(View.GONE);
                } else {
                    ll_textsize.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivFont:
                llShadowContainer.setVisibility(View.GONE);
                sbOpacity.setVisibility(View.GONE);
                // Unlike the toggling cases, the font case hides every panel, the size panel
                // included, because fonts are chosen in a dialog instead.
                ll_textsize.setVisibility(View.GONE);
                hlvTexture.setVisibility(View.GONE);
                if (tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First", Toast.LENGTH_LONG).show();
                    return;
                }
                showDialogFroFont();
                break;
            case R.id.ivInnerTexture:
                ll_textsize.setVisibility(View.GONE);
                sbOpacity.setVisibility(View.GONE);
                llShadowContainer.setVisibility(View.GONE);
                if (tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First", Toast.LENGTH_LONG).show();
                    return;
                }
                if (hlvTexture.getVisibility() == View.VISIBLE) {
                    hlvTexture.setVisibility(View.GONE);
                } else {
                    // The asset folder is listed again and a new adapter is built each time the
                    // strip opens, so the strip's positions match the fresh texturePathList that
                    // the click listener reads.
                    loadTexturePaths("textture");
                    textureAdapter = new TextureAdapter(texturePathList, TextActivity.this);
                    hlvTexture.setAdapter(textureAdapter);
                    hlvTexture.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivShadow:
                ll_textsize.setVisibility(View.GONE);
                sbOpacity.setVisibility(View.GONE);
                hlvTexture.setVisibility(View.GONE);
                if (tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First", Toast.LENGTH_LONG).show();
                    return;
                }
                if (llShadowContainer.getVisibility() == View.VISIBLE) {
                    llShadowContainer.setVisibility(View.GONE);
                } else {
                    llShadowContainer.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivShadowColor:
                // This case hides no panels, so whatever panel is open stays visible behind the
                // color picker.
                if (tvEnterText.getText().toString().equals("")) {
                    Toast.makeText(TextActivity.this, "Please Add Text First", Toast.LENGTH_LONG).show();
                    return;
                }
                showColorPicker();
                break;
        }
    }

    /**
     * Looks up the preview, the tool panels and the toolbar buttons, and routes the buttons'
     * clicks to onClick; the seek bars and the texture strip get their listeners in onCreate
     * instead.
     */
    private void bindViews() {
        ll_textsize = (LinearLayout)findViewById(R.id.ll_textsize);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        ivDone = (ImageView)findViewById(R.id.ivDone);
        ivDone.setOnClickListener(this);

        tvEnterText = (TextArtLibTextArtView)findViewById(R.id.tvEnterText);

        ivClearText = (ImageView)findViewById(R.id.ivClearText);
        ivClearText.setOnClickListener(this);

        ivSize = (ImageView)findViewById(R.id.ivSize);
        ivSize.setOnClickListener(this);

        ivFont = (ImageView)findViewById(R.id.ivFont);
        ivFont.setOnClickListener(this);

        sbSize = (SeekBar)findViewById(R.id.sbSize);
        sbOpacity = (SeekBar)findViewById(R.id.sbOpacity);

        ivInnerTexture = (ImageView)findViewById(R.id.ivInnerTexture);
        ivInnerTexture.setOnClickListener(this);

        hlvTexture = (HorizontalListView)findViewById(R.id.hlvTexture);

        ivShadow = (ImageView)findViewById(R.id.ivShadow);
        ivShadow.setOnClickListener(this);

        llShadowContainer = (LinearLayout)findViewById(R.id.llShadowContainer);

        ivShadowColor = (ImageView)findViewById(R.id.ivShadowColor);
        ivShadowColor.setOnClickListener(this);

        sbTextShadow = (SeekBar)findViewById(R.id.sbTextShadow);
    }

    private void showDialogFroEnterText() {
        // A new dialog is created on every call, and its views are looked up inside the dialog
        // rather than the activity layout.
        dialogForEnterText = new Dialog(this);
        dialogForEnterText.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForEnterText.setContentView(R.layout.dialog_for_add_text);
        etForEnterText = (EditText) dialogForEnterText.findViewById(R.id.etForEnterText);
        ivDoneForEnterText = (ImageView) dialogForEnterText.findViewById(R.id.ivDoneForEnterText);
        ivDoneForEnterText.setOnClickListener(this);
        dialogForEnterText.show();
    }

    private void showDialogFroFont() {
        dialogForFont = new Dialog(this);
        dialogForFont.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogForFont.setContentView(R.layout.dialog_font);
        gvFontList = (GridView) dialogForFont.findViewById(R.id.gvFontList);
        gvFontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The typeface is loaded from the asset path at the clicked grid position; the
                // dialog closes after the font is applied.
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontList.get(position));
                tvEnterText.setTypeface(typeface);
                dialogForFont.dismiss();
            }
        });
        // The list is filled before the adapter is built from it, and the click listener reads
        // fontList only when an item is clicked.
        loadFontPaths("fonts");
        fontAdapter = new FontAdapter(fontList, TextActivity.this);
        gvFontList.setAdapter(fontAdapter);
        dialogForFont.show();

    }

    /**
     * Lists the files directly inside the named asset folder and stores each one as "folder/file",
     * the form that AssetManager.open and Typeface.createFromAsset take. A null listing leaves the
     * list empty, and an exception is printed and keeps whatever entries were already added.
     */
    private void loadFontPaths(String assetName) {
        fontList = new ArrayList<>();
        fontList.clear();
        try {
            AssetManager assetManager = getResources().getAssets();
            String[] files = assetManager.list(assetName);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    fontList.add(assetName + "/" + files[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works the same way as loadFontPaths but fills texturePathList, the list that the texture
     * strip and its click listener share.
     */
    private void loadTexturePaths(String assetName) {
        texturePathList = new ArrayList<>();
        texturePathList.clear();
        try {
            AssetManager assetManager = getResources().getAssets();
            String[] files = assetManager.list(assetName);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    texturePathList.add(assetName + "/" + files[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the text view and crops away the fully transparent border around the text.
     */
    private Bitmap captureTrimmedText() {
        Bitmap bmpWithBorder = null;

        // The drawing cache is switched on only for the capture and off again straight after it.
        tvEnterText.setDrawingCacheEnabled(true);
        bmpWithBorder = Bitmap.createBitmap(tvEnterText.getDrawingCache());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bmpWithBorder.setConfig(Bitmap.Config.ARGB_8888);
        }

        tvEnterText.setDrawingCacheEnabled(false);

        int leftt = 0;
        int rightt = bmpWithBorder.getWidth();
        int top = 0;
        int bottom = bmpWithBorder.getHeight();

        // Each border starts at the full dimension. The right and bottom borders count from the far
        // edge to the last opaque column and row, so the crop adds one to take those in; an opaque
        // pixel only in column or row 0 leaves them at the full dimension, which gives the same.
        int topBorder = bottom;
        int bottomBorder = bottom;
        int leftBorder = rightt;
        int rightBorder = rightt;

        // Scans every pixel row by row with getPixel, so the cost grows with width times height.
        // leftt and top are both 0, so adding them to j and i changes nothing.
        for (int i = top; i < bottom; i++) {
            for (int j = leftt; j < rightt; j++) {
                if (bmpWithBorder.getPixel(j, i) != Color.TRANSPARENT) {
                    if (j + leftt < leftBorder) {
                        leftBorder = j + leftt;
                    }
                    if (rightt - j < rightBorder) {
                        rightBorder = rightt - j;
                    }
                    if (i + top < topBorder) {
                        topBorder = i + top;
                    }
                    if (bottom - i < bottomBorder) {
                        bottomBorder = bottom - i;
                    }
                }
            }
        }
        Log.d("Trimed bitmap", "left:" + leftBorder + " right:" + rightBorder + " top:" + topBorder + " bottom:" + bottomBorder);
        // With no opaque pixel at all, such as text of spaces alone, there is nothing to crop to,
        // so the capture is returned whole.
        if (leftBorder == rightt)
            return bmpWithBorder;

        // Example: for a width of 100 with non-transparent pixels in columns 10 through 59,
        // leftBorder is 10 and rightBorder is 41. The crop width is then 100 - 10 - 41 + 1 = 50,
        // exactly those columns, and rows are cropped the same way.
        return Bitmap.createBitmap(bmpWithBorder, leftBorder, topBorder, rightt - leftBorder - rightBorder + 1, bottom - topBorder - bottomBorder + 1);
    }
}
