package jeep.photo.editing.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jeep.photo.editing.R;

@RunWith(RobolectricTestRunner.class)
public class StickermainActivityTest {

    private final Stickermain_activity activity = Robolectric.buildActivity(Stickermain_activity.class).setup().get();

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void opensOnLoveAndACardShowsItsOwnStickersMarkerAndTitle() {
        GridView love = activity.findViewById(R.id.cd_gridview_sticker);
        GridView smiley = activity.findViewById(R.id.cd_gridview_sticker2);
        assertEquals(View.VISIBLE, love.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.start1));
        assertEquals(3, love.getAdapter().getCount());

        activity.findViewById(R.id.cd_stick2).performClick();
        assertEquals("Smiley", ((TextView) activity.findViewById(R.id.textsticker_name)).getText().toString());
        assertEquals(2, smiley.getAdapter().getCount());
        assertEquals(View.VISIBLE, smiley.getVisibility());
        assertEquals(View.GONE, love.getVisibility());
        assertEquals(View.VISIBLE, visibility(R.id.start2));
        assertEquals(View.GONE, visibility(R.id.start1));
    }

    @Test
    public void aTappedStickerIsReturnedAsTheSelectedBitmap() throws Exception {
        activity.findViewById(R.id.cd_stick3).performClick();
        GridView magic = activity.findViewById(R.id.cd_gridview_sticker3);
        magic.performItemClick(null, 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        Bitmap expected = BitmapFactory.decodeStream(activity.getAssets().open("magic/magic2.png"));
        Bitmap selected = Stickermain_activity.selectedBitmap;
        assertEquals(expected.getWidth(), selected.getWidth());
        assertEquals(expected.getPixel(32, 32), selected.getPixel(32, 32));
    }
}
