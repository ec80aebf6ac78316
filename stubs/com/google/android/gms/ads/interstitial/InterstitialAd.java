// Stand-in for the Google Mobile Ads interstitial: no ad server here; load logs the request and answers on the main
// thread with no fill (onAdFailedToLoad), or onAdLoaded when MobileAds.testFill is set; show reports shown,
// impression, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback fullScreenContentCallback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        Log.d("InterstitialAd", "load " + adRequest);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (MobileAds.testFill) {
                loadCallback.onAdLoaded(new InterstitialAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        }, MobileAds.ANSWER_DELAY_MILLIS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity) {
        // The callback is read when the ad is shown: SplashMensagem sets it right after show.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback == null) {
                return;
            }
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
