package jeep.photo.editing.adapter;

import android.content.Context;

/** Shows the jeep images; the same list as {@link FrameAdapter}. */
public class JeepAdapter extends FrameAdapter {

    /**
     * Adds nothing to FrameAdapter; only the type name sets the jeep list apart.
     */
    public JeepAdapter(Context context, int[] imageIds) {
        super(context, imageIds);
    }
}
