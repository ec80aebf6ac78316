/*
 * Turns each alarm broadcast into one notification. It first makes sure the channel exists, then
 * wraps a tap intent for SplashMensagem in a PendingIntent, then posts under a fixed id, so a new
 * firing replaces an unread notification instead of adding another.
 */
package com.telmevex.telmevex.utilities;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.telmevex.telmevex.R;
import com.telmevex.telmevex.SplashMensagem;

/**
 * Recebe o alarme diário do MyAlarmManager e publica a notificação da Mensagem do Dia. O toque na
 * notificação abre a SplashMensagem, que segue para a MensagemdoDiaActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Channel id used both to create the channel and by the builder; on Android 8 and later a
     * notification posted to a channel that does not exist is not shown.
     */
    public static final String CANAL = "mensagem_do_dia";
    public static final int ID_NOTIFICACAO = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Recreating an existing channel changes only its name, so doing it on every broadcast is
        // harmless and ensures the channel exists before notify.
        notificationManager.createNotificationChannel(
                new NotificationChannelCompat.Builder(CANAL, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                        .setName(context.getString(R.string.notificacao_canal))
                        .build());

        Intent splash = new Intent(context, SplashMensagem.class);
        // A receiver has no activity task of its own, so NEW_TASK is required to start an activity
        // from here.
        splash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent abrir = PendingIntent.getActivity(context, 0, splash,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CANAL)
                .setSmallIcon(R.drawable.ic_notificacao)
                .setContentTitle(context.getString(R.string.notificacao_titulo))
                .setContentText(context.getString(R.string.notificacao_texto))
                .setContentIntent(abrir)
                .setAutoCancel(true);

        // The same id on every firing makes each new notification replace the previous one.
        notificationManager.notify(ID_NOTIFICACAO, builder.build());
        Log.d("TESTES", "AlarmReceiver, notificação da Mensagem do Dia publicada");
    }
}
