package run.photo.editor.ramadan.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import run.photo.editor.ramadan.StickUtils.StickerView;

/**
 * A masked photo in the edit area. It is dragged with a finger, and a tap runs its click
 * listener. While in use it shows a border and an opacity button, which sets the photo's alpha.
 */
public class ShapeView extends StickerView {

    private final ImageView imageView;

    public ShapeView(Context context, Bitmap maskedBitmap, SeekBar opacitySeekBar, LinearLayout opacityShapeLayout,
                     LinearLayout navigationMenu, LinearLayout shapeLayout, LinearLayout frameLayout,
                     LinearLayout effectLayout) {
        // false: photos get no delete button, only the border and the opacity button.
        super(context, opacitySeekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout, false);

        // Sized to the photo, scaled down to fit in 80% of the screen width, and centred in the
        // edit area.
        int maxSize = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        // Example: on a 1080 px wide screen maxSize is 864, so a 2000×1000 photo gets scale 0.432
        // and an 864×432 view. Smaller photos keep scale 1 and are never enlarged.
        float scale = Math.min(1f, (float) maxSize / Math.max(maskedBitmap.getWidth(), maskedBitmap.getHeight()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(maskedBitmap.getWidth() * scale),
                Math.round(maskedBitmap.getHeight() * scale));
        // Only works while the parent is a RelativeLayout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        // The photo is the background, so EditActivity can swap it and set its alpha.
        imageView = new ImageView(context);
        imageView.setBackground(new BitmapDrawable(getResources(), maskedBitmap));
        setMainView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void hideControls() {
        setControlItemsHidden();
    }

    @Override
    protected int getOpacity() {
        // The opacity lives on the background drawable, not on the view's alpha, because the photo
        // is set as the background.
        return imageView.getBackground().getAlpha();
    }

    @Override
    protected void setOpacity(int opacity) {
        imageView.getBackground().setAlpha(opacity);
    }
}
