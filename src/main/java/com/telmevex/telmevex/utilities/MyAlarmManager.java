package com.telmevex.telmevex.utilities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Calendar;

/**
 * Agenda a notificação diária da Mensagem do Dia. A escolha do usuário (ligada/desligada e a hora)
 * fica nas SharedPreferences "mensagem_do_dia".
 */
public class MyAlarmManager {
    private static final String PREFERENCIAS = "mensagem_do_dia";
    private static final String LIGADA = "notificacao_ligada";
    private static final String HORA = "notificacao_hora";
    /** Hora em que a notificação chega enquanto o usuário não escolhe outra. */
    public static final int HORA_PADRAO = 8;

    private final Context context;
    private final SharedPreferences preferencias;

    private MyAlarmManager(Context context) {
        this.context = context.getApplicationContext();
        preferencias = this.context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
    }

    public static MyAlarmManager newInstance(Context context) {
        return new MyAlarmManager(context);
    }

    /**
     * Chamado a cada início da MainActivity. Desligada pelo usuário, nada acontece; senão agenda na
     * hora guardada (a padrão enquanto não houver escolha), o que repõe o mesmo alarme.
     */
    public void setDefaultAlarmNotification() {
        if (isNotificationOn()) {
            agendar(getHour());
        }
    }

    public boolean isNotificationOn() {
        return preferencias.getBoolean(LIGADA, true);
    }

    /** No Android 13+ a notificação só aparece com a permissão concedida: ligada, pede-a se faltar. */
    public void requestNotificationPermission(Activity activity) {
        if (isNotificationOn() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(activity,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    public int getHour() {
        return preferencias.getInt(HORA, HORA_PADRAO);
    }

    /** Liga (agenda na hora guardada) ou desliga (cancela) a notificação. */
    public void setNotificationOn(boolean ligada) {
        preferencias.edit().putBoolean(LIGADA, ligada).apply();
        if (ligada) {
            agendar(getHour());
        } else {
            alarmManager().cancel(pendingIntent());
            Log.d("TESTES", "MyAlarmManager, notificação cancelada");
        }
    }

    /** Guarda a hora; com a notificação ligada, passa a agendá-la nessa hora. */
    public void setHour(int hora) {
        preferencias.edit().putInt(HORA, hora).apply();
        if (isNotificationOn()) {
            agendar(hora);
        }
    }

    // Próxima ocorrência da hora (hoje ou amanhã), repetida todo dia de forma inexata.
    private void agendar(int hora) {
        Calendar calendario = Calendar.getInstance();
        long agora = calendario.getTimeInMillis();
        calendario.set(Calendar.HOUR_OF_DAY, hora);
        calendario.set(Calendar.MINUTE, 0);
        calendario.set(Calendar.SECOND, 0);
        calendario.set(Calendar.MILLISECOND, 0);
        if (calendario.getTimeInMillis() <= agora) {
            calendario.add(Calendar.DAY_OF_MONTH, 1);
        }
        alarmManager().setInexactRepeating(AlarmManager.RTC_WAKEUP, calendario.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent());
        Log.d("TESTES", "MyAlarmManager, notificação agendada para " + hora + "h");
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent() {
        Intent intent = new Intent(context, AlarmReceiver.class);
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
