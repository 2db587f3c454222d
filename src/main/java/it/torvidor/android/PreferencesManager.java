/*
 * Keeps the app's lasting flags in one private SharedPreferences file behind a singleton. Each
 * call looks the file up again through the application context, so it works only after
 * MyApplication.onCreate has set that context.
 */
package it.torvidor.android;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private static final String PREFERENCES_NAME = "preferences";
    private static final String KEY_DEMO_COMPLETED = "demo_completed";

    private static PreferencesManager ourInstance = new PreferencesManager();

    public static PreferencesManager getInstance() {
        return ourInstance;
    }

    private PreferencesManager() {}

    private SharedPreferences preferences() {
        return MyApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    // true once the tutorial's demo has been completed
    public boolean getDemoCompleted() {
        return preferences().getBoolean(KEY_DEMO_COMPLETED, false);
    }

    public void saveDemoCompleted(boolean completed) {
        // apply updates the in-memory value at once and writes to disk in the background.
        preferences().edit().putBoolean(KEY_DEMO_COMPLETED, completed).apply();
    }
}
