/*
 * RecyclerView adapter over an array of drawable resource ids. item_frame is inflated for each
 * holder, and its root, taken as an ImageView, gets the resource at the bound position. The item
 * view itself is the image, so ImageHolder keeps nothing extra. CollectionAdapter and JeepAdapter
 * share this holder.
 */
package jeep.photo.editing.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jeep.photo.editing.R;

/** Shows each drawable id of an array as an image in a RecyclerView. */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ImageHolder> {

    private final Context context;
    private final int[] imageIds;

    public FrameAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.item_frame, parent, false));
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(imageIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    /** Holds one item's ImageView. */
    static class ImageHolder extends RecyclerView.ViewHolder {
        /**
         * Nothing beyond the base holder is needed, because binders cast itemView straight to
         * ImageView.
         */
        ImageHolder(View itemView) {
            super(itemView);
        }
    }
}
