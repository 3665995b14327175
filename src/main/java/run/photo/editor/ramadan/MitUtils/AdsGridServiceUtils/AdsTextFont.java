/*
 * TextView that switches to a font bundled in assets when inflated from XML. Views built in code
 * pass null attrs, so they keep the default typeface.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import run.photo.editor.ramadan.R;

public class AdsTextFont extends AppCompatTextView {

    public AdsTextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    public AdsTextFont(Context context, AttributeSet attrs) {
        super(context,attrs);
        applyFont(attrs);
    }

    public AdsTextFont(Context context){
        super(context);
        applyFont(null);
    }

    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            // No attribute value is read from this array; it is recycled once the font is set.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            // The font is read from assets again for every view constructed; a missing asset makes
            // createFromAsset throw.
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "Typo Quik Bold_Demo.otf");
            setTypeface(myTypeface);
            a.recycle();
        }
    }
}
