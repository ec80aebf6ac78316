// Stand-in for the Google consent library's form listener, called by ConsentForm.
package com.google.ads.consent;

public interface ConsentFormListener {
    void onConsentFormLoaded();

    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}
