package run.photo.editor.ramadan.ShapeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import run.photo.editor.ramadan.R;

/**
 * A masked photo in the edit area. It is dragged with a finger, and a tap runs its click
 * listener. While in use it shows a border and an opacity button.
 */
public class ShapeView extends FrameLayout {

    private final ImageView imageView;
    private final View border;
    private final ImageView opacityButton;
    private final int touchSlop;
    private float downX, downY, lastX, lastY;

    public ShapeView(Context context, Bitmap maskedBitmap, final SeekBar opacitySeekBar, final LinearLayout opacityShapeLayout,
                     final LinearLayout navigationMenu, final LinearLayout shapeLayout, final LinearLayout frameLayout,
                     final LinearLayout effectLayout) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Sized to the photo, scaled down to fit in 80% of the screen width, and centred in the
        // edit area.
        int maxSize = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        float scale = Math.min(1f, (float) maxSize / Math.max(maskedBitmap.getWidth(), maskedBitmap.getHeight()));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Math.round(maskedBitmap.getWidth() * scale),
                Math.round(maskedBitmap.getHeight() * scale));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);

        // The photo is the background, so EditActivity can swap it and set its alpha.
        imageView = new ImageView(context);
        imageView.setBackground(new BitmapDrawable(getResources(), maskedBitmap));
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(4, Color.parseColor("#00BCD4"));
        border = new View(context);
        border.setBackground(frame);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int buttonSize = Math.round(40 * getResources().getDisplayMetrics().density);
        opacityButton = new ImageView(context);
        opacityButton.setImageResource(R.drawable.btn_opacity);
        addView(opacityButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
        opacityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                opacityShapeLayout.setVisibility(View.VISIBLE);
                navigationMenu.setVisibility(View.GONE);
                shapeLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);

                // The listener is set before the progress, so the bar only ever drives this shape.
                opacitySeekBar.setMax(255);
                opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        getImageView().getBackground().setAlpha(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                opacitySeekBar.setProgress(getImageView().getBackground().getAlpha());
            }
        });
        hideControls();
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void hideControls() {
        border.setVisibility(View.GONE);
        opacityButton.setVisibility(View.GONE);
    }

    private void showControls() {
        border.setVisibility(View.VISIBLE);
        opacityButton.setVisibility(View.VISIBLE);
    }

    /**
     * A move drags the view. A touch that ends close to where it started is a tap: it runs the
     * click listener, which hides all controls, and then shows this view's controls again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                showControls();
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                    performClick();
                    showControls();
                }
                break;
        }
        return true;
    }
}
