package jeep.photo.editing.Textsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** A sticker on the editor's canvas that shows a bitmap (a sticker or a rendered text). */
public class StickerView extends StickerBase {

    private final ImageView imageView;

    /**
     * The ImageView is created here and passed through the private constructor. The same instance
     * is then both StickerBase's main view and this class's field.
     */
    public StickerView(Context context, StickerCallback callback) {
        this(context, new ImageView(context));
    }

    private StickerView(Context context, ImageView imageView) {
        super(context, imageView);
        this.imageView = imageView;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
