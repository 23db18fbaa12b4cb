package jeep.photo.editing.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the eraser's brush circle of the given radius at (centerX, centerY - offset), where the
 * stroke lands.
 */
public class BrushImageView extends View {

    /**
     * The circle is drawn this many pixels above the touch point. For example, centerY 300 with
     * offset 100 draws at y 200.
     */
    public float offset;
    public float centerX;
    public float centerY;
    public float radius;
    /**
     * The fields are public and set directly. A change shows only after the view is invalidated.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BrushImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.RED);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY - offset, radius, paint);
    }
}
