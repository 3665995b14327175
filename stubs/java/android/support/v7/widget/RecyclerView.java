/* Stand-in for the support library's RecyclerView (not served by any registry): no recycling. Every
 * item gets its own holder, and the item views sit in one scrollable row or column. */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** Returns the position of this holder's item in its adapter. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    private LinearLayoutManager layoutManager;
    private Adapter adapter;
    private FrameLayout scroller;
    private LinearLayout items;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Any manager other than LinearLayoutManager throws ClassCastException here; the support
        // class takes any manager.
        this.layoutManager = (LinearLayoutManager) layoutManager;
        fill();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        fill();
    }

    /** Scrolls so that the item at the given position is shown. */
    public void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                if (items != null && position < items.getChildCount()) {
                    View item = items.getChildAt(position);
                    scroller.scrollTo(item.getLeft(), item.getTop());
                }
            }
        });
    }

    /** Builds a holder for every item once both the manager and the adapter are set. */
    @SuppressWarnings("unchecked")
    private void fill() {
        removeAllViews();
        items = null;
        if (layoutManager == null || adapter == null) {
            return;
        }
        boolean horizontal = layoutManager.orientation == LinearLayoutManager.HORIZONTAL;
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        items = new LinearLayout(getContext());
        items.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 here, since this adapter has no getItemViewType.
            ViewHolder holder = adapter.onCreateViewHolder(items, 0);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
            items.addView(holder.itemView);
        }
        scroller.addView(items);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
