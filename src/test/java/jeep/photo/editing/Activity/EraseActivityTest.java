package jeep.photo.editing.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.SeekBar;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import jeep.photo.editing.R;
import jeep.photo.editing.common.TouchImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EraseActivityTest.ShadowMedia.class)
public class EraseActivityTest {

    /** Gives the eraser the real picture (Robolectric's own getBitmap returns a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri uri) throws IOException {
            return BitmapFactory.decodeStream(cr.openInputStream(uri));
        }
    }

    private EraseActivity act;
    private TouchImageView view;
    private int offset = 250;

    @Before
    public void setUp() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        Bitmap b = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        b.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        act = Robolectric.buildActivity(EraseActivity.class,
                new Intent().putExtra("requesturi", Uri.fromFile(f).toString())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        view = act.findViewById(R.id.drawingImageView);
    }

    private boolean clear(int x, int y) {
        return Color.alpha(((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(x, y)) == 0;
    }

    private boolean enabled(int id) {
        return act.findViewById(id).isEnabled();
    }

    /** Sends one event with a finger at each x, y pair. */
    private void send(int action, float... xy) {
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, c.length, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Strokes one finger so that the brush, drawn offset above it, goes over bitmap row y from x0 to x1. */
    private void stroke(float x0, float x1, float y) {
        float[] p = {x0, y, x1, y};
        view.getImageMatrix().mapPoints(p);
        send(MotionEvent.ACTION_DOWN, p[0], p[1] + offset);
        for (int i = 0; i <= 20; i++) {
            send(MotionEvent.ACTION_MOVE, p[0] + (p[2] - p[0]) * i / 20, p[1] + offset);
        }
        send(MotionEvent.ACTION_UP, p[2], p[3] + offset);
    }

    @Test
    public void strokeErasesUnderBrushAndUndoRedo() {
        stroke(20, 80, 30);
        assertTrue(clear(50, 30));
        assertFalse(clear(50, 60));
        assertTrue(enabled(R.id.iv_undo));
        assertFalse(enabled(R.id.iv_redo));
        act.findViewById(R.id.iv_undo).performClick();
        assertFalse(clear(50, 30));
        assertFalse(enabled(R.id.iv_undo));
        assertTrue(enabled(R.id.iv_redo));
        act.findViewById(R.id.iv_redo).performClick();
        assertTrue(clear(50, 30));
        assertTrue(enabled(R.id.iv_undo));
        assertFalse(enabled(R.id.iv_redo));
    }

    @Test
    public void strokeAfterPinchZoomLandsUnderBrush() {
        float zoom = view.getCurrentZoom();
        send(MotionEvent.ACTION_DOWN, 100, 200);
        send(MotionEvent.ACTION_POINTER_DOWN | 1 << 8, 100, 200, 150, 200);
        for (int x = 150; x <= 200; x += 10) {
            send(MotionEvent.ACTION_MOVE, 100, 200, x, 200);
        }
        send(MotionEvent.ACTION_POINTER_UP | 1 << 8, 100, 200, 200, 200);
        send(MotionEvent.ACTION_UP, 100, 200);
        assertEquals(2 * zoom, view.getCurrentZoom(), 0.01);
        stroke(40, 60, 50);
        assertTrue(clear(50, 50));
    }

    @Test
    public void widthAndOffsetBarsChangeLaterStrokes() {
        ((SeekBar) act.findViewById(R.id.sb_width)).setProgress(150);
        ((SeekBar) act.findViewById(R.id.sb_offset)).setProgress(offset = 100);
        stroke(20, 80, 30);
        assertTrue(clear(50, 60));
        assertFalse(clear(50, 90));
    }

    @Test
    public void doneSavesPngAndOpensEditor() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        stroke(20, 80, 30);
        act.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = new File(Environment.getExternalStorageDirectory(), "ImageEraser").listFiles();
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(0, Color.alpha(saved.getPixel(50, 30)));
        assertEquals(255, Color.alpha(saved.getPixel(50, 150)));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(EditingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(files[0].getAbsolutePath(), next.getStringExtra("cutimage"));
    }

    @Test
    public void doneThatCannotWriteStaysWithAMessage() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new File(Environment.getExternalStorageDirectory(), "ImageEraser").createNewFile();
        act.findViewById(R.id.iv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(act.isFinishing());
        assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(0, act.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Test
    public void pictureThatCannotBeDecodedClosesWithAMessage() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.txt");
        new FileOutputStream(f).write("not a picture".getBytes());
        ActivityController<EraseActivity> c = Robolectric.buildActivity(EraseActivity.class,
                new Intent().putExtra("requesturi", Uri.fromFile(f).toString())).create();
        assertTrue(c.get().isFinishing());
        assertEquals("Image Not Opened", ShadowToast.getTextOfLatestToast());
        c.destroy();
    }

    @Test
    public void oldestOfElevenStrokesIsBakedInAndOutsideStrokeIsNotKept() {
        stroke(-40, -20, 30);
        assertFalse(enabled(R.id.iv_undo));
        stroke(20, 80, 20);
        for (int i = 0; i < 10; i++) {
            stroke(20, 80, 70);
        }
        for (int i = 0; i < 10; i++) {
            act.findViewById(R.id.iv_undo).performClick();
        }
        assertFalse(enabled(R.id.iv_undo));
        assertFalse(clear(50, 70));
        assertTrue(clear(50, 20));
    }

    @Test
    public void backOpensHome() {
        act.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
