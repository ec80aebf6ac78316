// Stand-in for the StartApp 300x250 (MREC) view: the same as the Banner stand-in, under its own name for layouts.
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.util.AttributeSet;

public class Mrec extends Banner {
    public Mrec(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
