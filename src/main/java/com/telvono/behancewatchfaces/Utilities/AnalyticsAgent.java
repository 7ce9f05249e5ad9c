/*
 * Sends analytics events by starting LogAnalyticsService with an intent that carries a readable
 * message and, for most events, a path, both under fixed extra keys. Every method is static and
 * returns once the service start has been requested, so the caller never waits for the event to be
 * recorded.
 */
package com.telvono.behancewatchfaces.Utilities;

import android.content.Context;
import android.content.Intent;

import com.telvono.behancewatchfaces.Services.LogAnalyticsService;

/**
 * Helper/shadow to allow easy access to analytics tracker
 */
public class AnalyticsAgent {
    /**
     * For faceName "Pulse" the message is "Pulse face set", sent with the path "/face_set".
     */
    public static void logFaceSet(Context context, String faceName) {
        Intent intent = new Intent(context, LogAnalyticsService.class);
        intent.putExtra("analytics_message", faceName + " face set");
        intent.putExtra("analytics_path", "/face_set");
        context.startService(intent);
    }

    /**
     * Only the message extra is set here, for example "Stars set on Pulse face"; no path extra is
     * added.
     */
    public static void logBackgroundSet(Context context, String faceName, String backgroundName) {
        Intent intent = new Intent(context, LogAnalyticsService.class);
        intent.putExtra("analytics_message", backgroundName + " set on " + faceName + " face");
        context.startService(intent);
    }

    public static void logOpenArtistUsed(Context context, String userName) {
        Intent intent = new Intent(context, LogAnalyticsService.class);
        intent.putExtra("analytics_message", "artist profile " + userName + " opened");
        intent.putExtra("analytics_path", "/artist_profile_opened");
        context.startService(intent);
    }

    /**
     * For "Pulse" and "Stars" this sends "Pulse face set with Stars background" under the path
     * "/background_set".
     */
    public static void logFaceAndBackgroundSet(Context context, String faceName, String bgName) {
        Intent intent = new Intent(context, LogAnalyticsService.class);
        intent.putExtra("analytics_message", faceName + " face set with " + bgName + " background");
        intent.putExtra("analytics_path", "/background_set");
        context.startService(intent);
    }
}
