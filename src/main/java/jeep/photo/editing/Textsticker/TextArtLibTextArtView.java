package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text of the text screen: a TextView whose drawing, shadow and texture included, can be
 * faded with {@link #setAlpha(int)}.
 */
public class TextArtLibTextArtView extends TextView {

    /**
     * Fully opaque until setAlpha is called.
     */
    private int alpha = 255;

    public TextArtLibTextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the opacity of the text, from 0 (invisible) to 255 (opaque).
     */
    public void setAlpha(int alpha) {
        // This int overload is separate from View.setAlpha(float). It only changes the layer alpha
        // used in onDraw.
        this.alpha = alpha;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An offscreen layer at this alpha fades text, shadow and texture together, so overlapping
        // parts do not show through one another.
        canvas.saveLayerAlpha(null, alpha, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.restore();
    }
}
