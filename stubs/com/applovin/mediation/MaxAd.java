// Stand-in for an AppLovin MAX ad: no ad server here; it only marks a filled request (AppLovinSdk.testFill).
package com.applovin.mediation;

public class MaxAd {
}
