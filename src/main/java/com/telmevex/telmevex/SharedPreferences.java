package com.telmevex.telmevex;

import android.content.Context;

/**
 * The app's own settings, kept in Android's SharedPreferences so they hold across launches.
 */
public class SharedPreferences {
    private static final String PREFERENCES = "telmevex";
    private static final String APP_RUN_FIRST = "app_runFirst";

    private final android.content.SharedPreferences preferences;

    public SharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // "FIRST" until setApp_runFirst stores another value.
    public String getApp_runFirst() {
        return preferences.getString(APP_RUN_FIRST, "FIRST");
    }

    public void setApp_runFirst(String value) {
        preferences.edit().putString(APP_RUN_FIRST, value).apply();
    }
}
