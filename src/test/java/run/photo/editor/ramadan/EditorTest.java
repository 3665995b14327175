/*
 * Tests the editing screen, opened on a 200 by 200 photo from external storage, red on its left
 * half and blue on its right, with the storage permissions granted. The setup clears
 * EditorState.shapeItems first, because that static list of photo shapes would otherwise carry
 * items from one test into the next. Views are reached by position: child 1 of the edit layout is
 * the first photo shape, and each list's items sit two levels below the list view. Touches are
 * single MotionEvents sent straight to a view. Results the editor asks for are fed back through
 * the shadow activity, and the crop, text and sticker screens are built as real activities, so
 * their own results go back unchanged.
 */
package run.photo.editor.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.standlib.crop.CropImageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import run.photo.editor.ramadan.ShapeUtils.ShapeView;
import run.photo.editor.ramadan.StickUtils.ClipArt;
import run.photo.editor.ramadan.StickUtils.StickerTextView;
import run.photo.editor.ramadan.activity.AddtextActivity;
import run.photo.editor.ramadan.activity.EditActivity;
import run.photo.editor.ramadan.activity.FinalActivity;
import run.photo.editor.ramadan.activity.SmileyActivity;
import run.photo.editor.ramadan.utils.EditorState;

/** The editor: photos in shapes over a frame, effects, opacity, more photos, text, stickers, confirm. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private EditActivity edit;
    /**
     * editLayout holds the photo shapes from child 1 on, and its child count grows by one for each
     * added photo. stickerLayout gets the text and sticker views in the order they are added.
     */
    private ViewGroup editLayout, stickerLayout;

    @Before
    public void openPhoto() throws Exception {
        // Cleared before the activity is built, since building adds the opening photo as item 0.
        EditorState.shapeItems.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 200 by 200, so inside the mask the red and blue halves can be checked at x 50 and x 150.
        File photo = TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(), "photo.png"), 200, 200);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("FINAL_URI", Uri.fromFile(photo).toString());
        edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        editLayout = edit.findViewById(R.id.relative_edit);
        stickerLayout = edit.findViewById(R.id.relative_stickerview);
    }

    private Bitmap photoPixels(ShapeView shape) {
        // The masked photo is the image view's background, not its source drawable. Each edit
        // replaces that bitmap, so the tests compare successive reads with sameAs.
        return ((BitmapDrawable) shape.getImageView().getBackground()).getBitmap();
    }

    /** The view of item i in one of the editor's lists. */
    private static View item(int listId, Activity activity, int i) {
        ViewGroup list = activity.findViewById(listId);
        // Two levels of wrapper groups sit between the list and its item views.
        return ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(i);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and no meta state. The event is dispatched straight to the view, not through
        // the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void editsThePhotoInItsShapeOverTheFrame() throws Exception {
        ShapeView shape = (ShapeView) editLayout.getChildAt(1);
        Bitmap masked = photoPixels(shape);
        // The corner pixel lies outside the first shape's mask, so it is transparent. Inside the
        // mask the photo's halves keep their colours.
        assertEquals(Color.TRANSPARENT, masked.getPixel(2, 2));
        assertEquals(Color.RED, masked.getPixel(50, 100));
        assertEquals(Color.BLUE, masked.getPixel(150, 100));

        ImageView frame = edit.findViewById(R.id.imageFrame);
        Bitmap firstFrame = ((BitmapDrawable) frame.getDrawable()).getBitmap();
        // Frame item 2 replaces the frame drawable with a different bitmap.
        item(R.id.recyclerViewFrame, edit, 2).performClick();
        assertFalse(((BitmapDrawable) frame.getDrawable()).getBitmap().sameAs(firstFrame));

        // No photo selected: the shape tool refuses.
        edit.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals("Please Tap to Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, edit.findViewById(R.id.layout_shape).getVisibility());

        // A tap at 30,30, down and up with no move, selects the shape, so the shape tool opens.
        touch(shape, MotionEvent.ACTION_DOWN, 30, 30);
        touch(shape, MotionEvent.ACTION_UP, 30, 30);
        edit.findViewById(R.id.btn_shapeNAVMENU).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_shape).getVisibility());
        // Shape item 1 remasks the selected photo, which changes its pixels.
        item(R.id.recyclerViewShape, edit, 1).performClick();
        Bitmap reshaped = photoPixels(shape);
        assertFalse(reshaped.sameAs(masked));

        item(R.id.recyclerViewEffect, edit, 1).performClick();
        Bitmap filtered = photoPixels(shape);
        assertFalse(filtered.sameAs(reshaped));
        // The effect changes the photo, but the pixel at 2,2 keeps the value it had after
        // reshaping.
        assertEquals(reshaped.getPixel(2, 2), filtered.getPixel(2, 2));

        touch(shape, MotionEvent.ACTION_DOWN, 10, 10);
        // A drag from 10,10 to 60,40 moves the shape by the difference: 60 minus 10 is 50 across,
        // and 40 minus 10 is 30 down.
        touch(shape, MotionEvent.ACTION_MOVE, 60, 40);
        touch(shape, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50f, shape.getTranslationX(), 0.01f);
        assertEquals(30f, shape.getTranslationY(), 0.01f);
        // Child 2 of the shape opens the opacity panel. A progress of 100 becomes a background
        // alpha of 100 on the drawable's 0 to 255 scale.
        shape.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.layout_opacity_shape).getVisibility());
        ((SeekBar) edit.findViewById(R.id.seekbar_opacity_shape)).setProgress(100);
        assertEquals(100, shape.getImageView().getBackground().getAlpha());
    }

    @Test
    public void addsUpToThreePhotosThroughGalleryAndCrop() throws Exception {
        File wide = TestSupport.writePhoto(new File(Environment.getExternalStorageDirectory(), "wide.png"), 300, 200);
        // An empty text file that the cropper cannot decode, used for the first pick.
        File notAnImage = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        assertTrue(notAnImage.createNewFile());
        // The first pick cannot be cropped: the error is reported and nothing is added.
        for (int attempt = 1; attempt <= 3; attempt++) {
            edit.findViewById(R.id.btn_addNAVMENU).performClick();
            Intent pick = shadowOf(edit).getNextStartedActivity();
            File picked = attempt == 1 ? notAnImage : wide;
            // Returning the picked file from the gallery makes the editor start the crop screen
            // next.
            shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
            Intent crop = shadowOf(edit).getNextStartedActivity();
            // The crop activity is built for real, and its own result code and intent are handed
            // back, so a failed decode reaches the editor just as the cropper reports it.
            CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
            shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            // The layout starts with 2 children and stays at 2 after the failed first attempt.
            // Attempts 2 and 3 each add a shape, giving 3 and then 4.
            assertEquals(attempt + 1, editLayout.getChildCount());
            if (attempt == 1) {
                assertEquals(edit.getString(R.string.error_went_wrong), ShadowToast.getTextOfLatestToast());
                continue;
            }
            // Index attempt minus 1 is the new shape, after the opening photo at index 0. The 300
            // by 200 picture comes back square from the crop.
            Bitmap cropped = EditorState.shapeItems.get(attempt - 1).getOriginalBitmap();
            assertEquals(cropped.getWidth(), cropped.getHeight());
        }
        edit.findViewById(R.id.btn_addNAVMENU).performClick();
        // With three photos in place, the add button only shows the limit toast and starts no
        // picker.
        assertEquals("Sorry, you can't add more than 3 photos", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void addsTextAndStickerThenConfirms() throws Exception {
        edit.findViewById(R.id.btn_textNAVMENU).performClick();
        Intent textRequest = shadowOf(edit).getNextStartedActivity();
        AddtextActivity addText = Robolectric.buildActivity(AddtextActivity.class, textRequest).setup().get();
        TextView preview = addText.findViewById(R.id.txt_previewtext);

        // An empty text is refused with a fresh dialog.
        addText.findViewById(R.id.btn_addnewtext).performClick();
        // The new-text button opens the dialog. Confirming it while the field is empty replaces it
        // with another dialog and leaves the preview at hello.
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        TestSupport.confirmDialog();
        assertTrue(ShadowDialog.getLatestDialog() != first);
        assertEquals("hello", preview.getText().toString());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_addtext)).setText("Eid");
        // Text typed into the second dialog's field reaches the preview on confirm.
        TestSupport.confirmDialog();
        assertEquals("Eid", preview.getText().toString());

        // A gradient picked after a pattern replaces it.
        ((ViewGroup) ((ViewGroup) addText.findViewById(R.id.hscrollview_pattern)).getChildAt(0)).getChildAt(0).performClick();
        // Pattern 0 is chosen first, then the red-blue gradient. The result carries the gradient
        // as shader position 2 with its flag on and the pattern flag off.
        addText.findViewById(R.id.btn_redbluecolorADDTEXT).performClick();
        addText.findViewById(R.id.btn_confirm).performClick();
        Intent text = shadowOf(addText).getResultIntent();
        assertEquals("Eid", text.getStringExtra("TEXT"));
        assertEquals(2, text.getIntExtra("TEXT_SHADER_POS", -1));
        assertTrue(text.getBooleanExtra("TEXT_SHADER_ENABLED", false));
        assertFalse(text.getBooleanExtra("TEXT_PATTERN_ENABLED", true));
        // Feeding the result back adds a StickerTextView as the first child of the sticker layout.
        shadowOf(edit).receiveResult(textRequest, shadowOf(addText).getResultCode(), text);
        assertTrue(stickerLayout.getChildAt(0) instanceof StickerTextView);

        edit.findViewById(R.id.btn_stickerNAVMENU).performClick();
        Intent stickerRequest = shadowOf(edit).getNextStartedActivity();
        // Row 1 of the picker is the second category, and its item 1 returns category name "2", a
        // string, with position 1.
        SmileyActivity picker = Robolectric.buildActivity(SmileyActivity.class, stickerRequest).setup().get();
        ViewGroup rows = picker.findViewById(R.id.layout_stickers);
        ((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getChildAt(1).performClick();
        Intent sticker = shadowOf(picker).getResultIntent();
        assertEquals("2", sticker.getStringExtra("CATAGORY_NAME"));
        assertEquals(1, sticker.getIntExtra("SELECT_SMILEY_POSITION", -1));
        shadowOf(edit).receiveResult(stickerRequest, shadowOf(picker).getResultCode(), sticker);
        // The sticker lands after the text, as child 1.
        assertTrue(stickerLayout.getChildAt(1) instanceof ClipArt);

        edit.findViewById(R.id.btn_confirmNAVMENU).performClick();
        // Confirming renders the edit layout into EditorState.finalBitmap at the layout's exact
        // size, then starts FinalActivity.
        TestSupport.confirmDialog();
        assertEquals(editLayout.getWidth(), EditorState.finalBitmap.getWidth());
        assertEquals(editLayout.getHeight(), EditorState.finalBitmap.getHeight());
        assertEquals(FinalActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }
}
