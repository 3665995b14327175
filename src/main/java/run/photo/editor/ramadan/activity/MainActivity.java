/*
 * Starts the app's three flows from the home screen. The edit and creations buttons first go
 * through requestAppPermissions for storage read access; once access is granted, the request code
 * decides whether the gallery picker opens or the creations folder is listed. A picked photo's Uri
 * is then handed to EditActivity, while the trending button opens its screen directly.
 */
package run.photo.editor.ramadan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import run.photo.editor.ramadan.R;
import run.photo.editor.ramadan.utils.ImageAssets;

/**
 * Launcher screen. It hands on to the editor with a photo picked from the gallery, to the saved
 * creations and to the trending apps.
 */
public class MainActivity extends RuntimePermissionsActivity implements View.OnClickListener {

    /**
     * Each code is the permission request code, and PICK_PHOTO is also the gallery's activity
     * result code.
     */
    private static final int PICK_PHOTO = 1, OPEN_CREATIONS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_start_edit).setOnClickListener(this);
        findViewById(R.id.btn_start_creations).setOnClickListener(this);
        findViewById(R.id.btn_start_trending).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start_edit:
                requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, PICK_PHOTO);
                break;
            case R.id.btn_start_creations:
                requestAppPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, OPEN_CREATIONS);
                break;
            case R.id.btn_start_trending:
                startActivity(new Intent(this, TrendingAppActivity.class));
                break;
        }
    }

    /**
     * Any code other than PICK_PHOTO opens the creations, so a new request code needs its own
     * branch here.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        if (requestCode == PICK_PHOTO) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, PICK_PHOTO);
        } else {
            openCreations();
        }
    }

    /**
     * A denial does nothing, so the button just seems to have no effect.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so nothing opens.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, EditActivity.class);
            // The editor gets the Uri as a string under FINAL_URI.
            intent.putExtra("FINAL_URI", data.getData().toString());
            startActivity(intent);
        }
    }

    /**
     * Hands the creations folder's files to CreationViewActivity, whose pages follow these paths'
     * order.
     */
    private void openCreations() {
        // listFiles returns null when the folder is missing or unreadable, and the order of its
        // files is not guaranteed to be sorted.
        File[] files = new File(Environment.getExternalStorageDirectory() + File.separator
                + ImageAssets.folderName).listFiles();
        if (files == null || files.length == 0) {
            Toast.makeText(this, R.string.no_creations, Toast.LENGTH_SHORT).show();
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        Intent intent = new Intent(this, CreationViewActivity.class);
        // The viewer starts at the first path, and size repeats the array length.
        intent.putExtra("position", 0);
        intent.putExtra("filepath", paths);
        intent.putExtra("size", files.length);
        startActivity(intent);
    }
}
