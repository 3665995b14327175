/*
 * Shows a drawable as a deletable sticker, centred in its parent at a fixed size, with dragging,
 * tapping and the opacity control coming from StickerView.
 */
package run.photo.editor.ramadan.StickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

/**
 * An image sticker. It starts centred on the sticker layer at a fixed size.
 */
public class ClipArt extends StickerView {

    /**
     * The size is in raw pixels, not dp, so the sticker looks smaller on denser screens.
     */
    private static final int SIZE = 300;

    public ClipArt(Context context, Drawable drawable, SeekBar seekBar, LinearLayout navigationMenu, LinearLayout opacityShapeLayout,
                   LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        super(context, seekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout);
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(drawable);
        setMainView(imageView);

        // StickerView insets the content by half a button on each side, so with a 64 px button the
        // drawable gets 236 by 236 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SIZE, SIZE);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    public void hideControlItems() {
        setControlItemsHidden();
    }
}
