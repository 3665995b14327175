/* Stand-in for the photo-effect library (not served by any registry): 34 colour-matrix effects,
 * named in b.a, applied to a bitmap's pixels in place. */
package com.lyrebirdstudio.lyrebirdlibrary;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class EffectFragment {

    /** The effect matrices; null until a() fills them. */
    public static ColorMatrix[] d;

    /** Builds the 34 effect matrices. */
    public static void a() {
        d = new ColorMatrix[]{
                sat(0),
                mix(sat(0), scale(1.07f, 0.87f, 0.64f), offset(20, 10, 0)),
                invert(),
                sat(1.8f),
                sat(0.4f),
                offset(50, 50, 50),
                scale(0.6f, 0.6f, 0.6f),
                contrast(1.6f),
                contrast(0.55f),
                scale(1.15f, 1f, 0.8f),
                scale(0.85f, 1f, 1.2f),
                scale(1.2f, 0.85f, 0.95f),
                scale(0.85f, 1.2f, 0.8f),
                scale(0.7f, 0.95f, 1.25f),
                swap(2, 1, 0),
                swap(1, 0, 2),
                swap(0, 2, 1),
                swap(1, 2, 0),
                swap(2, 0, 1),
                swap(0, 0, 0),
                swap(1, 1, 1),
                swap(2, 2, 2),
                mix(sat(0), contrast(1.7f)),
                mix(sat(0.6f), contrast(0.7f), offset(25, 25, 25)),
                mix(sat(0), scale(1.2f, 1f, 0.4f)),
                mix(sat(0), scale(0.45f, 0.8f, 1.2f)),
                mix(sat(0), scale(1f, 0.6f, 1.2f)),
                mix(sat(0), scale(0.6f, 1.15f, 0.6f)),
                mix(sat(0), invert()),
                mix(sat(1.6f), contrast(1.3f)),
                mix(sat(0.5f), scale(1.1f, 0.95f, 0.75f), offset(20, 15, 0)),
                mix(contrast(1.2f), scale(1.3f, 0.85f, 0.6f)),
                mix(scale(0.5f, 0.6f, 0.9f), offset(0, 0, 20)),
                mix(sat(2.5f), swap(1, 2, 0))
        };
    }

    /** Applies effect index (0 to 33) to the mutable bitmap; alpha is kept. */
    public static void a(int index, Bitmap bitmap) {
        float[] m = d[index].getArray();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
            pixels[i] = (c & 0xFF000000)
                    | clamp(m[0] * r + m[1] * g + m[2] * b + m[4]) << 16
                    | clamp(m[5] * r + m[6] * g + m[7] * b + m[9]) << 8
                    | clamp(m[10] * r + m[11] * g + m[12] * b + m[14]);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }

    /** Applies the matrices one after another, first to last. */
    private static ColorMatrix mix(ColorMatrix... matrices) {
        ColorMatrix result = new ColorMatrix();
        for (ColorMatrix m : matrices) {
            result.postConcat(m);
        }
        return result;
    }

    private static ColorMatrix sat(float saturation) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(saturation);
        return m;
    }

    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(r, g, b, 1);
        return m;
    }

    private static ColorMatrix offset(float r, float g, float b) {
        return rows(1, 0, 0, r, 0, 1, 0, g, 0, 0, 1, b);
    }

    /** Stretches (above 1) or flattens (below 1) the channels around mid grey. */
    private static ColorMatrix contrast(float c) {
        float t = 128 * (1 - c);
        return rows(c, 0, 0, t, 0, c, 0, t, 0, 0, c, t);
    }

    private static ColorMatrix invert() {
        return rows(-1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255);
    }

    /** Output red, green and blue take input channels r, g and b (0 red, 1 green, 2 blue). */
    private static ColorMatrix swap(int r, int g, int b) {
        float[] v = new float[12];
        v[r] = 1;
        v[4 + g] = 1;
        v[8 + b] = 1;
        return rows(v);
    }

    /** Builds a matrix from three rows of (r, g, b, offset); alpha is kept. */
    private static ColorMatrix rows(float... v) {
        return new ColorMatrix(new float[]{
                v[0], v[1], v[2], 0, v[3],
                v[4], v[5], v[6], 0, v[7],
                v[8], v[9], v[10], 0, v[11],
                0, 0, 0, 1, 0});
    }
}
