package run.photo.editor.ramadan.ShapeUtils;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One photo placed in the edit area: its view, its bitmaps and the index of its shape mask.
 */
public class ShapeItem {

    private int id;
    private ImageView imageView;
    /**
     * The photo as loaded, kept untouched.
     */
    private Bitmap originalBitmap;
    /**
     * The shape mask cut from sourceBitmap; this is the bitmap ShapeView shows.
     */
    private Bitmap maskedBitmap;
    /**
     * Index of the shape mask, used to cut maskedBitmap again when sourceBitmap changes.
     */
    private int shape;
    /**
     * The photo with the last applied effect; the mask is cut from this one.
     */
    private Bitmap sourceBitmap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setMaskedBitmap(Bitmap maskedBitmap) {
        this.maskedBitmap = maskedBitmap;
    }

    public int getShape() {
        return shape;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    /**
     * Setting this does not update maskedBitmap; the mask has to be cut again separately.
     */
    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }
}
