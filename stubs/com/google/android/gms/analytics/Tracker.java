/*
 * Stand-in for Google Play services' analytics Tracker: logs each hit it sends, with its fields,
 * under the tag "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final GoogleAnalytics analytics;
    private final String trackingId;

    Tracker(GoogleAnalytics analytics, String trackingId) {
        this.analytics = analytics;
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", (analytics.isDryRun() ? "dry run, not sent to " : "sent to ") + trackingId + ": " + hit);
    }
}
