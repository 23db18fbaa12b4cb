/*
 * Adapter for an AdapterView that turns a list of asset paths into ImageViews. getCount and
 * getItem read the list directly, and the item id is just the position. getView opens and decodes
 * the asset at that position each time it is called. A recycled view is reused only when it is an
 * ImageView. FontAdapter and TextureAdapter build on this class.
 */
package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Shows each image of a list of asset paths (e.g. "love/love1.png") in an ImageView.
 */
public class StickerAdapter extends BaseAdapter {

    private final ArrayList<String> assetPaths;
    private final Context context;

    public StickerAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is replaced by a new ImageView, so a cast can never
        // fail.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setPadding(8, 8, 8, 8);
        // On an IOException the stack trace is printed and the view is returned without a new
        // bitmap being set.
        try {
            InputStream is = context.getAssets().open(assetPaths.get(position));
            imageView.setImageBitmap(BitmapFactory.decodeStream(is));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
