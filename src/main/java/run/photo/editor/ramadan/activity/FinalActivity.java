/*
 * Shows the finished image kept in EditorState.finalBitmap, with a banner ad and save, share and
 * wallpaper buttons. Save opens a confirmation dialog whose SAVE button calls
 * requestAppPermissions for write and read storage with request code 200, and onPermissionsGranted
 * for that code passes the bitmap to imageTask with "1". Share writes the bitmap as a PNG under
 * the app's external pictures folder and sends its FileProvider uri through a chooser. Wallpaper
 * opens a confirmation dialog whose SET button passes the bitmap to imageTask with "3".
 */
package run.photo.editor.ramadan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.standlib.imagetasklib.a.b;

import java.io.File;
import java.io.FileOutputStream;

import run.photo.editor.ramadan.R;
import run.photo.editor.ramadan.utils.EditorState;
import run.photo.editor.ramadan.utils.ImageAssets;

public class FinalActivity extends RuntimePermissionsActivity implements View.OnClickListener {
    /**
     * Built in onCreate from the app folder name and share text, and used by the save and
     * wallpaper actions.
     */
    b imageTask;

    RelativeLayout imageLayout;
    ImageView nextImage;

    /**
     * Read once from EditorState.finalBitmap in onCreate and used by every action; it is null when
     * no final image was set.
     */
    Bitmap bitmap;

    LinearLayout shareButton;
    LinearLayout wallpaperButton;
    LinearLayout saveButton;

    Activity activity;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onCreate and setContentView, since it
        // must come before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        findViews();

        activity = FinalActivity.this;

        // The button actions use this field, while showPreview reads EditorState.finalBitmap again
        // itself.
        bitmap = EditorState.finalBitmap;

        // The banner request is only sent when a network is up, while the listener is attached
        // either way.
        if(isNetworkAvailable())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.e("TAG", "onAdLoaded: loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.e("TAG", "onAdFailedToLoad: fail");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
            }
        });

        // Created after the views are bound and before any button can be tapped, since the dialogs
        // and the permission callback use it.
        imageTask = new b(this, ImageAssets.folderName, ImageAssets.shareText);

        try
        {
            showPreview();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when there is active network info and it reports connected or connecting;
     * a null active network means none, so false.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager conMgr =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting())
        {
            return true;

        }
        else
        {
            return false;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        // Only code 200, the one passed by requestStoragePermissions, is handled; any other code
        // does nothing.
        switch (requestCode) {
            case 200:
                imageTask.a(bitmap,"1");
                break;
        }
    }

    /**
     * Nothing is done on denial, so the save is dropped and the user gets no message.
     */
    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    private void findViews()
    {
        adView = findViewById(R.id.adView);
        imageLayout = findViewById(R.id.rel_img);
        saveButton = findViewById(R.id.btn_save);
        shareButton = findViewById(R.id.btn_share);
        wallpaperButton = findViewById(R.id.btn_setWall);
        nextImage = findViewById(R.id.img_next);

        // imageLayout and nextImage get no listener; only the three action buttons respond to
        // taps.
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()){

            case R.id.btn_save:

                AlertDialog.Builder builder = new AlertDialog.Builder(FinalActivity.this, R.style.AlertNativeStyle);

                LayoutInflater inflater = LayoutInflater.from(this);
                View viewer = inflater.inflate(R.layout.native_dialoglayout,null);
                final CheckBox checkBox = viewer.findViewById(R.id.chk_deletecreation);
                TextView txt_alert = viewer.findViewById(R.id.txt_titleAlert);
                TextView txt_message = viewer.findViewById(R.id.txt_titleMessage);

                txt_alert.setText(R.string.native_confirmationtitle);
                txt_message.setText(R.string.native_savemessage);
                // The checkbox in the shared dialog layout is hidden, as this dialog has no option
                // to offer.
                checkBox.setVisibility(View.GONE);

                // Margins are in pixels: 35 on the left, 2 above and below, shared by the title
                // and message.
                LinearLayout.LayoutParams texParams   = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                texParams.leftMargin = 35;
                texParams.topMargin = 2;
                texParams.bottomMargin = 2;
                txt_alert.setLayoutParams(texParams);
                txt_message.setLayoutParams(texParams);



                builder.setView(viewer);
                // Not cancelable, so only SAVE or CANCEL closes the dialog.
                builder.setCancelable(false);

                // The dialog only requests permissions; the imageTask call with the bitmap waits
                // for onPermissionsGranted with code 200.
                builder.setPositiveButton("SAVE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        requestStoragePermissions();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();

                break;


            case R.id.btn_share:
            {
                // Each tap writes a new file with a time-based name; a null uri means the bitmap
                // could not be written and shows "Image Not Found".
                Uri uri = saveBitmapForShare(bitmap);
                if (uri != null)
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, ImageAssets.shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/*");
                    startActivity(Intent.createChooser(intent, "Share Image"));
                }
                else
                {
                    Toast.makeText(this, "Image Not Found", Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.btn_setWall:

                AlertDialog.Builder builder1 = new AlertDialog.Builder(FinalActivity.this, R.style.AlertNativeStyle);

                LayoutInflater inflater1 = LayoutInflater.from(this);
                View viewer1 = inflater1.inflate(R.layout.native_dialoglayout,null);
                final CheckBox checkBox1 = viewer1.findViewById(R.id.chk_deletecreation);
                TextView txt_alert1 = viewer1.findViewById(R.id.txt_titleAlert);
                TextView txt_message1 = viewer1.findViewById(R.id.txt_titleMessage);

                txt_alert1.setText(R.string.native_confirmationtitle);
                txt_message1.setText(R.string.native_wallpapermessage);
                checkBox1.setVisibility(View.GONE);

                LinearLayout.LayoutParams texParams1   = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                texParams1.leftMargin = 35;
                texParams1.topMargin = 2;
                texParams1.bottomMargin = 2;
                txt_alert1.setLayoutParams(texParams1);
                txt_message1.setLayoutParams(texParams1);
                // Unlike the save dialog, the hidden checkbox here also gets the shared layout
                // params.
                checkBox1.setLayoutParams(texParams1);

                builder1.setView(viewer1);
                builder1.setCancelable(false);

                builder1.setPositiveButton("SET", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try
                        {
                            // An exception from imageTask is printed only, and the dialog is still
                            // dismissed below.
                            imageTask.a(bitmap,"3");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).show();
                break;
        }

    }

    /**
     * Writes the bitmap as a PNG to the app-specific external pictures folder under "share_image_"
     * plus the current time in milliseconds, then maps the file to a content uri through the
     * FileProvider authority, which must match the provider the app declares. The quality value 90
     * has no effect, since PNG is lossless.
     */
    public Uri saveBitmapForShare(Bitmap share_bit)
    {
        File file;
        Uri bmpUri = null;

        try
        {
            File path = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = new File(path, "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            try {
                share_bit.compress(Bitmap.CompressFormat.PNG, 90, out);
            } finally {
                // Closed in finally so the stream is released even when compress throws.
                out.close();
            }
            bmpUri = FileProvider.getUriForFile(this, "run.photo.editor.ramadan.provider", file);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // This stays null when there is no bitmap or writing fails, which the share button reports
        // as "Image Not Found".
        return bmpUri;
    }

    /**
     * Sets the preview only when a final bitmap exists; otherwise the image view is left as laid
     * out.
     */
    private void showPreview()
    {

        try
        {
            if (EditorState.finalBitmap != null)
            {
                nextImage.setImageBitmap(EditorState.finalBitmap);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Request code 200 is the one onPermissionsGranted checks before passing the bitmap to
     * imageTask.
     */
    public void requestStoragePermissions() {
        requestAppPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,}, 200);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
