package com.telmevex.telmevex;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telmevex.telmevex.utilities.InAppUpdateUtil;
import com.startapp.sdk.adsbase.StartAppAd;

public class SplashActivityAppLovin extends AppCompatActivity {
    private static final long SPLASH_LENGTH_MILLISECONDS = 15000;

    // The InterstitialAd object.
    //Variável para utilizar google ads
    private InterstitialAd mInterstitialAd;
    private CountDownTimer countDownTimer;
    private long timerMilliseconds;
    ImageView Fundo;//Variável que define um ImageView
    ProgressBar Carregando;//Variável que colocará o Loading
    private StartAppAd startAppAd = new StartAppAd(this);

    private int retry = 0;

    // Runs the 10 s check that onResume posts; onPause removes it.
    private final Handler handler = new Handler();

    //Firebase
    FirebaseAnalytics mFirebaseAnalitics;
    private FirebaseAnalytics analitics;

    private ConsentForm form;

    //AppLovin
    private MaxInterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Firebase Analitcs
        Bundle bundle = new Bundle();
        // The event has only its name; the single key is sent with a null value.
        bundle.putString("Tela_Splash_Main_AppLovin" ,null);
        mFirebaseAnalitics.logEvent("Tela_Splash_Main_AppLovin", bundle);

        setContentView(R.layout.activity_splash);

        //Starta inicialização do SDK para o AnuniosGoogle Ads
        MobileAds.initialize(this);

        // Mute before any ad loads so interstitials start without sound.
        MobileAds.setAppMuted(true);

        // Turns off StartApp's own splash so only this screen shows at launch.
        StartAppAd.disableSplash();//Desabilita a Splash do StartAppAd

        InAppUpdateUtil.checkUpdate(this);

        Fundo = findViewById(R.id.background);//Define o Id para exibir o fundo
        Carregando = findViewById(R.id.loading);//Define o Id para exibir o Loading

        //Chamada para carregar o anúncio intersticial AppLovin
        LoadInterstitalAd();

        //Chamada para carregar os anúncios StartApp
        StartAppAd.disableSplash();
        MobileAds.setAppMuted(true);
        // Preloads the StartApp ad used when AppLovin fails to load or the 10 s check fires.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

        //Iniciar o Tempo do App
        IniciarApp();
        Log.d("TESTES", "SplashActivityAppLovin, 01 IniciarApp");
    }

    //Chamada para carregar o anúncio intersticial AppLovin
    private void LoadInterstitalAd() {
        // Create the Interstitial.
        //AppLovin Interstitial Ads
        interstitialAd = new MaxInterstitialAd(
                getResources().getString(R.string.AppLovinBannerTelaCheia), this);

        // On load, the ad is shown only if the splash still has focus. A loaded ad that arrives
        // after focus is lost is left unused.
        MaxAdListener adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("TESTES", "SplashActivityAppLovin, AppLovin - Anuncio da Splash foi carregado");
                // Interstitial ad is ready to be shown. interstitialAd.isReady() will now return 'true'

              Log.d("TESTES", "SplashActivityAppLovin, AppLovin - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                if (hasWindowFocus()) {
                  Log.d("TESTES", "SplashActivityAppLovin, AppLovin - SIM, exiba o Intersticial");
                    // MainActivity is started first, then the ad is shown above it. This does not
                    // wait for onAdHidden, which is empty.
                    IrparaMain();
                    interstitialAd.showAd();
                } else {
                  Log.d("TESTES", "SplashActivityAppLovin, AppLovin - NÃO, delete o anúncio carregado");
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // These logs say StartApp because this failure path falls back to the StartApp
                // interstitial.
                Log.d("TESTES", "SplashActivityAppLovin, StartApp - Anuncio da Splash foi carregado");

                Log.d("TESTES", "SplashActivityAppLovin, StartApp - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                if (hasWindowFocus()) {
                    Log.d("TESTES", "SplashActivityAppLovin, StartApp - SIM, exiba o Intersticial");
                    // Interstitial ad failed to load
                    IrparaMain();
                    // MainActivity is started first, then the StartApp ad is shown.
                    startAppAd.showAd();//Exibe o StartAppAd

                } else {
                  Log.d("TESTES", "SplashActivityAppLovin, 3-B - StartApp, delete o anúncio carregado");
                }

            }

            // Left empty: navigation does not depend on display, hide or click events.
            @Override
            public void onAdDisplayed(MaxAd ad) {}

            @Override
            public void onAdHidden(MaxAd ad) {}

            @Override
            public void onAdClicked(MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {}
        };
        // The listener is set before loadAd so no load result is missed.
        interstitialAd.setListener(adListener);

        // Load the first ad
        interstitialAd.loadAd();

        //Chamar o Método de Iniciar App
        IniciarApp();
    }

    //método que verifica se o aplicativo está sendo exibido
    @Override
    public boolean hasWindowFocus() {
        // Returns false when there is no window or decor view, so callers treat that as the splash
        // not being visible.
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if(decorView != null) {
                return decorView.hasWindowFocus();
            }
        }
        return false;
    }

    //Método para criar o Tempo para o Anúncio
    private void createTimer(long milliseconds) {
        // Only one countdown may run. This method is reached twice during onCreate (both
        // IniciarApp calls) and again from every onResume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.d("TESTES","SplashActivityAppLovin, 02 countDownTimer.cancel();");
        }
        final TextView textView = findViewById(R.id.timer);

        // Ticks every 50 ms, so 15000 ms gives about 300 ticks.
        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                // Keeps the remaining time so onResume can restart the countdown from it.
                timerMilliseconds = millisUnitFinished;
            }

            @Override
            public void onFinish() {
                // Here the end of the countdown only clears the field; it does not navigate.
                mInterstitialAd = null;
              Log.d("TESTES","SplashActivityAppLovin, 03 onFinish");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this is still 15000, because no tick has run yet.
        SplashRodando(timerMilliseconds);
      Log.d("TESTES","SplashActivityAppLovin, onResume");

        //Confirmação da Internet para exibir o anúncio
        if (isNetworkAvailable()) {
          Log.d("TESTES","SplashActivity, 15 Tem internet. Baixar anúncio");

        } else {
            // Without a network the splash is skipped and MainActivity opens at once. The window
            // gains focus only after onResume, so IrparaMain's focus check is not used here.
            startActivity(new Intent(this, MainActivity.class));
            finish();
          Log.d("TESTES","SplashActivity, 15 NÃO tem internet. Ir para a Main");
        }
        // Posted on every resume and removed at pause. After 10000 ms, if the splash still has
        // focus, it goes to MainActivity and shows the StartApp ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              Log.d("TESTES", "SplashActivityAppLovin, StartApp - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                if (hasWindowFocus()) {
                  Log.d("TESTES","StartApp - Aguarde 10 Segundos");
                  Log.d("TESTES","StartApp - SIM, exiba o Intersticial");

                    IrparaMain();
                    startAppAd.showAd();//Exibe o StartAppAd

                } else {
                  Log.d("TESTES", "SplashActivityAppLovin, 3-B - StartApp, delete o anúncio carregado");
                }
            }
        }, 10000);//Colocar 10 Seguntos para detarminar o Anúncio
    }

    //Método para confirmar a Conexão de Internet
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        // The remaining time stays in timerMilliseconds for the next onResume, which also posts
        // the 10 s check again.
        countDownTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
      Log.d("TESTES","SplashActivityAppLovin, onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
        mInterstitialAd = null;
      Log.d("TESTES","SplashActivityAppLovin, 04 countDownTimer.cancel();");
    }

    //Método para Iniciar o App
    private void IniciarApp() {
        // Always restarts from the full 15000 ms, not from the remaining time.
        SplashRodando(SPLASH_LENGTH_MILLISECONDS);//Define o tempo Final do Anúncio
      Log.d("TESTES","SplashActivityAppLovin, 05 SplashRodando");
    }

    //Posição do contador
    private void SplashRodando(long milliseconds) {
        //Tempo inicial do Anúncio
        timerMilliseconds = milliseconds;

        createTimer(timerMilliseconds);//Método chamado para criar o contador
        // createTimer replaces countDownTimer, so start must come after it.
        countDownTimer.start();//Método chamado para iniciar o contador
      Log.d("TESTES","SplashActivityAppLovin, 06 countDownTimer.start();");
    }

    //Método quer localiza a MainActivity
    private void IrparaMain(){
      Log.d("TESTES","SplashActivityAppLovin, IrparaMain");

        // Both branches cancel the countdown and clear the ad. Only a focused splash starts
        // MainActivity, and finishes so that back does not return to it.
        if (hasWindowFocus()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();

            countDownTimer.cancel();
            mInterstitialAd = null;
        }
        else{
            countDownTimer.cancel();
            mInterstitialAd = null;
        }
    }
}
