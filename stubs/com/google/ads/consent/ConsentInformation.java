// Stand-in for the Google consent library's ConsentInformation: no consent server here, so the user's location is
// always unknown (treated as in the EEA) and the status reported is the one last stored, kept in SharedPreferences.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = context.getSharedPreferences("ConsentInformation", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void setDebugGeography(DebugGeography debugGeography) {
        // The EEA is what an unknown location already counts as, so there is nothing to change.
    }

    public void addTestDevice(String deviceId) {
        // Every device is treated alike here: there is no server to tell test devices apart.
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(getConsentStatus()));
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        preferences.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }
}
