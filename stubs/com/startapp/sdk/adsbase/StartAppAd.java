// Stand-in for the StartApp interstitial: no ad server here; loadAd answers on the main thread with no fill
// (onFailedToReceiveAd), or with a loaded ad (onReceiveAd) when testFill is set; showAd shows only a loaded ad.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {
    public static boolean testFill = false;
    // An ad request is answered after the round trip to an ad server would take, so the
    // screen that asked has its window (and focus) by then, as on a device.
    public static final long ANSWER_DELAY_MILLIS = 500;

    private boolean loaded;

    public enum AdMode {
        AUTOMATIC
    }

    // Built in activities' field initialisers, so the context is not touched here.
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        // This stand-in never shows a splash of its own.
    }

    public void loadAd(AdMode adMode) {
        request(null);
    }

    public void loadAd(AdEventListener listener) {
        request(listener);
    }

    private void request(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            loaded = testFill;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onReceiveAd(this);
            } else {
                listener.onFailedToReceiveAd(this);
            }
        }, StartAppAd.ANSWER_DELAY_MILLIS);
    }

    public boolean showAd() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.d("StartAppAd", "Anúncio StartApp exibido");
        return true;
    }

    public void close() {
        // showAd draws no window, so there is nothing to close.
    }
}
