package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jeep.photo.editing.R;

/**
 * A movable item on the editor's canvas: it wraps a main view in a border with a delete handle on
 * the top-left corner and a resize handle on the bottom-right one. Dragging moves it, dragging the
 * resize handle resizes it, the delete handle removes it from its parent, and a tap without a
 * drag performs a click. The border and handles show or hide with
 * {@link #setControlItemsHidden(boolean)}.
 */
public abstract class StickerBase extends FrameLayout {

    /** Nothing is reported back to the holder of a sticker, so this has no members. */
    public interface StickerCallback {
    }

    private final View mainView;
    private final ImageView deleteHandle;
    private final ImageView resizeHandle;
    private final GradientDrawable border = new GradientDrawable();
    /**
     * A finger must travel more than this many pixels before a touch counts as a drag rather than
     * a tap.
     */
    private final int touchSlop;
    /**
     * Down points are raw screen coordinates because the view itself moves or resizes during the
     * gesture. View-local coordinates would shift under the finger.
     */
    private float downRawX, downRawY, startX, startY;
    private int startWidth, startHeight;
    private boolean dragged;

    protected StickerBase(Context context, View mainView) {
        super(context);
        this.mainView = mainView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        deleteHandle = handle(R.drawable.sticker_handle_delete, Gravity.TOP | Gravity.LEFT);
        resizeHandle = handle(R.drawable.sticker_handle_resize, Gravity.BOTTOM | Gravity.RIGHT);
        // Insetting the main view by half a handle's width centres each handle on a border corner.
        // For example, a 48 px handle gives 24 px margins.
        int inset = deleteHandle.getDrawable().getIntrinsicWidth() / 2;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(inset, inset, inset, inset);
        border.setStroke(2, Color.parseColor("#FFC107"));
        // Padding equal to the 2 px stroke keeps the content from drawing over the border.
        mainView.setPadding(2, 2, 2, 2);
        mainView.setBackground(border);
        // The handles were added first. Index 0 puts the main view beneath them, so the handles
        // draw on top and get touches first.
        addView(mainView, 0, params);

        // Tapping the delete handle removes the whole sticker from its parent.
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(StickerBase.this);
            }
        });
        resizeHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startWidth = getWidth();
                    startHeight = getHeight();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    // The sticker never gets smaller than twice a handle's width, so the two
                    // handles cannot overlap. For example, a 48 px handle gives a 96 px minimum.
                    int minSize = 2 * resizeHandle.getWidth();
                    // The size is the starting size plus the finger's travel since down, not a sum
                    // of small steps.
                    params.width = Math.max(minSize, startWidth + (int) (event.getRawX() - downRawX));
                    params.height = Math.max(minSize, startHeight + (int) (event.getRawY() - downRawY));
                    setLayoutParams(params);
                }
                // Returning true for every event keeps the MOVE events coming to this handle.
                return true;
            }
        });
    }

    private ImageView handle(int drawableId, int gravity) {
        ImageView handle = new ImageView(getContext());
        handle.setImageResource(drawableId);
        addView(handle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return handle;
    }

    /** Hides (true) or shows (false) the border and both handles. */
    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE keeps the handles' layout space, so hiding them does not
        // change the sticker's size.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        deleteHandle.setVisibility(visibility);
        resizeHandle.setVisibility(visibility);
        mainView.setBackground(hidden ? null : border);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once past the slop, dragged stays true until the next DOWN. A finger that
                // returns near its start still moves the sticker and does not click.
                dragged |= Math.hypot(dx, dy) > touchSlop;
                if (dragged) {
                    // The position is the start plus the offset since down, so rounding never
                    // builds up over many moves.
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    performClick();
                }
                break;
        }
        // Every event is consumed, DOWN included, so the MOVE and UP events keep arriving here.
        return true;
    }
}
