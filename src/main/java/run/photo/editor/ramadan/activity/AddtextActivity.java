/*
 * Lets the user enter a line of text, preview it, and style it with a font, a solid color, a tiled
 * bitmap pattern or a gradient, then hands those choices back to the calling screen as result
 * extras. onCreate binds the views and starts an ad load when a network is up. It then builds
 * three horizontal strips: fonts from EditorState.TextStyleList, swatches from
 * GradientColors.getColors() and patterns from the shared EditorState.patternList, which it fills
 * first. Toolbar buttons toggle which strip or palette is visible, and taps on strip items or
 * gradient buttons restyle previewText in place while recording indexes and two mode flags.
 * Confirm packs those fields into the result intent; back closes without one.
 */
package run.photo.editor.ramadan.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import run.photo.editor.ramadan.R;
import run.photo.editor.ramadan.ShapeUtils.PatternItem;
import run.photo.editor.ramadan.utils.EditorState;
import run.photo.editor.ramadan.utils.GradientColors;

/**
 * One onClick serves every button wired in bindViews and picks the action by view id; items built
 * at runtime in the strips use their own anonymous listeners instead.
 */
public class AddtextActivity extends AppCompatActivity implements View.OnClickListener
{

    Activity activity;
    /**
     * Single-color and multi-color palettes; the swap buttons in onClick show one and hide the
     * other, and each toolbar toggle hides both.
     */
    LinearLayout multiColorPaletteLayout,
            colorPaletteLayout;
    /**
     * The fourteen gradient buttons map in onClick to shader indexes 0 to 13, in the order
     * declared here from rainbow to cyanLightGreen.
     */
    ImageView backColorPaletteButton,
            backMultiColorPaletteButton,
            multiColorSelectButton,

            backButton,
            confirmButton,
            rainbowColorButton,            
            yellowOrangeColorButton,
            redBlueColorButton,
            orangePinkColorButton,
            tealGreyColorButton,
            cyanBlueColorButton,
            yellowGreenColorButton,
            ltBlueGreenColorButton,
            dpOrangeBlueGreyColorButton,
            dpOrangePurpleColorButton,
            tealPinkColorButton,
            purpleOrangeColorButton,
            tealLightBlueColorButton,
            cyanLightGreenColorButton,

            addTextButton,
            setStyleButton,
            setColorButton,
            setPatternButton;

    /**
     * Preview whose text, typeface, color and paint shader are all changed in place; its text at
     * confirm time is what is returned as TEXT.
     */
    TextView previewText;
    /**
     * Rebound to the EditText of each new dialog that showAddTextDialog builds.
     */
    EditText textInput;

    /**
     * Text placed in the preview when a pattern is picked; it starts as "hello" and becomes the
     * last non-empty text entered in the dialog.
     */
    String defaultText = "hello";
    /**
     * textColor stays 0 until a swatch is tapped; styleIndex indexes EditorState.TextStyleList and
     * patternIndex indexes EditorState.patternList, both starting at 0.
     */
    int textColor,
            styleIndex,
            patternIndex;

    HorizontalScrollView colorScrollView,
            styleScrollView,
            patternScrollView;

    AdView adView;
    /**
     * Paint mode flags. A gradient tap sets shaderEnabled and clears patternEnabled, a pattern tap
     * does the reverse, and a swatch tap clears both, so at most one is true at any time.
     */
    boolean shaderEnabled = false;
    boolean patternEnabled = false;
    /**
     * Index into the gradient if-chain in applyGradientShader, returned as TEXT_SHADER_POS.
     */
    int shaderIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView so the layout is inflated into a window
        // without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_addtext);

        // Must run before the ad code and the strip builders below, which all read fields that
        // bindViews fills; otherwise they would hit null views.
        bindViews();
        activity = this;

        // The ad request is sent only when a network is reported, but the listener is attached in
        // either case; its callbacks only write to the log.
        if (isNetworkAvailable())
        {
            AdRequest request = new AdRequest.Builder()
                    .build();

            adView.loadAd(request);
        }

        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                Log.e("TAG", "onAdLoaded: loaded");

            }
            public void onAdFailedToLoad(int errorCode) {

                Log.e("TAG", "onAdFailedToLoad: fail");

            }
            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
            }
        });

        setupStyleOptions();
        setupColorOptions();

        // initPatternList has to run before setupPatternOptions, which loops over
        // EditorState.patternList; reversed, the first launch would show an empty pattern strip.
        initPatternList();
        setupPatternOptions();

        // Font 0 matches the default styleIndex of 0, so confirming without picking a style
        // reports the font that is actually shown.
        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.TextStyleList[0]));
    }

    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check turns
        // into false; a connecting network already counts as available.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private void bindViews()
    {
        adView = findViewById(R.id.adView);

        backButton = findViewById(R.id.btn_back);
        confirmButton = findViewById(R.id.btn_confirm);
        colorPaletteLayout = findViewById(R.id.layout_colorplatteADDTEXT);
        multiColorPaletteLayout = findViewById(R.id.layout_multicolorplatteADDTEXT);
        backColorPaletteButton = findViewById(R.id.btn_backcolorplatterADDTEXT);
        backMultiColorPaletteButton = findViewById(R.id.btn_backmulticolorplatterADDTEXT);
        multiColorSelectButton = findViewById(R.id.btn_multicolorcolorselectADDTEXT);

        rainbowColorButton = findViewById(R.id.btn_rainbowcolorADDTEXT);
        yellowOrangeColorButton = findViewById(R.id.btn_yelloworangecolorADDTEXT);
        redBlueColorButton = findViewById(R.id.btn_redbluecolorADDTEXT);
        orangePinkColorButton = findViewById(R.id.btn_orangepinkcolorADDTEXT);
        tealGreyColorButton = findViewById(R.id.btn_tealgreycolorADDTEXT);
        cyanBlueColorButton = findViewById(R.id.btn_cyanbluecolorADDTEXT);
        yellowGreenColorButton = findViewById(R.id.btn_yellowgreencolorADDTEXT);
        ltBlueGreenColorButton = findViewById(R.id.btn_ltbluegreencolorADDTEXT);
        dpOrangeBlueGreyColorButton = findViewById(R.id.btn_dporangebluegreycolorADDTEXT);
        dpOrangePurpleColorButton = findViewById(R.id.btn_dporangepurplecolorADDTEXT);
        tealPinkColorButton = findViewById(R.id.btn_tealpinkcolorADDTEXT);
        purpleOrangeColorButton = findViewById(R.id.btn_purpleorangecolorADDTEXT);
        tealLightBlueColorButton = findViewById(R.id.btn_teallightbluecolorADDTEXT);
        cyanLightGreenColorButton = findViewById(R.id.btn_cyanlightgreencolorADDTEXT);

        // All fourteen gradient buttons go through this activity's onClick, where each id sets its
        // own shader index.
        rainbowColorButton.setOnClickListener(this);
        yellowOrangeColorButton.setOnClickListener(this);
        redBlueColorButton.setOnClickListener(this);
        orangePinkColorButton.setOnClickListener(this);
        tealGreyColorButton.setOnClickListener(this);
        cyanBlueColorButton.setOnClickListener(this);
        yellowGreenColorButton.setOnClickListener(this);
        ltBlueGreenColorButton.setOnClickListener(this);
        dpOrangeBlueGreyColorButton.setOnClickListener(this);
        dpOrangePurpleColorButton.setOnClickListener(this);
        tealPinkColorButton.setOnClickListener(this);
        purpleOrangeColorButton.setOnClickListener(this);
        tealLightBlueColorButton.setOnClickListener(this);
        cyanLightGreenColorButton.setOnClickListener(this);

        addTextButton = findViewById(R.id.btn_addnewtext);
        setStyleButton = findViewById(R.id.btn_setstyletext);
        setColorButton = findViewById(R.id.btn_setcolortext);
        setPatternButton = findViewById(R.id.btn_setpatterntext);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        previewText = findViewById(R.id.txt_previewtext);

        patternScrollView = findViewById(R.id.hscrollview_pattern);
        colorScrollView = findViewById(R.id.hscrollview_color);
        styleScrollView = findViewById(R.id.hscrollview_style);

        addTextButton.setOnClickListener(this);
        setStyleButton.setOnClickListener(this);
        setColorButton.setOnClickListener(this);
        setPatternButton.setOnClickListener(this);
        backColorPaletteButton.setOnClickListener(this);
        backMultiColorPaletteButton.setOnClickListener(this);
        multiColorSelectButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Closes only the single-color palette; the multi-color palette has its own back
            // button below.
            case R.id.btn_backcolorplatterADDTEXT:
            {
                colorPaletteLayout.setVisibility(View.GONE);
                break;
            }

            case R.id.btn_backmulticolorplatterADDTEXT:
            {
                // Swaps back to the single-color palette only when the multi-color one is showing;
                // otherwise the tap does nothing.
                if(multiColorPaletteLayout.getVisibility() == View.VISIBLE)
                {
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.VISIBLE);

                }

                break;
            }

            case R.id.btn_multicolorcolorselectADDTEXT:
            {
                // The multi-color palette opens only from the single-color palette, replacing it;
                // if that palette is hidden the tap is ignored.
                if(colorPaletteLayout.getVisibility() == View.VISIBLE)
                {
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.VISIBLE);

                }

                break;
            }

            case R.id.btn_back:
            {
                finish();
                break;
            }

            case R.id.btn_confirm:
            {
                // All seven extras are sent whatever was chosen, so a receiver reads the two flags
                // to tell whether the color, the pattern index or the shader index applies.
                // TEXT_COLOR is 0 if no swatch was ever tapped.
                Intent intent=new Intent();
                intent.putExtra("TEXT",previewText.getText().toString());
                intent.putExtra("TEXT_COLOR",textColor);
                intent.putExtra("TEXT_TYPEFACE_POS",styleIndex);
                intent.putExtra("TEXT_PATTERN_POS",patternIndex);
                intent.putExtra("TEXT_PATTERN_ENABLED",patternEnabled);
                intent.putExtra("TEXT_SHADER_POS",shaderIndex);
                intent.putExtra("TEXT_SHADER_ENABLED",shaderEnabled);
                // setResult must come before finish so the caller receives RESULT_OK with these
                // extras.
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            }

            case R.id.btn_addnewtext:
            {
                showAddTextDialog();
                break;
            }

            case R.id.btn_setstyletext:
            {
                // Toggle: when the style strip is gone it is shown and the other strip and
                // palettes are hidden; in any other visibility state all four are hidden, which
                // also closes the style strip.
                if (styleScrollView.getVisibility() == View.GONE)
                {
                    patternScrollView.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.VISIBLE);

                }

                else
                {
                    styleScrollView.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                }

                break;
            }

            case R.id.btn_setcolortext:
            {
                // Toggles the color palette in the same way and hides the multi-color palette and
                // the style and pattern strips in both cases.
                if (colorPaletteLayout.getVisibility() == View.GONE)
                {
                    colorPaletteLayout.setVisibility(View.VISIBLE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);

                }

                else
                {
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    patternScrollView.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);

                }

                break;
            }

            case R.id.btn_setpatterntext:
            {
                // Same toggle for the pattern strip, hiding the other strip and both palettes
                // whichever way it goes.
                if (patternScrollView.getVisibility() == View.GONE)
                {
                    patternScrollView.setVisibility(View.VISIBLE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);

                }

                else
                {
                    patternScrollView.setVisibility(View.GONE);
                    colorPaletteLayout.setVisibility(View.GONE);
                    multiColorPaletteLayout.setVisibility(View.GONE);
                    styleScrollView.setVisibility(View.GONE);

                }

                break;
            }

            case R.id.btn_rainbowcolorADDTEXT:
            {
                // Each gradient case sets the flag first because applyGradientShader does nothing
                // while shaderEnabled is false. The number used here is the branch it takes, for
                // example red-blue passes 2 and gets getRedBlueColors, and the same number is
                // returned as TEXT_SHADER_POS.
                shaderEnabled = true;
                shaderIndex = 0;
                applyGradientShader(0);

                break;
            }

            case R.id.btn_yelloworangecolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 1;
                applyGradientShader(1);

                break;
            }

            case R.id.btn_redbluecolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 2;
                applyGradientShader(2);

                break;
            }

            case R.id.btn_orangepinkcolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 3;
                applyGradientShader(3);

                break;
            }

            case R.id.btn_tealgreycolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 4;
                applyGradientShader(4);

                break;
            }

            case R.id.btn_cyanbluecolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 5;
                applyGradientShader(5);

                break;
            }

            case R.id.btn_yellowgreencolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 6;
                applyGradientShader(6);

                break;
            }

            case R.id.btn_ltbluegreencolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 7;
                applyGradientShader(7);

                break;
            }

            case R.id.btn_dporangebluegreycolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 8;
                applyGradientShader(8);

                break;
            }

            case R.id.btn_dporangepurplecolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 9;
                applyGradientShader(9);

                break;
            }

            case R.id.btn_tealpinkcolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 10;
                applyGradientShader(10);

                break;
            }

            case R.id.btn_purpleorangecolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 11;
                applyGradientShader(11);

                break;
            }

            case R.id.btn_teallightbluecolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 12;
                applyGradientShader(12);

                break;
            }

            case R.id.btn_cyanlightgreencolorADDTEXT:
            {
                shaderEnabled = true;
                shaderIndex = 13;
                applyGradientShader(13);

                break;
            }

            default:
                break;
        }
    }

    private void setupStyleOptions()
    {
        try
        {
            // Builds one row holding a sample label per font and places it in the style strip; a
            // tap on a label sets both the preview font and styleIndex.
            LinearLayout lin = new LinearLayout(this);
            lin.setOrientation(LinearLayout.HORIZONTAL);
            lin.setGravity(Gravity.CENTER);

            for (int i = 0; i < EditorState.TextStyleList.length; i++)
            {
                // A final copy of the loop counter is captured so each listener keeps its own
                // index rather than the last value of i.
                final int position = i;
                TextView txt = new TextView(this);
                lin.addView(txt);
                txt.setText("Style");
                txt.setTextColor(Color.BLACK);
                txt.setTextSize(24);
                // Fonts are read from the assets folder "style/" plus the list entry. If
                // createFromAsset or any other step throws, the catch below prints it and the row
                // is never added to the strip.
                txt.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.TextStyleList[i]));
                txt.setPadding(20, 8, 20, 8);
                lin.setBackgroundColor(Color.parseColor("#bcbcbc"));
                txt.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                txt.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // styleIndex and the preview font are set from the same position, so the
                        // returned TEXT_TYPEFACE_POS always names the font on screen.
                        styleIndex = position;
                        previewText.setTypeface(Typeface.createFromAsset(getAssets(), "style/" + EditorState.TextStyleList[position]));
                    }
                });
            }

            styleScrollView.addView(lin);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupColorOptions()
    {
        try
        {
            // With an empty color list no row is built and the color strip stays empty.
            if(!GradientColors.getColors().isEmpty())
            {
                LinearLayout lin = new LinearLayout(this);
                lin.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < GradientColors.getColors().size(); i++)
                {
                    ImageView img = new ImageView(this);
                    // The tag carries the color int so the shared-style listener below can read
                    // the chosen color back from whichever view was tapped.
                    img.setId(i);
                    img.setTag(GradientColors.getColors().get(i));
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    img.setImageResource(R.drawable.img_color);
                    // The img_color drawable is tinted with MULTIPLY, so each swatch takes the
                    // list color scaled by the drawable's own pixels.
                    img.setColorFilter(new PorterDuffColorFilter(GradientColors.getColors().get(i), PorterDuff.Mode.MULTIPLY));
                    lin.addView(img);
                    img.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    img.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The tag was stored as a boxed Integer, so the cast unboxes it; any
                            // other tag type would throw here.
                            int col = (int)v.getTag();
                            applyTextColor(col);
                        }
                    });
                }

                colorScrollView.addView(lin);
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void applyTextColor(int color)
    {
        try
        {
            // When a gradient or pattern is active its shader is removed first, since a paint
            // shader would otherwise keep covering the new color. Both flags are then cleared so
            // the result reports a plain color.
            if(shaderEnabled || patternEnabled)
            {
                previewText.getPaint().setShader(null);
                previewText.setTextColor(color);
                textColor = color;
                shaderEnabled = false;
                patternEnabled = false;
            }

            else
            {
                // Plain-color mode: only the color and textColor change, and the flags stay false.
                previewText.setTextColor(color);
                textColor = color;
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setupPatternOptions()
    {
        try
        {
            LinearLayout lin = new LinearLayout(this);
            lin.setOrientation(LinearLayout.HORIZONTAL);

            for (int i = 0; i < EditorState.patternList.size(); i++)
            {
                final int position = i;
                ImageView img = new ImageView(this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Thumbnails are decoded with a requested size of 90 by 90 to keep the strip
                // light; the full-size bitmap is decoded only when a pattern is tapped.
                img.setImageBitmap(EditorState.decodeBitmapFromResource(getResources(), EditorState.patternList.get(position).getResourceId(), 90, 90));
                lin.addView(img);
                // The 100 by 100 layout size is in raw pixels, not density-independent units.
                img.setLayoutParams(new LinearLayout.LayoutParams(100, 100));
                img.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The preview text is re-set and then replaced by defaultText, so after a
                        // pattern pick the preview shows "hello" or the last text entered in the
                        // dialog.
                        setPreviewText(previewText.getText().toString());
                        previewText.setText(defaultText);

                        Bitmap bmp = BitmapFactory.decodeResource(getResources(),EditorState.patternList.get(position).getResourceId());
                        // REPEAT on both axes tiles the bitmap under the glyphs however large the
                        // text is drawn.
                        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                        previewText.getPaint().setShader(shader);

                        // Picking a pattern turns gradient mode off and records the pattern's list
                        // position as TEXT_PATTERN_POS.
                        patternIndex = position;
                        patternEnabled = true;
                        shaderEnabled = false;
                    }
                });
            }

            patternScrollView.addView(lin);
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed already finishes the activity; since no result is set on this path,
        // the caller gets RESULT_CANCELED.
        super.onBackPressed();
        finish();
    }

    private void initPatternList()
    {
        try
        {
            // The list is a shared static one, so it is filled only while empty; opening the
            // screen again does not add duplicate entries.
            if(EditorState.patternList.isEmpty())
            {
                // Insertion order fixes each pattern's index, so pattern1 is index 0 and pattern52
                // is index 51, and those indexes are what TEXT_PATTERN_POS reports.
                EditorState.patternList.add(new PatternItem(R.drawable.pattern1));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern2));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern3));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern4));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern5));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern6));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern7));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern8));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern9));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern10));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern11));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern12));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern13));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern14));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern15));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern16));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern17));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern18));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern19));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern20));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern21));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern22));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern23));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern24));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern25));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern26));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern27));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern28));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern29));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern30));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern31));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern32));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern33));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern34));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern35));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern36));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern37));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern38));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern39));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern40));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern41));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern42));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern43));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern44));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern45));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern46));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern47));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern48));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern49));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern50));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern51));
                EditorState.patternList.add(new PatternItem(R.drawable.pattern52));

            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showAddTextDialog()
    {
        try
        {
            // The layout is inflated with no parent because the dialog becomes its container
            // through setView.
            final View layout = LayoutInflater.from(this).inflate(R.layout.addtext_edittext, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertNativeStyle);
            builder.setTitle("Add New Text");
            builder.setView(layout);

            // textInput is rebound each time, so the OK handler always reads the field of the
            // dialog it belongs to.
            textInput = layout.findViewById(R.id.edt_addtext);
            textInput.requestFocus();
            textInput.setHint("Enter Text");
            textInput.setTextColor(Color.parseColor("#4d6571"));

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    String editTextString = textInput.getText().toString();
                    // Only an exactly empty string is rejected; text made only of spaces is
                    // accepted. Because the dialog closes on OK, the error is set on the closed
                    // field and a fresh dialog is opened to ask again.
                    if (editTextString.equals(""))
                    {
                        textInput.setError("* Text Required");
                        showAddTextDialog();
                    }

                    else
                    {
                        // The text is stored in defaultText as well, so a later pattern pick keeps
                        // this text instead of resetting to "hello".
                        previewText.setText(editTextString);
                        defaultText = editTextString;
                    }
                }
            });

            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Cancel leaves the preview text and defaultText as they were.
                    dialog.dismiss();
                }
            });

            builder.create().show();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void applyGradientShader(int index)
    {
        // The array stays empty for an index outside 0 to 13. LinearGradient throws when given
        // fewer than two colors, so the catch below prints it and no shader is set, though
        // patternEnabled has already been cleared by then.
        int[] shaderColors = new int[0];

        try
        {
            // Callers set shaderEnabled to true before calling. When it is false, nothing is
            // changed. A gradient replaces any pattern, as a pattern replaces a gradient.
            if(shaderEnabled)
            {
                patternEnabled = false;
                if(index == 0)
                    shaderColors = GradientColors.getRainbowColors();

                else if(index == 1)
                    shaderColors = GradientColors.getYellowOrangeColors();

                else if(index == 2)
                    shaderColors = GradientColors.getRedBlueColors();

                else if(index == 3)
                    shaderColors = GradientColors.getOrangePinkColors();

                else if(index == 4)
                    shaderColors = GradientColors.getTealGreyColors();

                else if(index == 5)
                    shaderColors = GradientColors.getCyanBlueColors();

                else if(index == 6)
                    shaderColors = GradientColors.getYellowGreenColors();

                else if(index == 7)
                    shaderColors = GradientColors.getLtBlueGreenColors();

                else if(index == 8)
                    shaderColors = GradientColors.getDpOrangeBlueGreyColors();

                else if(index == 9)
                    shaderColors = GradientColors.getDpOrangePurpleColors();

                else if(index == 10)
                    shaderColors = GradientColors.getTealPinkColors();

                else if(index == 11)
                    shaderColors = GradientColors.getPurpleOrangeColors();

                else if(index == 12)
                    shaderColors = GradientColors.getTealLightBlueColors();

                else if(index == 13)
                    shaderColors = GradientColors.getCyanLightGreenColors();

                // The gradient runs down the y axis from 0 to 150 pixels with even color spacing
                // because positions are null; MIRROR reflects it past that range, so a point at y
                // 200 takes the color of y 100.
                Shader shader = new LinearGradient(0, 0, 0, 150, shaderColors, null, Shader.TileMode.MIRROR);
                Matrix matrix = new Matrix();
                // Rotating the shader's local matrix by 180 degrees about the origin turns its
                // coordinates around before the gradient is sampled.
                matrix.setRotate(180);
                shader.setLocalMatrix(matrix);

                // The view is drawn in a software layer using its own paint, and the text is
                // re-set before the shader is attached to that same paint.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, previewText.getPaint());
                setPreviewText(previewText.getText().toString());
                previewText.getPaint().setShader(shader);
            }
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void setPreviewText(String text)
    {
        try
        {
            // Both callers pass the view's current text, so either branch sets the same string
            // again; a null argument throws on equals and is caught and printed.
            if(!text.equals(""))
            {
                previewText.setText(text);
            }

            else
            {
                previewText.setText(previewText.getText().toString());
            }
        }

        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
