/*
 * Builds a collage from the image whose path arrives in the "FINAL_URI" extra: each photo becomes
 * a ShapeView cut to a shape mask inside editLayout, under a frame image, while text and clip-art
 * stickers go into stickerLayout. More photos arrive through the storage permission, then the
 * gallery, then the crop screen, and EditorState.shapeItems caps them at three. A tap on a
 * ShapeView stores its id in selectedId and sets imageSelected. The shape list and the effect
 * callback both need that selection and find the matching ShapeItem by id. On confirm, both
 * layouts are captured into EditorState.finalBitmap and FinalActivity opens, after an interstitial
 * ad if one has loaded.
 */
package run.photo.editor.ramadan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lyrebirdstudio.lyrebirdlibrary.EffectFragment;
import com.lyrebirdstudio.lyrebirdlibrary.e;
import com.standlib.crop.CropImage;
import com.standlib.crop.CropImageView;
import com.standlib.imagetasklib.bitmaputils.f;

import run.photo.editor.ramadan.R;
import run.photo.editor.ramadan.ShapeUtils.ShapeItem;
import run.photo.editor.ramadan.ShapeUtils.ShapeView;
import run.photo.editor.ramadan.StickUtils.ClipArt;
import run.photo.editor.ramadan.StickUtils.StickerTextView;
import run.photo.editor.ramadan.StickUtils.StickerView;
import run.photo.editor.ramadan.utils.BitmapLoader;
import run.photo.editor.ramadan.utils.EditorState;
import run.photo.editor.ramadan.utils.FilePathUtils;
import run.photo.editor.ramadan.utils.ImageAssets;

/**
 * Every button and panel registered in findViews reports to onClick, which switches on the view
 * id, so a new button needs both a listener in findViews and a case there.
 */
public class EditActivity extends RuntimePermissionsActivity implements  View.OnClickListener {

    /**
     * Holds only the most recently added ShapeView; every addShape call replaces it.
     */
    ShapeView shapeView;
    ImageView frameImage;
    RelativeLayout editLayout;
    /**
     * The bottom navigation menu and the shape, frame and effect panels are swapped by visibility;
     * opening a panel hides the menu and its back button restores it.
     */
    LinearLayout navigationMenu, shapeLayout, effectLayout, frameLayout;
    LinearLayout addNavMenu, shapeNavMenu, frameNavMenu, effectNavMenu,
            stickerNavMenu, textNavMenu;
    ImageView confirmNavMenu, backButton, backEffect, backFrame, backShape;

    RecyclerView shapeRecycler, frameRecycler, effectRecycler;

    FrameAdapter frameAdapter;
    ShapeAdapter shapeAdapter;

    /**
     * Set as the effect list's adapter in loadFirstImage once setupEffects has built it.
     */
    e effectAdapter;


    RelativeLayout stickerLayout;


    /**
     * Frame index shown when the first image loads; frame taps go straight to setFrameImage and do
     * not change it.
     */
    int selectedFrame = 0;

    /* Sticker Member Start */
    ClipArt clipArt;
    /**
     * Points at the newest text sticker; earlier stickers stay in stickerLayout.
     */
    StickerTextView textSticker;
    /* Sticker Variable End*/
    LinearLayout opacityShapeLayout;
    SeekBar opacitySeekBar;

    /**
     * Parsed from the "FINAL_URI" string extra in onCreate.
     */
    Uri imageUri;
    Activity activity;

    /**
     * shapeCount is incremented before use, so the first photo gets id 1 and the second id 2;
     * clipArtCount and textCount are post-incremented and start at 0. shapeIndex is the mask index
     * used for each new photo; with 0, a new photo is cut with ImageAssets.shapeMasks[0].
     */
    int shapeIndex = 0, shapeCount = 0, clipArtCount = 0, textCount = 0;
    /**
     * selectedId holds the id of the last tapped ShapeView, or -1 after a tap on the empty edit
     * area; its start value 0 matches no ShapeItem because shape ids start at 1.
     */
    int selectedId = 0, selectedShape = 0;

    /**
     * currentBitmap is the original of the selected photo, maskBitmap and scaledMaskBitmap are
     * written by createMaskedBitmap, and effectSourceBitmap is the working copy that effects are
     * applied to.
     */
    Bitmap currentBitmap,effectBitmap, scaledMaskBitmap, maskBitmap, effectSourceBitmap;

    /**
     * The has* flags let refreshControls hide handles once anything was added; imageSelected
     * becomes true only when a ShapeView is tapped and gates the shape and effect panels.
     */
    boolean hasShape = false, hasClipArt = false,
            hasText = false, imageSelected = false;

    /**
     * Written by the effect adapter's second callback in setupEffects.
     */
    int effectProgress;

    /**
     * Last frame position tapped in the frame list.
     */
    int selectedFrameIndex = 0;

    InterstitialAd interstitialAd;
    /**
     * Sends a new ad request; it runs once during setup and again after each ad closes, so the
     * next confirm can show another ad.
     */
    private void loadInterstitialAd(){
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags are set before setContentView so the editor opens without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_edit);

        // Must come before loadFirstImage, which uses frameImage, editLayout, the recyclers and
        // opacitySeekBar found here.
        findViews();

        activity = this;

        // The ad object always exists, but it only gets a unit id and loads when
        // R.bool.isAdVisible is true; otherwise isLoaded stays false and confirm opens
        // FinalActivity directly.
        interstitialAd = new InterstitialAd(this);




            if (getResources().getBoolean(R.bool.isAdVisible)) {
                interstitialAd.setAdUnitId(getString(R.string.INTERSTIAL_ID));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdClosed() {
                        // When an ad was shown, this is the path to FinalActivity; the confirm
                        // handler does not start it itself in that case.
                        Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                        startActivity(intent);
                        loadInterstitialAd();
                    }


                });

                loadInterstitialAd();
            }



         // Any failure while reading the extra or loading the image lands in the catch, which tells
         // the user. No shape is added and the frame, shape and effect lists get no adapters.
         try {
             Intent intent = getIntent();
            if (intent != null) {
                imageUri = Uri.parse(intent.getStringExtra("FINAL_URI"));
                loadFirstImage(imageUri);
                Log.e("TAG", "onCreate: load uri");

            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
        }
        // Layout managers are attached after the try, so all three lists have one even when
        // loading the image failed.
        LinearLayoutManager shapeLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        shapeRecycler.setLayoutManager(shapeLayoutManager);
        frameRecycler.setLayoutManager(frameLayoutManager);

        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        effectRecycler.setLayoutManager(effectLayoutManager);


    }

    /**
     * Loads the bitmap through FilePathUtils and BitmapLoader, shows the first frame, adds the
     * photo as shape id 1 and then attaches the frame, shape and effect adapters. addShape must
     * run before setupEffects because it sets currentBitmap, which setupEffects copies.
     */
    public void loadFirstImage(Uri imageUri) {
        Log.e("TAG", "LoadFirstImage: load uri");
        Bitmap bitmap = BitmapLoader.loadBitmap(Uri.parse(FilePathUtils.getFilePath(getApplicationContext(), imageUri.getPath())));
        setFrameImage(selectedFrame);
        addShape(bitmap);


        /*Set Adapter to the Frame Recycler View*/
        frameAdapter = new FrameAdapter(EditActivity.this, ImageAssets.frames);
        // The frame list has ImageAssets.frames.length items, and each row reads
        // ImageAssets.frameThumbnails at the same position, so the two arrays must line up.
        frameRecycler.setAdapter(frameAdapter);

        /*Set Adapter to the Shape Recycler View*/
        if (ImageAssets.shapeMasks.length > 0) {
            shapeAdapter = new ShapeAdapter(getApplicationContext(), ImageAssets.shapeMasks);
            shapeRecycler.setAdapter(shapeAdapter);
        }

        setupEffects();
        effectRecycler.setAdapter(effectAdapter);

    }

    /**
     * Looks up every view and registers this activity as the click listener of the menu buttons,
     * the panel back buttons, the panels and the edit area.
     */
    private void findViews() {
        frameImage = findViewById(R.id.imageFrame);
        editLayout = findViewById(R.id.relative_edit);
        stickerLayout = findViewById(R.id.relative_stickerview);

        frameRecycler = findViewById(R.id.recyclerViewFrame);
        shapeRecycler = findViewById(R.id.recyclerViewShape);
        effectRecycler = findViewById(R.id.recyclerViewEffect);

        navigationMenu = findViewById(R.id.layout_navigation_menu);
        shapeLayout = findViewById(R.id.layout_shape);
        frameLayout = findViewById(R.id.layout_frame);
        effectLayout = findViewById(R.id.layout_effect);
        opacityShapeLayout = findViewById(R.id.layout_opacity_shape);

        addNavMenu = findViewById(R.id.btn_addNAVMENU);
        shapeNavMenu = findViewById(R.id.btn_shapeNAVMENU);
        frameNavMenu = findViewById(R.id.btn_frameNAVMENU);
        effectNavMenu = findViewById(R.id.btn_effectNAVMENU);
        stickerNavMenu = findViewById(R.id.btn_stickerNAVMENU);
        textNavMenu = findViewById(R.id.btn_textNAVMENU);

        confirmNavMenu = findViewById(R.id.btn_confirmNAVMENU);
        backButton = findViewById(R.id.btn_back);

        backShape = findViewById(R.id.btn_back_shape);
        backFrame = findViewById(R.id.btn_back_frame);
        backEffect = findViewById(R.id.btn_back_effect);

        opacitySeekBar = findViewById(R.id.seekbar_opacity_shape);

        addNavMenu.setOnClickListener(this);
        shapeNavMenu.setOnClickListener(this);
        frameNavMenu.setOnClickListener(this);
        effectNavMenu.setOnClickListener(this);
        stickerNavMenu.setOnClickListener(this);
        textNavMenu.setOnClickListener(this);

        confirmNavMenu.setOnClickListener(this);


        backShape.setOnClickListener(this);
        backFrame.setOnClickListener(this);
        backEffect.setOnClickListener(this);

        navigationMenu.setOnClickListener(this);
        shapeLayout.setOnClickListener(this);
        frameLayout.setOnClickListener(this);

        // A tap on empty space in the edit area arrives as the relative_edit case, which clears
        // the selection.
        editLayout.setOnClickListener(this);

        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.btn_addNAVMENU:
                // Starting an add clears the selection, so shape and effect panels ask for a tap
                // again afterwards.
                imageSelected = false;
                selectedShape = 0;

                // EditorState.shapeItems includes the first image, so a first image plus two added
                // photos reaches 3 and a fourth is refused.
                if (EditorState.shapeItems.size() == 3) {

                    Log.e("TAG", "onClick: " + EditorState.shapeItems.size());
                    f.a(getApplicationContext(), "Sorry, you can't add more than 3 photos");
                } else {
                    // The add-photo chain runs from permission request 200 to onPermissionsGranted,
                    // then the gallery on request 1, then cropping, then the crop result on
                    // request CropImage.REQUEST_CODE, which calls addShape.
                    requestStoragePermission();
                }
                break;

            case R.id.btn_shapeNAVMENU:
                // The same two checks guard the shape panel, the effect panel, shape taps and
                // effect taps: a single child in editLayout is refused, then a photo must have
                // been tapped.
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    shapeLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_frameNAVMENU:
                // The frame panel has no guard; frames change the whole composition, not one
                // photo.
                navigationMenu.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);
                break;



            case R.id.btn_effectNAVMENU:
                if (editLayout.getChildCount() == 1) {
                    Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                } else if (!imageSelected) {
                    Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                } else {
                    navigationMenu.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.relative_edit:
                // Hides the opacity bar, keeps the menu hidden while the shape or frame panel is
                // open, and sets selectedId to -1 so later shape and effect taps match no
                // ShapeItem.
                opacityShapeLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE || frameLayout.getVisibility() == View.VISIBLE) {
                    navigationMenu.setVisibility(View.GONE);
                } else {
                    navigationMenu.setVisibility(View.VISIBLE);
                }
                imageSelected = false;
                refreshControls();
                setSelectedId(-1);
                break;

            case R.id.relative_stickerview:
                hideClipArtControls();
                break;

            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_back_frame:
                // Each back button scrolls its list to the start, hides its panel and shows the
                // menu again.
                frameRecycler.scrollToPosition(0);
                frameLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_shape:
                shapeRecycler.scrollToPosition(0);
                shapeLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_back_effect:
                effectRecycler.scrollToPosition(0);
                effectLayout.setVisibility(View.GONE);
                navigationMenu.setVisibility(View.VISIBLE);
                break;


            case R.id.btn_textNAVMENU:
                // All handles are hidden before AddtextActivity opens; its result returns with
                // request code 2.
                hideShapeControls();
                hideClipArtControls();
                hideStickerControls();

                startActivityForResult(new Intent(getApplicationContext(), AddtextActivity.class), 2);
                break;

            case R.id.btn_confirmNAVMENU:
                try {
                    // Builds the confirm dialog from a custom layout; the checkbox in that layout
                    // is hidden here.
                    android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this, R.style.AlertNativeStyle);

                    LayoutInflater inflater = LayoutInflater.from(EditActivity.this);
                    View mView = inflater.inflate(R.layout.native_dialoglayout, null);

                    final CheckBox mCheck = mView.findViewById(R.id.chk_deletecreation);
                    TextView title = mView.findViewById(R.id.txt_titleAlert);
                    TextView message = mView.findViewById(R.id.txt_titleMessage);

                    title.setText(R.string.native_confirmationtitle);
                    message.setText(R.string.native_confirmmessage);
                    mCheck.setVisibility(View.GONE);

                    // One LayoutParams object with a 35-pixel left margin is shared by the title,
                    // the message and the checkbox.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = 35;
                    params.topMargin = 2;
                    params.bottomMargin = 2;
                    title.setLayoutParams(params);
                    message.setLayoutParams(params);

                    mCheck.setLayoutParams(params);

                    builder.setView(mView);

                    // Not cancelable, so only YES or CANCEL closes it.
                    builder.setCancelable(false);
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // Handles on shapes, stickers and clip art are hidden first so the
                                // capture below is taken without them.
                                hideShapeControls();
                                hideStickerControls();
                                hideClipArtControls();

                                // The capture of both layouts is stored in EditorState.finalBitmap
                                // before either path starts FinalActivity.
                                EditorState.finalBitmap = EditorState.captureLayouts(editLayout, stickerLayout);
                                // A loaded ad is shown and its onAdClosed starts FinalActivity;
                                // without one, FinalActivity starts here.
                                if(interstitialAd.isLoaded()){
                                    interstitialAd.show();
                                }
                                else {
                                    Intent intent = new Intent(EditActivity.this, FinalActivity.class);
                                    startActivity(intent);
                                }

                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;


            case R.id.btn_stickerNAVMENU:
                // The sticker picker returns with request code 3, handled by addSmiley.
                startActivityForResult(new Intent(getApplicationContext(), SmileyActivity.class), 3);
                break;


        }
    }

    /* Frame Adapter*/
    public class FrameAdapter extends RecyclerView.Adapter {

        Context context;
        Integer[] frames;

        /**
         * A raw RecyclerView.Adapter; onCreateViewHolder and onBindViewHolder pass through to
         * typed helpers that cast the holder to FrameViewHolder.
         */
        public FrameAdapter(Context context, Integer[] frames) {
            this.context = context;
            this.frames = frames;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createFrameViewHolder(viewGroup, i);
        }


        public FrameViewHolder createFrameViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_frame_row, parent, false);

            return new FrameViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindFrame((FrameViewHolder) viewHolder, i);
        }

        /**
         * position is captured per bind; a tap records it in selectedFrameIndex and swaps the
         * frame image at once.
         */
        public void bindFrame(FrameViewHolder holder, final int position) {

            holder.frameImage.setImageResource(ImageAssets.frameThumbnails[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFrameIndex = position;
                    setFrameImage(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return frames.length;

        }

        public class FrameViewHolder extends RecyclerView.ViewHolder {

            ImageView frameImage;

            public FrameViewHolder(View itemView) {
                super(itemView);
                frameImage = itemView.findViewById(R.id.gallery_frame_imageview);
            }
        }

    }
    /* Frame Adapter*/


    /*Shape Adapter*/
    public class ShapeAdapter extends RecyclerView.Adapter {

        private Context context;
        private Integer[] shapes;


        /**
         * Rows are counted from the mask array but show ImageAssets.shapeThumbnails at the same
         * position, loaded by Glide with fitCenter.
         */
        public ShapeAdapter(Context context, Integer[] shapes) {
            this.context = context;
            this.shapes = shapes;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createShapeViewHolder(viewGroup, i);
        }

        public ShapeViewHolder createShapeViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gallery_shape_row, parent, false);

            return new ShapeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindShape((ShapeViewHolder) viewHolder, i);
        }

        /**
         * A tap re-masks the selected photo with the tapped shape, keeping any effect already
         * applied.
         */
        public void bindShape(final ShapeViewHolder holder, final int position) {

            Glide.with(context)
                    .load(ImageAssets.shapeThumbnails[position])
                    .fitCenter()
                    .into(holder.shapeImage);


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // Only OutOfMemoryError is caught here; a failed allocation leaves the photo's
                // previous background in place.
                try {
                    int id = getSelectedId();

                    if (editLayout.getChildCount() == 1) {
                        Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                    } else if (!imageSelected) {
                        Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                    } else {
                        // The loop finds the ShapeItem whose id equals selectedId, the id set when
                        // a ShapeView was tapped.
                        if (id != -1) {
                            for (int index = 0; index < EditorState.shapeItems.size(); index++) {
                                if (EditorState.shapeItems.get(index).getId() == id) {
                                    ShapeItem shapeItem = EditorState.shapeItems.get(index);


                                    // getAdapterPosition gives the row's current position; tapping
                                    // the third thumbnail stores shape 2, so
                                    // ImageAssets.shapeMasks[2] is used next.
                                    EditorState.shapeItems.get(index).setShape(holder.getAdapterPosition());
                                    // Masks the source bitmap rather than the original, so a photo
                                    // with an effect keeps it when its shape changes.
                                    Bitmap bitmap = createMaskedBitmap(shapeItem.getShape(), shapeItem.getSourceBitmap());
                                    ImageView shapeImg = shapeItem.getImageView();
                                    shapeImg.setBackground(null);

                                    shapeImg.setBackground(new BitmapDrawable(getResources(), bitmap));

                                    // The new drawable takes the opacity bar's current progress as
                                    // its alpha, so a shape change keeps the chosen opacity.
                                    shapeImg.getBackground().setAlpha(opacitySeekBar.getProgress());


                                    // The mask bitmaps are now held by the drawable, so the fields
                                    // drop their references.
                                    if (maskBitmap != null) {
                                        maskBitmap = null;
                                        scaledMaskBitmap = null;
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                }
                }
            });

        }

        @Override
        public int getItemCount() {
            return shapes.length;
        }

        class ShapeViewHolder extends RecyclerView.ViewHolder {

            ImageView shapeImage;

            ShapeViewHolder(View itemView) {
                super(itemView);

                shapeImage = itemView.findViewById(R.id.gallery_shape_imageview);
            }
        }

    }/*Shape Adapter*/


    /**
     * Indexes ImageAssets.frames, the array that sets the frame list's item count.
     */
    private void setFrameImage(int position) {

        frameImage.setImageResource(ImageAssets.frames[position]);
    }




    /**
     * Masks the bitmap with shapeIndex, wraps it in a new ShapeView appended to editLayout,
     * records a matching ShapeItem in EditorState.shapeItems and registers a click that selects
     * it. Any exception is only logged, so a failed add leaves no view and no item.
     */
    private void addShape(Bitmap bitmap) {
        hideShapeControls();

        try {


            if (editLayout.getChildCount() != 0) hideShapeControls();
            currentBitmap = bitmap;

            Bitmap shapeMaskBitmap = createMaskedBitmap(shapeIndex, bitmap);

            // The ShapeView receives the opacity bar and every panel so it can show or hide them
            // itself.
            shapeView = new ShapeView(getApplicationContext(), shapeMaskBitmap, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);

            editLayout.addView(shapeView);
            // The view id and the ShapeItem id are both the new shapeCount; every later lookup
            // relies on this match, so the second photo is view 2 and item 2.
            shapeCount++;
            shapeView.setId(shapeCount);

            ShapeItem shapeItem = new ShapeItem();
            shapeItem.setImageView(shapeView.getImageView());
            shapeItem.setId(shapeCount);
            shapeItem.setOriginalBitmap(bitmap);
            shapeItem.setMaskedBitmap(shapeMaskBitmap);
            shapeItem.setShape(shapeIndex);
            // Source and original start as the same bitmap; effects later replace only the source,
            // so the original stays unfiltered.
            shapeItem.setSourceBitmap(currentBitmap);

            EditorState.shapeItems.add(shapeItem);

            hasShape = true;

            refreshControls();

            shapeView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Marks a photo as selected, hides the opacity bar if open, and restores
                    // currentBitmap to that item's original so the next effect starts from the
                    // unfiltered photo.
                    imageSelected = true;
                    refreshControls();
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }

                    for (int index = 0; index < EditorState.shapeItems.size(); index++) {
                        if (EditorState.shapeItems.get(index).getId() == v.getId()) {
                            setSelectedId(v.getId());
                            ShapeItem shapeItem = EditorState.shapeItems.get(index);
                            currentBitmap = shapeItem.getOriginalBitmap();
                            selectedShape = shapeItem.getShape();

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies currentBitmap once into effectSourceBitmap and builds the effect adapter, whose first
     * callback applies the tapped effect to the selected photo. Only OutOfMemoryError is caught.
     */
    public void setupEffects() {
        try {
            if (currentBitmap != null) {
                if (effectSourceBitmap == null)
                    effectSourceBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);

                if (EffectFragment.d == null) {
                    EffectFragment.a();
                }

                // effectAdapter is created only when a bitmap is already loaded. Otherwise it stays
                // null and the effect list gets no adapter.
                effectAdapter = new e(com.lyrebirdstudio.lyrebirdlibrary.b.a, new e.a() {
                    public void a(int position) {
                        // Uses the same guards and id lookup as a shape tap.
                        int id = getSelectedId();

                        if (editLayout.getChildCount() == 1) {
                            Toast.makeText(getApplicationContext(), "Please Add More Shape", Toast.LENGTH_SHORT).show();
                        } else if (!imageSelected) {
                            Toast.makeText(getApplicationContext(), "Please Tap to Select Image", Toast.LENGTH_SHORT).show();
                        } else {
                            if (id != -1) {
                                for (int index = 0; index < EditorState.shapeItems.size(); index++) {
                                    if (EditorState.shapeItems.get(index).getId() == id) {
                                        ShapeItem shapeItem = EditorState.shapeItems.get(index);
                                        // effectSourceBitmap is replaced by a fresh copy of
                                        // currentBitmap, the selected photo's original, so effects
                                        // do not stack on earlier ones.
                                        if (effectSourceBitmap != null)
                                            effectSourceBitmap = currentBitmap.copy(Bitmap.Config.ARGB_8888, true);

                                        if (position <= 33)
                                            EffectFragment.a(position, effectSourceBitmap);

                                        // The filtered copy becomes the item's source, so a later
                                        // shape change re-masks the filtered image.
                                        EditorState.shapeItems.get(index).setSourceBitmap(effectSourceBitmap);
                                        // The effect is re-cut with the item's current shape so
                                        // the photo keeps its outline.
                                        effectBitmap = createMaskedBitmap(shapeItem.getShape(), shapeItem.getSourceBitmap());

                                        Drawable effectDrawable = new BitmapDrawable(getResources(), effectBitmap);
                                        ImageView shapeImg = shapeItem.getImageView();
                                        shapeImg.setBackground(null);
                                        shapeImg.setBackground(effectDrawable);

                                        // The opacity bar's progress is applied as alpha, as in a
                                        // shape change.
                                        shapeImg.getBackground().setAlpha(opacitySeekBar.getProgress());
                                        shapeImg.invalidate();
                                        // Drops the field references now that the drawable holds
                                        // the image.
                                        if (effectBitmap != null) {
                                            effectBitmap = null;
                                            maskBitmap = null;
                                            scaledMaskBitmap = null;
                                        }


                                    }
                                }
                            }
                        }
                    }
                }, R.color.colorWhite, R.color.colorWhite, 100, false);

                // The value from this second callback is stored in effectProgress.
                effectAdapter.a(new e.b() {
                    public void a(int value) {
                        effectProgress = value;
                    }
                });
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the gallery picker for images on request code 1; if no activity can handle it, the
     * error is logged.
     */
    private void pickImageFromGallery() {
        try {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            galleryIntent.setType("image/*");
            startActivityForResult(galleryIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            f.a(getApplicationContext(), R.string.error_went_wrong);
        }

    }

    /**
     * Returns -1 after a tap on empty space and the tapped ShapeView's id otherwise.
     */
    public int getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(int mSelectedId) {
        selectedId = mSelectedId;
    }

    /**
     * Only ShapeView children are touched; other children of editLayout are skipped.
     */
    public void hideShapeControls() {
        for (int index = 0; index < editLayout.getChildCount(); index++) {
            if (editLayout.getChildAt(index) instanceof ShapeView) {
                ((ShapeView) editLayout.getChildAt(index)).hideControls();
            }
        }
    }

    // Cuts the source bitmap to the given shape mask (DST_IN).
    private Bitmap createMaskedBitmap(int shape, Bitmap mSrc) {
        if (mSrc != null) {
            try {
                // The mask resource is decoded and scaled to the source's own size; a 1080 by 720
                // photo gets a 1080 by 720 mask.
                int w = mSrc.getWidth(), h = mSrc.getHeight();

                maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Bitmap resizedMaskBitmap = BitmapFactory.decodeResource(getResources(), ImageAssets.shapeMasks[shape]);
                scaledMaskBitmap = Bitmap.createScaledBitmap(resizedMaskBitmap, w, h, true);

                Canvas canvas = new Canvas(maskBitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // With DST_IN the photo drawn first keeps its colour and takes the mask's alpha,
                // so transparent mask pixels cut the photo away.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(mSrc, 0, 0, null);
                canvas.drawBitmap(scaledMaskBitmap, 0, 0, paint);

                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // An earlier shape's mask must not stand in for this one.
                maskBitmap = null;
            }
        }
        // The result is returned and also stays in maskBitmap, which the callers then set to null.
        return maskBitmap;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the gallery, 2 the text editor and 3 the sticker picker.
        if (requestCode == 1) {
            // A cancelled pick adds nothing.
            if (resultCode == RESULT_OK) {
                try {
                    cropImage(data.getData());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Missing extras fall back to 0 or false, so absent style extras choose the first
                // font, pattern and shader.
                addText(data.getStringExtra("TEXT"), data.getIntExtra("TEXT_COLOR", 0), data.getIntExtra("TEXT_TYPEFACE_POS", 0), data.getIntExtra("TEXT_PATTERN_POS", 0),
                        data.getBooleanExtra("TEXT_PATTERN_ENABLED", false), data.getIntExtra("TEXT_SHADER_POS", 0),
                        data.getBooleanExtra("TEXT_SHADER_ENABLED", false));
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The category name and position choose the clip art in addSmiley.
                addSmiley(data.getStringExtra("CATAGORY_NAME"), data.getIntExtra("SELECT_SMILEY_POSITION", 0));
            }
        }

        // This check is not chained to the ones above, but the request codes differ, so only one
        // branch runs. A crop error result is reported, and any other non-OK result is ignored.
        if (requestCode == CropImage.REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.a(data);

            if (resultCode == RESULT_OK) {
                try {
                    Uri resultUri = result.c();
                    // Uses the same path resolution and loader as loadFirstImage, then adds the
                    // cropped photo as a new shape.
                    Bitmap bitmap = BitmapLoader.loadBitmap(Uri.parse(FilePathUtils.getFilePath(getApplicationContext(), resultUri.getPath())));
                    Log.e("TAG", "onActivityResult: load uri");
                    addShape(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.RESULT_ERROR) {
                Toast.makeText(this, R.string.error_went_wrong, Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Category strings "1" to "8" pick a sticker array and position indexes it. For any other
     * string mClipArtImage stays null, unboxing it throws a NullPointerException, the catch logs
     * it and nothing is added.
     */
    private void addSmiley(String category, int position) {
        try {
            Integer mClipArtImage = null;
            if (category.equalsIgnoreCase("1")) {
                mClipArtImage = ImageAssets.stickerCategory1[position];
            } else if (category.equalsIgnoreCase("2")) {
                mClipArtImage = ImageAssets.stickerCategory2[position];
            } else if (category.equalsIgnoreCase("3")) {
                mClipArtImage = ImageAssets.stickerCategory3[position];
            } else if (category.equalsIgnoreCase("4")) {
                mClipArtImage = ImageAssets.stickerCategory4[position];
            } else if (category.equalsIgnoreCase("5")) {
                mClipArtImage = ImageAssets.stickerCategory5[position];
            } else if (category.equalsIgnoreCase("6")) {
                mClipArtImage = ImageAssets.stickerCategory6[position];
            } else if (category.equalsIgnoreCase("7")) {
                mClipArtImage = ImageAssets.stickerCategory7[position];
            } else if (category.equalsIgnoreCase("8")) {
                mClipArtImage = ImageAssets.stickerCategory8[position];
            }

            addClipArt(ContextCompat.getDrawable(getApplicationContext(), mClipArtImage));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only StickerView children of stickerLayout have their controls hidden; exceptions are
     * logged.
     */
    public void hideStickerControls() {

        try {
            for (int i = 0; i < stickerLayout.getChildCount(); i++) {
                if (stickerLayout.getChildAt(i) instanceof StickerView) {
                    ((StickerView) stickerLayout.getChildAt(i)).setControlItemsHidden();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a styled StickerTextView from the AddtextActivity extras and adds it centred in
     * stickerLayout.
     */
    private void addText(String text, int textColor, int txtStyle, int pattern, boolean pattern_enable, int shader, boolean shader_enable) {
        try {
            textSticker = new StickerTextView(this, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
            textSticker.settext(text);
            textSticker.settextcolor(textColor);
            // Fonts are read from the assets folder "style/". txtStyle indexes
            // EditorState.TextStyleList, and a missing extra gives index 0.
            textSticker.settypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.TextStyleList[txtStyle]));
            textSticker.setshader(pattern, pattern_enable);
            textSticker.setColorCombinationShaderAddText(shader, shader_enable);


            // The sticker is 400 by 250 pixels and starts centred.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(400, 250);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            stickerLayout.addView(textSticker, layoutParams);

            // Text stickers are numbered from 0 by textCount.
            textSticker.setId(textCount++);
            hasText = true;
            // Adding text clears the photo selection, so the shape and effect panels ask for a tap
            // again.
            imageSelected = false;

            refreshControls();

            textSticker.setOnClickListener(new View.OnClickListener() {
                // A tap on the text deselects any photo, hides the opacity bar and restores the
                // menu.
                public void onClick(View v) {

                    imageSelected = false;
                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the crop screen for the picked image; its result returns with CropImage.REQUEST_CODE
     * to onActivityResult.
     */
    public void cropImage(Uri imageUri) {
        CropImage.a(imageUri).a(CropImageView.c.ON).c(false).d(true).a(1,1).a(this);

    }


    @Override
    public void requestStoragePermission() {
        // Request code 200 is the only code onPermissionsGranted acts on.
        requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {

    }

    @Override
    public void onPermissionsGranted(int requestCode) {

        if (requestCode == 200) {
            pickImageFromGallery();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; finish() follows it.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Builds a new FrameAdapter on each resume; a failure is only logged.
        try {
            frameAdapter = new FrameAdapter(EditActivity.this, ImageAssets.frames);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a ClipArt to stickerLayout, numbers it from clipArtCount starting at 0, clears the
     * photo selection and gives it a click handler that does the same.
     */
    private void addClipArt(Drawable drawable) {
        try {

            clipArt = new ClipArt( this, drawable, this.opacitySeekBar, this.navigationMenu, this.opacityShapeLayout,  this.shapeLayout, this.frameLayout,  this.effectLayout);
            stickerLayout.addView(clipArt);
            imageSelected = false;
            hasClipArt = true;
            clipArt.setId(clipArtCount++);
            refreshControls();
            clipArt.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    imageSelected = false;

                    if (opacityShapeLayout.getVisibility() == View.VISIBLE) {
                        opacityShapeLayout.setVisibility(View.GONE);
                        navigationMenu.setVisibility(View.VISIBLE);
                    }
                    refreshControls();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a shape, text or clip art has been added; after that it hides the handles
     * of all three kinds.
     */
    private void refreshControls() {
        if (hasText || hasShape || hasClipArt) {
            hideShapeControls();
            hideClipArtControls();
            hideStickerControls();
        }
    }

    /**
     * Only ClipArt children of stickerLayout are affected.
     */
    public void hideClipArtControls() {

        for (int i = 0; i < stickerLayout.getChildCount(); i++) {
            if (stickerLayout.getChildAt(i) instanceof ClipArt) {
                ((ClipArt) stickerLayout.getChildAt(i)).hideControlItems();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // EditorState.shapeItems is static and outlives this activity; clearing it lets the next
        // editor start with no items, so the three-photo cap starts over.
        if(EditorState.shapeItems.size()!=0){
            EditorState.shapeItems.clear();

            currentBitmap = null;
            effectSourceBitmap =  null;
            imageSelected = false;
            selectedShape = 0;
        }


    }






}
