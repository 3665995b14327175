/*
 * Tests the trending-apps screen against an ads server on the port of the ADS_SERVICE_URL
 * environment variable. One test runs a Python server script with its JSON data and checks the
 * grid against the ads of the second entry in that file's places array, then the store link and
 * the privacy link. A second test serves a fixed body whose second ad has no package name, to show
 * the parse stopping there. A third removes the active network. AdsLoader keeps the parsed ads in
 * static lists, which the tests read directly.
 */
package run.photo.editor.ramadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils.AdsLoader;
import run.photo.editor.ramadan.MitUtils.AdsGridServiceUtils.TrendingAppActivity;

/** The trending-apps screen against the ads stand-in server, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class TrendingTest {

    /** The port of ADS_SERVICE_URL, which pom.xml sets and the native stand-in hands to AdsLoader. */
    private static final int PORT = URI.create(System.getenv("ADS_SERVICE_URL")).getPort();

    @Test
    public void showsPlaceSevenAdsAndOpensTheirStorePages() throws Exception {
        // python3 must be on the path. stderr is merged into stdout, so one stream carries all the
        // server's output.
        Process server = new ProcessBuilder("python3", "stubs/ads-server/ads_server.py", String.valueOf(PORT))
                .redirectErrorStream(true).start();
        try {
            // The script takes time to bind its port, so the test waits until the port accepts
            // connections.
            waitForPort();
            TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
            GridView grid = activity.findViewById(R.id.ads_gridview);
            // The grid becomes visible only after the ads arrive, so the main looper is run until
            // it does.
            TestSupport.idleUntil(() -> grid.getVisibility() == View.VISIBLE);

            JSONArray expected = new JSONObject(new String(Files.readAllBytes(new File("stubs/ads-server/ads.json").toPath()),
                    StandardCharsets.UTF_8)).getJSONArray("places").getJSONObject(1).getJSONArray("ads");
            // One grid item for each ad of the second place in ads.json.
            assertEquals(expected.length(), grid.getAdapter().getCount());
            assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
            View item = grid.getChildAt(1);
            assertEquals(expected.getJSONObject(1).getString("name"),
                    ((TextView) item.findViewById(R.id.txt_grid_appname)).getText().toString());
            NetworkImageView icon = item.findViewById(R.id.appicon);
            // Icons load asynchronously, so the loop waits until the drawable is set.
            TestSupport.idleUntil(() -> icon.getDrawable() != null);

            // Clicking item 1 opens the market details page for that ad's package_name.
            grid.performItemClick(item, 1, 1);
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals("market://details?id=" + expected.getJSONObject(1).getString("package_name"),
                    store.getDataString());

            TextView privacy = activity.findViewById(R.id.privacy);
            // Exactly one underline span covers the privacy text, and clicking it opens the URL in
            // privacy_policy_url.
            assertEquals(1, ((Spanned) privacy.getText()).getSpans(0, privacy.length(), UnderlineSpan.class).length);
            privacy.performClick();
            assertEquals(activity.getString(R.string.privacy_policy_url),
                    shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            // waitFor after destroy makes sure the process has exited before the test ends, so its
            // port is released.
            server.destroy();
            server.waitFor();
        }
    }

    /** A missing field stops the parse: place 1 keeps its ad, place 7 gets none and no grid shows. */
    @Test
    public void missingFieldLeavesTheGridHidden() throws Exception {
        // The JDK's built-in HttpServer on the same port, answering every path with one fixed
        // body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", exchange -> {
            // The ad under place 7 has no package_name field.
            byte[] body = ("{\"places\":[{\"id\":\"1\",\"ads\":[{\"name\":\"A\",\"package_name\":\"a.b\",\"icon\":\"i\"}]},"
                    + "{\"id\":\"7\",\"ads\":[{\"name\":\"B\",\"icon\":\"i\"}]}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
            // Place 1's list fills before the failing ad is reached, so a size of 1 shows the
            // parse has run.
            TestSupport.idleUntil(() -> AdsLoader.placeOneAds.size() == 1);
            // One more idle lets any posted UI work run before the grid's visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, AdsLoader.placeSevenAds.size());
            assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            server.stop(0);
        }
    }

    @Test
    public void offlineShowsTheBannerAndLoadsNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline, so the banner shows and the place-seven list stays
        // empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertTrue(AdsLoader.placeSevenAds.isEmpty());
    }

    private static void waitForPort() throws InterruptedException {
        // Up to 500 attempts 20 ms apart, about ten seconds. The method returns on the first
        // connection the server accepts.
        for (int i = 0; i < 500; i++) {
            try (Socket socket = new Socket("127.0.0.1", PORT)) {
                return;
            } catch (Exception e) {
                Thread.sleep(20);
            }
        }
    }
}
