/* Stand-in for the support library's AppCompatActivity (not served by any registry): a plain
 * FragmentActivity, so getSupportFragmentManager comes from support-v4. */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No AppCompat theme is required here, unlike the support library's AppCompatActivity.
 */
public class AppCompatActivity extends FragmentActivity {
}
