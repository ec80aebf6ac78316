package com.telmevex.telmevex.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telmevex.telmevex.settings.Config;

/**
 * The app's one player manager: binds RadioService and passes PlayerActivity's calls on to it.
 */
public class RadioManager {

    private static RadioManager instance;

    private final Context context;
    private RadioService service;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
            playLockedEntry();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context;
    }

    // One manager per application; it binds with the application's context, so playback
    // outlives the activity that asked for it. (A new application, as in each test, gets a new one.)
    public static RadioManager with(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new RadioManager(app);
        return instance;
    }

    public static RadioService getService() {
        return instance.service;
    }

    // Binds the service (once connected, getService() returns it) and starts the playlist's
    // current entry, Config.PLAYLIST_URL_LOCKED, unless it is already the one loaded.
    public void bind() {
        if (service == null) {
            context.bindService(new Intent(context, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            playLockedEntry();
        }
    }

    private void playLockedEntry() {
        String url = Config.PLAYLIST_URL_LOCKED;
        if (!url.equals("") && !url.equals(service.getUrl())) service.playOrPause(url);
    }

    public void playOrPause(String url) {
        service.playOrPause(url);
    }

    // The position as a share (0 to 100) of the duration, also kept in Config.PLAYLIST_PROGRESS
    // for the seek bar. 0 while the duration is unknown (loading, or a live stream).
    public int getProgress() {
        int duration = getDuration();
        Config.PLAYLIST_PROGRESS = duration > 0 ? (int) (100L * getCurrentPosition() / duration) : 0;
        return Config.PLAYLIST_PROGRESS;
    }

    // Seeks to that share (0 to 100) of the duration.
    public void setProgress(int progress) {
        service.seekTo((int) ((long) getDuration() * progress / 100));
    }

    public int getCurrentPosition() {
        return service.getCurrentPosition();
    }

    public int getDuration() {
        return service.getDuration();
    }
}
