/*
 * Reads and writes boolean flags in a private preferences file named after the package. A key that
 * was never written reads as false.
 */
package fisherman.orange.com.fisherman;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the app's shared preferences.
 */
public class PreferenceHelper {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPreference(Context context, String key) {
        return preferences(context).getBoolean(key, false);
    }

    public static void setBooleanPreference(Context context, String key, boolean value) {
        // apply() writes to disk in the background, but reads made after it already see the new
        // value.
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
