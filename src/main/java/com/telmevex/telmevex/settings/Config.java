package com.telmevex.telmevex.settings;

/**
 * Player state shared between MainActivity (which fills it from a playlist link), PlayerActivity
 * and the playlist cards. The fields are static, so they outlive the activities.
 */
public class Config {
    // "music" or "radio"
    public static String PLAYER_TYPE = "";
    public static String PLAYLIST_JSON = "";
    public static int PLAYLIST_INDEX = 0;
    public static boolean PLAYLIST_IS_ON = false;
    public static String PLAYLIST_URL_LOCKED = "";
    public static String PLAYER_TITLE = "";
    public static String PLAYER_SUBTITLE = "";
    public static boolean PLAYER_PREV_NEXT = false;
    // Position as a share of the duration, 0 to 100, on the seek bar's scale.
    public static int PLAYLIST_PROGRESS = 0;
    public static boolean PLAYER_IS_PAUSED = true;
}
