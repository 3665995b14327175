/* Stand-in for the image-task library (not served by any registry): saves a bitmap to the app's
 * folder or sets it as the wallpaper. */
package com.standlib.imagetasklib.a;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.standlib.imagetasklib.bitmaputils.f;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class b {

    private final Activity activity;
    private final String folderName;
    /** Kept for sharing; no task here uses it. */
    private final String shareText;

    public b(Activity activity, String folderName, String shareText) {
        this.activity = activity;
        this.folderName = folderName;
        this.shareText = shareText;
    }

    /**
     * Task "1" saves the bitmap as a PNG in the folder named at construction under external
     * storage, and task "3" sets it as the wallpaper. Each tells the user how it went.
     */
    public void a(Bitmap bitmap, String task) {
        try {
            if ("1".equals(task)) {
                File folder = new File(Environment.getExternalStorageDirectory(), folderName);
                folder.mkdirs();
                File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("Could not encode " + file);
                    }
                }
                MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
                f.a(activity, "Image saved");
            } else if ("3".equals(task)) {
                WallpaperManager.getInstance(activity).setBitmap(bitmap);
                f.a(activity, "Wallpaper set");
            }
        } catch (Exception e) {
            e.printStackTrace();
            f.a(activity, "Sorry, that failed");
        }
    }
}
