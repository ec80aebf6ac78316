// Stand-in for the AppLovin MAX interstitial: no ad server here; loadAd answers on the main thread with no fill
// (onAdLoadFailed), or onAdLoaded when AppLovinSdk.testFill is set; showAd of a loaded ad reports onAdDisplayed then onAdHidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd loadedAd;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (AppLovinSdk.testFill) {
                loadedAd = new MaxAd();
                listener.onAdLoaded(loadedAd);
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError("No Fill"));
            }
        }, AppLovinSdk.ANSWER_DELAY_MILLIS);
    }

    public void showAd() {
        if (loadedAd == null) {
            return;
        }
        final MaxAd ad = loadedAd;
        loadedAd = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
