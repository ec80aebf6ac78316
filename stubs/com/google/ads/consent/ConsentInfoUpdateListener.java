// Stand-in for the Google consent library's update listener, answered by ConsentInformation.requestConsentInfoUpdate.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
