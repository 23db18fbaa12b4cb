package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each font of a list of asset paths (e.g. "fonts/DejaVuSans.ttf") as a sample word in
 * that font.
 */
public class FontAdapter extends BaseAdapter {

    private final ArrayList<String> fontPaths;
    private final Context context;

    public FontAdapter(ArrayList<String> fontPaths, Context context) {
        this.fontPaths = fontPaths;
        this.context = context;
    }

    @Override
    public int getCount() {
        return fontPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return fontPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setPadding(8, 8, 8, 8);
        textView.setTextSize(24);
        textView.setText("Abc");
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontPaths.get(position)));
        return textView;
    }
}
