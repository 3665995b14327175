package run.photo.editor.ramadan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Loads picked photos at a size the editor can handle.
 */
public class BitmapLoader {

    private static final int MAX_SIZE = 1024;

    /**
     * Decodes the image file at the Uri's path, scaled down by a power of two so that neither side
     * exceeds MAX_SIZE. Returns null when the file cannot be decoded.
     */
    public static Bitmap loadBitmap(Uri uri) {
        // The Uri's path is read as a plain file path.
        String path = uri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only. When the file cannot be decoded, outWidth and outHeight are -1, the loop
        // below stops at 1, and the second decode returns null.
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // Example: a 4000×3000 photo goes to sampleSize 4, giving 1000×750.
        while (options.outWidth / sampleSize > MAX_SIZE || options.outHeight / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }
}
