// Stand-in for the Google consent library's consent status.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
