package run.photo.editor.ramadan.StickUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import run.photo.editor.ramadan.R;

/**
 * Base of the stickers on the sticker layer, and of the photos in the edit area. It is dragged with
 * a finger, and a tap runs its click listener. While in use it shows a border, an opacity button
 * and, on stickers, a delete button. Subclasses hand their content to setMainView.
 */
public abstract class StickerView extends FrameLayout {

    private View mainView;
    private final View border;
    private final ImageView deleteButton;
    private final ImageView opacityButton;
    private final int buttonSize;
    private final int touchSlop;
    /**
     * Raw screen coordinates, because the view itself moves while dragging and view-relative
     * positions would shift under the finger. down* is the first touch, used for tap detection;
     * last* is the previous event, used for drag deltas.
     */
    private float downX, downY, lastX, lastY;

    public StickerView(Context context, SeekBar seekBar, LinearLayout opacityShapeLayout, LinearLayout navigationMenu,
                       LinearLayout shapeLayout, LinearLayout frameLayout, LinearLayout effectLayout) {
        this(context, seekBar, opacityShapeLayout, navigationMenu, shapeLayout, frameLayout, effectLayout, true);
    }

    protected StickerView(Context context, final SeekBar seekBar, final LinearLayout opacityShapeLayout, final LinearLayout navigationMenu,
                          final LinearLayout shapeLayout, final LinearLayout frameLayout, final LinearLayout effectLayout,
                          boolean deletable) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 32 dp. Example: at density 2 that is 64 px, so the content is inset by 32 px on every
        // side.
        buttonSize = Math.round(32 * getResources().getDisplayMetrics().density);

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(3, Color.parseColor("#00BCD4"));
        border = new View(context);
        border.setBackground(frame);
        // Added first; setMainView later inserts the content at index 0, below this border and the
        // buttons.
        addView(border, mainViewParams());

        deleteButton = new ImageView(context);
        deleteButton.setImageResource(R.drawable.btn_delete);
        // The delete button is always created but only attached when deletable. Showing or hiding
        // a detached view has no visible effect.
        if (deletable) {
            addView(deleteButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.START));
        }
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });

        opacityButton = new ImageView(context);
        opacityButton.setImageResource(R.drawable.btn_opacity);
        addView(opacityButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));
        opacityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the opacity panel hides the other bottom panels.
                opacityShapeLayout.setVisibility(View.VISIBLE);
                navigationMenu.setVisibility(View.GONE);
                shapeLayout.setVisibility(View.GONE);
                frameLayout.setVisibility(View.GONE);
                effectLayout.setVisibility(View.GONE);

                // The listener is set before the progress, so the bar only ever drives this
                // sticker.
                seekBar.setMax(255);
                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        setOpacity(progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                // Setting the progress fires onProgressChanged, which writes the current opacity
                // back unchanged.
                seekBar.setProgress(getOpacity());
            }
        });
        // Controls start hidden and appear on the first touch.
        setControlItemsHidden();
    }

    /**
     * Adds the sticker's content below the controls, inset by half a button so the corner
     * buttons do not hide much of it.
     */
    protected void setMainView(View view) {
        mainView = view;
        addView(view, 0, mainViewParams());
    }

    /** The content's opacity, 0 to 255, that the seek bar shows and sets. */
    protected int getOpacity() {
        // Example: alpha 0.5 gives 128, since 127.5 rounds up.
        return Math.round(mainView.getAlpha() * 255);
    }

    protected void setOpacity(int opacity) {
        // Example: 128 gives an alpha of about 0.502.
        mainView.setAlpha(opacity / 255f);
    }

    private LayoutParams mainViewParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(buttonSize / 2, buttonSize / 2, buttonSize / 2, buttonSize / 2);
        return params;
    }

    public void setControlItemsHidden() {
        border.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        opacityButton.setVisibility(View.GONE);
    }

    private void showControlItems() {
        border.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        opacityButton.setVisibility(View.VISIBLE);
    }

    /**
     * A move drags the sticker. A touch that ends close to where it started is a tap: it runs the
     * click listener, which hides all controls, and then shows this sticker's controls again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                // Controls show on every down, including touches that turn into drags.
                showControlItems();
                break;
            case MotionEvent.ACTION_MOVE:
                // Adds only the change since the previous event, so the sticker follows the finger
                // without jumping to it.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Both axes must stay under the touch slop. Example: with a 16 px slop, a 10 px
                // wobble is a tap and a 20 px move is a drag.
                if (Math.abs(event.getRawX() - downX) < touchSlop && Math.abs(event.getRawY() - downY) < touchSlop) {
                    performClick();
                    showControlItems();
                }
                break;
        }
        // Every event is consumed, so the whole gesture comes here and views below never receive
        // it. ACTION_CANCEL is ignored.
        return true;
    }
}
