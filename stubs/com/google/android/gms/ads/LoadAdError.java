// Stand-in for a Google Mobile Ads load error: no ad server here, so every request that does not fill reports "No fill.".
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
