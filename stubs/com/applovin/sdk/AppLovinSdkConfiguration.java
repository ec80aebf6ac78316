// Stand-in for the AppLovin SDK configuration handed to onSdkInitialized: no ad server here, so it carries nothing.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
