// Stand-in for Firebase Analytics: getInstance asks for the application context, as the real one does (so it throws
// for an activity whose base context is not attached yet); logEvent writes the event and its parameters to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        context.getApplicationContext();
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        StringBuilder text = new StringBuilder(name);
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.getString(key));
        }
        Log.d("FirebaseAnalytics", text.toString());
    }
}
