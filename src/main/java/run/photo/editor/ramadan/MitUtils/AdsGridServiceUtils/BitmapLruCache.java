/*
 * Memory cache for Volley's ImageLoader, bounded by total bitmap size in kilobytes rather than by
 * entry count; the least recently used bitmaps are evicted first.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return sizeOfBitmap(key, value);
    }

    public BitmapLruCache() {
        this(getDefaultCacheSize());
    }

    public BitmapLruCache(final int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    public static int getDefaultCacheSize() {
        // One eighth of the heap limit in KB: a 256 MB limit gives 262144 KB and a cap of 32768
        // KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        return maxMemory / 8;
    }

    protected int sizeOfBitmap(String url, Bitmap bitmap) {
        // Whole KB, e.g. a 100x100 bitmap with 400 row bytes is 40000 bytes, counted as 39.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
