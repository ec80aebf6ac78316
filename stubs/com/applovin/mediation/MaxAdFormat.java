// Stand-in for the AppLovin MAX ad formats: only BANNER, whose adaptive size is the screen width (dp) by 50 dp.
package com.applovin.mediation;

import android.content.Context;
import android.util.Size;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    public Size getAdaptiveSize(Context context) {
        return new Size(context.getResources().getConfiguration().screenWidthDp, 50);
    }
}
