// Stand-in for Google Mobile Ads' initialization status: no ad server or adapters here, so it carries nothing.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
