// Stand-in for the AppLovin SDK settings: no ad server here; it only keeps the verbose-logging flag.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean verboseLogging;

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
