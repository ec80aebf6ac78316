/*
 * Reproduces a cold start without naming any activity class. The entry activity comes from the
 * manifest's launcher intent, and each later activity is built from the intent the previous one
 * started. After each one the main looper is advanced one second, so hand-offs and ad callbacks
 * due in that window run. Results are printed rather than asserted, so a broken start shows only
 * as an exception.
 */
package com.telmevex.telmevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric as the launcher would, follows the splash into MainActivity and
 * prints what the user gets. Not one of the tests: run it with
 * mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Focus is given separately because setup() does not report window focus on its own.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().windowFocusChanged(true).get();
        System.out.println("Abre: " + splash.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // If the splash started nothing within the second, this is null and the next line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("A splash passa para: " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().windowFocusChanged(true).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        WebView webView = main.findViewById(R.id.webview);
        System.out.println("Página: " + shadowOf(webView).getLastLoadedUrl());
        // Each of the three banner containers is reported by its resource entry name.
        for (int id : new int[]{R.id.AppLovinBanner, R.id.BannerStartApp, R.id.ad_view_container}) {
            boolean visible = main.findViewById(id).getVisibility() == View.VISIBLE;
            System.out.println("Anúncio " + main.getResources().getResourceEntryName(id) + ": "
                    + (visible ? "visível" : "oculto"));
        }
    }
}
