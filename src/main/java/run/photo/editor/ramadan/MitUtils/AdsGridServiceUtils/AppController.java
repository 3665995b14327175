/*
 * Application subclass that exposes itself through a static instance and lazily builds one Volley
 * request queue and one image loader shared by the whole process. AdsLoader queues its requests
 * here, and AdGridAdapter loads icons through the loader, which caches bitmaps in a
 * BitmapLruCache.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    public static final String TAG = "AppController";

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private static AppController instance;

    /**
     * Returns null until this application's onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The application context keeps the queue from holding on to an activity.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Ensures requestQueue is set before the ImageLoader constructor reads the field directly.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue,
                    new BitmapLruCache());
        }
        return this.imageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) cancels those
        // requests too.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    /**
     * Adds the specified request to the global queue, using the default TAG.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // Nothing is cancelled if no request was ever queued.
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

}
