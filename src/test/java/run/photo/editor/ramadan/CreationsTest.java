/*
 * Tests the creations viewer by writing two small PNGs into the saved-creations folder under
 * mounted external storage, then opening CreationViewActivity on them with an intent built from
 * that folder's listing. A content provider registered under the media store's authority records
 * the path argument of each delete the viewer sends, so a test can check which file's row was
 * dropped. The setup clears that static list before each test, because it outlives each test
 * instance. The tests then drive the pager, the share and delete buttons and the confirm dialog,
 * and check the page counter, the chooser intent, the recorded deletes and the files on disk.
 */
package run.photo.editor.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import run.photo.editor.ramadan.activity.CreationViewActivity;
import run.photo.editor.ramadan.utils.ImageAssets;

/** Paging, sharing and deleting the saved creations. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * The folder's listing, taken after both photos are written. open() passes it reversed, so
     * page one shows files[1] and page two shows files[0].
     */
    private File[] files;

    /** The device's media store, which the viewer asks to drop a deleted creation's row. */
    public static class MediaStoreFake extends ContentProvider {
        /**
         * Static so the tests can read what the provider instance, which Robolectric creates,
         * recorded. It is cleared in saveTwoCreations before each test.
         */
        static final List<String> deleted = new ArrayList<>();

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Only the first selection argument is kept. The test compares it with the deleted
            // file's canonical path, so the viewer must pass that path as this argument.
            deleted.add(selectionArgs[0]);
            // Reports one row removed, whatever the arguments.
            return 1;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void saveTwoCreations() throws Exception {
        // opensEmptyWithoutStorage sets this state to unmounted before opening, and then the
        // viewer shows no pages.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaStoreFake.deleted.clear();
        // Registers the provider under MediaStore.AUTHORITY, so content-resolver deletes against
        // media-store URIs reach MediaStoreFake.
        Robolectric.setupContentProvider(MediaStoreFake.class, MediaStore.AUTHORITY);
        File folder = new File(Environment.getExternalStorageDirectory(), ImageAssets.folderName);
        TestSupport.writePhoto(new File(folder, "one.png"), 20, 20);
        TestSupport.writePhoto(new File(folder, "two.png"), 20, 20);
        // listFiles promises no order, so the tests refer to the files only through this array and
        // never by name.
        files = folder.listFiles();
    }

    /** The pages come in the opposite order to the folder's listing. */
    private CreationViewActivity open() {
        // Position 0 opens the first page, and size 2 is the counter's total, as the 1/2 check
        // shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreationViewActivity.class)
                .putExtra("position", 0)
                .putExtra("filepath", new String[]{files[1].getPath(), files[0].getPath()})
                .putExtra("size", 2);
        return Robolectric.buildActivity(CreationViewActivity.class, intent).setup().get();
    }

    @Test
    public void pagesSharesAndDeletes() throws Exception {
        CreationViewActivity activity = open();
        TextView counter = activity.findViewById(R.id.lbl_count);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("1/2", counter.getText().toString());
        pager.setCurrentItem(1);
        // Moving to index 1 shows the second path, files[0], and the counter reads 2/2.
        assertEquals("2/2", counter.getText().toString());

        activity.findViewById(R.id.btn_sharefullgallery).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing from page two must put a file URI of files[0]'s absolute path inside the
        // chooser's EXTRA_INTENT.
        assertEquals(Uri.parse("file://" + files[0].getAbsoluteFile()), share.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.btn_deletefullgallery).performClick();
        // Delete asks first. Confirming drops the current page, leaving one page and a 1/1
        // counter, and it both removes the file and reports its canonical path to the media store.
        TestSupport.confirmDialog();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", counter.getText().toString());
        assertEquals(Collections.singletonList(files[0].getCanonicalPath()), MediaStoreFake.deleted);
        assertFalse(files[0].exists());
    }

    @Test
    public void skipsTheDialogWhenTheSettingSaysSoAndReportsAVanishedFile() {
        // With delete_image_alert set to true, the delete button removes the page at once, with no
        // dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("delete_image_alert", true).commit();
        CreationViewActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        activity.findViewById(R.id.btn_deletefullgallery).performClick();
        assertEquals(1, pager.getAdapter().getCount());

        // Deleting page 0 removed files[1], so files[0] is the page that remains. Removing that
        // file on disk makes share show the not-found toast and finish the activity.
        files[0].delete();
        activity.findViewById(R.id.btn_sharefullgallery).performClick();
        assertEquals(activity.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensEmptyWithoutStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        CreationViewActivity activity = open();
        // Unmounted storage leaves the adapter empty and shows the toast.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals("No SDCARD Found!", ShadowToast.getTextOfLatestToast());
    }
}
