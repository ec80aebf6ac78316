package com.telmevex.telmevex.utilities;

import android.content.Context;

import com.telmevex.telmevex.R;

public class MyAdUtil {

    // The AdMob interstitial unit shown by the message-of-the-day splash.
    public static String getInterstialId(Context context) {
        return context.getString(R.string.ADS_Intersticial_Splash);
    }
}
