package com.telmevex.telmevex.player;

/**
 * The statuses RadioService reports through getStatus(). PlayerActivity.checkButton switches on
 * these exact strings.
 */
public class PlaybackStatus {
    public static final String LOADING = "PlaybackStatus_LOADING";
    public static final String PLAYING = "PlaybackStatus_PLAYING";
    public static final String PAUSED = "PlaybackStatus_PAUSED";
    // At the end of a track, and before anything played.
    public static final String STOPPED = "PlaybackStatus_STOPPED";
    public static final String ERROR = "PlaybackStatus_ERROR";
}
