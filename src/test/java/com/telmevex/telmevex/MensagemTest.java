/*
 * Follows the message of the day from scheduling to display on SDK 35. It covers the alarms set by
 * MainActivity and by the settings screen, the notification permission request, and what
 * MensagemdoDiaActivity shows. It also covers the notification a fired alarm posts and the splash
 * chain that ends on the message screen. Alarms are read from the shadow AlarmManager, and choices
 * stored through MyAlarmManager carry over between the activities built within one test.
 */
package com.telmevex.telmevex;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;
import com.telmevex.telmevex.utilities.AlarmReceiver;
import com.telmevex.telmevex.utilities.MyAlarmManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MensagemTest {
    private static final String PAGINA = "file:///android_asset/www/notificacao.html";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

    private ScheduledAlarm alarm() {
        // Null when no alarm is scheduled, which is how a cancelled notification shows.
        return shadowOf(alarmManager).peekNextScheduledAlarm();
    }

    /** The single alarm is the daily one for AlarmReceiver at hora:00. */
    private void assertAlarmAt(int hora) {
        // Every schedule uses the same PendingIntent, so rescheduling replaces the alarm rather
        // than adding one, and the count stays at one.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        ScheduledAlarm alarm = alarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Only the hour is checked, because the day depends on the clock: at 09:30 an hour of 8
        // falls tomorrow, while at 07:30 it falls today.
        Calendar quando = Calendar.getInstance();
        quando.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hora, quando.get(Calendar.HOUR_OF_DAY));
    }

    private MensagemdoDiaActivity openMessageFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = main.findViewById(R.id.webview);
        // The link goes through MainActivity's router, which starts the message screen; that
        // intent is then used to open it.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, PAGINA);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(MensagemdoDiaActivity.class, intent).setup().get();
    }

    @Test
    public void mainSchedulesDefaultAndKeepsWhatTheUserSet() {
        MensagemdoDiaActivity tela = openMessageFromMain();
        // Launching MainActivity with nothing stored yet scheduled the default hour.
        assertAlarmAt(MyAlarmManager.HORA_PADRAO);

        ((Spinner) tela.findViewById(R.id.spinner_hour_notification)).setSelection(20);
        // The spinner position is taken as the hour; idling lets the selection listener run and
        // reschedule at 20.
        shadowOf(getMainLooper()).idle();
        assertAlarmAt(20);
        // A new MainActivity launch reuses the stored 20 instead of going back to the default.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertAlarmAt(20);

        SwitchCompat chave = tela.findViewById(R.id.switch_notificacao);
        // Turning the switch off cancels the alarm at once, and a later launch schedules nothing.
        chave.setChecked(false);
        assertNull(alarm());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(alarm());

        // Turning it back on schedules at the stored hour again.
        chave.setChecked(true);
        assertAlarmAt(20);
    }

    private PermissionsRequest permissionAskedByMain() {
        // Returns the last permission request of a freshly built MainActivity, or null when it
        // asked for none.
        return shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission();
    }

    @Test
    public void mainAsksForNotificationPermissionOnlyWhenOnAndNotGranted() {
        // With the notification on by default and the permission not granted, the request is made.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                permissionAskedByMain().requestedPermissions);

        // With the notification off, there is no request whatever the permission.
        MyAlarmManager.newInstance(app).setNotificationOn(false);
        assertNull(permissionAskedByMain());

        MyAlarmManager.newInstance(app).setNotificationOn(true);
        // On but already granted, there is no request either.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(permissionAskedByMain());
    }

    @Test
    public void screenShowsPageStoredSettingAndAdFallback() {
        // Settings stored before the screen opens must be what its switch and spinner show.
        MyAlarmManager.newInstance(app).setHour(21);
        MyAlarmManager.newInstance(app).setNotificationOn(false);
        MensagemdoDiaActivity tela = Robolectric.buildActivity(MensagemdoDiaActivity.class).setup().get();
        // Idling past the AppLovin answer delay lets the banner fallback settle.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AppLovinSdk.ANSWER_DELAY_MILLIS));

        WebView webView = tela.findViewById(R.id.webview);
        View progresso = tela.findViewById(R.id.progress);
        assertEquals(PAGINA, shadowOf(webView).getLastLoadedUrl());
        // The progress view stays up until the page reports that it has finished.
        assertEquals(View.VISIBLE, progresso.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGINA);
        assertEquals(View.GONE, progresso.getVisibility());

        assertFalse(((SwitchCompat) tela.findViewById(R.id.switch_notificacao)).isChecked());
        assertEquals(21, ((Spinner) tela.findViewById(R.id.spinner_hour_notification)).getSelectedItemPosition());
        // Opening the screen with the notification off schedules nothing.
        assertNull(alarm());

        // No AppLovin fill: the StartApp Mrec takes the slot.
        assertEquals(View.GONE, tela.findViewById(R.id.AppLovinBanner300x250_top).getVisibility());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.startAppMrec).getVisibility());
    }

    @Test
    public void firedAlarmPostsNotificationThatOpensSplash() throws Exception {
        MyAlarmManager.newInstance(app).setDefaultAlarmNotification();
        // Firing delivers the broadcast to AlarmReceiver, and idling lets the receiver run.
        shadowOf(alarmManager).fireAlarm(alarm());
        shadowOf(getMainLooper()).idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notificacao = shadowOf(nm).getNotification(AlarmReceiver.ID_NOTIFICACAO);
        assertEquals(app.getString(R.string.notificacao_titulo),
                notificacao.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Sending the tap intent records the started activity on the application shadow.
        notificacao.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(SplashMensagem.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Starts a splash, gives it the window focus and lets the ads answer (no fill); the splash hands on and ends. */
    private Intent nextFrom(Class<? extends Activity> splash) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(splash).setup();
        controller.windowFocusChanged(true);
        // MobileAds' answer delay serves as the wait for both splashes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(MobileAds.ANSWER_DELAY_MILLIS));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void splashesWithoutFillOrNetworkEndInMessage() {
        // A returning user: consent already given, so no consent form pauses the splash.
        ConsentInformation.getInstance(app).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        Intent next = nextFrom(SplashMensagem.class);
        assertEquals(SplashMensagemAppLovin.class.getName(), next.getComponent().getClassName());
        // The stored NON_PERSONALIZED status puts npa=1 on the interstitial request.
        assertEquals("load AdRequest npa=1", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        next = nextFrom(SplashMensagemAppLovin.class);
        assertEquals(MensagemdoDiaActivity.class.getName(), next.getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, the splash goes straight to the message screen during setup, with no focus or
        // idling.
        Intent direto = shadowOf(Robolectric.buildActivity(SplashMensagem.class).setup().get()).getNextStartedActivity();
        assertEquals(MensagemdoDiaActivity.class.getName(), direto.getComponent().getClassName());
    }
}
