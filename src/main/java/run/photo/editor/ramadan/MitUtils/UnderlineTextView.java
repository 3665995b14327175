/*
 * TextView that, when inflated from XML, applies a font bundled in assets and underlines the whole
 * text it holds at construction. Views built in code get neither the font nor the underline.
 */
package run.photo.editor.ramadan.MitUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import run.photo.editor.ramadan.R;

public class UnderlineTextView  extends TextView {


    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(attrs);
    }

    public UnderlineTextView(Context context){
        super(context);
        applyFont(null);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        applyFont(attrs);
    }

    private void applyFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MyTextView);
            Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                    "Typo Quik Bold_Demo.otf");
            setTypeface(myTypeface);

            // The span covers only the text set from the layout; a later setText with a plain
            // String replaces it without underline.
            applyUnderline();
            a.recycle();
        }
    }

    private void applyUnderline() {
        SpannableString mSpannableString = new SpannableString(getText());
        // The span runs from 0 to the full length, so an empty text gets an empty span and no
        // visible underline.
        mSpannableString.setSpan(new UnderlineSpan(), 0, mSpannableString.length(), 0);
        setText(mSpannableString);
    }
}
