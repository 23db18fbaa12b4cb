/*
 * Home screen that asks for external-storage write permission as soon as it is created, then wires
 * two buttons. One button launches the system image picker for a result. The other opens
 * CollectionActivity directly. When the picker comes back with RESULT_OK, onActivityResult passes
 * the chosen image's content URI, as a string under the extra "requesturi", to EraseActivity. The
 * request code PICK_IMAGE is what links the picker launch to that handling.
 */
package jeep.photo.editing.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import jeep.photo.editing.R;

/**
 * Home screen: picks a photo to cut out in EraseActivity, or opens the saved collection.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * onActivityResult matches this request code; any other code starts nothing.
     */
    private static final int PICK_IMAGE = 1;
    private static final int REQUEST_STORAGE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The saves and the collection need external storage; if it is refused, the app goes on.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);

        findViewById(R.id.pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
        findViewById(R.id.my_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CollectionActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled pick, or a result for another request, never
        // reaches data.getData().
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            Intent erase = new Intent(this, EraseActivity.class);
            erase.putExtra("requesturi", data.getData().toString());
            startActivity(erase);
        }
    }
}
