package jeep.photo.editing.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that draws its picture through a matrix: it fits the picture in the centre when it
 * gets its size, two fingers zoom and pan it, and one finger pans it while pan is on.
 */
public class TouchImageView extends ImageView {

    /**
     * The view's own matrix, which getCurrentZoom and getTransForm read. It is only scaled evenly
     * and translated, so the x and y scales stay equal.
     */
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private boolean pan = true;
    private int lastCount;
    private float lastX;
    private float lastY;
    private float lastSpan;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is needed for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * With pan off, one finger does nothing; two fingers still pan and zoom.
     */
    public void setPan(boolean pan) {
        this.pan = pan;
    }

    /** The scale the bitmap is drawn at. */
    public float getCurrentZoom() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** The translation the bitmap is drawn at. */
    public PointF getTransForm() {
        matrix.getValues(values);
        return new PointF(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Drawable d = getDrawable();
        // Without a drawable at sizing time, the matrix is left unchanged.
        if (d == null) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Fit and centre. For example, a 400x200 picture in a 200x200 view gets scale 0.5, is
        // drawn at 200x100, and moves down by 50.
        float scale = Math.min(w / dw, h / dh);
        matrix.setScale(scale, scale);
        matrix.postTranslate((w - dw * scale) / 2f, (h - dh * scale) / 2f);
        setImageMatrix(matrix);
    }

    /**
     * Moves between two events with the same number of fingers change the matrix: the fingers'
     * centre pans it and, with two or more fingers, the change in their spread zooms it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = event.getPointerCount();
        float x = 0f;
        float y = 0f;
        for (int i = 0; i < count; i++) {
            // (x, y) is the centroid of all fingers.
            x += event.getX(i) / count;
            y += event.getY(i) / count;
        }
        // The spread uses the first two fingers only, and is 0 with one finger.
        float span = count > 1 ? (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) : 0f;
        // A finger going down or up changes the count and moves the centroid. That event only
        // records the new state, so the picture does not jump.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount && (count > 1 || pan)) {
            if (count > 1 && lastSpan > 0f) {
                // Zoom about the previous centroid, then pan by the centroid's movement. For
                // example, a spread going from 100 to 120 scales by 1.2.
                matrix.postScale(span / lastSpan, span / lastSpan, lastX, lastY);
            }
            matrix.postTranslate(x - lastX, y - lastY);
            setImageMatrix(matrix);
        }
        lastCount = count;
        lastX = x;
        lastY = y;
        lastSpan = span;
        // Consuming every event keeps the rest of the gesture coming here.
        return true;
    }
}
