/* Stand-in for the support library's AlertDialog (not served by any registry): its Builder is the
 * framework builder plus the short-named calls the app uses. */
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context, int themeResId) {
            super(context, themeResId);
        }

        /** Sets the title. */
        public Builder a(CharSequence title) {
            setTitle(title);
            return this;
        }

        /** Sets the content view. */
        public Builder b(View view) {
            setView(view);
            return this;
        }

        /** Sets whether back or an outside tap cancels the dialog. */
        public Builder a(boolean cancelable) {
            setCancelable(cancelable);
            return this;
        }

        /** Adds the positive button. */
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            setPositiveButton(text, listener);
            return this;
        }

        /** Adds the negative button. */
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            setNegativeButton(text, listener);
            return this;
        }

        /** Creates the dialog without showing it. */
        public android.app.AlertDialog b() {
            return create();
        }

        /** Creates and shows the dialog. */
        public android.app.AlertDialog c() {
            return show();
        }
    }
}
