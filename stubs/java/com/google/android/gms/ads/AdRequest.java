/* Stand-in for the ad SDK's AdRequest (not served by any registry): a request carries nothing, as
 * the stand-in ads never get a fill. */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The id is ignored here.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
