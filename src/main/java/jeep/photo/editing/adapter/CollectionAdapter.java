/*
 * RecyclerView adapter over a list of image file paths. Each holder inflates item_collection,
 * whose root is cast to an ImageView. On bind, the file at that position is decoded from disk into
 * a bitmap. It reuses FrameAdapter's package-private ImageHolder, so it must stay in the same
 * package.
 */
package jeep.photo.editing.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import jeep.photo.editing.R;

/** Shows each saved picture file of a list as an image in a RecyclerView. */
public class CollectionAdapter extends RecyclerView.Adapter<FrameAdapter.ImageHolder> {

    private final Context context;
    private final ArrayList<String> imagePaths;

    public CollectionAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public FrameAdapter.ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FrameAdapter.ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    /**
     * The full file is decoded again on every bind, with no scaling or caching.
     */
    @Override
    public void onBindViewHolder(FrameAdapter.ImageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }
}
