package com.telmevex.telmevex.player;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * Plays one url at a time with Android's MediaPlayer. RadioManager binds it and passes the calls
 * of PlayerActivity on to it.
 */
public class RadioService extends Service {

    private static final String TAG = "RadioService";
    private static final String ASSET_PREFIX = "file:///android_asset/";

    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private String url = "";
    private String status = PlaybackStatus.STOPPED;

    public class LocalBinder extends Binder {
        public RadioService getService() {
            return RadioService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (player != null) player.release();
        super.onDestroy();
    }

    public String getStatus() {
        return status;
    }

    // The url loaded last, "" before anything played.
    public String getUrl() {
        return url;
    }

    // A new url (or the same one after an error) is loaded from the start. The url already loaded
    // is paused while it plays and resumed otherwise; a tap while it is still loading does nothing.
    public void playOrPause(String url) {
        if (!url.equals(this.url) || status.equals(PlaybackStatus.ERROR)) {
            load(url);
        } else if (status.equals(PlaybackStatus.PLAYING)) {
            player.pause();
            status = PlaybackStatus.PAUSED;
        } else if (!status.equals(PlaybackStatus.LOADING)) {
            player.start();
            status = PlaybackStatus.PLAYING;
        }
    }

    private void load(String url) {
        if (player != null) player.release();
        this.url = url;
        status = PlaybackStatus.LOADING;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                status = PlaybackStatus.PLAYING;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                status = PlaybackStatus.STOPPED;
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "Erro no player (" + what + ", " + extra + "): " + RadioService.this.url);
                status = PlaybackStatus.ERROR;
                // Handled here, so MediaPlayer does not also report a completion.
                return true;
            }
        });
        try {
            if (url.startsWith(ASSET_PREFIX)) {
                // Bundled files are read from the apk through the AssetManager.
                AssetFileDescriptor afd = getAssets().openFd(url.substring(ASSET_PREFIX.length()));
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
            } else {
                player.setDataSource(url);
            }
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Não foi possível abrir " + url, e);
            status = PlaybackStatus.ERROR;
        }
    }

    // MediaPlayer may be asked for its position only once prepared (a call while preparing is
    // itself reported as an error), so 0 is returned until then.
    private boolean prepared() {
        return player != null && !status.equals(PlaybackStatus.LOADING) && !status.equals(PlaybackStatus.ERROR);
    }

    public int getDuration() {
        return prepared() ? player.getDuration() : 0;
    }

    // At the end of a track the position is the duration, which is how PlayerActivity sees that
    // the track ended (the decoder's last position can fall a few ms short of it).
    public int getCurrentPosition() {
        if (!prepared()) return 0;
        return status.equals(PlaybackStatus.STOPPED) ? player.getDuration() : player.getCurrentPosition();
    }

    public void seekTo(int millis) {
        if (!prepared()) return;
        player.seekTo(millis);
        // A finished track that is moved back waits paused at that point.
        if (status.equals(PlaybackStatus.STOPPED)) status = PlaybackStatus.PAUSED;
    }
}
