/*
 * Shows the app's main page in a full-screen WebView and sends special links to native screens,
 * share screens, the player or outside apps. onCreate logs an analytics event, may ask for a Play
 * review, schedules notifications, sets up the AppLovin, StartApp and AdMob banners, then installs
 * a WebViewClient whose shouldOverrideUrlLoading reads query markers such as
 * message_to_share_instant, caption, custom_caption and playlist. The banner listeners switch
 * views so that an AdMob impression hides the other two banners, and an AppLovin failure while the
 * window has focus shows StartApp. The playlist branch writes Config's static fields before
 * starting PlayerActivity, and onCreate reopens the player whenever Config.PLAYLIST_IS_ON is
 * already true. The consent helpers store a personalized or non-personalized status, and Back
 * first walks the WebView history and only then offers an exit dialog.
 */
package com.telmevex.telmevex;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telmevex.telmevex.activity.ViewerCustomAdActivity;
import com.telmevex.telmevex.player.RadioManager;
import com.telmevex.telmevex.settings.Config;
import com.telmevex.telmevex.utilities.InAppUpdateUtil;
import com.telmevex.telmevex.utilities.InternalUrlUtil;
import com.telmevex.telmevex.utilities.MyAdUtil;
import com.telmevex.telmevex.utilities.MyAlarmManager;
import com.telmevex.telmevex.utilities.WebViewUtil;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class MainActivity extends AppCompatActivity  implements View.OnTouchListener,  Handler.Callback {




    /**
     * Obtained in onCreate through RadioManager.with before the layout is set.
     */
    RadioManager radioManager ;


    private Context context;
    // Google Admob
    private ConsentForm form;
    private AdView adView;

    // AppLovin
    private MaxAdView maxAdView;

    /**
     * Request code passed to startActivityForResult when the playlist branch opens PlayerActivity.
     */
    private static final int RESULT_PLAYER = 1;

    private WebView webView;
    /**
     * Set in onCreate from the ViewerCustomAdActivity.URL extra when the launching intent has one,
     * otherwise from the pagina_inicial string resource, and loaded into the WebView at the end of
     * onCreate.
     */
    private String urlInicial="";
    private FirebaseAnalytics analitics;
    /**
     * Message code that onTouch posts with a 500 ms delay on each ACTION_DOWN over the WebView;
     * handleMessage consumes it.
     */
    private static final int CLICK_ON_URL = 0;
    private static final int CLICK_ON_WEBVIEW = 0;

    public static String anuncio_rodape = "_ANUNCIO_RODAPE";
    public static String anuncio_topo = "_ANUNCIO_TOPO";

    /**
     * Built with this activity as its Callback, so every message it delivers goes to handleMessage
     * on the looper of the thread that constructs the activity.
     */
    private final Handler handler = new Handler(this);
    /**
     * Starts true, and only handleMessage changes it, setting it to false once a delayed touch
     * message arrives.
     */
    private boolean isOnMainPage = true;

    /**
     * Project wrapper built in onCreate that keeps the first-run flag deciding whether the review
     * prompt is requested.
     */
    private SharedPreferences sharedPreferenceObj;
    int counter = 0;


    /*****************************ANUNCIOS****************************/

    private StartAppAd startAppAd = new StartAppAd(this);
    private Object StartAppSDK;

    /**
     * Container in the layout that receives the AdMob AdView built in onCreate.
     */
    private FrameLayout adContainerView;

    /*****************************ANUNCIOS**FIREBASE**************************/


    FirebaseAnalytics mFirebaseAnalitics;

    /**
     * Order matters here: the window feature and fullscreen flags precede setContentView, the
     * AppLovin banner is made visible only after Carregar300x250_AppLovin has hidden it, and the
     * WebViewClient and JavaScript setting are applied before the first loadUrl. The final player
     * check can finish this activity right after it starts.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analitics = FirebaseAnalytics.getInstance(this);
        // Same singleton instance as analitics; the listeners below log through this field.
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        String eventName = "Tela_Inicial";
        params.putString(eventName, null);
        // The bundle's only key equals the event name and holds null, so the event carries no
        // useful parameter value; each ad event below follows the same pattern.
        mFirebaseAnalitics.logEvent(eventName, params);

        sharedPreferenceObj = new SharedPreferences(this);
        // On the first launch the stored value is "FIRST", so it is switched to "NO" and no review
        // is asked; every later launch reads "NO" and calls askRatings.
        if(sharedPreferenceObj.getApp_runFirst().equals("FIRST")) {
            sharedPreferenceObj.setApp_runFirst("NO");
        } else {
            askRatings();
        }
        // Notificação
        MyAlarmManager myAlarmManager = MyAlarmManager.newInstance(this);
        // Schedules the default notification alarm, then asks for notification permission with
        // this activity as the host.
        myAlarmManager.setDefaultAlarmNotification();
        myAlarmManager.requestNotificationPermission(this);
        Intent novoIntent = getIntent();
        // When ViewerCustomAdActivity launches this activity with a URL extra, that page replaces
        // the default start page; onBackPressed also checks this extra to decide whether Back
        // simply finishes.
        if( novoIntent!=null && novoIntent.hasExtra(ViewerCustomAdActivity.URL) ) {
            urlInicial = novoIntent.getStringExtra(ViewerCustomAdActivity.URL);
        } else {
            urlInicial = getString(R.string.pagina_inicial);

        }

        InAppUpdateUtil.checkUpdate(this);

            radioManager = RadioManager.with(this);

            // requestWindowFeature has to come before setContentView, because Android refuses
            // window features once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            setContentView(R.layout.activity_main);


            /*****************************ANUNCIOS**APP LOVIN**************************/


        Carregar300x250_AppLovin();
        // Carregar300x250_AppLovin sets this view to GONE after calling loadAd, so this line must
        // stay after that call or the banner remains hidden.
        findViewById(R.id.AppLovinBanner).setVisibility(View.VISIBLE);
        Log.d("TESTES","AppLovin Carregado e exibido ao iniciar");
        Bundle params_App_Exibido = new Bundle();
        String eventName_App_Exibido = "Banner_AppLovin_Main_Exibido";
        params_App_Exibido.putString(eventName_App_Exibido, null);
        // Logged as soon as the view is made visible, before any AppLovin ad has loaded;
        // onAdDisplayed logs the same event name again when a banner is actually shown.
        mFirebaseAnalitics.logEvent(eventName_App_Exibido, params_App_Exibido);


        /*******************************ANUNCIOS GOOGLE ADMOB***************************************/

        MobileAds.initialize(this);

        // Mostrar Banner Google Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The ad unit comes from a string resource, and loadBanner sets the size before loadAd,
        // because AdMob needs both the unit and the size before a request.
        adView.setAdUnitId(getString(R.string.ADS_300x50_MainActivity_Rodape));
        adContainerView.addView(adView);


        // Esconder Startapp
        Banner mStartAppBanner = findViewById(R.id.BannerStartApp);
        // StartApp starts hidden and is shown again only by the AppLovin load-failure fallback.
        mStartAppBanner.hideBanner();

        // Builds the request, sizes the AdView to the screen and starts loading; results come back
        // through the listener attached next.
        loadBanner();

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {

                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {

                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClicked() {

                // Code to be executed when the user clicks on an ad.

                Bundle params_AdmobMainClicado = new Bundle();
                String eventName_AdmobMainClicado = "Banner_Admob_Main_Clicado";
                params_AdmobMainClicado.putString(eventName_AdmobMainClicado, null);
                mFirebaseAnalitics.logEvent(eventName_AdmobMainClicado, params_AdmobMainClicado);
            }

            @Override
            public void onAdClosed() {

                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            // An AdMob impression takes priority: the StartApp and AppLovin banner views are
            // hidden, the StartApp ad object is closed, and the impression is logged.
            @Override
            public void onAdImpression() {
                //ADMOB EXIBIDO
                Bundle params_AdmobMainExibido = new Bundle();
                String eventName_AdmobMainExibido = "Banner_Admob_Main_Exibido";
                params_AdmobMainExibido.putString(eventName_AdmobMainExibido, null);
                mFirebaseAnalitics.logEvent(eventName_AdmobMainExibido, params_AdmobMainExibido);
                findViewById(R.id.BannerStartApp).setVisibility(View.GONE);
                mStartAppBanner.hideBanner();

                Log.d("TESTES","Main, StartApp Oculto");
                findViewById(R.id.AppLovinBanner).setVisibility(View.GONE);
                Log.d("TESTES","Main, AppLovin Oculto");
                startAppAd.close();



            }

        });
        // Mutes any audio from AdMob ads for the whole app.
        MobileAds.setAppMuted(true);
        findViewById(R.id.BannerStartApp).setVisibility(View.GONE);




        // Instanciar WebView
        webView = findViewById(R.id.webview);
        // Adicionar comportamento ao toque em webview para comunicar com handler
        webView.setOnTouchListener(this);
        // Returning true keeps the WebView from loading the URL, and returning false lets it load.
        // The custom-ad check runs first, then the share markers, then the playlist marker, then a
        // chain of scheme and prefix tests whose last branch decides the result for URLs that
        // reached a share branch.
        client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Se a url for interna e direcionada para o posicionamento de um anúncio,
                // abrir nessa activity um arquivo HTML para carregar o anúncio solicitado
                if ( InternalUrlUtil.isInternal(MainActivity.this,url) && InternalUrlUtil.isCustomAdPosition(url) ) {

                    // Abrir activity ViewerCustomAdActivity responsável pela exibição de anúncios
                    Intent intent = new Intent( MainActivity.this, ViewerCustomAdActivity.class );
                    String realFileUrl = InternalUrlUtil.getRealFileUrl(MainActivity.this,url);
                    intent.putExtra(ViewerCustomAdActivity.URL, realFileUrl);
                    if ( InternalUrlUtil.showAdInBottom(realFileUrl)) {
                        // Extra read by ViewerCustomAdActivity; it is set only when showAdInBottom
                        // accepts the real file URL, so its absence means the other placement.
                        intent.putExtra("ADPOSITION", true);
                    }

                    startActivity(intent);

                    // Bloquear a abertura da janela default
                    return true;
                } else {
                    // Abrir activity ShareActivity responsável pelo compartilhamento de arquivos
                    // Copiar notation para compartilhar

                    if (url.contains("?message_to_share_instant=")) {
                        webView.stopLoading();
                        // Every "?" is removed before splitting, so a literal "?" in the message
                        // survives only if it is percent-encoded as %3F. An empty value gives "".
                        // Example:
                        // "page.html?message_to_share_instant=Ola%3Cbr%3E" becomes ["page.html",
                        // "Ola%3Cbr%3E"].
                        String arr[] = url.replace("?", "").split("message_to_share_instant=", -1);
                        // The URL holds the marker, so after the split there are always at least
                        // two elements and this index never fails; text after a second marker
                        // would land in a third element and be ignored.
                        String message = arr[1];
                        try {
                            message = URLDecoder.decode(message, "UTF-8");
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "SHARE");
                            // EXTRA_TEXT is overwritten after each replacement, so only the last
                            // put counts and the shared text has all four break tags turned into
                            // newlines. Example: "Ola<BR>Mundo<br/>Fim" is shared as three lines.
                            // An exception from decoding or from the chooser is swallowed and
                            // nothing is shared.
                            message = message.replace("<BR>", "\n");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                            message = message.replace("<BR/>", "\n");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                            message = message.replace("<br/>", "\n");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                            message = message.replace("<br>", "\n");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, message);
                            startActivity(Intent.createChooser(sendIntent, "SHARE"));
                        } catch (Exception e) {
                        }
                    } else {
                        // Viewer sharing sends the decoded text to ShareActivity as plain text,
                        // with an empty name and path, the "local" method and the "text" category.
                        if (url.contains("?message_to_share_viewer=")) {
                            webView.stopLoading();
                            String arr[] = url.replace("?", "").split("message_to_share_viewer=", -1);
                            String message = arr[1];
                            try {
                                message = URLDecoder.decode(message, "UTF-8");
                                String name = "";
                                String path = "";
                                String format = "text/plain";
                                String method = "local";
                                String tipo = "text";
                                openShareActivity(message, name, path, format, method, tipo);
                            } catch (Exception e) {



                            }
                        } else {
                            if (url.contains("?caption=")) {
                                webView.stopLoading();
                                // Without a limit, split drops trailing empty strings, so
                                // "foto.jpg?caption=" gives a single element, and the index below
                                // throws and is caught, leaving the caption empty.
                                String arr_tmp[] = url.replace("?", "").split("caption=");
                                String caption = "";
                                try {
                                    caption = arr_tmp[1];
                                } catch (Exception e) {

                                }
                                try {
                                    arr_tmp[0] = URLDecoder.decode(arr_tmp[0], "UTF-8");
                                    caption = URLDecoder.decode(caption, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                                if (caption == null) caption = "";
                                File file = new File(arr_tmp[0]);
                                String file_name = file.getName();
                                // The extension is whatever follows the last dot; a name with no
                                // dot gives lastIndexOf -1, so the whole name becomes the
                                // extension. Example: "foto.jpg" yields "jpg" and the format
                                // "image/jpg".
                                String file_extensao = file_name.substring(file_name.lastIndexOf(".") + 1);
                                if (arr_tmp[0].contains(".png") || arr_tmp[0].contains(".jpg")) {
                                    // local
                                    if (arr_tmp[0].contains("file:///")) {
                                        openShareActivity(caption, file_name, arr_tmp[0], "image/" + file_extensao, "local", "image");

                                    } else {
                                        // online
                                        openShareActivity(caption, file_name, arr_tmp[0], "image/" + file_extensao, "online", "image");
                                    }
                                } else {
                                    if (arr_tmp[0].contains(".mp3")) {
                                        // local
                                        if (arr_tmp[0].contains("file:///")) {
                                            openShareActivity(caption, file_name, arr_tmp[0], "audio/" + file_extensao, "local", "audio");

                                        } else {
                                            // online
                                            openShareActivity(caption, file_name, arr_tmp[0], "audio/" + file_extensao, "online", "audio");
                                        }
                                    }
                                }
                            } else {
                                // Works like the caption branch, except that only images are
                                // handled and the caption may also carry a gallery value, which
                                // goes to CustomShareActivity.
                                if (url.contains("?custom_caption=")) {
                                    webView.stopLoading();
                                    String arr_tmp[] = url.replace("?", "").split("custom_caption=");
                                    String caption = "";
                                    try {
                                        caption = arr_tmp[1];
                                    } catch (Exception e) {

                                    }
                                    try {
                                        arr_tmp[0] = URLDecoder.decode(arr_tmp[0], "UTF-8");
                                        caption = URLDecoder.decode(caption, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    String canais = "";
                                    if (caption == null) {
                                        caption = "";
                                    } else {
                                        // The split runs on the decoded caption, so an encoded
                                        // "%26gallery%3D" also acts as the separator, and any
                                        // question marks in the caption text are dropped. Example:
                                        // "Oi&gallery=canal" gives the caption "Oi" and canais
                                        // "canal"; without "&gallery=" the index throws, is
                                        // caught, and canais stays empty.
                                        String temp[] = caption.replace("?", "").split("&gallery=");
                                        try {
                                            caption = temp[0];
                                            canais = temp[1];
                                        } catch (Exception e) {

                                        }
                                    }
                                    File file = new File(arr_tmp[0]);
                                    String file_name = file.getName();
                                    String file_extensao = file_name.substring(file_name.lastIndexOf(".") + 1);
                                    if (arr_tmp[0].contains(".png") || arr_tmp[0].contains(".jpg")) {
                                        // local
                                        if (arr_tmp[0].contains("file:///")) {
                                            openCustomShareActivity(caption, file_name, arr_tmp[0], "image/" + file_extensao, "local", "image", canais);

                                        } else {
                                            // online
                                            openCustomShareActivity(caption, file_name, arr_tmp[0], "image/" + file_extensao, "online", "image", canais);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Tested after the share chain, whatever it did. The whole URL is decoded
                    // first, so encoded separators such as "%26index%3D" inside the value become
                    // real ones before the split.
                    if( url.contains("?playlist=") ) {
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        webView.stopLoading();
                        url = url.replace("?playlist=","playlist=");
                        String arr[] = url.split("playlist=");

                        // The music flag is removed from the value so that it cannot end up inside
                        // the playlist JSON; without the flag the player type is radio.
                        if( arr[1].contains("&tipo_player=music") ) {
                            arr[1] = arr[1].replace("&tipo_player=music","");
                            Config.PLAYER_TYPE = "music";
                        } else {
                            Config.PLAYER_TYPE = "radio";
                        }

                        // Example: "page.html?playlist=[...]&tipo_player=music&index=2" sets the
                        // type to music, the JSON to "[...]" and the index to 2, then opens the
                        // player. Without "&index=", only the player type changes and no player
                        // opens, yet the URL is still blocked.
                        if( arr[1].contains("&index=") ) {
                            String arr2[] = arr[1].split("&index=");
                            Config.PLAYLIST_JSON = arr2[0];
                            Config.PLAYLIST_INDEX = Integer.parseInt(arr2[1]);
                            if( !Config.PLAYLIST_JSON.equals("") ) {
                                // Static flag that outlives this activity; onCreate checks it to
                                // open the player straight away on later launches in the same
                                // process.
                                Config.PLAYLIST_IS_ON = true;
                                Intent intent = new Intent( MainActivity.this, PlayerActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                MainActivity.this.startActivityForResult(intent, RESULT_PLAYER);
                            }
                        }
                        return true;
                    }
                    // market: and mailto: links go to an outside app through ACTION_VIEW and are
                    // kept out of the WebView.
                    if(url.startsWith("market://")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if(url.startsWith("file:///android_asset/www/notificacao.html")) {
                        Intent chatActivity = new Intent(MainActivity.this, MensagemdoDiaActivity.class);
                        MainActivity.this.startActivity(chatActivity);
                        return true;
                    } else if(url.startsWith("mailto:")) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if(url.startsWith(getString(R.string.chatchat))) {

                        Intent chatActivity = new Intent(MainActivity.this, ChatActivity.class);
                        MainActivity.this.startActivity(chatActivity);
                        return true;
                    } else if(url.startsWith(getString(R.string.pedidodeoracao))) {
                        Intent pedidodeoracaoActivity = new Intent(MainActivity.this, PedidodeOracaoActivity.class);
                        MainActivity.this.startActivity(pedidodeoracaoActivity);
                        return true;
                    } else if(url.startsWith("file:///android_asset/www/notificacao.html")) {
                        Intent chatActivity = new Intent(MainActivity.this, MensagemdoDiaActivity.class);
                        MainActivity.this.startActivity(chatActivity);
                        return true;
                    } else if( url.startsWith("http://www.store-apps.example/loja") ) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } else if( url.startsWith("https://www.store-apps.example/politica/") ) {

                        boolean conectado = isNetworkAvailable();

                        if(conectado) {

                            Log.d("#############", "COM INTERNET");

                            return false;

                        } else {

                            Log.d("#############", "SEM INTERNET");

                            String newUrl = "file:///android_asset/www/internet.html";

                            webView.loadUrl(newUrl);

                        }

                        return true;
                    } else {
                        // Any URL not matched above loads inside the WebView, unless a share above
                        // has taken it.
                        Log.d("Main","URL : "+url);
                        // The marker "?message_to_share_" covers both the instant and the viewer
                        // forms. Example: "page.html?message_to_share_viewer=x" returns true
                        // because its branch has already opened ShareActivity, while a plain
                        // "page.html" returns false and loads.
                        return url.contains("?message_to_share_") || url.contains("?caption=") || url.contains("?custom_caption=");
                    }

                }

            }
        };
        // The client must be attached before the first loadUrl, so that links on the start page
        // pass through it.
        webView.setWebViewClient(client);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(urlInicial);


        // A playlist turned on earlier in this process sends the user straight to PlayerActivity,
        // and this activity finishes.
        if( Config.PLAYLIST_IS_ON ) {
            Intent intent = new Intent( MainActivity.this, PlayerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            MainActivity.this.finish();
        }
    }

    /*****************************ANUNCIOS**APP LOVIN**************************/
    private void Carregar300x250_AppLovin(){

        // Both StartApp callbacks keep the StartApp banner view gone and only log whether an ad
        // was received; the banner is shown only in the AppLovin failure fallback.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

                findViewById(R.id.BannerStartApp).setVisibility(View.GONE);

                Log.d("TESTES","Main, StartApp baixou o anúncio");

                Bundle params_StartApp_Recebeu_MainActivity_AUTENTICADA = new Bundle();
                String eventName_StartApp_Recebeu_MainActivity_AUTENTICADA = "Banner_StartApp_Main_Carregou";
                params_StartApp_Recebeu_MainActivity_AUTENTICADA.putString(eventName_StartApp_Recebeu_MainActivity_AUTENTICADA, null);
                mFirebaseAnalitics.logEvent(eventName_StartApp_Recebeu_MainActivity_AUTENTICADA, params_StartApp_Recebeu_MainActivity_AUTENTICADA);

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

                findViewById(R.id.BannerStartApp).setVisibility(View.GONE);

                Log.d("TESTES","Main, StartApp NÃO baixou o anúncio");

                Bundle params_StartApp_Falhou_MainActivity_AUTENTICADA = new Bundle();
                String eventName_StartApp_Falhou_MainActivity_AUTENTICADA = "Banner_StartApp_Main_Falhou";
                params_StartApp_Falhou_MainActivity_AUTENTICADA.putString(eventName_StartApp_Falhou_MainActivity_AUTENTICADA, null);
                mFirebaseAnalitics.logEvent(eventName_StartApp_Falhou_MainActivity_AUTENTICADA, params_StartApp_Falhou_MainActivity_AUTENTICADA);

            }
        });

        // *********** INICIANDO O APPLOVIN 300x250 ***********

        // INICIANDO APP LOVIN
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // Sets verbose AppLovin logging; the initialization callback below is empty, so the banner
        // load that follows does not wait for it.
        AppLovinSdk.getInstance( this ).getSettings().setVerboseLogging( true );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener(){
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
            }
        });

        // This local variable shadows the field of the same name, so the field is not assigned
        // here.
        MaxAdView maxAdView = findViewById( R.id.AppLovinBanner );

        maxAdView.loadAd();//Carregando anuncio
        // The view is hidden right after loadAd; onCreate makes it visible again once this method
        // returns.
        findViewById(R.id.AppLovinBanner).setVisibility(View.GONE);

        MaxAdFormat.BANNER.getAdaptiveSize( this ).getHeight();

        // definir como modo adaptativo
        maxAdView.setExtraParameter( "adaptive_banner", "true" );

        // Definir comportamento do anúncio que usaremos para exibir 320x50
        maxAdView.setListener( new MaxAdViewAdListener()
        {
            // ************ RECEBENDO O ANÚNCIO ************
            @Override
            public void onAdLoaded(final MaxAd ad) {
                // Banner ad is ready to be shown.
                // If you have already called maxAdView.loadAd(), it will automatically be shown on the next auto-refresh.

                findViewById(R.id.BannerStartApp).setVisibility(View.GONE);

                Log.d("TESTES","01 AppLovin Carregado");
            }
            // ************ APÓS EXIBIR O ANÚNCIO ************
            @Override
            public void onAdDisplayed(@NonNull final MaxAd ad)
            {
                // StartApp
                Banner mStartAppBanner = findViewById(R.id.BannerStartApp);
                // When an AppLovin banner is displayed, StartApp is hidden through both its own
                // hideBanner and the view's visibility, and the display is logged.
                mStartAppBanner.hideBanner();

                findViewById(R.id.BannerStartApp).setVisibility(View.GONE);
                Log.d("TESTES","02 AppLovin Exibiu");

                Bundle params_AppLovin_Main_Exibido = new Bundle();
                String eventName_AppLovin_Main_Exibido = "Banner_AppLovin_Main_Exibido";
                params_AppLovin_Main_Exibido.putString(eventName_AppLovin_Main_Exibido, null);
                mFirebaseAnalitics.logEvent(eventName_AppLovin_Main_Exibido, params_AppLovin_Main_Exibido);
            }

            @Override
            public void onAdClicked(@NonNull final MaxAd ad)
            {
                Bundle params_AppLovin_Main_Clicado = new Bundle();
                String eventName_AppLovin_Main_Clicado = "Banner_AppLovin_Main_Clicado";
                params_AppLovin_Main_Clicado.putString(eventName_AppLovin_Main_Clicado, null);
                mFirebaseAnalitics.logEvent(eventName_AppLovin_Main_Clicado, params_AppLovin_Main_Clicado);

            }

            // The StartApp fallback needs window focus, so a failure while a dialog or another
            // activity is in front leaves StartApp hidden; the failure is logged either way.
            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                // Banner ad failed to load. MAX will automatically try loading a new ad internally.

                Log.d("TESTES","03 AppLovin falhou");

                // *********** ERRO DE INICIANDO O APPLOVIN ***********
                if (MainActivity.this.hasWindowFocus()) {
                    findViewById(R.id.AppLovinBanner).setVisibility(View.GONE);

                    // Showing Startio Display Ad - Banner, text and a rectangle banners
                    Banner mStartAppBanner = findViewById(R.id.BannerStartApp);
                    mStartAppBanner.showBanner();
                    findViewById(R.id.BannerStartApp).setVisibility(View.VISIBLE);
                    Log.d("TESTES","04 StartApp Exibindo");

                }

                /*************** ANALYTICS LOAD BANNER FAILED MAINACTIVITY ***************/

                Log.d("TESTES","Main, AppLovin Banner falhou");

                //AppLovin Failed to load - Analytics
                Bundle params_AppLov_Falhou_MainActivity_AUTENTICADA = new Bundle();
                String eventName_AppLov_Falhou_MainActivity_AUTENTICADA = "Banner_AppLovin_Main_Falhou";
                params_AppLov_Falhou_MainActivity_AUTENTICADA.putString(eventName_AppLov_Falhou_MainActivity_AUTENTICADA, null);
                mFirebaseAnalitics.logEvent(eventName_AppLov_Falhou_MainActivity_AUTENTICADA, params_AppLov_Falhou_MainActivity_AUTENTICADA);

            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) { }

            @Override
            public void onAdExpanded(final MaxAd ad) { }

            @Override
            public void onAdCollapsed(final MaxAd ad) { }
            @Override
            public void onAdHidden(final MaxAd ad) { }
        } );

    }

    /**
     * Asks Play for a review flow and launches it only when the request succeeds; a failed request
     * is ignored. The method returns false whatever happens, and onCreate ignores the result.
     */
    public boolean askRatings() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MainActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });

        return false;
    }

    /**
     * Packs six strings into fixed extra keys for ShareActivity. Callers pass a MIME type such as
     * "image/jpg" as the format, "local" or "online" as the method, and a category such as
     * "image", "audio" or "text" as the mime value.
     */
    public void openShareActivity(String subtitle, String name, String name_path, String format, String method, String mime) {
        Intent intent = new Intent( MainActivity.this, ShareActivity.class);
        Bundle params = new Bundle();
        params.putString("file_subtitle", subtitle);
        params.putString("file_name", name);
        params.putString("file_name_path", name_path);
        params.putString("file_format", format);
        params.putString("file_method", method);
        params.putString("file_mime", mime);
        intent.putExtras(params);
        startActivity(intent);
    }

    // Abrir links
    public void openUrlInBrowser(Context context, String url) {
        Uri uri = Uri.parse("http://");
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
        String browserPackageName = context.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
        //force open link in browser using it's package name
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setPackage(browserPackageName);
        context.startActivity(intent);
    }

    /**
     * Same extras as openShareActivity plus "gallery", which holds the value split from the custom
     * caption, or an empty string.
     */
    private void openCustomShareActivity(String subtitle, String name, String name_path, String format, String method, String mime, String gallery) {
        Intent intent = new Intent( MainActivity.this, CustomShareActivity.class);
        Bundle params = new Bundle();
        params.putString("file_subtitle", subtitle);
        params.putString("file_name", name);
        params.putString("file_name_path", name_path);
        params.putString("file_format", format);
        params.putString("file_method", method);
        params.putString("file_mime", mime);
        params.putString("gallery", gallery);
        intent.putExtras(params);
        startActivity(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with WebView history goes back one page and consumes the key; otherwise the default
        // handling runs and reaches onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Every press posts a delayed message, so two taps 200 ms apart queue two messages;
        // handleMessage removes any still pending when the first arrives, and only one is handled.
        if (v.getId() == R.id.webview && event.getAction() == MotionEvent.ACTION_DOWN)
             handler.sendEmptyMessageDelayed(CLICK_ON_URL, 500);
        return false;
    }

    @Override
    public boolean handleMessage(@NonNull Message message) {
        // Marks that the user has tapped inside the page and returns true to show the message was
        // consumed; any other message code returns false.
        if (message.what == CLICK_ON_URL) {

            Log.d("Main", "CLICK ON URL" + message);

            isOnMainPage = false;
            handler.removeMessages(CLICK_ON_URL);
            return true;
        }
        if (message.what == CLICK_ON_WEBVIEW) {

            Log.d("Main", "CLICK ON WEB VIEW");
            return true;
        }


        return false;
    }

    @Override

    public void onBackPressed() {

        // Back goes through WebView history first; an activity opened with the custom-ad URL extra
        // then finishes normally, and the main screen instead asks before closing.
        if (webView != null && webView.canGoBack())
            webView.goBack();

        else if(getIntent() != null && getIntent().hasExtra((ViewerCustomAdActivity.URL)))
            super.onBackPressed();

        else {
            // A zero delay still posts texto to the message queue, so the dialog is built after
            // this callback returns.
            new Handler().postDelayed(this::texto, 0);
        }
    }
        /**
         * Exit dialog: "No" only dismisses it, and "Yes" logs the exit event before ending the
         * process with System.exit.
         */
        private void texto() {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.DialogoSair)
                    .setNegativeButton(R.string.DialogoNao,null)
                    .setPositiveButton(R.string.DialogoSim,  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Bundle params_sair = new Bundle();
                            String eventName_sair = "Clique_no_botao_sair";
                            params_sair.putString(eventName_sair, null);
                            mFirebaseAnalitics.logEvent(eventName_sair, params_sair);
                            System.exit(0);

                            finishAffinity();

                        }
                    }).create().show();


    }

    /**
     * Assigned in onCreate and attached to the WebView there.
     */
    private WebViewClient client;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses media in the page through WebViewUtil whenever the activity stops being visible.
        WebViewUtil.pauseMidia(webView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asks the consent SDK for the current status with the AdMob publisher id, storing
     * personalized or non-personalized consent or opening the consent form. The debug geography
     * makes the SDK treat the device as being in the EEA.
     */
    private void checkForConsent() {

        // For testing purpose, I am forcing EEA geography.
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);

        String[] publisherId = {getString(R.string.admob_developer_id)};
        consentInformation.requestConsentInfoUpdate(publisherId, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds();
                        break;

                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;

                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        // An unknown status leads to the form only when the request location is in
                        // the EEA or unknown; outside it, personalized ads are stored.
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
                // User's consent status failed to update.
                showNonPersonalizedAds();

            }

        });
    }
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("https://privacy-site.example/Privacy_Policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers both the personalized and the non-personalized options; load is called
        // last, and its loaded callback calls showForm, so the form appears only after loading
        // finishes.
        form = new ConsentForm.Builder(MainActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");

                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form opened.
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");

                        // Choosing ad-free stores nothing, so the earlier consent status stays as
                        // it was.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {

                                case PERSONALIZED:
                                    showPersonalizedAds();

                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();

                                    break;
                                // An unknown result after the form closes is stored as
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
                        // A form error stores personalized consent, shows a centered toast and
                        // resets counter to 0.
                        showPersonalizedAds();
                            Log.d(TAG, "*********** Not Showing consent form");
                            Toast toast = Toast.makeText(getApplicationContext(), "Only for EU user", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            counter = 0;

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        form.load();
    }


    /**
     * Only stores the status in ConsentInformation; banners that are already loaded are not
     * requested again.
     */
    private void showPersonalizedAds() {
       ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
        Log.d(TAG, "PERSONALIZADO *******************************");


    }

    private void showNonPersonalizedAds() {
        ConsentInformation.getInstance(MainActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Log.d(TAG, "NAO PERSONALIZADO *******************************");

    }
    /**
     * "npa" set to "1" is AdMob's extra for asking for non-personalized ads; loadBanner hands this
     * bundle to MyAdUtil.getAdRequest.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private void showForm() {
        {
            // form is null until requestConsent has built it.
            if (form == null)
                Log.d(TAG, "Consent form is null");

            if (form != null) {
                Log.d(TAG, "Showing consent form");
                form.show();

            } else {
                Log.d(TAG, "Not Showing consent form");
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; without an active
     * network getActiveNetworkInfo returns null, which gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();


    }


    /**
     * Takes a View so that it can be wired as a click handler from the layout; it opens the
     * consent form again.
     */
    public void choices(View view) {

        requestConsent();

    }
    /**
     * Opens the privacy policy URL from a string resource in whatever app handles ACTION_VIEW.
     */
    public void politica(View view) {
        Uri webpage = Uri.parse(getString(R.string.Privacy_Policy));
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);
    }

    /** Method to load banner ads. */
    private void loadBanner() {
        // Create an ad request, non-personalized when that is the stored consent.
        AdRequest adRequest = MyAdUtil.getAdRequest(this, getNonPersonalizedAdsBundle());

        // Get the adaptive ad size.
        AdSize adSize = getAdInlineSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }
    /**
     * Pixels are divided by density to get dp. Example: a 1080 by 2340 pixel screen at density 3.0
     * is 360 dp wide and 780 dp tall, so the banner is 360 dp wide with a height limit of 780
     * times 15 divided by 100, which is 117 dp.
     */
    @SuppressLint("NewApi")
    private AdSize getAdInlineSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float heightPixels = outMetrics.heightPixels;
        float density = outMetrics.density;

        // Largura total da tela e altura máxima de 15% da altura da tela
        return AdSize.getInlineAdaptiveBannerAdSize(
                (int) (widthPixels / density), (int) ((heightPixels / density)*15/100));
    }
}
