// Stand-in for the Google Mobile Ads request: no ad server here; it only carries the network extras (e.g. "npa").
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    private final Bundle networkExtras;

    private AdRequest(Bundle networkExtras) {
        this.networkExtras = networkExtras;
    }

    // How the ad stand-ins write a sent request to the log.
    @Override
    public String toString() {
        return "AdRequest npa=" + networkExtras.getString("npa");
    }

    public static class Builder {
        private final Bundle networkExtras = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.putAll(networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(networkExtras);
        }
    }
}
