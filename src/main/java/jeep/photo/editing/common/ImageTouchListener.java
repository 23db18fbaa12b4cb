/*
 * Edits an ImageView's image matrix through a small gesture state machine. ACTION_DOWN takes a
 * snapshot of the view's current matrix and the touch point, then enters DRAG. A second finger
 * takes a new snapshot along with the finger spread and midpoint, then enters ZOOM. Each move
 * rebuilds the matrix from the latest snapshot plus the total translation or scale since then.
 * Lifting any finger returns to NONE. Building from a snapshot, rather than adding a delta per
 * move, keeps rounding from piling up.
 */
package jeep.photo.editing.common;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the picture of an ImageView drawn through a matrix: one finger drags it, two fingers
 * pinch-zoom it around their midpoint. Only the view's image matrix changes.
 */
public class ImageTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * matrix is the working copy given to the view; startMatrix holds the state at the start of
     * the current drag or zoom phase.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix startMatrix = new Matrix();
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private float startDistance;
    private int mode = NONE;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Starting from the view's own matrix lets a new gesture carry on from wherever
                // the image was last left.
                matrix.set(imageView.getImageMatrix());
                startMatrix.set(matrix);
                start.set(event.getX(), event.getY());
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                // Taking the snapshot again here makes the zoom build on any drag already done
                // during the same touch.
                startMatrix.set(matrix);
                mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                mode = ZOOM;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move starts over from the snapshot, so the offsets below are totals since
                // the phase began. For example, a finger 30 px right of its DOWN point gives a 30
                // px translation however many moves came in between.
                matrix.set(startMatrix);
                if (mode == DRAG) {
                    matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
                } else if (mode == ZOOM) {
                    // This is the ratio of the current spread to the starting spread. Fingers that
                    // go from 50 px to 100 px apart give a scale of 2 around the fixed midpoint.
                    float scale = distance(event) / startDistance;
                    matrix.postScale(scale, scale, mid.x, mid.y);
                }
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
            // After any finger lifts, moves are ignored until the next DOWN or POINTER_DOWN.
            // Lifting one of two fingers therefore does not fall back to dragging.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * Measures the distance between pointers 0 and 1. It is reached only in POINTER_DOWN or in
     * ZOOM mode, when two pointers are down.
     */
    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
