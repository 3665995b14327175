/*
 * Supplies text colors: a fixed list of solid colors and fourteen gradients chosen by index. Each
 * gradient getter builds a fresh array of colors parsed from hex strings. getGradient maps a
 * position on the add-text screen to one of these arrays, and StickerTextView passes the result to
 * a LinearGradient.
 */
package run.photo.editor.ramadan.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Text colors: the solid palette and the gradients offered on the add-text screen.
 */
public class GradientColors {

    /**
     * The solid colors of the palette, in display order.
     */
    public static List<Integer> getColors() {
        // A new list is built on each call, so a caller may change it freely; its sixteen entries
        // start with black and white, so position 0 is black.
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.WHITE);
        // The hex strings use the "#RRGGBB" form, which Color.parseColor reads as fully opaque.
        colors.add(Color.parseColor("#9E9E9E"));
        colors.add(Color.parseColor("#F44336"));
        colors.add(Color.parseColor("#E91E63"));
        colors.add(Color.parseColor("#9C27B0"));
        colors.add(Color.parseColor("#673AB7"));
        colors.add(Color.parseColor("#3F51B5"));
        colors.add(Color.parseColor("#2196F3"));
        colors.add(Color.parseColor("#00BCD4"));
        colors.add(Color.parseColor("#009688"));
        colors.add(Color.parseColor("#4CAF50"));
        colors.add(Color.parseColor("#CDDC39"));
        colors.add(Color.parseColor("#FFEB3B"));
        colors.add(Color.parseColor("#FF9800"));
        colors.add(Color.parseColor("#795548"));
        return colors;
    }

    /**
     * The gradient at a position of the add-text screen's order, 0 (rainbow) to 13 (cyan to light
     * green). Any other index gives an empty array.
     */
    public static int[] getGradient(int index) {
        // The cases must stay in the add-text screen's order, since callers pass only this
        // position.
        switch (index) {
            // Index 0 is the only gradient with more than two colors.
            case 0: return getRainbowColors();
            case 1: return getYellowOrangeColors();
            case 2: return getRedBlueColors();
            case 3: return getOrangePinkColors();
            case 4: return getTealGreyColors();
            case 5: return getCyanBlueColors();
            case 6: return getYellowGreenColors();
            case 7: return getLtBlueGreenColors();
            case 8: return getDpOrangeBlueGreyColors();
            case 9: return getDpOrangePurpleColors();
            case 10: return getTealPinkColors();
            case 11: return getPurpleOrangeColors();
            case 12: return getTealLightBlueColors();
            case 13: return getCyanLightGreenColors();
            // For example, -1 or 14 lands here and yields a zero-length array.
            default: return new int[0];
        }
    }

    /**
     * There are seven stops, and with null positions, as StickerTextView passes, LinearGradient
     * spreads them evenly, one every sixth of the length.
     */
    public static int[] getRainbowColors() {
        return new int[]{Color.parseColor("#FF0000"), Color.parseColor("#FF7F00"), Color.parseColor("#FFFF00"),
                Color.parseColor("#00FF00"), Color.parseColor("#0000FF"), Color.parseColor("#4B0082"),
                Color.parseColor("#8B00FF")};
    }

    /**
     * Each getter from here on returns two stops, a start and an end, since LinearGradient needs
     * at least two.
     */
    public static int[] getYellowOrangeColors() {
        return new int[]{Color.parseColor("#FFEB3B"), Color.parseColor("#FF9800")};
    }

    public static int[] getRedBlueColors() {
        return new int[]{Color.parseColor("#F44336"), Color.parseColor("#2196F3")};
    }

    public static int[] getOrangePinkColors() {
        return new int[]{Color.parseColor("#FF9800"), Color.parseColor("#E91E63")};
    }

    public static int[] getTealGreyColors() {
        return new int[]{Color.parseColor("#009688"), Color.parseColor("#9E9E9E")};
    }

    public static int[] getCyanBlueColors() {
        return new int[]{Color.parseColor("#00BCD4"), Color.parseColor("#2196F3")};
    }

    public static int[] getYellowGreenColors() {
        return new int[]{Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50")};
    }

    public static int[] getLtBlueGreenColors() {
        return new int[]{Color.parseColor("#03A9F4"), Color.parseColor("#4CAF50")};
    }

    public static int[] getDpOrangeBlueGreyColors() {
        return new int[]{Color.parseColor("#FF5722"), Color.parseColor("#607D8B")};
    }

    public static int[] getDpOrangePurpleColors() {
        return new int[]{Color.parseColor("#FF5722"), Color.parseColor("#9C27B0")};
    }

    public static int[] getTealPinkColors() {
        return new int[]{Color.parseColor("#009688"), Color.parseColor("#E91E63")};
    }

    public static int[] getPurpleOrangeColors() {
        return new int[]{Color.parseColor("#9C27B0"), Color.parseColor("#FF9800")};
    }

    public static int[] getTealLightBlueColors() {
        return new int[]{Color.parseColor("#009688"), Color.parseColor("#03A9F4")};
    }

    /**
     * This is the last gradient in getGradient's order, at index 13.
     */
    public static int[] getCyanLightGreenColors() {
        return new int[]{Color.parseColor("#00BCD4"), Color.parseColor("#8BC34A")};
    }
}
