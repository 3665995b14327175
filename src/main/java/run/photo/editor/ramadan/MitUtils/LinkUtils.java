/*
 * Sends links out to other apps with a view intent: the privacy policy address held in string
 * resources, or a package's page in a store app. When no app accepts the intent, a short toast is
 * shown instead of letting the exception end the activity.
 */
package run.photo.editor.ramadan.MitUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import run.photo.editor.ramadan.R;

/**
 * Opens outside links: the privacy policy page and an app's store page.
 */
public class LinkUtils {

    public static void openPrivacyPolicy(Activity activity) {
        open(activity, activity.getString(R.string.privacy_policy_url));
    }

    public static void openAppPage(Activity activity, String packageName) {
        open(activity, "market://details?id=" + packageName);
    }

    private static void open(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "No app found to open the link", Toast.LENGTH_SHORT).show();
        }
    }
}
