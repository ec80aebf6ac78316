// Stand-in for the StartApp banner view: no ad server here, so it draws nothing; showBanner/hideBanner set VISIBLE/GONE.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showBanner() {
        setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        setVisibility(View.GONE);
    }
}
