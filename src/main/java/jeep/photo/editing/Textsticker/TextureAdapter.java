package jeep.photo.editing.Textsticker;

import android.content.Context;

import java.util.ArrayList;

/**
 * Shows the texture tiles of the text screen; the same as StickerAdapter under another name.
 */
public class TextureAdapter extends StickerAdapter {

    /**
     * Takes texture asset paths; all display comes from StickerAdapter.
     */
    public TextureAdapter(ArrayList<String> assetPaths, Context context) {
        super(assetPaths, context);
    }
}
