// Stand-in for Firebase Analytics: the real getInstance throws when called from an activity's field initialiser;
// this one touches no context and logEvent writes the event and its parameters to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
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
