/*
 * Shows a swipeable full-screen gallery of image files whose paths arrive in the launching intent,
 * with a page counter, share and delete buttons, a banner ad and an interstitial ad on leaving.
 * onCreate reads the path array and start page, builds a matching File array, and hands the paths
 * to a FragmentStatePagerAdapter whose ImagePageFragment pages each load one path with Glide. The
 * static imageFiles and imagePaths arrays are the shared state: the adapter counts pages from
 * imageFiles, pages read imagePaths, and removePage rebuilds both in step so index i still names
 * the same image in each.
 */
package run.photo.editor.ramadan.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import run.photo.editor.ramadan.R;
import run.photo.editor.ramadan.utils.ImageAssets;

/**
 * Implements View.OnClickListener so the back, share and delete icons all go through one onClick
 * that switches on the view id.
 */
public class CreationViewActivity extends AppCompatActivity implements View.OnClickListener
{
    String[] titles;
    String[] captions;
    /**
     * Static, so the start page taken from the intent is shared by every instance of this activity
     * rather than held per screen.
     */
    private static int currentPosition = 0;

    ViewPager viewPager;
    /**
     * Bundle key used both when saving the current page and when reading it back, so the two must
     * stay equal.
     */
    String pageKey = "pageno";
    int savedPosition;

    /**
     * Static and read by the adapter for the page count and by share and delete for the current
     * file; it must keep the same length and order as imagePaths, since a page index is used on
     * both.
     */
    static File[] imageFiles;
    /**
     * Paths as received from the intent, later replaced by removePage; each page fragment gets the
     * whole array plus its own index.
     */
    static String[] imagePaths;
    /**
     * First set to the app's folder on external storage and, once the pages are built, to the file
     * of the start page.
     */
    File currentFile;

    PagerAdapter pagerAdapter;

    TextView counterLabel;

    ImageView backButton;
    ImageView shareButton;
    ImageView deleteButton;

    Activity activity;

    int imageCount;

    /**
     * Kept so the previous deletion message can be cancelled before a new one shows, which stops
     * quick repeated deletes from queueing toasts one after another.
     */
    private Toast toast;

    AdView bannerAd;
    InterstitialAd interstitialAd;

    /**
     * Builds a request carrying a test-device entry and loads it into interstitialAd, so
     * interstitialAd must already exist and have its ad unit id set, as onCreate does before the
     * first call.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws at this call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_creationview);

        // Binds the views and click listeners before the ad, pager and counter code below use
        // them.
        findViews();

        activity = CreationViewActivity.this;

        // The banner request is only sent when a network is up, while the listener is attached
        // either way.
        if(isNetworkAvailable())
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerAd.loadAd(adRequest);
        }
        bannerAd.setAdListener(new AdListener() {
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


        // Created in every case so the back paths can always call isLoaded on it; the ad unit id
        // and loading only happen when the isAdVisible resource is true, so otherwise isLoaded
        // stays false and back simply finishes.
        interstitialAd = new InterstitialAd(this);
        if (getResources().getBoolean(R.bool.isAdVisible)) {
            interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Closing the interstitial completes the back action that showed it, so the
                    // activity finishes here; a fresh ad is then requested.
                    finish();
                    loadInterstitialAd();
                }
            });
            loadInterstitialAd();
        }

        // The intent carries the start page under "position", the path array under "filepath" and
        // a count under "size" with default 0.
        Intent myIntent = getIntent();
        if(myIntent!=null){
            currentPosition = myIntent.getExtras().getInt("position");
            imagePaths = myIntent.getStringArrayExtra("filepath");
            imageCount = myIntent.getIntExtra("size", 0);
        }

        try
        {
            // Without mounted external storage, the page arrays are set to empty and a toast tells
            // the user.
            if( !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) )
            {
                Toast.makeText(this, "No SDCARD Found!", Toast.LENGTH_LONG).show();
                imageFiles = new File[0];
            }
            else
            {
                currentFile = new File( Environment.getExternalStorageDirectory()
                        + File.separator
                        + ImageAssets.folderName );
            }

            // When storage is not mounted, currentFile is still null here, so this check throws
            // and the catch leaves no pages.
            if((currentFile.exists() || currentFile.mkdirs()) && currentFile.isDirectory())
            {
                // Page i shows imagePaths[i], so imageFiles[i] is built from the same path.
                imageFiles = new File[imagePaths.length];
                for (int i = 0; i < imagePaths.length; i++)
                    imageFiles[i] = new File(imagePaths[i]);
                titles = new String[imageFiles.length];
                captions = new String[imageFiles.length];
                // This throws when the intent position is not below the number of paths, and the
                // catch below then leaves currentFile pointing at the folder.
                currentFile = imageFiles[currentPosition].getAbsoluteFile();
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // The adapter reads imageFiles on each count, and updateCounter reads
            // imageFiles.length, so when imageFiles is still null this block throws and the
            // exception is only printed.
            pagerAdapter = new PagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);

            // Opens at the page given by the intent; for example position 2 with five paths shows
            // the third image with the counter at "3/5".
            viewPager.setCurrentItem(currentPosition);

            updateCounter();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            // Refreshes the page counter when the shown page changes.
            @Override
            public void onPageSelected(int position)
            {
                try
                {
                    // With no files left the counter is not refreshed on a page change.
                    if (imageFiles.length > 0) {
                        updateCounter();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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

    private void findViews()
    {
        bannerAd = findViewById(R.id.adView);
        viewPager = findViewById(R.id.viewpager);

        counterLabel = findViewById(R.id.lbl_count);

        backButton = findViewById(R.id.img_backfullgallery);
        shareButton = findViewById(R.id.btn_sharefullgallery);
        deleteButton = findViewById(R.id.btn_deletefullgallery);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    /**
     * The current page is stored before calling super so it is part of the saved state; the null
     * check covers saving before the pager is bound.
     */
    protected void onSaveInstanceState(Bundle state) {
        if (viewPager != null) {
            state.putInt(pageKey, viewPager.getCurrentItem());
        }
        super.onSaveInstanceState(state);
    }

    /**
     * Reads the saved page into savedPosition, falling back to 0 when the key is absent.
     */
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null) {
            savedPosition = savedInstanceState.getInt(pageKey, 0);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.img_backfullgallery:

                // Same as the system back key: show the interstitial when it is ready, and its
                // close listener finishes; otherwise finish at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    finish();
                }

                break;

            case R.id.btn_deletefullgallery:
                // When the "delete_image_alert" preference is true the image is deleted with no
                // prompt; its default false means the confirmation dialog is shown.
                if(CreationActivity.getBooleanPref(getApplicationContext(),"delete_image_alert",false)){
                    deleteCurrentImage();
                }else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CreationViewActivity.this, R.style.AlertNativeStyle);

                    LayoutInflater inflater = LayoutInflater.from(this);
                    View viewer = inflater.inflate(R.layout.native_dialoglayout,null);
                    final CheckBox checkBox = viewer.findViewById(R.id.chk_deletecreation);
                    TextView txt_alert = viewer.findViewById(R.id.txt_titleAlert);
                    TextView txt_message = viewer.findViewById(R.id.txt_titleMessage);

                    txt_alert.setText(R.string.native_confirmationtitle);
                    txt_message.setText(R.string.native_deletemessage);
                    // The checkbox in the shared dialog layout is hidden, so this dialog never
                    // changes the skip-prompt preference.
                    checkBox.setVisibility(View.GONE);

                    // One LayoutParams instance with margins in pixels, 35 on the left and 2 above
                    // and below, is applied to the title, message and checkbox alike.
                    LinearLayout.LayoutParams texParams   = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    texParams.leftMargin = 35;
                    texParams.topMargin = 2;
                    texParams.bottomMargin = 2;
                    txt_alert.setLayoutParams(texParams);
                    txt_message.setLayoutParams(texParams);
                    checkBox.setLayoutParams(texParams);

                    builder.setView(viewer);
                    // Not cancelable, so only DELETE or CANCEL closes the dialog.
                    builder.setCancelable(false);

                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteCurrentImage();
                            dialogInterface.dismiss();
                        }
                    }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show();

                }

                break;

            case R.id.btn_sharefullgallery:
                shareCurrentImage();
                break;


        }

    }

    private void shareCurrentImage(){
        try {
            int currentIndex = viewPager.getCurrentItem();
            File file = imageFiles[currentIndex].getAbsoluteFile();

            if (file.exists()) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_TEXT, ImageAssets.shareText);
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + file));
                try {
                    startActivity(Intent.createChooser(share, "Share photo"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes media store rows in the external Files table whose _data column equals the file's
     * canonical path; if none matched and the absolute path differs, as with a symbolic link in
     * the path, it retries with the absolute path. An IOException from resolving the canonical
     * path is printed and no row is removed.
     */
    public void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        try {
            String canonicalPath = file.getCanonicalPath();
            Uri uri = MediaStore.Files.getContentUri("external");
            int deleted = contentResolver.delete(uri, "_data=?", new String[]{canonicalPath});
            if (deleted == 0) {
                String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri, "_data=?", new String[]{absolutePath});
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the image on the current page in a fixed order: media store row, file on disk, then
     * its page, so the adapter count already reflects the removal when it is checked. For example,
     * deleting page 1 of 3 leaves 2 pages and refreshes the counter, while deleting the last
     * remaining page finishes the activity. A missing file only shows a toast.
     */
    private void deleteCurrentImage()
    {
        try
        {
            int currentIndex = viewPager.getCurrentItem();
            File file = imageFiles[currentIndex].getAbsoluteFile();
            if(file.exists())
            {
                deleteFromMediaStore(getContentResolver(), file);
                // A file with no media store row is still on disk after the call above.
                file.delete();
                pagerAdapter.removePage(currentIndex);

                if(toast!=null) {
                    toast.cancel();
                }
                toast = Toast.makeText(getApplicationContext(), "Delete photo successfully", Toast.LENGTH_SHORT);
                toast.show();

                if (pagerAdapter.getCount()!=0) {
                    updateCounter();
                }else {
                    finish();
                }
            }
            else
            {
                Toast.makeText(getApplicationContext(),getString(R.string.error_img_not_found), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Shows the 1-based page number over the total, so page index 0 of 4 images reads "1/4".
     */
    private void updateCounter()
    {
        String label = (viewPager.getCurrentItem()+1) + "/" + imageFiles.length;
        counterLabel.setText(label);
    }

    /**
     * Static so Android can recreate the fragment on its own; it depends only on the arguments
     * bundle, which holds its index and the full path array.
     */
    public static class ImagePageFragment extends Fragment
    {
        public static final String ARG_PAGE_KEY = "ARG_PAGE";
        public static final String FILE_PATH_KEY = "FILE_PATH";
        String[] filePaths;
        ImageView previewImage;

        private int pageIndex;

        /**
         * Puts the index and paths into the arguments bundle rather than fields so they survive
         * when the state adapter destroys and recreates the fragment.
         */
        public static ImagePageFragment newInstance(int pageIndex, String[] filePaths) {
            Bundle args = new Bundle();
            args.putInt(ARG_PAGE_KEY, pageIndex);
            args.putStringArray(FILE_PATH_KEY, filePaths);
            ImagePageFragment fragment = new ImagePageFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Arguments are read in onCreate, which runs before onCreateView uses pageIndex and
            // filePaths.
            pageIndex = getArguments().getInt(ARG_PAGE_KEY);
            filePaths = getArguments().getStringArray(FILE_PATH_KEY);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // imgRow receives the Glide image while imgPreview is only cleared once that image is
            // ready.
            View view = inflater.inflate(R.layout.creationview_fragment, container, false);
            ImageView imageView = view.findViewById(R.id.imgRow);
            previewImage = view.findViewById(R.id.imgPreview);
            try
            {
                if(filePaths!=null)
                {
                    Glide.with(getActivity())
                            .load(filePaths[pageIndex])
                            .fitCenter()
                            .listener(new RequestListener<String, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide carry on with its normal failure
                                    // handling on the target.
                                    return false;
                                }

                                // Clears the preview image once the loaded image is ready.
                                @Override
                                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        previewImage.setImageBitmap(null);
                                    // Returning false lets Glide still set the loaded drawable on
                                    // imgRow.
                                    return false;
                                }
                            })
                            .into(imageView);

                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


            return view;
        }
    }

    /**
     * Inner class with no array of its own; it reads the outer static arrays on every call, so
     * replacing them changes what it reports.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageFiles.length;
        }

        @Override
        public Fragment getItem(int position)
        {

            // Each page gets the current imagePaths array and its index, so after a removal
            // recreated pages index into the shortened array.
            return ImagePageFragment.newInstance(position,imagePaths);

        }
        /**
         * Reporting every page as gone makes each notifyDataSetChanged destroy and recreate all
         * pages, so pages after a removed one are rebuilt with their new index.
         */
        public int getItemPosition(Object obj)
        {
            return POSITION_NONE;
        }

        /**
         * Builds new arrays holding every entry except position, keeping their order; for example
         * paths [a, b, c] with position 1 become [a, c], and page 1 then shows c. A position
         * outside the range keeps all entries.
         */
        public void removePage(int position)
        {
            try
            {
                List<File> tempImageFiles = new ArrayList<>();
                List<String> tempImagePaths = new ArrayList<>();

                for(int i=0; i<imageFiles.length; i++)
                {
                    if(position!=i){
                        tempImageFiles.add(imageFiles[i]);
                        tempImagePaths.add(imagePaths[i]);
                    }
                }

                imageFiles = tempImageFiles.toArray(new File[tempImageFiles.size()]);
                imagePaths = tempImagePaths.toArray(new String[tempImagePaths.size()]);

                // Tells the pager the data changed so, with POSITION_NONE, it rebuilds its pages
                // from the new arrays.
                notifyDataSetChanged();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }

    }





}
