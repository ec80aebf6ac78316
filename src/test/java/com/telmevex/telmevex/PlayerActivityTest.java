/*
 * Plays playlists in PlayerActivity the way the app reaches it: a JSON list is encoded into a
 * link, MainActivity's router turns it into the player intent, and the player drives RadioService
 * through RadioManager. setUp binds a real service instance, gives every media source a 3000 ms
 * duration and makes one URL fail. That keeps the clock, the seek bar and track changes
 * predictable. Time moves only when the main looper is idled, and the waits below are chosen
 * against that 3000 ms.
 */
package com.telmevex.telmevex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmevex.telmevex.player.PlaybackStatus;
import com.telmevex.telmevex.player.RadioManager;
import com.telmevex.telmevex.player.RadioService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.net.URLEncoder;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PlayerActivityTest {

    private static final String A = "file:///android_asset/www/audio/faixa1.mp3";
    private static final String B = "file:///android_asset/www/audio/faixa2.mp3";
    private static final String C = "https://radio.example/faixa3.mp3";
    /**
     * Registered in setUp to fail with an IOException when set as a data source.
     */
    private static final String BAD = "https://radio.example/quebrado.mp3";
    /**
     * Selects the music player; an empty string instead gives the radio layout.
     */
    private static final String MUSIC = "&tipo_player=music";

    private PlayerActivity player;

    @Before
    public void setUp() {
        // As the device binds the app's service; the stand-in decoder gives every source 3 s.
        Application app = RuntimeEnvironment.getApplication();
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        // bindService to RadioService then returns this instance's binder, so RadioManager reaches
        // the same service the test reads.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        // Each source lasts 3000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(3000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(BAD), new IOException("404"));
        // MainActivity forwards to the player when this flag is on, so it must be off for the
        // router to run.
        com.telmevex.telmevex.settings.Config.PLAYLIST_IS_ON = false;
    }

    /** Sends a playlist link through MainActivity's router and returns the player intent it starts. */
    private Intent playerIntent(String tipo, int index, String... urls) throws Exception {
        // Entries are numbered from 1: three URLs give the titles Faixa 1 to 3 and the subtitles
        // Sub 1 to 3.
        JSONArray list = new JSONArray();
        for (int i = 0; i < urls.length; i++) {
            list.put(new JSONObject().put("url", urls[i]).put("title", "Faixa " + (i + 1)).put("subtitle", "Sub " + (i + 1)));
        }
        // The link carries a one-element array holding the playlist, URL-encoded, followed by the
        // type and the index to play first.
        String json = new JSONArray().put(new JSONObject().put("playlist", list)).toString();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.findViewById(R.id.webview);
        // The router must consume the link for a player intent to exist.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "file:///android_asset/www/index.html?playlist=" + URLEncoder.encode(json, "UTF-8") + tipo + "&index=" + index));
        return shadowOf(main).getNextStartedActivity();
    }

    private void open(String tipo, int index, String... urls) throws Exception {
        player = Robolectric.buildActivity(PlayerActivity.class, playerIntent(tipo, index, urls)).setup().get();
        // 1100 ms lets playback start and the clock pass one second.
        idle(1100);
    }

    private void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return player.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list() {
        return (RecyclerView) view(R.id.rv);
    }

    private void assertPlaying(String url, String status) {
        assertEquals(url, RadioManager.getService().getUrl());
        assertEquals(status, RadioManager.getService().getStatus());
    }

    @Test
    public void musicLinkListsEveryEntryAndPlaysTheIndexedOne() throws Exception {
        open(MUSIC, 1, A, B, C);
        for (int i = 0; i < 3; i++) {
            // Cards show the subtitles, and only the card at the requested index is selected.
            assertEquals("Sub " + (i + 1), ((TextView) list().getChildAt(i).findViewById(R.id.tv_card_name)).getText().toString());
            assertEquals(i == 1, list().getChildAt(i).isSelected());
        }
        assertPlaying(B, PlaybackStatus.PLAYING);
        assertEquals("Faixa 2", text(R.id.tv_playlist_title));
        // 1.1 s played of a 3 s source reads 00:01 / 00:03.
        assertEquals("00:01 / 00:03", text(R.id.tv_duration_sound));
        // The bar shows the share of the 3 s played, as of the last 100 ms poll.
        assertEquals(100.0 * RadioManager.getService().getCurrentPosition() / 3000, ((SeekBar) view(R.id.mSeekBar)).getProgress(), 4);
        // While playing, the play button is hidden and music mode shows the progress row.
        assertEquals(View.GONE, view(R.id.btnPlay).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ll_player_progressbar).getVisibility());
    }

    @Test
    public void buttonsPauseResumeAndMove() throws Exception {
        open(MUSIC, 1, A, B, C);
        view(R.id.btnPause).performClick();
        // Pause takes effect after idling, and the play button comes back.
        idle(1000);
        assertPlaying(B, PlaybackStatus.PAUSED);
        assertEquals(View.VISIBLE, view(R.id.btnPlay).getVisibility());
        view(R.id.btnPlay).performClick();
        assertPlaying(B, PlaybackStatus.PLAYING);
        view(R.id.next).performClick();
        // Next from B moves to C; 200 ms is enough for the new source to prepare.
        idle(200);
        assertPlaying(C, PlaybackStatus.PLAYING);
        assertEquals("Faixa 3", text(R.id.tv_playlist_title));
        view(R.id.prev).performClick();
        // Two steps back from C land on A.
        view(R.id.prev).performClick();
        idle(200);
        assertPlaying(A, PlaybackStatus.PLAYING);
    }

    @Test
    public void cardTapPlaysItsEntryAndTheBarSeeks() throws Exception {
        open(MUSIC, 1, A, B, C);
        // A tap plays that card's entry and stores its index in Config.
        list().getChildAt(2).performClick();
        idle(1000);
        assertPlaying(C, PlaybackStatus.PLAYING);
        assertEquals(2, com.telmevex.telmevex.settings.Config.PLAYLIST_INDEX);
        assertEquals("Faixa 3", text(R.id.tv_playlist_title));
        assertTrue(list().getChildAt(2).isSelected());

        // A drag: the polls while the finger is down leave the bar where the user put it.
        SeekBar bar = (SeekBar) view(R.id.mSeekBar);
        shadowOf(bar).getOnSeekBarChangeListener().onStartTrackingTouch(bar);
        // 50 of the bar's 100 means half of 3000 ms, so releasing the bar seeks to 1500.
        bar.setProgress(50);
        idle(300);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(getMainLooper()).idle();
        assertEquals(1500, RadioManager.with(player).getCurrentPosition());
    }

    @Test
    public void trackEndMovesToTheNextAndTheLastStays() throws Exception {
        open(MUSIC, 0, A, B);
        // A ends at 3000 ms, within the 3600 ms since opening, and B starts next from the list.
        idle(2500);
        assertPlaying(B, PlaybackStatus.PLAYING);
        assertEquals("Faixa 2", text(R.id.tv_playlist_title));
        // B also runs out; as the last entry it stops with the clock full and the play button
        // shown.
        idle(3500);
        assertPlaying(B, PlaybackStatus.STOPPED);
        assertEquals(1, com.telmevex.telmevex.settings.Config.PLAYLIST_INDEX);
        assertEquals("00:03 / 00:03", text(R.id.tv_duration_sound));
        assertEquals(View.VISIBLE, view(R.id.btnPlay).getVisibility());
    }

    @Test
    public void pollsOutliveTicksBeforeTheServiceIsBoundAndStopWithTheScreen() throws Exception {
        // The first ticks run before the service is bound, and throw.
        ActivityController<PlayerActivity> controller =
                Robolectric.buildActivity(PlayerActivity.class, playerIntent(MUSIC, 0, A)).create().start();
        // Resume is held back 1100 ms, so several ticks pass before the service is bound.
        idle(1100);
        controller.resume();
        player = controller.get();
        idle(1100);
        // Once the activity is resumed, the polls carry on normally.
        assertPlaying(A, PlaybackStatus.PLAYING);
        assertEquals(View.GONE, view(R.id.btnPlay).getVisibility());
        assertEquals("00:01 / 00:03", text(R.id.tv_duration_sound));

        controller.pause().stop().destroy();
        View decor = player.getWindow().getDecorView();
        decor.setSystemUiVisibility(0);
        // After destroy nothing sets the system UI flags again: cleared to 0, they stay 0 through
        // 600 ms.
        idle(600);
        assertEquals(0, decor.getSystemUiVisibility());
    }

    @Test
    public void nonPersonalizedChoiceReachesTheBannerRequests() throws Exception {
        open(MUSIC, 0, A);
        ShadowLog.clear();
        player.choices(null);
        idle(100);
        // Item 1 is the non-personalized choice; the first banner request after it carries npa=1.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("loadAd AdRequest npa=1", ShadowLog.getLogsForTag("AdView").get(0).msg);

        // Later screens load their banners with the stored choice.
        ShadowLog.clear();
        Robolectric.buildActivity(PlayerActivity.class, playerIntent(MUSIC, 0, A)).setup();
        // A new player loads three banners, each with npa=1 from the stored choice.
        assertEquals(3, ShadowLog.getLogsForTag("AdView").stream().filter(log -> log.msg.endsWith("npa=1")).count());
    }

    @Test
    public void radioLinkHidesTitleAndProgress() throws Exception {
        // A link with no type gives the radio layout.
        open("", 0, C);
        assertPlaying(C, PlaybackStatus.PLAYING);
        assertEquals(View.GONE, view(R.id.ll_player_title).getVisibility());
        assertEquals(View.GONE, view(R.id.ll_player_progressbar).getVisibility());
    }

    @Test
    public void unplayableUrlTurnsToErrorAndShowsPlay() throws Exception {
        open(MUSIC, 0, BAD);
        assertPlaying(BAD, PlaybackStatus.ERROR);
        assertEquals(View.VISIBLE, view(R.id.btnPlay).getVisibility());
        assertEquals(View.GONE, view(R.id.btnPause).getVisibility());
        // The failure also shows the no_stream toast.
        assertEquals(player.getString(R.string.no_stream), ShadowToast.getTextOfLatestToast());
    }
}
