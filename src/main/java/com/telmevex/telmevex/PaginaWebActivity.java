package com.telmevex.telmevex;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one online page (the string resource given by paginaUrl) in a web view with JavaScript
 * on. Back walks the page's history before closing the screen.
 */
public abstract class PaginaWebActivity extends AppCompatActivity {

    WebView webView;

    protected abstract int paginaUrl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links abrem dentro do próprio web view, para que voltar percorra o histórico
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getString(paginaUrl()));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
