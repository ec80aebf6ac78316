// Stand-in for the AppLovin SDK entry point: no ad server here; it keeps the settings and answers initializeSdk on the main thread. Tests set testFill to make MAX requests fill.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static boolean testFill = false;
    // An ad request is answered after the round trip to an ad server would take, so the
    // screen that asked has its window (and focus) by then, as on a device.
    public static final long ANSWER_DELAY_MILLIS = 500;

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
