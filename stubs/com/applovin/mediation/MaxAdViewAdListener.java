// Stand-in for the AppLovin MAX banner listener: MaxAdListener plus the expand/collapse callbacks the app overrides.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
