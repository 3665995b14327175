/* Stand-in for the photo-effect library (not served by any registry): the effect list adapter,
 * one text item per effect name. */
package com.lyrebirdstudio.lyrebirdlibrary;

import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class e extends RecyclerView.Adapter<e.Holder> {

    /** Told the position of a tapped item. */
    public interface a {
        void a(int position);
    }

    /** Told the effect strength, which a tap resets to the full value. */
    public interface b {
        void a(int value);
    }

    private final String[] names;
    private final a itemListener;
    private final int textColorId, pressedColorId, fullValue;
    private b valueListener;

    /**
     * The colours are resource ids for the item text and for the pressed item's text. fullValue is
     * the strength reported to the value listener on each tap. The last flag is not used here.
     */
    public e(String[] names, a itemListener, int textColorId, int pressedColorId, int fullValue, boolean flag) {
        this.names = names;
        this.itemListener = itemListener;
        this.textColorId = textColorId;
        this.pressedColorId = pressedColorId;
        this.fullValue = fullValue;
    }

    public void a(b valueListener) {
        this.valueListener = valueListener;
    }

    @SuppressWarnings("deprecation")
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{parent.getResources().getColor(pressedColorId), parent.getResources().getColor(textColorId)}));
        final Holder holder = new Holder(text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.a(holder.getAdapterPosition());
                if (valueListener != null) {
                    valueListener.a(fullValue);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
