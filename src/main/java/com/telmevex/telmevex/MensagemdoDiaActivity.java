/*
 * Sets everything up in onCreate, in order: the bundled page with a spinner until it loads, the
 * notification switch and hour spinner from MyAlarmManager, then the ads. The top slot tries
 * AppLovin first and shows the StartApp Mrec only when AppLovin fails. An AdMob banner made in
 * code goes into adViewContainer and, once shown, hides both of those. The footer AdView from the
 * layout loads on its own.
 */
package com.telmevex.telmevex;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.telmevex.telmevex.databinding.ActivityMensagemdodiaBinding;
import com.telmevex.telmevex.utilities.MyAlarmManager;

/**
 * Tela da Mensagem do Dia: mostra a página www/notificacao.html, a chave que liga ou desliga a
 * notificação diária e a hora em que ela chega, e os banners (AppLovin, com StartApp quando falha,
 * e AdMob).
 */
public class MensagemdoDiaActivity extends AppCompatActivity {
    /**
     * A page bundled in the apk's assets, read through WebView's android_asset scheme.
     */
    private static final String PAGINA = "file:///android_asset/www/notificacao.html";

    /**
     * Assigned first in onCreate; every listener below reads it when it fires.
     */
    private ActivityMensagemdodiaBinding binding;
    /**
     * Holds the stored on/off state and hour that the switch and spinner show and change.
     */
    private MyAlarmManager myAlarmManager;
    /**
     * The AdMob banner created in code; it must exist before loadBanner and setAdListener use it.
     */
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mensagemdodia);
        myAlarmManager = MyAlarmManager.newInstance(this);

        //Página da Mensagem do Dia, com o progresso até carregar
        binding.progress.setVisibility(View.VISIBLE);
        binding.webview.getSettings().setJavaScriptEnabled(true);
        // Hides the progress spinner shown just above once the page is done.
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.progress.setVisibility(View.GONE);
            }
        });
        binding.webview.loadUrl(PAGINA);

        //Notificação: mostra o que está guardado antes de ouvir as mudanças
        binding.switchNotificacao.setChecked(myAlarmManager.isNotificationOn());
        binding.spinnerHourNotification.setSelection(myAlarmManager.getHour(), false);
        // The switch is restored before this listener is set, so showing the stored value does not
        // write it back or ask for permission.
        binding.switchNotificacao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                myAlarmManager.setNotificationOn(isChecked);
                // Runs on every change of the switch, whether it is turned on or off.
                myAlarmManager.requestNotificationPermission(MensagemdoDiaActivity.this);
            }
        });
        binding.spinnerHourNotification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // As horas do array vão de 00:00 a 23:00, então a posição é a hora.
                myAlarmManager.setHour(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //APPLOVIN 300x250 (StartApp Mrec quando falha)
        Carregar300x250_AppLovin();
        // Called after the AppLovin load starts, so the Mrec stays hidden unless onAdLoadFailed
        // shows it.
        binding.startAppMrec.hideBanner();

        //ADMOB
        MobileAds.initialize(this);
        // Mutes video ads played by the AdMob SDK.
        MobileAds.setAppMuted(true);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ADS_300x250_MensagemdoDia));
        // The AdView is placed in its container before loadBanner sizes and loads it.
        binding.adViewContainer.addView(adView);
        loadBanner();
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("TESTES", "MensagemdoDia, BANNER ADMOB CARREGADO");
                // A loaded AdMob banner keeps the Mrec hidden, even if an AppLovin failure had
                // shown it.
                binding.startAppMrec.hideBanner();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Nothing else changes on failure; the AppLovin or StartApp slot stays as it was.
                Log.d("TESTES", "MensagemdoDia, BANNER ADMOB FALHOU");
            }

            @Override
            public void onAdImpression() {
                // O AdMob exibido ocupa o lugar dos outros banners.
                binding.AppLovinBanner300x250Top.setVisibility(View.GONE);
                binding.startAppMrec.hideBanner();
            }
        });

        //ADMOB BANNER DO RODAPÉ (AdView do layout)
        binding.adViewContainer2.setAdUnitId(getString(R.string.ADS_300x250_MensagemdoDia));
        // Uses the same unit id and the same width-based size as the banner made in code, with its
        // own request.
        binding.adViewContainer2.setAdSize(getAdSize());
        binding.adViewContainer2.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts the AppLovin load and shows its view. Only a load failure changes the screen,
     * swapping the view for the StartApp Mrec; the other callbacks only log or do nothing.
     */
    private void Carregar300x250_AppLovin() {
        binding.AppLovinBanner300x250Top.loadAd();
        binding.AppLovinBanner300x250Top.setVisibility(View.VISIBLE);
        binding.AppLovinBanner300x250Top.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {}

            @Override
            public void onAdCollapsed(MaxAd ad) {}

            @Override
            public void onAdLoaded(MaxAd ad) {}

            @Override
            public void onAdDisplayed(MaxAd ad) {
                Log.d("TESTES", "MensagemdoDia, BANNER APPLOVIN EXIBIU");
            }

            @Override
            public void onAdHidden(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("TESTES", "MensagemdoDia, BANNER APPLOVIN FALHOU");
                // GONE also frees the slot's space for the Mrec that appears in its place.
                binding.AppLovinBanner300x250Top.setVisibility(View.GONE);
                binding.startAppMrec.showBanner();
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
        });
    }

    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // An AdView needs its size set before loadAd.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
    }

    // Banner adaptativo na largura da tela, em dp.
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // Pixels over density gives dp, truncated by the cast: 1080 px at density 2.75 is 392.7,
        // so 392 dp.
        int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
        // The SDK picks the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
