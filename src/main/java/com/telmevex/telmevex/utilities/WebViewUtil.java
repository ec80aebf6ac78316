package com.telmevex.telmevex.utilities;

import android.webkit.WebView;

public class WebViewUtil {

    // Pauses every audio and video element of the page shown in the web view.
    public static void pauseMidia(WebView webView) {
        webView.evaluateJavascript(
                "document.querySelectorAll('audio, video').forEach(function (m) { m.pause(); });", null);
    }
}
