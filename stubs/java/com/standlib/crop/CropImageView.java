/* Stand-in for the image-cropping library (not served by any registry): only holds the guidelines
 * option that crop requests take. */
package com.standlib.crop;

public class CropImageView {

    /** When the crop guidelines are shown. */
    public enum c {
        OFF, ON
    }
}
