/*
 * Tests the app's entry screen by resolving its launcher activity from the package manager, as the
 * system would, rather than naming the class. After setup the test draws the window into a bitmap
 * and writes it to start-screen.png under target as a screenshot of the start screen. Each of the
 * three buttons is then clicked, and the intent it starts is checked. The gallery pick leads on to
 * the editor with the chosen URI, the creations button passes on the folder's listing, and the
 * last button opens the trending-apps screen.
 */
package run.photo.editor.ramadan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.photo.editor.ramadan.activity.CreationViewActivity;
import run.photo.editor.ramadan.activity.EditActivity;
import run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import run.photo.editor.ramadan.utils.ImageAssets;

/** The launcher from the manifest, and its three buttons handing on to the real screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherHandsOnToTheScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws at once if the manifest's launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and the stream overwrites the file on
        // each run.
        try (FileOutputStream out = new FileOutputStream(new File("target", "start-screen.png"))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        main.findViewById(R.id.btn_start_edit).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Any content URI serves as the picked photo. The editor intent must carry it unchanged as
        // the FINAL_URI string.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.toString(), edit.getStringExtra("FINAL_URI"));

        File folder = new File(Environment.getExternalStorageDirectory(), ImageAssets.folderName);
        // Two empty files are enough, because the intent carries only their paths.
        folder.mkdirs();
        new File(folder, "a.png").createNewFile();
        new File(folder, "b.png").createNewFile();
        main.findViewById(R.id.btn_start_creations).performClick();
        Intent creations = shadowOf(main).getNextStartedActivity();
        assertEquals(CreationViewActivity.class.getName(), creations.getComponent().getClassName());
        File[] listed = folder.listFiles();
        // The paths come in the folder's listing order, with size equal to the count and position
        // 0.
        assertArrayEquals(new String[]{listed[0].getAbsolutePath(), listed[1].getAbsolutePath()},
                creations.getStringArrayExtra("filepath"));
        assertEquals(2, creations.getIntExtra("size", 0));
        assertEquals(0, creations.getIntExtra("position", -1));

        main.findViewById(R.id.btn_start_trending).performClick();
        assertEquals(TrendingAppActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
