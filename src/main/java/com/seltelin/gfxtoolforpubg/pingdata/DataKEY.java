/*
 * Holds the string keys under which settings are stored through DataManager; each key's value is
 * spelled exactly as its field name, so a key read back from preferences matches the constant.
 */
package com.seltelin.gfxtoolforpubg.pingdata;

public class DataKEY {
    public static final String CURRENT_DNS = "CURRENT_DNS";
    public static String CONNECTION = "CONNECTION";
    public static String DNS = "DNS";
    public static String PING = "PING";
    public static final String PING_STATUS = "PING_STATUS";
    public static final String PING_STATUS_MNTR = "PING_STATUS_MNTR";
    public static String KEY_CURRENT_PING_TIME = "KEY_CURRENT_PING_TIME";
    public static final String CURRENT_PING = "CURRENT_PING";
    public static final String CURRENT_PING_STEP = "CURRENT_PING_STEP";
    public static final String LAUNCH_COUNT="LAUNCH_COUNT";
    public static String KEY_TIPS_SHOW="KEY_TIPS_SHOW";
    /**
     * PingService reads this key on every ping update to colour the overlay, so its stored value
     * must be a string Color.parseColor accepts; the next key holds the text size in sp.
     */
    public static final String CURRENT_PING_THEME_COLOR = "CURRENT_PING_THEME_COLOR";
    public static final String CURRENT_PING_THEME_TEXT_SIZE = "CURRENT_PING_THEME_TEXT_SIZE";
    public static final String RATE_APP_KEY = "RATE_APP_KEY";
}
