/* Stand-in for the support library's AlertDialog (not served by any registry): its Builder is the
 * framework builder. */
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    /**
     * create() gives a framework AlertDialog here, not the support class.
     */
    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
