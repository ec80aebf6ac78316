// Stand-in for the Google Mobile Ads banner size: no ad server here; the adaptive sizes are worked out from the
// width asked for (dp) and the screen.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // 15% of the screen height, kept between 50 and 90 dp.
        int height = context.getResources().getConfiguration().screenHeightDp * 15 / 100;
        return new AdSize(width, Math.max(50, Math.min(90, height)));
    }
}
