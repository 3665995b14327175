/*
 * Endpoint suffix, form field names and form-urlencoded UTF-8 body type used by AdsLoader's POST
 * requests.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

public class AdsConstants {

    public static final String DISPLAY_ADS_KEY = "display_ads";
    public static final String PACKAGE_NAME_KEY = "package_name";
    public static final String COUNTRY_KEY = "country";
    public static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded; charset=UTF-8";
}
