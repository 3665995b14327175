/* Stand-in for the photo-effect library (not served by any registry): the names of the effects
 * in EffectFragment, in the same order. */
package com.lyrebirdstudio.lyrebirdlibrary;

public class b {

    /** Effect names; index i names EffectFragment effect i. */
    public static String[] a = {
            "Mono", "Sepia", "Invert", "Vivid", "Muted", "Bright", "Dark", "Contrast", "Soft",
            "Warm", "Cool", "Rose", "Lime", "Ocean", "Swap RB", "Swap RG", "Swap GB", "Shift",
            "Shift 2", "Red Mono", "Green Mono", "Blue Mono", "Noir", "Faded", "Gold", "Cyano",
            "Purple", "Forest", "Negative", "Pop", "Vintage", "Sunset", "Night", "Psyche"
    };
}
