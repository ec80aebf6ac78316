// Stand-in for Google Mobile Ads' MobileAds: no ad server here; it keeps the app's mute/volume settings and answers
// initialize on the main thread. Tests set testFill to make AdView and InterstitialAd requests fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static boolean testFill = false;
    // An ad request is answered after the round trip to an ad server would take, so the
    // screen that asked has its window (and focus) by then, as on a device.
    public static final long ANSWER_DELAY_MILLIS = 500;

    private static boolean appMuted;
    private static float appVolume = 1.0f;

    public static void initialize(Context context) {
        // Nothing to start: there is no ad server to reach.
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }
}
