// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry here serves.
package com.flask.colorpicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * The body of the picker dialog: a grid of colour swatches, one per offered colour.
 */
public class ColorPickerView extends GridView {

    /**
     * How the colours are laid out; this stand-in has one layout, a grid.
     */
    public enum WHEEL_TYPE {
        FLOWER
    }

    /**
     * Lays colours out as a four-column swatch grid, unlike the library's drawn colour wheel.
     */
    public ColorPickerView(Context context, final Integer[] colors) {
        super(context);
        setNumColumns(4);
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return colors.length;
            }

            @Override
            public Object getItem(int position) {
                return colors[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = convertView != null ? convertView : new View(parent.getContext());
                swatch.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
                swatch.setBackgroundColor(colors[position]);
                return swatch;
            }
        });
    }
}
