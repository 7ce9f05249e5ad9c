/*
 * Records one Google Analytics event for each incoming intent from the watch. The event category
 * is a fixed title plus a suffix chosen from the message path, and the action is the message
 * payload. The payload is held in the message field between onHandleIntent and the logging method.
 */
package com.telvono.behancewatchfaces;

import android.app.IntentService;
import android.content.Intent;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class LogAnalyticsService extends IntentService {
    private String message;

    private static final String GA_DEFAULT_TITLE = "Behance Watch Faces";
    private static final String GA_TITLE_SUFFIX_BACKGROUND_AND_FACE = " background set";
    private static final String GA_TITLE_SUFFIX_FACE = " face set";
    private static final String GA_TITLE_SUFFIX_ARTIST_PROFILE_OPENED = " artist profile opened";
    private static final String LOG_ANALYTICS_BACKGROUND_AND_FACE_SET_PATH = "/background_set";
    private static final String LOG_ANALYTICS_FACE_SET_PATH = "/face_set";
    private static final String LOG_ANALYTICS_OPEN_ARTIST_PATH = "/artist_profile_opened";

    public LogAnalyticsService(String name) {
        super(name);
    }

    /**
     * The system needs this no-argument constructor to create the service; the name labels its
     * worker thread.
     */
    public LogAnalyticsService() {
        super("LogAnalyticsListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        message = intent.getStringExtra(BindListenerService.MESSAGE_KEY);
        String messagePath = intent.getStringExtra(BindListenerService.MESSAGE_PATH);

        StringBuilder builder = new StringBuilder(GA_DEFAULT_TITLE);
        // The checks run in this order with contains, so a path holding none of the three keys
        // still logs an event under the bare default title.
        if (messagePath.contains(LOG_ANALYTICS_BACKGROUND_AND_FACE_SET_PATH)) {

            builder.append(GA_TITLE_SUFFIX_BACKGROUND_AND_FACE);

        } else if (messagePath.contains(LOG_ANALYTICS_FACE_SET_PATH)) {

            builder.append(GA_TITLE_SUFFIX_FACE);

        } else if (messagePath.contains(LOG_ANALYTICS_OPEN_ARTIST_PATH)) {

            builder.append(GA_TITLE_SUFFIX_ARTIST_PROFILE_OPENED);

        }

        logGoogleAnalytics(builder.toString());
    }

    private void logGoogleAnalytics(String screenName) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // With dry-run off, hits are actually sent rather than only processed locally.
        analytics.setDryRun(false);
        // A fresh tracker is built from the XML config on every call.
        Tracker tracker = analytics.newTracker(R.xml.app_tracker);
        tracker.send(new HitBuilders.EventBuilder(screenName, message).build());
    }

    /**
     * Configures the Adobe Mobile SDK with the app context and icon, turns on its debug logging,
     * and tracks message as an action with no extra data.
     */
    private void logOmnitureAnalytics() {
        Config.setContext(getApplicationContext());
        Config.setDebugLogging(true);
        Config.setSmallIconResourceId(R.drawable.icon);
        Analytics.trackAction(message, null);
    }
}
