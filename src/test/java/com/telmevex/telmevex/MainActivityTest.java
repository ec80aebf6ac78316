/*
 * Checks MainActivity's start, link routing, back handling, ad slots, consent and policy actions.
 * Each test builds a fresh activity with start(), feeds links straight to the WebView client
 * through route(), and reads what the activity launched one intent at a time with nextStarted().
 * Ad fill and the player flag are static switches, so reset() clears them after each test. Tests
 * that call start() twice build a second activity over the same fields.
 */
package com.telmevex.telmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.applovin.sdk.AppLovinSdk;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.telmevex.telmevex.activity.ViewerCustomAdActivity;
import com.telmevex.telmevex.settings.Config;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebView webView;

    @After
    public void reset() {
        // These statics outlive a single test, so whatever fill or player state one test sets must
        // not reach the next.
        AppLovinSdk.testFill = false;
        MobileAds.testFill = false;
        Config.PLAYLIST_IS_ON = false;
    }

    private void start(Intent intent) {
        // Granted, so the notification permission request is not among the started activities.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // setup() runs create, start and resume; focus is then given as a device would once the
        // window appears.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        activity = controller.get();
        webView = activity.findViewById(R.id.webview);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * True means MainActivity handled the link itself, by starting something or loading a
     * replacement; false leaves the WebView to load it unchanged.
     */
    private boolean route(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Each call removes the intent it returns, so consecutive calls walk the launches in order,
     * and null means nothing more was started.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsStartPageAndOnlyTheFirstLaunchFlipsTheFlag() {
        start(null);
        assertEquals(activity.getString(R.string.pagina_inicial), shadowOf(webView).getLastLoadedUrl());
        // The first launch stores "NO" in the run-first flag; the second start below runs with
        // that flag already set.
        assertEquals("NO", new SharedPreferences(activity).getApp_runFirst());

        // A later launch asks for the review and checks for an update without breaking the start.
        start(null);
        // Idling lets the work posted by the second launch run; afterwards the start page must
        // still be the one loaded.
        idle();
        assertEquals(activity.getString(R.string.pagina_inicial), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageFromViewerIsShownAndBackClosesTheScreen() {
        String page = "file:///android_asset/www/internet.html";
        start(new Intent().putExtra(ViewerCustomAdActivity.URL, page));
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        // With a page passed in, back closes the screen instead of walking the WebView history.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void reopeningWhilePlayerIsOnReturnsToThePlayer() {
        // With the player flag on, start forwards to PlayerActivity and finishes MainActivity.
        Config.PLAYLIST_IS_ON = true;
        start(null);
        assertEquals(new ComponentName(activity, PlayerActivity.class), nextStarted().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startAppTakesTheSlotWhenAppLovinFails() {
        start(null);
        idle();
        // With no fill flag set, the AppLovin banner fails and is hidden, and StartApp shows in
        // its place.
        assertEquals(View.GONE, activity.findViewById(R.id.AppLovinBanner).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.BannerStartApp).getVisibility());
    }

    @Test
    public void appLovinKeepsTheSlotAndAdMobImpressionHidesBoth() {
        AppLovinSdk.testFill = true;
        start(null);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AppLovinBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.BannerStartApp).getVisibility());

        // AdMob fill on a fresh activity hides both fallback banners once its own banner is shown.
        MobileAds.testFill = true;
        start(null);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.AppLovinBanner).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.BannerStartApp).getVisibility());
    }

    @Test
    public void instantShareOpensShareSheetWithLineBreaks() {
        start(null);
        // The message arrives URL-encoded as Paz<br>e<BR/>bem; both break tags, whatever their
        // case and with or without the slash, become newlines.
        route("file:///android_asset/www/index.html?message_to_share_instant=Paz%3Cbr%3Ee%3CBR%2F%3Ebem");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share sheet is a chooser that carries the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Paz\ne\nbem", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareLinksStayOnThePageAndEmptyMessagesShareEmptyText() {
        start(null);
        // An empty value is still a share request: the link is consumed and an empty text is sent.
        assertTrue(route("file:///android_asset/www/index.html?message_to_share_instant="));
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("", send.getStringExtra(Intent.EXTRA_TEXT));
        // The viewer variant opens ShareActivity instead of the system sheet.
        assertTrue(route("file:///android_asset/www/index.html?message_to_share_viewer="));
        assertEquals(new ComponentName(activity, ShareActivity.class), nextStarted().getComponent());
    }

    @Test
    public void storeLinksLeaveTheApp() {
        start(null);
        for (String url : new String[]{"market://details?id=com.telmevex.telmevex",
                "mailto:contato@store-apps.example", "http://www.store-apps.example/loja"}) {
            // Each store, mail and web link goes to the system as ACTION_VIEW, with the URL
            // unchanged as its data.
            assertTrue(route(url));
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
        }
    }

    @Test
    public void messageOfTheDayLinkOpensItsScreen() {
        start(null);
        // This bundled page is intercepted and opens the message screen rather than loading in the
        // WebView.
        assertTrue(route("file:///android_asset/www/notificacao.html"));
        assertEquals(new ComponentName(activity, MensagemdoDiaActivity.class), nextStarted().getComponent());
    }

    @Test
    public void policyLoadsOnlineAndTheBundledPageOffline() {
        start(null);
        String policy = activity.getString(R.string.Privacy_Policy);
        // While online, the policy URL is left for the WebView to load.
        assertFalse(route(policy));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline, so the router loads the bundled internet.html page
        // instead of the policy.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(route(policy));
        assertEquals("file:///android_asset/www/internet.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void otherLinksLoadInTheWebView() {
        start(null);
        // An ad mark in an online page's name does not make it a bundled page.
        assertFalse(route("https://www.store-apps.example/pagina_ANUNCIO_TOPO.html"));
        // A bundled page with no special handling is also left to the WebView, and neither link
        // starts an activity.
        assertFalse(route("file:///android_asset/www/internet.html"));
        assertNull(nextStarted());
    }

    @Test
    public void backWalksHistoryThenAsksAndNoStays() {
        start(null);
        shadowOf(webView).pushEntryToHistory("file:///android_asset/www/index.html");
        shadowOf(webView).pushEntryToHistory("file:///android_asset/www/internet.html");
        // With two history entries, the first back press goes back in the WebView instead of
        // asking.
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());

        // After that step back there is nothing left to go back to, so this press opens the exit
        // dialog, which shows once the looper idles.
        activity.onBackPressed();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void stopPausesThePageMedia() {
        start(null);
        // Stopping runs the page's media pause script, which is the last JavaScript evaluated.
        controller.pause().stop();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("pause()"));
    }

    @Test
    public void consentOnDemandStoresTheChoice() {
        start(null);
        // The consent form opens as a dialog; choosing item 1 is expected to store
        // NON_PERSONALIZED.
        activity.choices(null);
        idle();
        Dialog form = ShadowDialog.getLatestDialog();
        shadowOf((android.app.AlertDialog) form).clickOnItem(1);
        // A one-element array lets the anonymous listener pass the reported status back to the
        // test.
        ConsentStatus[] stored = new ConsentStatus[1];
        ConsentInformation.getInstance(activity).requestConsentInfoUpdate(new String[0],
                new com.google.ads.consent.ConsentInfoUpdateListener() {
                    @Override
                    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                        stored[0] = consentStatus;
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(String reason) {
                    }
                });
        // Idling gives the update request time to answer before the stored status is checked.
        idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, stored[0]);
    }

    @Test
    public void policyButtonOpensThePolicy() {
        start(null);
        // The policy button opens the policy URL outside the app.
        activity.politica(null);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.Privacy_Policy), intent.getDataString());
    }
}
