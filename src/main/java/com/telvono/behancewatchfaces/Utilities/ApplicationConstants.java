/*
 * Holds shared timing constants in milliseconds and a notification id.
 */
package com.telvono.behancewatchfaces.Utilities;

public class ApplicationConstants {
    /**
     * 60*60*1000*24 = 86,400,000 ms, which is one day and well within int range.
     */
    public static final int SHUFFLE_BG_TIME_MS = 60 * 60 * 1000 * 24;
    public static final int SHUFFLE_BG_TIME_MS_DAILY = 60 * 60 * 1000 * 24;
    public static final int SHUFFLE_BG_TIME_MS_HOURLY = 60 * 60 * 1000;

    public static final int ARTIST_NOTIFICATION_ID = 1;
}
