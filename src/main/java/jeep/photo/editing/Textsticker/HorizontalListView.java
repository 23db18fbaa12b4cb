package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A list that scrolls sideways: the framework's Gallery, under the name the text screen uses.
 */
public class HorizontalListView extends Gallery {

    /**
     * Layout inflation calls this two-argument constructor, so it must stay.
     */
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
