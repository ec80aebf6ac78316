// Stand-in for the AppLovin MAX banner view: no ad server here; loadAd answers on the main thread with no fill
// (onAdLoadFailed), or with onAdLoaded then onAdDisplayed when AppLovinSdk.testFill is set.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends View {
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;

    public MaxAdView(Context context) {
        super(context);
    }

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        // The listener is read when the answer is delivered, so one set right after loadAd still hears it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (AppLovinSdk.testFill) {
                MaxAd ad = new MaxAd();
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            } else {
                // The app's layouts name no ad unit, so none is reported.
                listener.onAdLoadFailed(null, new MaxError("No Fill"));
            }
        }, AppLovinSdk.ANSWER_DELAY_MILLIS);
    }
}
