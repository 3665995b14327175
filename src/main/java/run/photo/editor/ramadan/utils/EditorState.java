package run.photo.editor.ramadan.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import run.photo.editor.ramadan.ShapeUtils.PatternItem;
import run.photo.editor.ramadan.ShapeUtils.ShapeItem;

/**
 * State shared between the editing screens. The fields are static, so they outlive the activities
 * that fill them.
 */
public class EditorState {

    /**
     * The photos placed in the edit area, one item per shape view.
     */
    public static ArrayList<ShapeItem> shapeItems = new ArrayList<>();

    /**
     * The captured result that FinalActivity shows, saves and shares.
     */
    public static Bitmap finalBitmap;

    /**
     * Font files under assets/style/. A text's style index points into this array.
     */
    public static String[] TextStyleList = {"style1.ttf", "style2.ttf", "style3.ttf", "style4.ttf", "style5.ttf"};

    /**
     * Text patterns, filled once by AddtextActivity. A text's pattern index points into this list.
     */
    public static ArrayList<PatternItem> patternList = new ArrayList<>();

    /**
     * Draws the edit area into one bitmap of editLayout's size, with the sticker layer drawn over
     * it at its offset from editLayout.
     */
    public static Bitmap captureLayouts(RelativeLayout editLayout, RelativeLayout stickerLayout) {
        // editLayout must be laid out, since a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(editLayout.getWidth(), editLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The edit area is drawn first, so the stickers end up on top.
        editLayout.draw(canvas);

        int[] editLocation = new int[2];
        int[] stickerLocation = new int[2];
        editLayout.getLocationInWindow(editLocation);
        stickerLayout.getLocationInWindow(stickerLocation);
        // Example: with the edit area at (0, 200) and the sticker layer at (0, 250) in the window,
        // the sticker layer is drawn 50 px lower.
        canvas.translate(stickerLocation[0] - editLocation[0], stickerLocation[1] - editLocation[1]);
        stickerLayout.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes a resource scaled down by a power of two, so that it stays at least
     * reqWidth by reqHeight where the source allows it.
     */
    public static Bitmap decodeBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        int sampleSize = 1;
        // Example: for a 2000×2000 source and a 500×500 request, 2 and 4 still leave 500, while 8
        // would give 250, so sampleSize is 4.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }
}
