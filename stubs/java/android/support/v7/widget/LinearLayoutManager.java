/* Stand-in for the support library's LinearLayoutManager (not served by any registry): it only
 * carries the orientation the stand-in RecyclerView lays its items out in. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /**
     * reverseLayout is ignored here, unlike the support class.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    /** Sets the orientation, HORIZONTAL or VERTICAL. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
