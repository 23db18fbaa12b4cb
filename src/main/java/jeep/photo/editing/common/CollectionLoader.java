package jeep.photo.editing.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/** Lists the pictures saved in "Jeep Photo Editing/" on external storage, hidden files left out. */
public class CollectionLoader {

    /**
     * The context is not kept; the folder is found from external storage alone.
     */
    public CollectionLoader(Context context) {
    }

    public ArrayList<String> loadImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File folder = new File(Environment.getExternalStorageDirectory(), "Jeep Photo Editing");
        // listFiles gives no particular order, so the paths are not sorted.
        for (File file : folder.listFiles()) {
            // Hidden files are skipped, for example ".temp_to_share.jpg".
            if (!file.getName().startsWith(".")) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
