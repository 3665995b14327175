/*
 * Tests the final screen, which acts on the static EditorState.finalBitmap, so each test sets that
 * bitmap before it builds the activity. The save dialog is run twice. The first time there are no
 * storage permissions, and nothing is written. The second time they are granted, and exactly one
 * image lands in the creations folder. Sharing is checked by reading the content URI back through
 * the resolver, and the wallpaper through the system bitmap of the WallpaperManager shadow.
 */
package run.photo.editor.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.photo.editor.ramadan.activity.FinalActivity;
import run.photo.editor.ramadan.utils.EditorState;
import run.photo.editor.ramadan.utils.ImageAssets;

/** The final screen: save after the permission, share through the FileProvider, set as wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class FinalTest {

    @Test
    public void savesSharesAndSetsWallpaper() throws Exception {
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A single colour, so one pixel at the centre of the 40 by 30 image, 20,15, checks both
        // the saved image and the wallpaper.
        image.eraseColor(Color.GREEN);
        EditorState.finalBitmap = image;
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
        File folder = new File(Environment.getExternalStorageDirectory(), ImageAssets.folderName);

        // Without the storage permission the dialog's SAVE only asks for it.
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.confirmDialog();
        // The folder may not exist yet, hence the exists check before listing it.
        assertFalse(folder.exists() && folder.list().length > 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_save).performClick();
        TestSupport.confirmDialog();
        File[] saved = folder.listFiles();
        // Exactly one file, because the refused first save left nothing behind.
        assertEquals(1, saved.length);
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(saved[0].getPath()).getPixel(20, 15));

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share uses a content URI, not a file URI, and reading it through the resolver must
        // give back pixels equal to the source bitmap.
        assertEquals("content", uri.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            assertTrue(shared.sameAs(image));
        }

        activity.findViewById(R.id.btn_setWall).performClick();
        // The wallpaper button also asks before acting.
        TestSupport.confirmDialog();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotNull(wallpaper);
        assertEquals(Color.GREEN, wallpaper.getPixel(20, 15));
    }

    @Test
    public void reportsAShareWithoutAnImage() {
        // With no final bitmap, share shows the missing-image toast.
        EditorState.finalBitmap = null;
        FinalActivity activity = Robolectric.buildActivity(FinalActivity.class).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("Image Not Found", ShadowToast.getTextOfLatestToast());
    }
}
