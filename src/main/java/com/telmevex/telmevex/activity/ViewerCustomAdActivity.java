package com.telmevex.telmevex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.startapp.sdk.ads.banner.Mrec;
import com.telmevex.telmevex.MainActivity;
import com.telmevex.telmevex.R;
import com.telmevex.telmevex.databinding.ActivityViewerAdbottomBinding;

/**
 * Shows a bundled page with an ad slot above it, or below it when the "ADPOSITION" extra is true.
 * Links tapped in the page open MainActivity with the link in the URL extra.
 */
public class ViewerCustomAdActivity extends AppCompatActivity {

    public static String URL = "URL";

    private ActivityViewerAdbottomBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_viewer_adbottom);

        // Anúncio no rodapé quando ADPOSITION for true, senão no topo; o outro espaço fica oculto
        boolean rodape = getIntent().getBooleanExtra("ADPOSITION", false);
        if (rodape) {
            binding.adViewContainerTop.setVisibility(View.GONE);
            carregarAnuncio(binding.AppLovinBanner300x250Bot, binding.startAppMrecBottom);
        } else {
            binding.adViewContainerBottom.setVisibility(View.GONE);
            carregarAnuncio(binding.AppLovinBanner300x250Top, binding.startAppMrecTop);
        }

        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // O link abre na MainActivity, que trata a url; voltar retorna para esta tela
                Intent intent = new Intent(ViewerCustomAdActivity.this, MainActivity.class);
                intent.putExtra(URL, url);
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progress.setVisibility(View.GONE);
            }
        });
        binding.webview.loadUrl(getIntent().getStringExtra(URL));
    }

    // AppLovin primeiro; o Mrec da StartApp aparece só quando o AppLovin falha
    private void carregarAnuncio(MaxAdView adView, Mrec startAppMrec) {
        startAppMrec.hideBanner();
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdLoaded(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {}

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {}

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                Log.d("TESTES", "BANNER APPLOVIN FALHOU");
                startAppMrec.showBanner();
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        });
        adView.loadAd();
        adView.setVisibility(View.VISIBLE);
    }
}
