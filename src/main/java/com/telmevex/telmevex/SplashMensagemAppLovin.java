/*
 * Runs a launch splash that waits for an interstitial ad and then moves on to
 * MensagemdoDiaActivity. onCreate logs an analytics event, sets up the ad SDKs, preloads a
 * StartApp ad and starts loading an AppLovin MAX interstitial. When that load ends, the listener
 * shows the AppLovin ad, or the StartApp ad if the load failed, but only while the splash window
 * has focus, and IrparaMain opens the next screen first. onResume adds two more exits: with no
 * network it opens the next screen at once, and otherwise a 10 s runnable shows the StartApp ad. A
 * 15 s CountDownTimer keeps the remaining time in timerMilliseconds so that onResume can restart
 * it where it stopped.
 */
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

public class SplashMensagemAppLovin extends AppCompatActivity{
    ImageView Fundo;
    ProgressBar Carregando;
    private CountDownTimer countDownTimer;
    FirebaseAnalytics mFirebaseAnalitics;
    private FirebaseAnalytics analitics;
    private ConsentForm form;
    /**
     * Built with this activity as its context when the object is constructed; onCreate preloads
     * it, and both fallback paths show it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Full countdown length, 15000 ms, used by IniciarApp.
     */
    private static final long SPLASH_LENGTH_MILLISECONDS = 15000;
    /**
     * Time left on the countdown, updated every 50 ms by onTick; onResume restarts the timer from
     * this value.
     */
    private long timerMilliseconds;

    private int retry = 0;

    // Runs the 10 s check that onResume posts; onPause removes it.
    private final Handler handler = new Handler();
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The event name doubles as the bundle key, and the event is logged once per onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("Tela_Splash_Main_AppLovin", null);
        mFirebaseAnalitics.logEvent("Tela_Splash_Main_AppLovin", bundle);

        setContentView(R.layout.activity_splash);

        // Google Mobile Ads is initialized and muted here, before any ad load starts.
        MobileAds.initialize(this);

        MobileAds.setAppMuted(true);

        StartAppAd.disableSplash();

        InAppUpdateUtil.checkUpdate(this);

        Fundo = findViewById(R.id.background);
        Carregando = findViewById(R.id.loading);

        LoadInterstitalAd();

        StartAppAd.disableSplash();

        MobileAds.setAppMuted(true);

        // Preloads the StartApp interstitial so that the load-failure fallback and the 10 s
        // runnable have an ad to show.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

        // Starts the 15 s countdown again; createTimer cancels the timer that LoadInterstitalAd
        // already started, so only one runs.
        IniciarApp();
        Log.d("TESTES", "SplashActivityAppLovin, 01 IniciarApp");
    }

    private MaxInterstitialAd interstitialAd;
    /**
     * Creates the MAX interstitial from the unit id in R.string.AppLovinBannerTelaCheia, attaches
     * the listener, starts the load and then restarts the countdown. The load result arrives later
     * through the listener, not during this call.
     */
    private void LoadInterstitalAd() {
        interstitialAd = new MaxInterstitialAd( getResources().getString(R.string.AppLovinBannerTelaCheia), this );
        MaxAdListener adListener = new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Log.d("TESTES", "SplashActivityAppLovin, AppLovin - Anuncio da Splash foi carregado");
                Log.d("TESTES", "SplashActivityAppLovin, AppLovin - A TELA SPLASH ESTÁ SENDO EXIBIDA?");
                // Shows the ad only while the splash is focused; if the user has left or another
                // window covers the splash, the loaded ad is not shown and nothing else happens.
                if (hasWindowFocus()) {
                    Log.d("TESTES", "SplashActivityAppLovin, AppLovin - SIM, exiba o Intersticial");
                    // The next screen is started first, so the ad opens above it.
                    IrparaMain();
                    interstitialAd.showAd();
                }
                else
                {
                    Log.d("TESTES", "SplashActivityAppLovin, AppLovin - NÃO, delete o anúncio carregado");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) { }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) { }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.d("TESTES", "SplashActivityAppLovin, StartApp - Anuncio da Splash foi carregado");
                Log.d("TESTES", "SplashActivityAppLovin, StartApp - A TELA SPLASH ESTÁ SENDO EXIBIDA?");
                if (hasWindowFocus()) {
                    Log.d("TESTES", "SplashActivityAppLovin, StartApp - SIM, exiba o Intersticial");
                    IrparaMain();
                    startAppAd.showAd();
                }
                else
                {
                    Log.d("TESTES", "SplashActivityAppLovin, 3-B - StartApp, delete o anúncio carregado");
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) { }
        };
        interstitialAd.setListener( adListener );
        interstitialAd.loadAd();

        IniciarApp();
    }

    /**
     * Overrides Activity.hasWindowFocus to read focus from the decor view; it returns false when
     * there is no window or decor view, so every ad path treats that case as not focused.
     */
    public boolean hasWindowFocus() {
        Window rootWindow = getWindow();
        if (rootWindow != null) {
            View decorView = rootWindow.getDecorView();
            if (decorView != null)
                return decorView.hasWindowFocus();
        }
        return false;
    }

    /**
     * Builds the countdown but does not start it, and cancels any earlier timer first so repeated
     * calls leave only one. Ticks come every 50 ms, so a 15000 ms timer updates timerMilliseconds
     * about 300 times.
     */
    private void createTimer(long milliseconds) {
        if (countDownTimer != null){
            countDownTimer.cancel();
            Log.d("TESTES", "SplashActivityAppLovin, 02 countDownTimer.cancel();");
        }
        final TextView textView = findViewById(R.id.timer);

        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerMilliseconds = millisUntilFinished;
            }
            @Override
            public void onFinish() {
                mInterstitialAd = null;
                Log.d("TESTES", "SplashActivityAppLovin, 03 onFinish");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the countdown from the time saved by onTick, or from the 15000 set by IniciarApp
        // if no tick has run yet; for example, a splash paused with 9000 ms left restarts as a
        // 9000 ms timer.
        SplashRodando(timerMilliseconds);
        Log.d("TESTES", "SplashActivityAppLovin, onResume");

        if(isNetworkAvailable()) {
            Log.d("TESTES", "SplashActivity, 15 Tem internet. Baixar anúncio");
        }
        else {
            // With no network no ad can load, so go straight to the next screen. The window gains
            // focus only after onResume, so IrparaMain's focus check is not used here.
            startActivity(new Intent(this, MensagemdoDiaActivity.class));
            // The runnable below is still queued after finish(); the onPause that follows removes
            // it.
            finish();
            Log.d("TESTES", "SplashActivity, 15 NÃO tem internet. Ir para a Main");
        }

        // Runs 10 s later on the main thread. If the splash still has focus, it opens the next
        // screen and shows the StartApp ad. A new runnable is queued on every resume and
        // removed at pause.
        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                Log.d("TESTES", "SplashActivityAppLovin, StartApp - A TELA SPLASH ESTÁ SENDO EXIBIDA?");
                if (hasWindowFocus()) {
                    Log.d("TESTES", "StartApp - Aguarde 10 Segundos");
                    Log.d("TESTES", "StartApp - SIM, exiba o Intersticial");
                    IrparaMain();
                    startAppAd.showAd();

                } else {
                    Log.d("TESTES", "SplashActivityAppLovin, 3-B - StartApp, delete o anúncio carregado");
                }

            }

        }, 10000);
    }

    /**
     * True only when there is an active network and it reports connected; no active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onPause() {
        // countDownTimer is non-null here because onCreate always creates it. Cancelling stops the
        // ticks while paused, and timerMilliseconds keeps the time left for onResume.
        countDownTimer.cancel();
        // A null token removes every pending runnable on this handler, including 10 s checks
        // queued by earlier resumes.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
        Log.d("TESTES", "SplashActivityAppLovin, onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that none of its callbacks run after the activity is gone.
        countDownTimer.cancel();
        mInterstitialAd = null;
        Log.d("TESTES", "SplashActivityAppLovin, 04 countDownTimer.cancel();");
    }

    private void IniciarApp() {
        // Always starts from the full 15000 ms, not from the time left.
        SplashRodando(SPLASH_LENGTH_MILLISECONDS);
        Log.d("TESTES", "SplashActivityAppLovin, 05 SplashRodando");
    }

    private void SplashRodando(long milliseconds) {
        timerMilliseconds = milliseconds;
        // createTimer must run first, because start() acts on the timer it has just stored in
        // countDownTimer.
        createTimer(milliseconds);
        countDownTimer.start();
        Log.d("TESTES", "SplashActivityAppLovin, 06 countDownTimer.start();");
    }

    /**
     * Starts MensagemdoDiaActivity only while the splash has focus, and then finishes the splash
     * so that back does not return to it. Either way it stops the countdown.
     */
    private void IrparaMain() {
        Log.d("TESTES", "SplashActivityAppLovin, IrparaMain");
        if (hasWindowFocus()) {
            Intent intent = new Intent(this, MensagemdoDiaActivity.class);
            startActivity(intent);
            finish();
            // finish() only schedules destruction, so the countdown is cancelled here without
            // waiting for onDestroy.
            countDownTimer.cancel();
            mInterstitialAd = null;
        }
        else{
            countDownTimer.cancel();
            mInterstitialAd = null;
        }
    }
}
