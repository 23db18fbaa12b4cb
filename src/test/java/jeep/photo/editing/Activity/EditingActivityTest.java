/*
 * Robolectric tests for EditingActivity. It is launched with the path of a 40×40 solid green PNG
 * under "cutimage", with AsyncTask work run inline. Touches are sent to the window's decor view at
 * points given relative to a target view, so the layout's own dispatch decides which view receives
 * them, as it would for a real touch. settle advances the main looper by 100 ms after each
 * gesture. The tests cover picking frame and jeep images, the radio buttons that move gestures
 * between photo and jeep, sticker and text results becoming stickers with handles, saving with
 * success and failure, and the back button.
 */
package jeep.photo.editing.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import jeep.photo.editing.R;
import jeep.photo.editing.Textsticker.StickerView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditingActivityTest {

    private EditingActivity act;
    private RelativeLayout canvas;

    @Before
    public void setUp() throws IOException {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cut.png");
        // The save test later reads this green at pixel (30, 30).
        solid(40, 40, Color.GREEN).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(f));
        act = Robolectric.buildActivity(EditingActivity.class,
                new Intent().putExtra("cutimage", f.getPath())).setup().get();
        canvas = act.findViewById(R.id.rel_main);
        settle();
    }

    @After
    public void tearDown() {
        // Clears the AsyncTask shadow state set up in setUp so it does not reach other tests.
        ShadowPausedAsyncTask.reset();
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private void settle() {
        // Runs main-looper tasks due within the next 100 ms, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Sends one event to the window with a finger at each x, y pair, taken within view v. */
    private void send(View v, int action, float... xy) {
        // v's location in the window turns the view-relative points into window coordinates.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < c.length; i++) {
            c[i] = new MotionEvent.PointerCoords();
            c[i].x = xy[2 * i] + at[0];
            c[i].y = xy[2 * i + 1] + at[1];
        }
        // Pointer ids 0 and 1 are always supplied; a one-finger event uses only the first.
        act.getWindow().getDecorView().dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, c.length, new int[] {0, 1}, c, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * With dx and dy both 0 this becomes a tap: down, move and up at one spot, followed by settle.
     */
    private void drag(View v, float x, float y, float dx, float dy) {
        send(v, MotionEvent.ACTION_DOWN, x, y);
        send(v, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        send(v, MotionEvent.ACTION_UP, x + dx, y + dy);
        settle();
    }

    private Bitmap shown(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    private float[] matrix(int id) {
        float[] m = new float[9];
        ((ImageView) act.findViewById(id)).getImageMatrix().getValues(m);
        return m;
    }

    /**
     * Opens a list with its button, taps the list's third child (index 2), and then checks that
     * the list is GONE and that the target ImageView shows exactly the given drawable's pixels.
     */
    private void pick(int button, int list, int image, int drawable) {
        act.findViewById(button).performClick();
        settle();
        View rv = act.findViewById(list);
        drag(((android.view.ViewGroup) rv).getChildAt(2), 10, 10, 0, 0);
        assertEquals(View.GONE, rv.getVisibility());
        assertTrue(shown(act.findViewById(image)).sameAs(BitmapFactory.decodeResource(act.getResources(), drawable)));
    }

    @Test
    public void tapInFrameOrJeepListShowsThatImageAndHidesList() {
        pick(R.id.background, R.id.frameselect, R.id.back_image, R.drawable.nt3);
        pick(R.id.jeep, R.id.jeepselect, R.id.jeep_iamge, R.drawable.jeep3);
    }

    @Test
    public void radioMovesDragAndPinchBetweenPhotoAndJeep() {
        View photo = act.findViewById(R.id.selectimage), jeep = act.findViewById(R.id.jeep_iamge);
        ((ImageView) jeep).setImageResource(R.drawable.jeep1);
        // By default a canvas drag moves the photo: 30 px to the right shows up as a translate x
        // of 30, while the jeep's matrix stays the identity.
        drag(canvas, 50, 50, 30, 20);
        assertEquals(30, matrix(R.id.selectimage)[Matrix.MTRANS_X], 0);
        assertTrue(((ImageView) jeep).getImageMatrix().isIdentity());

        // After the car radio is chosen, the photo has no touch listener, so gestures reach only
        // the jeep.
        act.findViewById(R.id.carradio).performClick();
        assertNull(shadowOf(photo).getOnTouchListener());
        drag(canvas, 50, 50, 10, 0);
        // The fingers start at x 100 and 150, 50 px apart, and spread to x 100 and 200, 100 px
        // apart, which gives a scale of 100 / 50 = 2.
        send(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        send(canvas, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 150, 100);
        send(canvas, MotionEvent.ACTION_MOVE, 100, 100, 200, 100);
        float[] m = matrix(R.id.jeep_iamge);
        assertEquals(2, m[Matrix.MSCALE_X], 1e-4);
        // zoom about the fingers' midpoint (125, 100), 24 px into the jeep's view, after the 10 px drag
        assertEquals(10 * 2 - (125 - 24), m[Matrix.MTRANS_X], 1e-3);
        // The photo keeps its earlier 30 px offset, untouched by the jeep gestures.
        assertEquals(30, matrix(R.id.selectimage)[Matrix.MTRANS_X], 0);

        // The photo radio gives the listener back to the photo and takes it away from the jeep.
        act.findViewById(R.id.photoradio).performClick();
        assertNotNull(shadowOf(photo).getOnTouchListener());
        assertNull(shadowOf(jeep).getOnTouchListener());
    }

    /**
     * Clicks a button and checks that it started the expected screen with the expected request
     * code. It then returns RESULT_OK with an empty intent and hands back the canvas's last child,
     * which must be a StickerView. Because the intent is empty, the bitmap has to come from the
     * screens' static fields.
     */
    private StickerView result(int button, Class<?> screen, int request) {
        act.findViewById(button).performClick();
        ShadowActivity sa = shadowOf(act);
        ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        sa.receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        return (StickerView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    /**
     * The handles are added first and the main view is then inserted at index 0, so child 1 is the
     * delete handle and child 2 is the resize handle.
     */
    private void assertHandles(boolean shown, StickerView s) {
        int visibility = shown ? View.VISIBLE : View.INVISIBLE;
        // Hidden handles are INVISIBLE rather than GONE, so the sticker's size stays the same.
        assertEquals(visibility, s.getChildAt(1).getVisibility());
        assertEquals(visibility, s.getChildAt(2).getVisibility());
    }

    @Test
    public void stickerAndTextResultsBecomeStickersWithTheirOwnHandles() {
        Stickermain_activity.selectedBitmap = solid(60, 60, Color.RED);
        TextActivity.resultBitmap = solid(80, 30, Color.BLUE);
        StickerView sticker = result(R.id.stickers, Stickermain_activity.class, 2);
        StickerView text = result(R.id.texts, TextActivity.class, 100);
        settle();
        // assertSame requires the very bitmap instances taken from the static fields.
        assertSame(Stickermain_activity.selectedBitmap, shown(sticker.getChildAt(0)));
        assertSame(TextActivity.resultBitmap, shown(text.getChildAt(0)));

        // Dragging by (100, 150) lands the text at (100, 150), so a new sticker starts at (0, 0).
        drag(text, 40, 20, 100, 150);
        assertEquals(100, text.getX(), 0);
        assertEquals(150, text.getY(), 0);
        // A tap near the canvas's bottom-right corner, away from both stickers, hides every
        // handle.
        drag(canvas, canvas.getWidth() - 5, canvas.getHeight() - 5, 0, 0);
        assertHandles(false, sticker);
        assertHandles(false, text);
        // Tapping a sticker shows only that sticker's handles.
        drag(sticker, 40, 40, 0, 0);
        assertHandles(true, sticker);
        assertHandles(false, text);

        // Dragging the resize handle adds the raw offset to the starting size. 30 px right and 20
        // px down give width + 30 and height + 20, which stay above the minimum of twice the
        // handle width.
        int width = sticker.getWidth(), height = sticker.getHeight();
        drag(sticker.getChildAt(2), 12, 12, 30, 20);
        assertEquals(width + 30, sticker.getWidth());
        assertEquals(height + 20, sticker.getHeight());
        // Tapping the delete handle removes only that sticker from the canvas.
        drag(sticker.getChildAt(1), 12, 12, 0, 0);
        assertNull(sticker.getParent());
        assertSame(canvas, text.getParent());
    }

    @Test
    public void saveWritesCanvasAsJpegToastsAndFinishes() {
        act.findViewById(R.id.saveart).performClick();
        // Two seconds of looper time let any delayed steps of the save run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Jeep Photo Editing").listFiles();
        // Exactly one file is written, named pic_ followed by digits and .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("pic_\\d+\\.jpg"));
        Bitmap jpg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has the canvas's full width and height.
        assertEquals(canvas.getWidth(), jpg.getWidth());
        assertEquals(canvas.getHeight(), jpg.getHeight());
        // A tolerance of 8 allows for JPEG loss. (30, 30) must be the green cut image, and (100,
        // 100) must be red.
        assertEquals(255, Color.green(jpg.getPixel(30, 30)), 8);
        assertEquals(0, Color.red(jpg.getPixel(30, 30)), 8);
        assertEquals(255, Color.red(jpg.getPixel(100, 100)), 8);
        // The toast text is matched exactly, spelling included.
        assertEquals("Photo Save Sucessfully", ShadowToast.getTextOfLatestToast());
        assertTrue(act.isFinishing());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndStays() throws IOException {
        // A plain file sitting where the folder should be makes the save fail.
        new File(Environment.getExternalStorageDirectory(), "Jeep Photo Editing").createNewFile();
        act.findViewById(R.id.saveart).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("Photo Not Saved", ShadowToast.getTextOfLatestToast());
        // When saving fails, the activity stays open.
        assertFalse(act.isFinishing());
    }

    @Test
    public void backOpensMainActivity() {
        // Pressing back must start MainActivity.
        act.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }
}
