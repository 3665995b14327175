/* Stand-in for the image-cropping library (not served by any registry): a crop screen without UI
 * that cuts the largest centred part of the given aspect ratio out of the source image. */
package com.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImageActivity extends Activity {

    /** Longest side the source is decoded at, to keep large photos in memory. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
            int x = intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 1);
            int y = intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);

            // The first pass reads only the size, to pick a power-of-two sample size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }

            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int cropW = w, cropH = h;
            if ((long) w * y > (long) h * x) {
                cropW = h * x / y;
            } else {
                cropH = w * y / x;
            }
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);

            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            setResult(CropImage.RESULT_ERROR);
        }
        finish();
    }
}
