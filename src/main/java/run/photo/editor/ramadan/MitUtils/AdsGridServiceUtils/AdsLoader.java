/*
 * Fetches lists of advertised apps from a server whose base address comes from native code, and
 * stores them in four static lists for place ids 1, 2, 4 and 7. Construction resets those lists
 * and, when connected, calls load(). load() posts a download_app report while the install flag is
 * unset, then a display_ads request carrying the package name and network country. Volley hands
 * the JSON reply to parseAds, which appends each place's ads and calls the listener once per
 * recognized place. Screens read the static lists directly inside that callback.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import run.photo.editor.ramadan.MitUtils.LoadMakSekure;

public class AdsLoader {

    public AdsLoadListener listener;
    /**
     * Static so screens such as TrendingAppActivity read results without holding the loader; each
     * is replaced by a new empty list whenever an AdsLoader is constructed.
     */
    public static ArrayList<AdItem> placeOneAds, placeTwoAds, placeFourAds, placeSevenAds;

    private int index = 0;
    Activity activity;
    String countryCode;
    /**
     * Used as the key of the boolean install flag, inside the preferences file named after the
     * package.
     */
    private static String PREF_NAME = "install_pref";
    private String downloadResponse = "";
    private String placeholder = "";
    private String baseUrl = "";
    private LoadMakSekure urlProvider;

    public AdsLoader(Activity activity) {
        this.activity = activity;
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO country code of the current mobile network, sent as the country form field.
        countryCode = tm.getNetworkCountryIso();
        Log.e("TAG", "Country Code: " + countryCode);
        urlProvider = new LoadMakSekure(this.activity);
        // Endpoint names are appended directly to this value, e.g. the base followed by
        // display_ads.
        baseUrl = urlProvider.MitAdsService();
        placeOneAds = new ArrayList<>();
        placeFourAds = new ArrayList<>();
        placeTwoAds = new ArrayList<>();
        placeSevenAds = new ArrayList<>();
        setListener(listener);
        // The listener is taken from the activity only when it implements AdsLoadListener;
        // otherwise setListener must be called before a reply arrives, because the notify methods
        // call listener without a null check.
        if (this.activity instanceof AdsLoadListener) {
            listener = (AdsLoadListener) this.activity;
        }

        // Replies come back later through Volley's delivery, so the caller can still finish
        // binding its views after this constructor returns.
        if (ConnectivityReceiver.isConnected()) load();
    }

    public void setListener(final AdsLoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        // The install report is queued first, but both requests then run on their own and their
        // replies may arrive in either order.
        if (!isInstallRecorded()) requestDownloadApp();
        requestAds();

    }

    /**
     * Reads and sets the flag in one step: the first call finds false, stores true and returns
     * false; every later call returns true, so download_app is requested once until the app's
     * preferences are cleared.
     */
    private boolean isInstallRecorded() {
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        boolean installed = preferences.getBoolean(PREF_NAME, false);
        if (!installed) {
            preferences.edit().putBoolean(PREF_NAME, true).apply();
        }
        return installed;
    }

    private void notifyPlaceOne() {
        if (placeOneAds != null) {
            // onAdsLoaded carries no place id, so the listener must inspect the static lists to
            // see which place was filled.
            listener.onAdsLoaded();
        }
    }

    private void notifyPlaceTwo() {
        if (placeTwoAds != null) {
            listener.onAdsLoaded();
        }
    }

    private void notifyFourthPlace() {
        if (placeFourAds != null) {
            listener.onAdsLoaded();
        }
    }

    private void notifySeventhPlace() {
        if (placeSevenAds != null) {
            listener.onAdsLoaded();
        }
    }

    private void requestAds() {
        try {
            String url = baseUrl + AdsConstants.DISPLAY_ADS_KEY;
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    parseAds(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failures are only logged: the lists stay empty and the listener is not
                    // called.
                    Log.e("Error Grid Ads","==>"+error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsConstants.PACKAGE_NAME_KEY, activity.getPackageName());
                    params.put(AdsConstants.COUNTRY_KEY, countryCode);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return AdsConstants.CONTENT_TYPE_FORM;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object whose places array holds objects with an id and an ads array, each ad
     * having name, package_name and icon strings. Places are handled in array order; e.g. places 7
     * then 1 fill placeSevenAds and notify, then fill placeOneAds and notify again.
     */
    private void parseAds(String response) {
        try {
            JSONObject jObj = new JSONObject(response);

            JSONArray placesArray = jObj.getJSONArray("places");
            for (int i = 0; i < placesArray.length(); i++) {
                JSONObject placeObject = placesArray.getJSONObject(i);
                String placeId = placeObject.getString("id");

                // Ids other than 1, 2, 4 and 7 are skipped; a place id repeated in the array
                // appends its ads again and notifies again.
                if (placeId.equalsIgnoreCase("1")) {
                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    // An ad missing any of the three fields throws JSONException, which ends
                    // parsing of this and every later place; ads already appended stay, but this
                    // place's notify is not reached.
                    for (int j = 0; j < adsArray.length(); j++) {
                        JSONObject adObject = adsArray.getJSONObject(j);
                        String adName = adObject.getString("name");
                        String packageName = adObject.getString("package_name");
                        String icon = adObject.getString("icon");
                        AdItem item = new AdItem();
                        item.setName(adName);
                        item.setPackageName(packageName);
                        item.setIcon(icon);
                        placeOneAds.add(item);
                    }
                    // Reached after all of the place's ads are appended, even when its ads array
                    // is empty.
                    notifyPlaceOne();
                }
                if (placeId.equalsIgnoreCase("2")) {
                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    for (int j = 0; j < adsArray.length(); j++) {
                        JSONObject adObject = adsArray.getJSONObject(j);
                        String adName = adObject.getString("name");
                        String packageName = adObject.getString("package_name");
                        String icon = adObject.getString("icon");
                        AdItem item = new AdItem();
                        item.setName(adName);
                        item.setPackageName(packageName);
                        item.setIcon(icon);
                        placeTwoAds.add(item);
                    }
                    notifyPlaceTwo();
                }
                if (placeId.equalsIgnoreCase("4")) {
                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    for (int j = 0; j < adsArray.length(); j++) {
                        JSONObject adObject = adsArray.getJSONObject(j);
                        String adName = adObject.getString("name");
                        String packageName = adObject.getString("package_name");
                        String icon = adObject.getString("icon");
                        AdItem item = new AdItem();
                        item.setName(adName);
                        item.setPackageName(packageName);
                        item.setIcon(icon);
                        placeFourAds.add(item);
                    }
                    notifyFourthPlace();
                }
                // Place 7 is the list TrendingAppActivity shows in its grid.
                if (placeId.equalsIgnoreCase("7")) {
                    JSONArray adsArray = placeObject.getJSONArray("ads");
                    for (int j = 0; j < adsArray.length(); j++) {
                        JSONObject adObject = adsArray.getJSONObject(j);
                        String adName = adObject.getString("name");
                        String packageName = adObject.getString("package_name");
                        String icon = adObject.getString("icon");
                        AdItem item = new AdItem();
                        item.setName(adName);
                        item.setPackageName(packageName);
                        item.setIcon(icon);
                        placeSevenAds.add(item);
                    }
                    notifySeventhPlace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the package name; the reply is kept in downloadResponse and logged, and errors
     * are ignored.
     */
    private void requestDownloadApp() {
        try {
            String url = baseUrl + "download_app";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    downloadResponse = response;
                    Log.e("TAG", "Response :" + downloadResponse);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put(AdsConstants.PACKAGE_NAME_KEY, activity.getPackageName());
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return AdsConstants.CONTENT_TYPE_FORM;
                }
            };
            AppController.getInstance().addToRequestQueue(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked once after each recognized place has been parsed, however many ads it had.
     */
    public interface AdsLoadListener {
        void onAdsLoaded();
    }
}
