package run.photo.editor.ramadan.StickUtils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import run.photo.editor.ramadan.utils.EditorState;
import run.photo.editor.ramadan.utils.GradientColors;

/**
 * A text sticker drawn in a solid color, a tiled pattern or a gradient, as chosen on the add-text
 * screen.
 */
public class StickerTextView extends StickerView {

    private final TextView textView;

    public StickerTextView(Context context, SeekBar seekBar, LinearLayout opacityShapeLayout, LinearLayout navigationMenu,
                           LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, seekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // 60 raw pixels. From API 26 the uniform auto-size overrides this to fit the view's
        // bounds.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 60);
        // Where supported, the text size follows the sticker's size.
        if (Build.VERSION.SDK_INT >= 26) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }
        setMainView(textView);
    }

    public void settext(String text) {
        textView.setText(text);
    }

    public void settextcolor(int color) {
        textView.setTextColor(color);
    }

    public void settypeface(Typeface typeface) {
        textView.setTypeface(typeface);
    }

    /**
     * When enabled, tiles the pattern at index of EditorState.patternList over the text.
     */
    public void setshader(int index, boolean enabled) {
        // When disabled nothing changes, so any shader set earlier stays on the paint.
        if (enabled) {
            // Decodes the pattern at full size on every call. index must lie within patternList,
            // or get throws.
            Shader shader = new BitmapShader(BitmapFactory.decodeResource(getResources(), EditorState.patternList.get(index).getResourceId()),
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            textView.getPaint().setShader(shader);
            textView.invalidate();
        }
    }

    /**
     * When enabled, paints the text with the gradient at index, built the same way as the
     * add-text preview's.
     */
    public void setColorCombinationShaderAddText(int index, boolean enabled) {
        if (enabled) {
            // Runs vertically over the first 150 px and mirrors beyond that. An index outside 0 to
            // 13 gives an empty color array, which LinearGradient rejects with an exception.
            Shader shader = new LinearGradient(0, 0, 0, 150, GradientColors.getGradient(index), null, Shader.TileMode.MIRROR);
            Matrix matrix = new Matrix();
            // A 180 degree turn about the origin reverses the gradient's direction, matching the
            // add-text preview.
            matrix.setRotate(180);
            shader.setLocalMatrix(matrix);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, textView.getPaint());
            textView.getPaint().setShader(shader);
            textView.invalidate();
        }
    }
}
