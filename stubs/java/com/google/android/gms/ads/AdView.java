/* Stand-in for the ad SDK's banner AdView (not served by any registry): an empty view that never
 * gets an ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here; the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Gets no fill: the listener set by the time the post runs hears error code 3. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(3);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
