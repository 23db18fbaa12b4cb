package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each font of a list of asset paths (e.g. "fonts/DejaVuSans.ttf") as a sample word in
 * that font; the list itself is kept as in StickerAdapter.
 */
public class FontAdapter extends StickerAdapter {

    public FontAdapter(ArrayList<String> fontPaths, Context context) {
        super(fontPaths, context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // A recycled view is reused only if it is a TextView; anything else is replaced by a new
        // one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setPadding(8, 8, 8, 8);
        textView.setTextSize(24);
        textView.setText("Abc");
        // Each bind loads the typeface again from the item, which is the asset path string kept by
        // StickerAdapter.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), (String) getItem(position)));
        return textView;
    }
}
