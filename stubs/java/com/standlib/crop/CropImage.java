/* Stand-in for the image-cropping library (not served by any registry): builds a crop request for
 * CropImageActivity and reads the cropped image's Uri back from its result. */
package com.standlib.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {

    /** Request code the crop screen is started for. */
    public static final int REQUEST_CODE = 203;
    /** Result code the crop screen finishes with when cropping fails. */
    public static final int RESULT_ERROR = 204;

    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_ASPECT_X = "crop_aspect_x";
    static final String EXTRA_ASPECT_Y = "crop_aspect_y";
    static final String EXTRA_RESULT = "crop_result";

    /** Starts a crop request for the given image. */
    public static Builder a(Uri source) {
        return new Builder(source);
    }

    /** Reads the result of the crop screen. A missing Intent gives a result with a null Uri. */
    public static ActivityResult a(Intent data) {
        return new ActivityResult(data == null ? null : (Uri) data.getParcelableExtra(EXTRA_RESULT));
    }

    /**
     * Crop options, set in a chain. The crop screen has no UI, so the guidelines and the two flags
     * are only kept.
     */
    public static class Builder {
        private final Uri source;
        private CropImageView.c guidelines;
        private boolean optionC, optionD;
        private int aspectX = 1, aspectY = 1;

        Builder(Uri source) {
            this.source = source;
        }

        public Builder a(CropImageView.c guidelines) {
            this.guidelines = guidelines;
            return this;
        }

        public Builder c(boolean value) {
            optionC = value;
            return this;
        }

        public Builder d(boolean value) {
            optionD = value;
            return this;
        }

        /** Sets the aspect ratio x:y of the cropped image. */
        public Builder a(int x, int y) {
            aspectX = x;
            aspectY = y;
            return this;
        }

        /** Starts CropImageActivity for REQUEST_CODE. */
        public void a(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_ASPECT_X, aspectX);
            intent.putExtra(EXTRA_ASPECT_Y, aspectY);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /** The outcome of a crop. */
    public static class ActivityResult {
        private final Uri uri;

        ActivityResult(Uri uri) {
            this.uri = uri;
        }

        /** Returns the file:// Uri of the cropped image. */
        public Uri c() {
            return uri;
        }
    }
}
