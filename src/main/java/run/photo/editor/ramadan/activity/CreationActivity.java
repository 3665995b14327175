package run.photo.editor.ramadan.activity;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Holds the preference helper used by the creations viewer.
 */
public class CreationActivity {

    /**
     * Reads a boolean from the app's default shared preferences.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        // Reads the default preferences file; a missing key gives defaultValue.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
