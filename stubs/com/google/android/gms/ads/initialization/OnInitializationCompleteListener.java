// Stand-in for Google Mobile Ads' initialization listener, called by MobileAds.initialize on the main thread.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
