/*
 * Drives a RadioManager bound to a RadioService under Robolectric, with the shadow MediaPlayer
 * scripted for one stream, and checks the service's status and progress as virtual main-looper
 * time advances. setUp registers the scripted media, hands the service's binder to the
 * application, binds the manager and idles the looper so the connection is delivered. Each test
 * then presses playOrPause and moves time with idleFor to step the player through preparing,
 * playing and the scheduled error.
 */
package com.telmevex.telmevex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.telmevex.telmevex.player.PlaybackStatus;
import com.telmevex.telmevex.player.RadioManager;
import com.telmevex.telmevex.player.RadioService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RadioServiceTest {

    /**
     * Never fetched: ShadowMediaPlayer looks up the MediaInfo registered for this data source.
     */
    private static final String URL = "https://radio.example/ao-vivo.mp3";
    private RadioManager manager;

    @Before
    public void setUp() {
        // 4 s of audio that takes 0.5 s to prepare and fails at 3 s.
        MediaInfo info = new MediaInfo(4000, 500);
        // The error fires at 3000 ms of playback position, not of wall time, so pausing delays it.
        info.scheduleErrorAtOffset(3000, 1, -1004);
        // Must be registered before the player sets this data source, or the shadow player has no
        // script for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), info);
        Application app = RuntimeEnvironment.getApplication();
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        // Any bindService for this component now receives this instance's binder, so the manager
        // talks to the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.onBind(null));
        com.telmevex.telmevex.settings.Config.PLAYLIST_URL_LOCKED = "";
        manager = RadioManager.with(app);
        manager.bind();
        // Binding completes asynchronously; idling delivers the connection so
        // RadioManager.getService() is set before any test reads it.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the status from the service RadioManager holds statically, not from the manager
     * instance.
     */
    private void assertStatus(String status) {
        assertEquals(status, RadioManager.getService().getStatus());
    }

    @Test
    public void statusFollowsThePlayer() {
        assertStatus(PlaybackStatus.STOPPED);
        manager.playOrPause(URL);
        assertStatus(PlaybackStatus.LOADING);
        // A second press while still preparing is expected to leave the status LOADING rather than
        // pause.
        manager.playOrPause(URL);
        assertStatus(PlaybackStatus.LOADING);
        // 500 ms is the prepare time set in setUp, so preparing finishes here.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertStatus(PlaybackStatus.PLAYING);
        manager.playOrPause(URL);
        assertStatus(PlaybackStatus.PAUSED);
        manager.playOrPause(URL);
        assertStatus(PlaybackStatus.PLAYING);
        // Playback started at 500 ms; the pause and resume took no time, so 3000 ms more reaches
        // the error offset of 3000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertStatus(PlaybackStatus.ERROR);
        // From ERROR a press starts loading again instead of toggling.
        manager.playOrPause(URL);
        assertStatus(PlaybackStatus.LOADING);
    }

    @Test
    public void progressIsTheShareOfTheDurationOnceKnown() {
        manager.playOrPause(URL);
        // Before preparing finishes the duration is unknown (0), and progress is expected to be 0
        // rather than a division by zero.
        assertEquals(0, manager.getProgress());
        assertEquals(0, manager.getDuration());
        // 500 ms prepare plus 1000 ms of play: 1000 of 4000 ms is 25 percent.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(25, manager.getProgress());
        // The same value is also stored in the static Config.PLAYLIST_PROGRESS.
        assertEquals(25, com.telmevex.telmevex.settings.Config.PLAYLIST_PROGRESS);
    }
}
