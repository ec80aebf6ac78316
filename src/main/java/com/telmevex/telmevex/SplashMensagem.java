package com.telmevex.telmevex;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telmevex.telmevex.utilities.InAppUpdateUtil;
import com.telmevex.telmevex.utilities.MyAdUtil;
import com.startapp.sdk.adsbase.StartAppAd;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Splash that tries an AdMob interstitial first. A failed load, a failed show, or the end of the
 * countdown hands off to SplashMensagemAppLovin. A dismissed ad or no network opens
 * MensagemdoDiaActivity.
 */
public class SplashMensagem extends AppCompatActivity {
    /**
     * 15000 ms = 15 s before the countdown hands off to the AppLovin splash.
     */
    private static final long SPLASH_LENGTH_MILLISECONDS = 15000;

    // The InterstitialAd object.
    //Variável para utilizar google ads
    private InterstitialAd mInterstitialAd;
    private CountDownTimer countDownTimer;
    private long timerMilliseconds;
    ImageView Fundo;//Variável que define um ImageView
    ProgressBar Carregando;//Variável que colocará o Loading
    private StartAppAd startAppAd = new StartAppAd(this);

    //Firebase
    FirebaseAnalytics mFirebaseAnalitics;
    private FirebaseAnalytics analitics;

    private ConsentForm form;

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
        bundle.putString("Tela_Splash_Main_Admob" ,null);
        mFirebaseAnalitics.logEvent("Tela_Splash_Main_Admob", bundle);

        setContentView(R.layout.activity_splash);

        //Starta inicialização do SDK para o AnuniosGoogle Ads
        MobileAds.initialize(this);

        // Mute before any ad loads so the interstitial starts without sound.
        MobileAds.setAppMuted(true);

        // Turns off StartApp's own splash so only this screen shows at launch.
        StartAppAd.disableSplash();//Desabilita a Splash do StartAppAd
        MobileAds.setAppMuted(true);
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

        //Crie um pedido de anúncio para um anúncio intersticial, não personalizado quando esse é o
        //consentimento guardado.
        AdRequest adRequest = MyAdUtil.getAdRequest(this, getNonPersonalizedAdsBundle());

        InAppUpdateUtil.checkUpdate(this);

        // Both views must be found before the ad loads, since the show and impression callbacks
        // hide them.
        Fundo = findViewById(R.id.background);//Define o Id para exibir o fundo
        Carregando = findViewById(R.id.loading);//Define o Id para exibir o Loading

        //Serve para carregar o anúncio do Google Ads
        InterstitialAd.load(this, MyAdUtil.getInterstialId(this), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                      Log.d("TESTES", "SplashActivity, 0 - Anuncio da Splash foi carregado");

                        //Verificar pela ordem para definir se os anúncios vão ou não ser carregados.

                      Log.d("TESTES", "SplashActivity, 1 - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                        // The ad is kept and shown only while the splash has focus. Otherwise it
                        // is dropped, and the check below skips attaching callbacks.
                        if (hasWindowFocus()) {
                          Log.d("TESTES", "SplashActivity, 2 - SIM, exiba o Intersticial");
                            // Show the ad if it's ready
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.show(SplashMensagem.this);

                        } else {
                            mInterstitialAd = null;
                          Log.d("TESTES", "SplashActivity, 3 - NÃO, delete o anúncio carregado");
                        }

                        super.onAdLoaded(interstitialAd);

                        //O anúncio descartado não recebe callback
                        if (mInterstitialAd == null) {
                            return;
                        }

                        //Interação entre Programas
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            // A failed show follows the same rule as a failed load: hand off to
                            // the AppLovin splash only if still focused.
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                //------Se o intersticial falhar, verificar se a Splash está sendo exibida
                              Log.d("TESTES", "SplashActivity, 0 - Anuncio da Splash NÃO foi carregado");

                              Log.d("TESTES", "SplashActivity, 1 - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                                if (hasWindowFocus()) {
                                  Log.d("TESTES", "SplashActivity, 2 - SIM, vá para a IrparaSplashAppLovin()");
                                    IrparaSplashAppLovin();
                                } else {
                                  Log.d("TESTES", "SplashActivity, 3 - NÃO, não há necessidade de ir para IrparaSplashAppLovin()");
                                }

                                super.onAdFailedToShowFullScreenContent(adError);
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();

                                // Hides the background and spinner once the ad covers the screen.
                                // onAdImpression does the same, so either callback is enough.
                                Fundo.setVisibility(View.GONE);
                                Carregando.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                              // Dismissal is the only path from a shown ad to
                              // MensagemdoDiaActivity.
                              Log.d("TESTES","SplashActivity, 04 onAdDismissedFullScreenContent");

                                //Vá para a Main quando o anúncio estiver concluido.
                                IrparaMain();
                              Log.d("TESTES","SplashActivity, 05 IrparaMain();");
                            }

                            @Override
                            public void onAdImpression()
                            {
                                super.onAdImpression();
                                Fundo.setVisibility(View.GONE);
                                Carregando.setVisibility(View.GONE);
                            }
                        });
                    }

                    // If the splash is unfocused, nothing happens here. The countdown's onFinish
                    // still hands off later unless it is cancelled first.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        //------Se o intersticial falhar, verificar se a Splash está sendo exibida

                      Log.d("TESTES", "SplashActivity, 0 - Anuncio da Splash NÃO foi carregado");

                      Log.d("TESTES", "SplashActivity, 1 - A TELA SPLASH ESTÁ SENDO EXIBIDA?");

                        if (hasWindowFocus()) {
                          Log.d("TESTES", "SplashActivity, 2 - SIM, vá para a IrparaSplashAppLovin()");
                            IrparaSplashAppLovin();
                        } else {
                          Log.d("TESTES", "SplashActivity, 3 - NÃO, não há necessidade de ir para IrparaSplashAppLovin()");
                        }
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
      Log.d("TESTES", "SplashActivity, 08 Finalizou Listener");

        //Iniciar o Tempo do App
        IniciarApp();
      Log.d("TESTES", "SplashActivity, 09 IniciarApp();");
    }

    //método que verifica se o aplicativo está sendo exibido
    @Override
    public boolean hasWindowFocus() {
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if(decorView != null) {
                return decorView.hasWindowFocus();
            }
        }
        return false;
    }

    //---------------------------------------------------------------
    //Método para criar a Permissionária de anúncios do Admob
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Debug geography applies to the devices added below, which are treated as being in the
        // EEA so the consent form can be tested.
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        consentInformation.addTestDevice(getString(R.string.admob_test));
        consentInformation.addTestDevice(getString(R.string.admob_test_2));
        consentInformation.addTestDevice(getString(R.string.admob_test_2));
        consentInformation.addTestDevice(getString(R.string.admob_test_3));
        consentInformation.addTestDevice(getString(R.string.admob_test_4));
        String[] publisherIds = {getString(R.string.admob_developer_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // O usuário recebeu consentimento ou rejeitou o consentimento.
                switch (consentStatus) {
                    // A known status is only stored. UNKNOWN asks for consent only when the
                    // location is in the EEA or cannot be determined.
                    case PERSONALIZED:
                        Log.d(TAG, "#############: Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "#############: Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "#############: Requesting Consent");
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // If the consent status cannot be fetched, non-personalized ads are assumed.
                showNonPersonalizedAds();
            }
        });
    }

    /**
     * Builds a form with both personalized and non-personalized options. Loading is asynchronous,
     * and onConsentFormLoaded calls showForm.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://policy.example/Privacy_Policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        Log.d(TAG, "#############: Requesting Consent: onConsentFormLoaded");
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Calling onPause directly cancels the countdown, so time spent in the
                        // form is not counted toward the 15 s.
                        onPause();
                        mInterstitialAd = null;//Se o formulário for aberto deleta o anúncio do Admob
                        // Chamado quando o formulário é abierto.
                        Log.d(TAG, "#############: Requesting Consent: onConsentFormOpened");
                    }

                    // Closing the form calls onResume. That restarts the countdown from where
                    // onPause left it, and goes to MensagemdoDiaActivity if there is no network.
                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        //Enquanto a janela NÂO estiver aberta, deve-se ter a leitura do Anúncio Admob.
                        onResume();
                        // Called when the form is closed. Either the user made a choice
                        // or clicked the back button to leave the form unchanged.
                        Log.d(TAG, "#############: Requesting Consent: onConsentFormClosed");
                        // If the user prefers ad-free, the stored consent status is left
                        // unchanged.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "#############: Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "#############: Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                // A status still unknown after the form is treated as
                                // non-personalized.
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }
    //---------------------------------------------------------------

    //Método para criar o Tempo para o Anúncio
    private void createTimer(long milliseconds) {
        // Only one countdown may run. This is reached from IniciarApp and from every onResume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
          Log.d("TESTES", "SplashActivity, 10 createTimer, Tempo Cancelado");
        }
        final TextView textView = findViewById(R.id.timer);

        // Ticks every 50 ms, so 15000 ms gives about 300 ticks, and each tick writes a log line.
        countDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUnitFinished) {
                // Keeps the remaining time so onResume can restart the countdown from it.
                timerMilliseconds = millisUnitFinished;
              Log.d("TESTES", "SplashActivity, 11 timerMilliseconds = millisUnitFinished;");
            }

            // A timeout hands off to the AppLovin splash whether or not the splash has focus.
            @Override
            public void onFinish() {
              Log.d("TESTES", "SplashActivity, 12 onFinish");
                mInterstitialAd = null;
              Log.d("TESTES", "SplashActivity, 13 mInterstitialAd = null;");

                //Tempo esgotado: vá para a Splash do AppLovin
                IrparaSplashAppLovin();
              Log.d("TESTES", "SplashActivity, 14a IrparaMain();");

                mInterstitialAd = null;

              Log.d("TESTES", "SplashActivity, 1b IrparaMain();");
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this is still 15000, because no tick has run yet.
        SplashRodando(timerMilliseconds);
      Log.d("TESTES", "SplashActivity, 15 SplashRodando(timerMilliseconds);");

        //Confirmação da Internet para exibir o anúncio
        if (isNetworkAvailable()) {
          Log.d("TESTES", "SplashActivity, 15B Tem internet. Baixar anúncio");

        } else {
            // Without a network, ads are skipped and MensagemdoDiaActivity opens at once.
            IrparaMain();
          Log.d("TESTES", "SplashActivity, 15c NÃO tem internet. Ir para a Main");
        }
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
        // countDownTimer is always set by IniciarApp in onCreate before any pause, so it is
        // non-null here.
        countDownTimer.cancel();
      Log.d("TESTES", "SplashActivity, 16 countDownTimer.cancel();");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
      Log.d("TESTES", "SplashActivity, 17 countDownTimer.cancel();");
        mInterstitialAd = null;
      Log.d("TESTES", "SplashActivity, 18 mInterstitialAd = null;");
    }

    //Método para Iniciar o App
    private void IniciarApp() {
        // The consent check starts first, but its callbacks arrive asynchronously while the
        // countdown already runs.
        checkForConsent();
        // Always starts from the full 15000 ms.
        SplashRodando(SPLASH_LENGTH_MILLISECONDS);
      Log.d("TESTES", "SplashActivity, 19 IniciarApp, Tempo final");
    }

    //Posição do contador
    private void SplashRodando(long milliseconds) {
        //Tempo inicial do Anúncio
        timerMilliseconds = milliseconds;
      Log.d("TESTES", "SplashActivity, 20 timerMilliseconds = milliseconds;");

        createTimer(timerMilliseconds);//Método chamado para criar o contador
        countDownTimer.start();//Método chamado para iniciar o contador
      Log.d("TESTES", "SplashActivity, 21 countDownTimer.start();");
    }

    //Método quer localiza a MensagemdoDiaActivity
    private void IrparaMain(){
        // The countdown is cancelled after leaving so onFinish cannot also open the AppLovin
        // splash, and the splash finishes so that back does not return to it.
        Intent intent = new Intent(this, MensagemdoDiaActivity.class);
        startActivity(intent);
        finish();

      //Cancela o CountDownTimer
      countDownTimer.cancel();
      Log.d("TESTES", "SplashActivity, 22 countDownTimer.cancel();");
      //Deleta a criação do anúncio
      mInterstitialAd = null;
      Log.d("TESTES", "SplashActivity, 23 IR para MainActivity");

    }

    //Método quer localiza a SplashMensagemAppLovin
    private void IrparaSplashAppLovin(){
        // Cancelling here keeps onFinish from starting a second AppLovin splash. The splash
        // finishes so that back does not return to it.
        Intent intent = new Intent(this, SplashMensagemAppLovin.class);
        startActivity(intent);
        finish();

      //Cancela o CountDownTimer
      countDownTimer.cancel();
      Log.d("TESTES", "SplashActivity, 24 countDownTimer.cancel();");
      //Deleta a criação do anúncio
      mInterstitialAd = null;
      Log.d("TESTES", "SplashActivity, 25 mInterstitialAd = null;");

    }

    //------------------------------------------------------------------------
    private void showPersonalizedAds() {
        // Records PERSONALIZED as the stored consent status.
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED);
        Log.d(TAG, "#############: ANÚNCIO PERSONALIZADO");
    }

    private void showNonPersonalizedAds() {
        // Records NON_PERSONALIZED as the stored consent status.
        ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Log.d(TAG, "#############: ANÚNCIO NAO PERSONALIZADO");
    }

    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        // AdMobAdapter reads "npa" set to "1" from the network extras as a request for
        // non-personalized ads.
        extras.putString("npa", "1");
        return extras;
    }

    private void showForm() {
        if (form == null) {
            Log.d(TAG, "#############: Consent form is null");
        }

        if (form != null) {
            Log.d(TAG, "#############: Showing consent form");
            form.show();
        } else {

            Log.d(TAG, "#############: Not Showing consent form");
        }
    }
    //------------------------------------------------------------------------

}
