/*
 * Builds the sticker picker at run time from the eight ImageAssets category arrays. Each array
 * becomes a horizontally scrolling row of square image views inside the layout_stickers column,
 * and a tap on one finishes the screen with that sticker's category and position.
 */
package run.photo.editor.ramadan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import run.photo.editor.ramadan.R;
import run.photo.editor.ramadan.utils.ImageAssets;

/**
 * Sticker picker with one scrollable row per category. A tap returns RESULT_OK with the category
 * ("1" to "8") in CATAGORY_NAME and the sticker's index in SELECT_SMILEY_POSITION.
 */
public class SmileyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smiley);

        Integer[][] categories = {ImageAssets.stickerCategory1, ImageAssets.stickerCategory2, ImageAssets.stickerCategory3,
                ImageAssets.stickerCategory4, ImageAssets.stickerCategory5, ImageAssets.stickerCategory6,
                ImageAssets.stickerCategory7, ImageAssets.stickerCategory8};
        // This is 80 dp in pixels, so at a density of 2.75 each sticker cell is 220 px square.
        int size = Math.round(80 * getResources().getDisplayMetrics().density);
        LinearLayout stickerRows = findViewById(R.id.layout_stickers);

        for (int category = 0; category < categories.length; category++) {
            HorizontalScrollView row = new HorizontalScrollView(this);
            LinearLayout items = new LinearLayout(this);
            for (int position = 0; position < categories[category].length; position++) {
                // Categories are numbered from one, so the first array answers "1".
                final String categoryName = String.valueOf(category + 1);
                // Final copies of the loop values let each listener keep its own sticker.
                final int index = position;
                ImageView sticker = new ImageView(this);
                sticker.setImageResource(categories[category][position]);
                // The padding is in raw pixels, unlike the dp-based cell size.
                sticker.setPadding(8, 8, 8, 8);
                items.addView(sticker, new LinearLayout.LayoutParams(size, size));
                sticker.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("CATAGORY_NAME", categoryName);
                        intent.putExtra("SELECT_SMILEY_POSITION", index);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
            // Each scroll view holds a single row, so each category scrolls on its own.
            row.addView(items);
            stickerRows.addView(row);
        }
    }
}
