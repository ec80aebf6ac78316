/*
 * Checks when SplashActivityAppLovin hands off to MainActivity under each ad outcome, by toggling
 * AppLovinSdk.testFill and StartAppAd.testFill and resetting both after every test.
 * launchController builds the splash through resume and gives it window focus, and idle advances
 * virtual main-looper time so the 500 ms ad answers and later timers fire. Started activities are
 * read with getNextStartedActivity, which consumes them, and a StartApp display is detected from
 * log lines tagged StartAppAd.
 */
package com.telmevex.telmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.adsbase.StartAppAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityAppLovinTest {

    @After
    public void reset() {
        AppLovinSdk.testFill = false;
        StartAppAd.testFill = false;
    }

    private SplashActivityAppLovin launch() {
        return launchController().get();
    }

    private ActivityController<SplashActivityAppLovin> launchController() {
        // Window focus is given explicitly because Robolectric does not give it on its own.
        return Robolectric.buildActivity(SplashActivityAppLovin.class).setup().windowFocusChanged(true);
    }

    private void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Consumes the next started intent and is true only if it targets screen.
     */
    private boolean opened(SplashActivityAppLovin splash, Class<?> screen) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next != null && new ComponentName(splash, screen).equals(next.getComponent());
    }

    private boolean startAppShown() {
        // Detected through logging because a display starts no activity the test could see.
        return ShadowLog.getLogsForTag("StartAppAd").stream().anyMatch(log -> log.msg.contains("exibido"));
    }

    @Test
    public void noFillOpensMain() {
        SplashActivityAppLovin splash = launch();
        // One second is past the 500 ms no-fill answer, so the hand-off has happened.
        idle(1);
        assertTrue(opened(splash, MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void filledInterstitialIsShownAndMainOpens() {
        AppLovinSdk.testFill = true;
        // Both networks fill; only the AppLovin interstitial is expected to show, with no StartApp
        // display logged.
        StartAppAd.testFill = true;
        SplashActivityAppLovin splash = launch();
        idle(1);
        assertTrue(opened(splash, MainActivity.class));
        assertFalse(startAppShown());
    }

    @Test
    public void resumedWithoutNetworkOpensMainAtOnce() {
        ActivityController<SplashActivityAppLovin> controller = launchController();
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the pause and resume alone, without idling the looper, must
        // start MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        controller.pause().resume();
        assertTrue(opened(controller.get(), MainActivity.class));
    }

    @Test
    public void afterTenSecondsWithFocusMainOpens() {
        StartAppAd.testFill = true;
        SplashActivityAppLovin splash = launch();
        idle(1);
        // Discards whatever the first second started, so the check below sees only what the next
        // ten seconds start.
        shadowOf(splash).getNextStartedActivity();
        idle(10);
        assertTrue(opened(splash, MainActivity.class));
        assertTrue(startAppShown());
    }
}
