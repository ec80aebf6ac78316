// Stand-in for a StartApp ad, the type handed to AdEventListener: no ad server here, so it carries nothing.
package com.startapp.sdk.adsbase;

public class Ad {
}
