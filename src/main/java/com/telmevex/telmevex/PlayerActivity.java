/*
 * Plays a playlist or a radio stream through RadioManager and shows the playlist's entries as
 * cards, with stacked banner ads and ad-consent handling around them. onCreate parses the
 * "playlist" array of the first object in Config.PLAYLIST_JSON into HomeModel cards. It copies the
 * entry at Config.PLAYLIST_INDEX into Config's title, subtitle and locked URL; the prev and next
 * buttons and the end-of-track check move that index the same way and then call play(). Two
 * self-reposting Handler loops poll the player: one every second for the play/pause state, one
 * every 100 ms for progress and time text. A third loop reapplies full-screen flags every 500 ms,
 * and onDestroy removes all three. Banners follow one rule: an AppLovin MREC loads first, a
 * StartApp MREC appears only when AppLovin fails, and an AdMob impression hides both.
 */
package com.telmevex.telmevex;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telmevex.telmevex.player.PlaybackStatus;
import com.telmevex.telmevex.player.RadioManager;
import com.telmevex.telmevex.settings.Config;
import com.telmevex.telmevex.utilities.MyAdUtil;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends AppCompatActivity {

    private StartAppAd startAppAd = new StartAppAd(this);

    ///////// CONFIGURAÇÕES DA NOVA LISTA DE VOZES
    RecyclerView rv_posts;
    /**
     * Built in onCreate over homeListPostAds itself, so every change to that list made by
     * addCardViewHomeListPost or checkButton is shown once notifyDataSetChanged is called.
     */
    private AdsPostsCVAdapter mAdapter;
    /**
     * One HomeModel per playlist entry, added in JSON order, so list position i is playlist index
     * i; checkButton relies on this when it indexes the list by Config.PLAYLIST_INDEX.
     */
    private List<HomeModel> homeListPostAds = new ArrayList<>();
    /////////////////////////////////////////


    ImageView btn_play, btn_pause, btn_prev, btn_next;

    /**
     * Displays Config.PLAYLIST_PROGRESS from the 100 ms poll; a drag by the user is sent to
     * radioManager.setProgress when the finger lifts.
     */
    SeekBar mSeekBar;
    /**
     * Obtained in onCreate and bound in onResume; every play, pause, seek and position query of
     * this screen goes through it.
     */
    RadioManager radioManager;

    /**
     * Hidden together with ll_player_title when Config.PLAYER_TYPE is "radio", shown otherwise.
     */
    LinearLayout ll_player_progressbar;
    LinearLayout ll_player_title;

    TextView tv_playlist_title;
    TextView tv_duration_sound;

    /**
     * Each Handler below is created on the main thread in onCreate, so its runnables run on the UI
     * thread and may touch views directly.
     */
    Handler handler_check_progress;
    Runnable progRunnable_check_progress;

    Handler handler_check_button;
    Runnable progRunnable_check_button;

    /**
     * Kept in a field only so onDestroy can clear every message posted by the full-screen loop.
     */
    Handler handler_full_screen;

    int counter = 0;

    /**
     * Last value reported by onProgressChanged, whether from the user or from the poll;
     * onStopTrackingTouch sends it as the seek target.
     */
    int currentProgressSeekBar = 0;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch; while it is true the progress poll
     * does not overwrite the bar.
     */
    boolean seekBarTracking = false;

    boolean NEXT_INDEX = false;


    //FIREBASE ANALITICS
    FirebaseAnalytics mFirebaseAnalitics;
    private FirebaseAnalytics analitics;

    //Ads Banner Messenger
    private FrameLayout adContainerView;
    /**
     * AdMob banner built in code and placed in ad_view_container; it is a different view from the
     * layout's banner_admob loaded in onResume.
     */
    private AdView adView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched before anything else in onCreate because every listener and event below logs
        // through it.
        mFirebaseAnalitics = FirebaseAnalytics.getInstance(this);
        setContentView(R.layout.activity_player);



        //ANALYTICS
        //FIREBASE ANALYTICS
        Bundle params = new Bundle();
        String screenEventName = "Tela_Player_de_Audio";
        // The bundle holds the event name as its only key, mapped to null; every event in this
        // class is logged with this same pattern.
        params.putString(screenEventName, null);
        mFirebaseAnalitics.logEvent(screenEventName, params);





        //APPLOVIN SDK
        Carregar300x250_AppLovin();






        //
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Completion is ignored; loadBanner below runs without waiting for it.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });




        //Ads Banner Messenger
        adContainerView = findViewById(R.id.ad_view_container);
        // Inicialize primeiro o AdView
        adView = new AdView(PlayerActivity.this);
        // The unit id has to be in place before loadBanner issues the request.
        adView.setAdUnitId(getString(R.string.ADS_300x250_Player_Audio));
        adContainerView.addView(adView);

        // Load results arrive asynchronously on the main thread after onCreate returns, so the
        // listener attached a few lines below still receives them.
        loadBanner();

        //STARTAPP Banner
        Mrec startAppMrec = findViewById(R.id.startAppMrec);
        // Starts hidden; only AppLovin's onAdLoadFailed shows it, and any later AdMob load or
        // impression hides it again.
        startAppMrec.hideBanner();


        //AdListener
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.

                //ANALYTICS

                Bundle params = new Bundle();
                String eventName = "Banner_Admob_Player_Clicado";
                params.putString(eventName, null);
                mFirebaseAnalitics.logEvent(eventName, params);
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return to the app after tapping on an ad.
            }

            // Only logs; whichever of the AppLovin or StartApp banners is visible stays as it is.
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Code to be executed when an ad request fails.

                Log.d("TESTES", "BANNER ADMOB FALHOU");

                //ANALYTICS

                Bundle params = new Bundle();
                String eventName = "Banner_Admob_Player_Falhou";
                params.putString(eventName, null);
                mFirebaseAnalitics.logEvent(eventName, params);
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded for an ad.

                Log.d("TESTES", "BANNER ADMOB EXIBIU");



                //APPLOVIN BANNER EXIBIU !
                findViewById(R.id.AppLovinBanner300x250_top).setVisibility(View.GONE);



                //STARTAPP Banner
                Mrec startAppMrec = findViewById(R.id.startAppMrec);
                startAppMrec.hideBanner();



                //ANALYTICS

                Bundle params = new Bundle();
                String eventName = "Banner_Admob_Player_Exibido";
                params.putString(eventName, null);
                mFirebaseAnalitics.logEvent(eventName, params);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.


                Log.d("TESTES", "BANNER ADMOB CARREGADO");


                //STARTAPP Banner
                Mrec startAppMrec = findViewById(R.id.startAppMrec);
                // StartApp is hidden as soon as AdMob has an ad, before the impression is counted.
                startAppMrec.hideBanner();


            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });


        // The up arrow shown here is handled in onOptionsItemSelected, which finishes the
        // activity.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }



        rv_posts = findViewById(R.id.rv);
        btn_play = findViewById(R.id.btnPlay);
        btn_pause = findViewById(R.id.btnPause);
        btn_next = findViewById(R.id.next);
        btn_prev = findViewById(R.id.prev);
        mSeekBar = findViewById(R.id.mSeekBar);
        tv_duration_sound = findViewById(R.id.tv_duration_sound);
        tv_playlist_title = findViewById(R.id.tv_playlist_title);
        ll_player_title = findViewById(R.id.ll_player_title);
        ll_player_progressbar = findViewById(R.id.ll_player_progressbar);

        radioManager = RadioManager.with(this);


        mAdapter = new AdsPostsCVAdapter(PlayerActivity.this, homeListPostAds);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv_posts.setLayoutManager(mLayoutManager);
        rv_posts.setItemAnimator(new DefaultItemAnimator());
        rv_posts.setAdapter(mAdapter);


        //scroll listener for the list of posts
        rv_posts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv_posts, int lastVisiblePosition) {
                super.onScrollStateChanged(rv_posts, lastVisiblePosition);

                if (!rv_posts.canScrollVertically(1)) {
                    //Hit bottom!
                }
            }
        });



        // Both buttons call play(), which toggles through playOrPause; checkButton decides which
        // of the two buttons is visible.
        btn_play.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                play();
            }
        });

        btn_pause.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                play();
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    // The JSON is parsed again on each click, so a change to Config.PLAYLIST_JSON
                    // is picked up without recreating the screen.
                    JSONArray ja = new JSONArray(Config.PLAYLIST_JSON).getJSONObject(0).getJSONArray("playlist");
                    // At index 0 nothing happens; at index 2 the index becomes 1 and entry 1 is
                    // loaded.
                    if (Config.PLAYLIST_INDEX > 0){
                        Config.PLAYLIST_INDEX --;
                        // The index is changed before the entry is read, so an entry missing
                        // "url", "title" or "subtitle" throws after the move and leaves the index
                        // on the new entry with the old URL still locked.
                        JSONObject json2 = ja.getJSONObject(Config.PLAYLIST_INDEX);
                        String url = json2.getString("url");
                        String title = json2.getString("title");
                        String subtitle = json2.getString("subtitle");
                        Config.PLAYLIST_URL_LOCKED = url;
                        Config.PLAYER_TITLE = title;
                        Config.PLAYER_SUBTITLE = subtitle;
                        // Config is filled first because play() reads Config.PLAYLIST_URL_LOCKED.
                        play();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                try {
                    JSONArray ja = new JSONArray(Config.PLAYLIST_JSON).getJSONObject(0).getJSONArray("playlist");
                    // With 3 entries and index 2, 3 < 3 is false and the last entry stays current;
                    // with index 1 it moves to 2.
                    if ((Config.PLAYLIST_INDEX+1) < ja.length()){
                        Config.PLAYLIST_INDEX ++;
                        JSONObject json2 = ja.getJSONObject(Config.PLAYLIST_INDEX);
                        String url = json2.getString("url");
                        String title = json2.getString("title");
                        String subtitle = json2.getString("subtitle");
                        Config.PLAYLIST_URL_LOCKED = url;
                        Config.PLAYER_TITLE = title;
                        Config.PLAYER_SUBTITLE = subtitle;
                        play();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //load posts
        try {

            // Malformed JSON or a missing "playlist" key throws JSONException, caught below,
            // leaving the card list empty or filled only up to the failing entry.
            JSONArray ja = new JSONArray(Config.PLAYLIST_JSON).getJSONObject(0).getJSONArray("playlist");

            if (ja != null) {

                for (int i = 0; i < ja.length(); i++) {

                    JSONObject json = ja.getJSONObject(i);
                    String url = json.getString("url");
                    String title = json.getString("title");
                    String subtitle = json.getString("subtitle");

                    // The card gets the entry's subtitle as its name, not its title.
                    addCardViewHomeListPost(subtitle, url);

                    // Only the entry at the current index seeds Config; if the index is past the
                    // end, Config keeps whatever values it already held.
                    if (i == Config.PLAYLIST_INDEX){
                        Config.PLAYER_TITLE = title;
                        Config.PLAYER_SUBTITLE = subtitle;
                        Config.PLAYER_PREV_NEXT = true;
                        Config.PLAYLIST_URL_LOCKED = url;
                    }


                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }


        // Progress para mudar o BUTTON PLAY/PAUSE
        handler_check_button = new Handler();
        progRunnable_check_button = new Runnable() {
            @Override
            public void run() {
                try {
                    // Rescheduled first, so an exception in checkButton (the service not bound
                    // yet, say) skips only this pass.
                    handler_check_button.postDelayed(progRunnable_check_button, 1000);
                    checkButton();
                }catch (Exception ex){

                }
            }
        };
        // The first check runs one second after creation; after that the runnable keeps itself
        // going.
        handler_check_button.postDelayed(progRunnable_check_button, 1000);


        // Progress para mudar o TEMPO EM DURAÇÃO e a BARRA DE PROGRESSO
        handler_check_progress = new Handler();
        progRunnable_check_progress = new Runnable() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                try {
                    // Rescheduled first, so an exception below skips only this pass.
                    handler_check_progress.postDelayed(progRunnable_check_progress, 100);

                    radioManager.getProgress();

                    // The seek bar is driven from Config.PLAYLIST_PROGRESS, not from the value
                    // getProgress returns; it is left alone while the user drags it.
                    if (!seekBarTracking) mSeekBar.setProgress(Config.PLAYLIST_PROGRESS);



                    // The title is rewritten on each pass, so index changes made by prev, next or
                    // auto-advance show within 100 ms.
                    tv_playlist_title.setText(Config.PLAYER_TITLE);

                    // Both values are treated as milliseconds and shown as "mm:ss / mm:ss".
                    tv_duration_sound.setText(convertSecondsToHMmSs(radioManager.getCurrentPosition())+" / "+convertSecondsToHMmSs(radioManager.getDuration()));

                    //check if sound is reached at end


                    if (radioManager.getDuration() > 0 && radioManager.getCurrentPosition() > 0) {
                        if (radioManager.getCurrentPosition() >= radioManager.getDuration()){
                            // tocar o proximo audio da lista


                            try {
                                JSONArray ja = new JSONArray(Config.PLAYLIST_JSON).getJSONObject(0).getJSONArray("playlist");
                                // At the last entry no advance happens and playback is left at its
                                // end.
                                if ((Config.PLAYLIST_INDEX+1) < ja.length()){
                                    Config.PLAYLIST_INDEX ++;
                                    JSONObject json2 = ja.getJSONObject(Config.PLAYLIST_INDEX);
                                    String url = json2.getString("url");
                                    String title = json2.getString("title");
                                    String subtitle = json2.getString("subtitle");
                                    Config.PLAYLIST_URL_LOCKED = url;
                                    Config.PLAYER_TITLE = title;
                                    Config.PLAYER_SUBTITLE = subtitle;
                                    play();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                }catch (Exception ex){

                }
            }
        };
        // The first progress pass waits a full second; the runnable then reschedules itself every
        // 100 ms.
        handler_check_progress.postDelayed(progRunnable_check_progress, 1000);



        // Starts the 500 ms full-screen loop, which runs until onDestroy.
        callFullScreen();




        // inicio do seekbar Observar alterações
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int seekbarProgress, boolean fromUser) {
                // This also fires for the programmatic setProgress done every 100 ms, which the
                // poll skips while the user drags the bar. The field holds the bar's latest value.
                currentProgressSeekBar = seekbarProgress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the progress poll from moving the bar under the user's finger.
                seekBarTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                    seekBarTracking = false;

                    // One seek, sent on release, with the bar's last value; no seek happens while
                    // the bar is being dragged.
                    radioManager.setProgress(currentProgressSeekBar);

            }
        });






        // A null Config.PLAYER_TYPE throws here; any value other than "radio" is treated as audio.
        if (Config.PLAYER_TYPE.equals("radio")){
            ll_player_title.setVisibility(View.GONE);
            ll_player_progressbar.setVisibility(View.GONE);


            //ANALYTICS

            Bundle params2 = new Bundle();
            String playerTypeEventName = "Tela_Player_de_Radio";
            params2.putString(playerTypeEventName, null);
            mFirebaseAnalitics.logEvent(playerTypeEventName, params2);

        }else{
            ll_player_title.setVisibility(View.VISIBLE);
            ll_player_progressbar.setVisibility(View.VISIBLE);



            //ANALYTICS

            Bundle params2 = new Bundle();
            String playerTypeEventName = "Tela_Player_de_Audio";
            params2.putString(playerTypeEventName, null);
            mFirebaseAnalitics.logEvent(playerTypeEventName, params2);

        }








    }



    //APPLOVIN AD 300x250
    private void Carregar300x250_AppLovin(){

        // Create an ad view object
        MaxAdView adView = findViewById( R.id.AppLovinBanner300x250_top );

        // Load an ad
        adView.loadAd();
        // Made visible right after the request; the local adView here is the layout's MAX view and
        // shadows the AdMob field of the same name.
        adView.setVisibility(View.VISIBLE);

        // Add an ad listener
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {}

            @Override
            public void onAdCollapsed(final MaxAd ad) {}

            @Override
            public void onAdLoaded(final MaxAd ad) {}

            @Override
            public void onAdDisplayed(final MaxAd ad) {

                // Only logs and records the event; the AdMob listener is what hides this view.
                Log.d("TESTES", "BANNER APPLOVIN EXIBIU");


                //ANALYTICS

                Bundle params = new Bundle();
                String eventName = "Banner_AppLovin_Player_Exibido";
                params.putString(eventName, null);
                mFirebaseAnalitics.logEvent(eventName, params);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {}

            @Override
            public void onAdClicked(final MaxAd ad) {

                //ANALYTICS

                Bundle params = new Bundle();
                String eventName = "Banner_AppLovin_Player_Clicado";
                params.putString(eventName, null);
                mFirebaseAnalitics.logEvent(eventName, params);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {

                Log.d("TESTES", "BANNER APPLOVIN FALHOU");


                //STARTAPP Banner
                Mrec startAppMrec = findViewById(R.id.startAppMrec);
                // Fallback: StartApp is shown only on this path, and a later AdMob load or
                // impression hides it again.
                startAppMrec.showBanner();

                //ANALYTICS

                Bundle params = new Bundle();
                String eventName = "Banner_AppLovin_Player_Falhou";
                params.putString(eventName, null);
                mFirebaseAnalitics.logEvent(eventName, params);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {}
        });

    }


    private void callFullScreen() {
        // The same Handler is stored in the field and captured by the runnable, so onDestroy can
        // clear whatever the loop has queued.
        final Handler handler = handler_full_screen = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The first run is immediate through post; each run queues the next for 500 ms
                // later, and only removeCallbacksAndMessages in onDestroy ends it.
                activeFullScreen();
                handler.postDelayed(this, 500);
            }
        });
    }

    public void activeFullScreen() {
        // Applied only on KitKat and later: hides the status bar, lays content out behind it and
        // uses sticky immersive mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Called by both buttons, by prev and next, and by auto-advance, so the analytics event counts
     * toggles as well as plays.
     */
    public void play() {

        //ANALYTICS

        Bundle params = new Bundle();
        String eventName = "Usuario_ouviu_algum_audio";
        params.putString(eventName, null);
        mFirebaseAnalitics.logEvent(eventName, params);


        Log.d("TESTES", "Play em Áudio Qualquer");

        // An empty locked URL skips playback; a null one throws from equals, which sits outside
        // the try.
        if (!Config.PLAYLIST_URL_LOCKED.equals("")){

            try {

                // Any exception from the player is swallowed, so a failed toggle leaves the
                // buttons to checkButton's next pass.
                radioManager.playOrPause(Config.PLAYLIST_URL_LOCKED);

            } catch (Exception ex) {

            }

        }

    }

    /**
     * Takes milliseconds and drops hours: 3,725,000 ms gives 3725 s, s = 5 and m = 62 % 60 = 2, so
     * "02:05". Zero or negative input gives "00:00".
     */
    @SuppressLint("DefaultLocale")
    public static String convertSecondsToHMmSs(long millis) {
        if (millis > 0) {
            long seconds = (millis / 1000);
            long s = seconds % 60;
            long m = (seconds / 60) % 60;
            return String.format("%02d:%02d", m, s);
        }else{
            return "00:00";
        }
    }

    @SuppressLint("SetTextI18n")
    public void checkButton() {
        // A null service or null status throws here; the one-second poll catches it and tries
        // again on its next pass.
        String status = RadioManager.getService().getStatus();
        // A status that matches no case leaves the buttons and Config.PLAYER_IS_PAUSED unchanged.
        switch (status) {
            case PlaybackStatus.LOADING:
                Config.PLAYER_IS_PAUSED = false;
                btn_play.setVisibility(View.GONE);
                btn_pause.setVisibility(View.VISIBLE);
                break;
            case PlaybackStatus.ERROR:
                Config.PLAYER_IS_PAUSED = true;
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                // This runs on every one-second pass while the status stays ERROR, so the toast
                // repeats until the status changes.
                Toast.makeText(this, R.string.no_stream, Toast.LENGTH_SHORT).show();
                break;
            case PlaybackStatus.PLAYING:
                Config.PLAYER_IS_PAUSED = false;
                btn_play.setVisibility(View.GONE);
                btn_pause.setVisibility(View.VISIBLE);
                break;
            case PlaybackStatus.PAUSED:
                Config.PLAYER_IS_PAUSED = true;
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                break;
            case PlaybackStatus.STOPPED:
                Config.PLAYER_IS_PAUSED = true;
                btn_play.setVisibility(View.VISIBLE);
                btn_pause.setVisibility(View.GONE);
                break;

        }

        // Marks the current card on each pass and redraws the whole list every second; an index
        // outside the list throws, and the poll catches it.
        homeListPostAds.get(Config.PLAYLIST_INDEX).first_load_cards = "no";
        mAdapter.notifyDataSetChanged();

    }





    //////////////// LISTA DE VOZ
    //add new card item in listing
    private void addCardViewHomeListPost(String name, String url)
    {
        //set data in model
        String votes = "yes";
        // Every card starts with "yes" as its third field; checkButton later sets first_load_cards
        // to "no" for the current one.
        HomeModel model = new HomeModel(name, url, votes);
        //add data into list
        homeListPostAds.add(model);
        //notify data into adapter
        mAdapter.notifyDataSetChanged();
    }



    @Override
    protected void onDestroy() {

        // The polling loops and the full-screen loop are stopped before super.onDestroy, so no
        // callback touches the views afterwards.
        handler_check_button.removeCallbacks(progRunnable_check_button);
        // Each runnable reschedules itself at the start of its run, so removing the pending
        // callback is enough to stop the loop.
        handler_check_progress.removeCallbacks(progRunnable_check_progress);
        handler_full_screen.removeCallbacksAndMessages(null);


        // Cleared on every destroy, including one caused by a configuration change, before the
        // activity is torn down.
        Config.PLAYLIST_IS_ON = false;

        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Binding is requested on every resume, after onCreate has already scheduled the pollers
        // that query the service.
        radioManager.bind();

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
        // Ad audio is muted by setting the app volume to 0.
        MobileAds.setAppVolume(0.0f);

        //ADMOB BANNER COMUM (non-personalized when that is the stored consent)
        AdRequest adRequest = MyAdUtil.getAdRequest(this, getNonPersonalizedAdsBundle());
        // This is the layout's banner_admob, a separate view from the adView field filled in
        // onCreate.
        AdView mAdView = findViewById(R.id.banner_admob);
        mAdView.loadAd(adRequest);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home){
            // The item is still passed to super after finish() is called.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    private ConsentForm form;
    /**
     * Public with a View parameter so the layout can bind it as a click handler; it always loads
     * and shows the consent form.
     */
    public void choices(View v) {

        ///////////////////////////
        requestConsent();

    }

    private void checkForConsent() {


        ConsentInformation consentInformation = ConsentInformation.getInstance(PlayerActivity.this);
        // Requests are treated as coming from the EEA, which sends the UNKNOWN case below to the
        // consent form.
        consentInformation.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        String[] publisherIds = {getString(R.string.admob_developer_id)};

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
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
                    // UNKNOWN opens the form only for EEA or unknown locations; elsewhere
                    // personalized consent is stored.
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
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
            // If this throws, privacyUrl stays null and is still handed to the builder.
            privacyUrl = new URL("https://policy-host.example/Privacy_Policy/");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form is held in a field because showForm is called later from the load callback.
        form = new ConsentForm.Builder(PlayerActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        // The form is shown only after it has loaded, because form.load() is
                        // asynchronous.
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free only logs; no consent status is stored on that path.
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
                                // An undecided user is treated like a non-personalized choice.
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;

                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                        // On a form error personalized consent is stored anyway, and a centered
                        // toast is shown.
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

    private void showPersonalizedAds() {
        // Only stores the status; no banner is reloaded on this path.
        ConsentInformation.getInstance(PlayerActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);

        Log.d(TAG, "PERSONALIZADO *******************************");
    }

    private void showNonPersonalizedAds() {
        // Stores the status and reloads the adView field at once; adView is created in onCreate,
        // so this depends on onCreate having run.
        ConsentInformation.getInstance(PlayerActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle())
                .build();
        // The banner is reloaded at once with the user's choice.
        adView.loadAd(adRequest);

        Log.d(TAG, "NAO PERSONALIZADO *******************************");
    }

    public Bundle getNonPersonalizedAdsBundle() {
        // A new bundle on each call; callers attach it to their ad request.
        Bundle extras = new Bundle();
        extras.putString("npa", "1"); // npa = 1 requests non-personalized ads
        return extras;
    }

    private void showForm() {
        // Both checks look at the same field; the second one decides whether the form is shown.
        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }
    }

    /**
     * Public with a View parameter so the layout can bind it; an ACTION_VIEW intent that no app
     * can handle makes startActivity throw.
     */
    public void politica(View v){
        Uri uri = Uri.parse(getString(R.string.Privacy_Policy));
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /**
     * Called once from onCreate; the size is set before loadAd because AdMob requires an ad size
     * before the first load.
     */
    private void loadBanner() {
        // [START] Criar uma solicitação para obter um novo carregamento de anúncio, não
        // personalizado quando esse é o consentimento guardado.
        AdRequest adRequest = MyAdUtil.getAdRequest(this, getNonPersonalizedAdsBundle());
        // [END] Request for new AdView load.

        // [START] Definir o tamanho adaptativo e carregar a solicitação para o adView.
        adView.setAdSize(getAdSize());
        adView.loadAd(adRequest);
        // [END] Definir o tamanho adaptativo e carregar a solicitação para o adView.
    }

    /**
     * Width in density-independent pixels: 1080 px at density 2.625 gives 411 dp (the cast
     * truncates 411.4), which is passed to the anchored adaptive size for the current orientation.
     */
    private AdSize getAdSize() {
        // [START] Descobrir o tamanho da exibição e converter para anúncios independentes do dispositivo
        // Faz com que o tamanho do banner mude dependendo do tamanho da tela (responsivo).

        // Descubra o tamanho da tela.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converta para um tamanho de anúncio independente do dispositivo.
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        // [END] Descobrir o tamanho da exibição e converter para anúncios independentes do dispositivo

        // Definir tamanho adaptativo banner ad.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
