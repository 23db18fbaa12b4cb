package jeep.photo.editing.Activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import jeep.photo.editing.R;
import jeep.photo.editing.YourApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Before
    public void takeOffThePermissionRequest() {
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void startAsksForStorage() {
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void startsWithTwoLabelledButtonsForPickingAndTheCollection() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof YourApplication);
        Button pick = activity.findViewById(R.id.pick_photo);
        Button collection = activity.findViewById(R.id.my_collection);
        assertEquals("Pick a photo", pick.getText().toString());
        assertEquals("My collection", collection.getText().toString());

        pick.performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());

        collection.performClick();
        assertEquals(CollectionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedImageOpensTheEraserAndACancelledPickNothing() {
        activity.findViewById(R.id.pick_photo).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();

        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Intent erase = shadowOf(activity).getNextStartedActivity();
        assertEquals(EraseActivity.class.getName(), erase.getComponent().getClassName());
        assertEquals(picked.toString(), erase.getStringExtra("requesturi"));
    }
}
