package com.telmevex.telmevex.utilities;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.telmevex.telmevex.R;

public class MyAdUtil {

    // The AdMob interstitial unit shown by the message-of-the-day splash.
    public static String getInterstialId(Context context) {
        return context.getString(R.string.ADS_Intersticial_Splash);
    }

    // The AdMob request for a load: with the non-personalized extras when that is the stored
    // consent.
    public static AdRequest getAdRequest(Context context, Bundle nonPersonalizedAdsBundle) {
        AdRequest.Builder builder = new AdRequest.Builder();
        if (ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, nonPersonalizedAdsBundle);
        }
        return builder.build();
    }
}
