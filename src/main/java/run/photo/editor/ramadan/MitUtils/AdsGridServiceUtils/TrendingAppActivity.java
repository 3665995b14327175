/*
 * Shows a grid of the advertised apps from place 7 of the ads reply and opens an app's page when
 * its cell is tapped. onCreate creates an AdsLoader, which starts the requests, then binds the
 * views; the loader calls onAdsLoaded back because this activity implements AdsLoadListener. A
 * back button finishes the screen and a privacy link opens the policy through LinkUtils.
 */
package run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import run.photo.editor.ramadan.MitUtils.LinkUtils;
import run.photo.editor.ramadan.MitUtils.UnderlineTextView;
import run.photo.editor.ramadan.R;

public class TrendingAppActivity extends AppCompatActivity implements AdsLoader.AdsLoadListener {

    private Activity activity;
    AdsLoader adsLoader;
    private GridView adsGrid;
    RelativeLayout adsTextLayout;
    UnderlineTextView privacyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trendind_app);
        activity = this;
        adsLoader = new AdsLoader(activity);
        ImageView back = findViewById(R.id.btn_Adsback);
        RelativeLayout noInternetLayout = findViewById(R.id.no_internet_layout);
        adsTextLayout = findViewById(R.id.layout_adstext);
        adsGrid = findViewById(R.id.ads_gridview);

        // Connectivity is checked only here, so the no-internet layout does not change if the
        // connection changes later.
        if (ConnectivityReceiver.isConnected()) {
            noInternetLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        privacyText = findViewById(R.id.privacy);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinkUtils.openPrivacyPolicy(activity);
            }
        });
    }

    @Override
    public void onAdsLoaded() {
        if (AdsLoader.placeSevenAds.size() != 0) {
            adsGrid.setVisibility(View.VISIBLE);
            adsTextLayout.setVisibility(View.VISIBLE);

            AdGridAdapter adGridAdapter = new AdGridAdapter(activity, R.layout.ads_griditem, AdsLoader.placeSevenAds);
            adsGrid.setAdapter(adGridAdapter);
            adsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes the same static list that backs the adapter, so the
                    // package matches the tapped cell.
                    String packageName = AdsLoader.placeSevenAds.get(i).getPackageName();
                    LinkUtils.openAppPage(activity, packageName);
                }
            });
        }
    }

}
