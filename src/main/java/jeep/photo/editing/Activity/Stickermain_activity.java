/*
 * Lets the user pick one sticker image from five asset folders and hands it back to the screen
 * that opened this activity. onCreate lists the "love" folder into the shared stickerPaths list
 * before initViews wires the views, so the first grid's adapter has content. Tapping a category
 * card reloads stickerPaths from that card's folder, puts a fresh StickerAdapter on that card's
 * grid, shows only that grid and its marker icon, and attaches an item click listener. Tapping a
 * sticker decodes its asset into the static selectedBitmap, sets RESULT_OK and closes the
 * activity; any failure leaves the activity open with no result set.
 */
package jeep.photo.editing.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import jeep.photo.editing.R;
import jeep.photo.editing.Textsticker.StickerAdapter;

/**
 * The activity is its own click listener for the back image and the five category cards; onClick
 * tells them apart by view id.
 */
public class Stickermain_activity extends AppCompatActivity implements View.OnClickListener {

    //Sticker
    private GridView loveGrid,smileyGrid,magicGrid,coolGrid,comicGrid;
    /**
     * Asset paths of the category loaded most recently; each load assigns a new list here, and
     * every item click listener indexes into this field at click time, so it has to match the grid
     * being tapped.
     */
    private ArrayList<String> stickerPaths;
    private ImageView backButton;
    private TextView stickerNameText;
    private StickerAdapter stickerAdapter;
    /**
     * Category cards; onClick maps each one to one asset folder, one grid and one marker icon.
     */
    private CardView loveCard,smileyCard,magicCard,coolCard,comicCard;
    /**
     * Holds the decoded sticker after a tap; being static, the value stays reachable through the
     * class after this activity has finished.
     */
    public static Bitmap selectedBitmap;
    /**
     * Marker icons, one per card; onClick makes only the chosen card's icon visible.
     */
    private ImageView startIcon1,startIcon2,startIcon3,startIcon4,startIcon5;


    //Love List Load
    private void loadLoveStickers(String path) {
        // A new list object is assigned rather than refilling the old one, so any list handed to
        // an earlier adapter is left unchanged.
        stickerPaths = new ArrayList<>();
        stickerPaths.clear();
        try{
            // AssetManager.list returns bare file names inside the folder, not full paths, which
            // is why the folder is prefixed below.
            String assets[] = getResources().getAssets().list(path);
            if(assets != null){
                for(int i=0; i<assets.length; i++){
                    // Prefixes the folder so the entry can be passed straight to
                    // AssetManager.open; for example folder "love" and name "a.png" give
                    // "love/a.png".
                    String stickerPath = path + "/" + assets[i];
                    stickerPaths.add(stickerPath);
                }
            }
        }catch (Exception e){
            // Only the listing call can throw, and it runs before any add, so a failure leaves the
            // list empty and the screen keeps running with an empty grid.
            e.printStackTrace();
        }
    }
    //Smiley List Load
    private void loadSmileyStickers(String path) {
        // Same steps as loadLoveStickers; onClick passes "smiley", so every path starts with
        // "smiley/".
        stickerPaths = new ArrayList<>();
        stickerPaths.clear();
        try{
            String assets[] = getResources().getAssets().list(path);
            if(assets != null){
                for(int i=0; i<assets.length; i++){
                    String stickerPath = path + "/" + assets[i];
                    stickerPaths.add(stickerPath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //Magic List Load
    private void loadMagicStickers(String path) {
        // Same steps as loadLoveStickers; onClick passes "magic", so every path starts with
        // "magic/".
        stickerPaths = new ArrayList<>();
        stickerPaths.clear();
        try{
            String assets[] = getResources().getAssets().list(path);
            if(assets != null){
                for(int j=0; j<assets.length; j++){
                    String stickerPath = path + "/" + assets[j];
                    stickerPaths.add(stickerPath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //Cool List Load
    private void loadCoolStickers(String path) {
        // Same steps as loadLoveStickers; onClick passes "cool", so every path starts with
        // "cool/".
        stickerPaths = new ArrayList<>();
        stickerPaths.clear();
        try{
            String assets[] = getResources().getAssets().list(path);
            if(assets != null){
                for(int k=0; k<assets.length; k++){
                    String stickerPath = path + "/" + assets[k];
                    stickerPaths.add(stickerPath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //Comic List Load
    private void loadComicStickers(String path) {
        // Same steps as loadLoveStickers; onClick passes "comic", so every path starts with
        // "comic/".
        stickerPaths = new ArrayList<>();
        stickerPaths.clear();
        try{
            String assets[] = getResources().getAssets().list(path);
            if(assets != null){
                for(int q=0; q<assets.length; q++){
                    String stickerPath = path + "/" + assets[q];
                    stickerPaths.add(stickerPath);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Has to run after setContentView and after stickerPaths is filled, because it looks views up
     * by id and builds adapters over the current list.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.Back);
        backButton.setOnClickListener(this);
        stickerNameText = (TextView) findViewById(R.id.textsticker_name);
        //love
        loveGrid = (GridView) findViewById(R.id.cd_gridview_sticker);
        // At startup stickerPaths holds the love folder, so the love grid shows those stickers and
        // uses the initial listener until a card is tapped.
        stickerAdapter = new StickerAdapter(stickerPaths, this);
        loveGrid.setAdapter(stickerAdapter);
        loveGrid.setOnItemClickListener(new InitialItemClickListener());
        //Smiley
        smileyGrid= (GridView) findViewById(R.id.cd_gridview_sticker2);
        //Magic
        magicGrid = (GridView) findViewById(R.id.cd_gridview_sticker3);
        // The magic, cool and comic grids also get adapters over the same love list here, and the
        // smiley grid gets none; onClick replaces a grid's adapter when its card is tapped.
        stickerAdapter = new StickerAdapter(stickerPaths, this);
        magicGrid.setAdapter(stickerAdapter);
        //Cool
        coolGrid = (GridView) findViewById(R.id.cd_gridview_sticker4);
        stickerAdapter = new StickerAdapter(stickerPaths, this);
        coolGrid.setAdapter(stickerAdapter);
        //Comic
        comicGrid= (GridView) findViewById(R.id.cd_gridview_sticker5);
        stickerAdapter = new StickerAdapter(stickerPaths, this);
        comicGrid.setAdapter(stickerAdapter);
        //Start icons
        startIcon1=(ImageView) findViewById(R.id.start1);
        startIcon2=(ImageView) findViewById(R.id.start2);
        startIcon3=(ImageView) findViewById(R.id.start3);
        startIcon4=(ImageView) findViewById(R.id.start4);
        startIcon5=(ImageView) findViewById(R.id.start5);

        //Cards
        loveCard=(CardView) findViewById(R.id.cd_stick1);
        smileyCard=(CardView) findViewById(R.id.cd_stick2);
        magicCard=(CardView) findViewById(R.id.cd_stick3);
        coolCard=(CardView) findViewById(R.id.cd_stick4);
        comicCard=(CardView) findViewById(R.id.cd_stick5);

        //Onclick
        loveCard.setOnClickListener(this);
        smileyCard.setOnClickListener(this);
        magicCard.setOnClickListener(this);
        coolCard.setOnClickListener(this);
        comicCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every card branch runs in the same order: marker icons, title, reload of stickerPaths,
        // then a new adapter, so the adapter is created over the newly loaded list rather than the
        // previous one.
        switch (v.getId()){
            case R.id.cd_stick1:
                startIcon1.setVisibility(View.VISIBLE);
                startIcon2.setVisibility(View.GONE);
                startIcon3.setVisibility(View.GONE);
                startIcon4.setVisibility(View.GONE);
                startIcon5.setVisibility(View.GONE);
                stickerNameText.setText("Love");
                loadLoveStickers("love");
                // A new adapter is needed because the load put a new list object in stickerPaths;
                // an adapter built earlier still refers to the previous category's list.
                stickerAdapter = new StickerAdapter(stickerPaths, this);
                loveGrid.setAdapter(stickerAdapter);
                loveGrid.setVisibility(View.VISIBLE);
                // The listener is replaced on every tap; all listener classes read stickerPaths at
                // click time, so what matters is that the list is current.
                loveGrid.setOnItemClickListener(new LoveItemClickListener());
                // Hiding the other four grids leaves visible only the grid whose adapter was built
                // over the current stickerPaths, which keeps tap positions aligned with the list.
                smileyGrid.setVisibility(View.GONE);
                magicGrid.setVisibility(View.GONE);
                coolGrid.setVisibility(View.GONE);
                comicGrid.setVisibility(View.GONE);
               break;
            case R.id.cd_stick2:
                startIcon1.setVisibility(View.GONE);
                startIcon2.setVisibility(View.VISIBLE);
                startIcon3.setVisibility(View.GONE);
                startIcon4.setVisibility(View.GONE);
                startIcon5.setVisibility(View.GONE);
                stickerNameText.setText("Smiley");
                loadSmileyStickers("smiley");
                stickerAdapter = new StickerAdapter(stickerPaths, this);
                smileyGrid.setAdapter(stickerAdapter);
                smileyGrid.setVisibility(View.VISIBLE);
                smileyGrid.setOnItemClickListener(new SmileyItemClickListener());
                loveGrid.setVisibility(View.GONE);
                magicGrid.setVisibility(View.GONE);
                coolGrid.setVisibility(View.GONE);
                comicGrid.setVisibility(View.GONE);
               break;
            case R.id.cd_stick3:
                startIcon1.setVisibility(View.GONE);
                startIcon2.setVisibility(View.GONE);
                startIcon3.setVisibility(View.VISIBLE);
                startIcon4.setVisibility(View.GONE);
                startIcon5.setVisibility(View.GONE);
                stickerNameText.setText("Magic");
                loadMagicStickers("magic");
                stickerAdapter = new StickerAdapter(stickerPaths,this);
                magicGrid.setAdapter(stickerAdapter);
                magicGrid.setVisibility(View.VISIBLE);
                magicGrid.setOnItemClickListener(new MagicItemClickListener());
                loveGrid.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);
                coolGrid.setVisibility(View.GONE);
                comicGrid.setVisibility(View.GONE);
               break;
            case R.id.cd_stick4:
                startIcon1.setVisibility(View.GONE);
                startIcon2.setVisibility(View.GONE);
                startIcon3.setVisibility(View.GONE);
                startIcon4.setVisibility(View.VISIBLE);
                startIcon5.setVisibility(View.GONE);
                stickerNameText.setText("Cool");
                loadCoolStickers("cool");
                stickerAdapter = new StickerAdapter(stickerPaths,this);
                coolGrid.setAdapter(stickerAdapter);
                coolGrid.setVisibility(View.VISIBLE);
                coolGrid.setOnItemClickListener(new CoolItemClickListener());
                loveGrid.setVisibility(View.GONE);
                magicGrid.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);
                comicGrid.setVisibility(View.GONE);

               break;
            case R.id.cd_stick5:
                startIcon1.setVisibility(View.GONE);
                startIcon2.setVisibility(View.GONE);
                startIcon3.setVisibility(View.GONE);
                startIcon4.setVisibility(View.GONE);
                startIcon5.setVisibility(View.VISIBLE);
                stickerNameText.setText("Comic");
                loadComicStickers("comic");
                stickerAdapter = new StickerAdapter(stickerPaths,this);
                comicGrid.setAdapter(stickerAdapter);
                comicGrid.setVisibility(View.VISIBLE);
                comicGrid.setOnItemClickListener(new ComicItemClickListener());
                loveGrid.setVisibility(View.GONE);
                magicGrid.setVisibility(View.GONE);
                coolGrid.setVisibility(View.GONE);
                smileyGrid.setVisibility(View.GONE);
               break;
            // The back image shares this listener; it finishes without calling setResult, so the
            // caller gets the default cancelled result.
            case R.id.Back:
                finish();
               break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickermain_activity);

        //Default Love
        getSupportActionBar().hide();
        loadLoveStickers("love");
        // Views and adapters are set up only after the love list exists; swapping these two calls
        // would build the first adapter over a null list.
        initViews();

    }

    /**
     * Created only in initViews and set only on the love grid, so it handles taps made before any
     * card is chosen.
     */
    class InitialItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                // position is the tapped cell's index and is used directly as an index into
                // stickerPaths; this lines up because the visible grid's adapter was built over
                // the current list.
                InputStream is = getAssets().open(stickerPaths.get(position));
                // BitmapFactory.decodeStream returns null when the data cannot be decoded as an
                // image; that null is stored and RESULT_OK is still set.
                selectedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                // The result code is set before finish so the caller receives RESULT_OK; the
                // bitmap itself travels only through the static field, not through an Intent.
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                // Reached when the asset cannot be opened or the position is outside the list; no
                // result is set and the activity stays on screen.
                e.printStackTrace();
            }
        }
    }
    /**
     * Same steps as InitialItemClickListener; set on the love grid each time the love card is
     * tapped.
     */
    class LoveItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                InputStream is = getAssets().open(stickerPaths.get(position));
                selectedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Same steps as InitialItemClickListener; set on the smiley grid each time the smiley card is
     * tapped.
     */
    class SmileyItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                InputStream is = getAssets().open(stickerPaths.get(position));
                selectedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Same steps as InitialItemClickListener; set on the magic grid each time the magic card is
     * tapped.
     */
    class MagicItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                InputStream is = getAssets().open(stickerPaths.get(position));
                selectedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Same steps as InitialItemClickListener; set on the cool grid each time the cool card is
     * tapped.
     */
    class CoolItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                InputStream is = getAssets().open(stickerPaths.get(position));
                selectedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    /**
     * Same steps as InitialItemClickListener; set on the comic grid each time the comic card is
     * tapped.
     */
    class ComicItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                InputStream is = getAssets().open(stickerPaths.get(position));
                selectedBitmap = BitmapFactory.decodeStream(is);
                is.close();
                setResult(RESULT_OK);
                finish();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
