// Stand-in for the Google consent library's consent form: no form server here; load answers on the main thread and
// show asks with an AlertDialog holding the options the builder asked for, stores the choice and reports it.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Context context;
    private final ConsentFormListener listener;
    private final boolean personalizedAdsOption;
    private final boolean nonPersonalizedAdsOption;

    private ConsentForm(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        personalizedAdsOption = builder.personalizedAdsOption;
        nonPersonalizedAdsOption = builder.nonPersonalizedAdsOption;
    }

    /**
     * This stub always reports the form as loaded and never calls onConsentFormError, unlike the
     * real form, which is fetched over the network and can fail to load.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(listener::onConsentFormLoaded);
    }

    public void show() {
        final List<String> labels = new ArrayList<>();
        final List<ConsentStatus> choices = new ArrayList<>();
        if (personalizedAdsOption) {
            labels.add("Anúncios personalizados");
            choices.add(ConsentStatus.PERSONALIZED);
        }
        if (nonPersonalizedAdsOption) {
            labels.add("Anúncios não personalizados");
            choices.add(ConsentStatus.NON_PERSONALIZED);
        }
        // Not cancelable: the form closes only through a choice, so onConsentFormClosed always follows.
        new AlertDialog.Builder(context)
                .setTitle("Como prefere ver os anúncios?")
                .setCancelable(false)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    ConsentStatus status = choices.get(which);
                    ConsentInformation.getInstance(context).setConsentStatus(status);
                    listener.onConsentFormClosed(status, false);
                })
                .show();
        listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private ConsentFormListener listener;
        private boolean personalizedAdsOption;
        private boolean nonPersonalizedAdsOption;

        /**
         * The privacy URL is ignored in this stub, whereas the real form links to that privacy
         * policy.
         */
        public Builder(Context context, URL privacyUrl) {
            this.context = context;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedAdsOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedAdsOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
