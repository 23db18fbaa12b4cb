/*
 * Robolectric tests for CollectionActivity, run against real files in Jeep Photo Editing/ on the
 * emulated external storage. picture writes small JPEGs whose widths differ, so a test can tell
 * which file a cell or an intent points to. The AsyncTask executor runs work inline before each
 * test and is reset afterwards. open creates the activity and then drains the main looper, so
 * loaded results and banners are in place before any assertion. The tests cover a folder with a
 * hidden file, an empty folder, and having no network.
 */
package jeep.photo.editing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import jeep.photo.editing.R;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    /**
     * Creates the folder if it is missing, so a test can either fill it or leave it empty.
     */
    static File dir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Jeep Photo Editing");
        dir.mkdirs();
        return dir;
    }

    /** Writes a JPEG of the given width into Jeep Photo Editing/. */
    static File picture(String name, int width) throws Exception {
        File file = new File(dir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every picture is 20 px high, so the decoded width alone identifies which file was
            // read.
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Before
    public void runTasksInline() {
        // AsyncTask work runs on the calling thread, so background loading completes inside setup.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void reset() {
        // Passing null undoes the inline executor so it does not carry over into other tests.
        ShadowPausedAsyncTask.overrideExecutor(null);
    }

    private CollectionActivity open() {
        CollectionActivity activity = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        // Runs work posted to the main thread, such as results handed back from tasks, before the
        // assertions check it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Adds up the children of both banner bars; each added banner counts as one view.
     */
    private int banners(CollectionActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.coletop)).getChildCount()
                + ((ViewGroup) activity.findViewById(R.id.colebottom)).getChildCount();
    }

    @Test
    public void showsSavedPicturesInTwoColumnsWithBannersAndATapOpensThatPicture() throws Exception {
        picture("pic_1.jpg", 30);
        picture("pic_2.jpg", 50);
        // The dot-prefixed file is expected to be left out, which is why the adapter count below
        // is 2 and not 3.
        picture(".temp_to_share.jpg", 70);
        CollectionActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.collectionrec);
        assertEquals(2, ((StaggeredGridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, banners(activity));
        // Nothing is started before the tap.
        assertNull(shadowOf(activity).getNextStartedActivity());

        View cell = list.findViewHolderForAdapterPosition(1).itemView;
        // These are the centre of the second cell in the list's own coordinates, which is the
        // frame that list.dispatchTouchEvent expects.
        float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a single tap for the item click
        // listener.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenImage.class.getName(), full.getComponent().getClassName());
        // The "position" extra is the adapter position that was tapped, 1 here.
        assertEquals(1, full.getIntExtra("position", -1));
        // Comparing decoded widths proves that the cell and the "imageurl" extra refer to the same
        // file, whatever order the folder lists its files in.
        int shown = ((BitmapDrawable) ((ImageView) cell).getDrawable()).getBitmap().getWidth();
        assertEquals(shown, BitmapFactory.decodeFile(full.getStringExtra("imageurl")).getWidth());
        // The tap starts exactly one activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFolderShowsTheToast() {
        // The folder exists but holds no files.
        dir();
        open();
        assertEquals("Jeep Photo Editing/ is empty. Please load some images in it !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheListStaysEmptyAndNoBannersAreAdded() throws Exception {
        picture("pic_1.jpg", 30);
        Context context = RuntimeEnvironment.getApplication();
        // With no active network reported, the activity must neither load the list nor add
        // banners, and it must show no toast, even though a picture is present.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CollectionActivity activity = open();

        assertNull(((RecyclerView) activity.findViewById(R.id.collectionrec)).getAdapter());
        assertEquals(0, banners(activity));
        assertNull(ShadowToast.getLatestToast());
    }
}
