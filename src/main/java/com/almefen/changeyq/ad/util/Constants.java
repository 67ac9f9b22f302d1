package com.almefen.changeyq.ad.util;

import android.media.MediaPlayer;

/**
 * Keys of stored flags, the ad switches and the one player the voice-pack screens share.
 */
public class Constants {
    public static final String IS_FIRST_START = "is_first_start";
    public static final String IS_GUIDE = "is_guide";
    /** The floating ad icon shows once today is past this day (yyyy-MM-dd). */
    public static final String AD_SHOW_DATE = "2020-01-01";
    public static boolean AD_JRTT_OFF = false;
    public static boolean AD_Tencent_OFF = false;
    public static int AD_SHOW_ORDER = 0;
    public static MediaPlayer mMediaPlayer;

    public static String getID() {
        return "YOUR_AD_APP_ID";
    }
}
