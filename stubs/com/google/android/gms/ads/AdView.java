// Stand-in for the Google Mobile Ads banner view: no ad server here; loadAd logs the request and answers on the main
// thread with no fill (onAdFailedToLoad), or onAdLoaded then onAdImpression when MobileAds.testFill is set.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.d("AdView", "loadAd " + adRequest);
        // The listener is read when the answer is delivered: MainActivity sets it right after loadAd,
        // and a banner from a layout may have none.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (adListener == null) {
                return;
            }
            if (MobileAds.testFill) {
                adListener.onAdLoaded();
                adListener.onAdImpression();
            } else {
                adListener.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        }, MobileAds.ANSWER_DELAY_MILLIS);
    }
}
