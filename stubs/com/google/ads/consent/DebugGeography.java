// Stand-in for the Google consent library's debug geography: only the EEA value the app sets.
package com.google.ads.consent;

public enum DebugGeography {
    DEBUG_GEOGRAPHY_EEA
}
