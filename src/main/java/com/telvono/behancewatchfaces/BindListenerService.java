/*
 * Routes messages arriving from the watch to background services by path. Analytics messages go to
 * LogAnalyticsService with the payload and the full path, and the artist-profile message goes to
 * OpenArtistService with the payload only.
 */
package com.telvono.behancewatchfaces;

import android.content.Intent;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class BindListenerService extends WearableListenerService {

    public static final String MESSAGE_KEY = "message_key";
    public static final String MESSAGE_PATH = "message_path";

    private static final String LOG_ANALYTICS_WEAR_PATH = "/wear-log-analytics";
    private static final String OPEN_ARTIST_PROFILE_WEAR_PATH = "/open-artist-profile-world-wear";

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // A substring match, so suffixed paths such as /wear-log-analytics/face_set land here;
        // LogAnalyticsService reads that suffix from the forwarded path.
        if (messageEvent.getPath().contains(LOG_ANALYTICS_WEAR_PATH)) {
            Intent intent = new Intent(this, LogAnalyticsService.class);
            // The payload bytes are decoded with the platform default charset.
            intent.putExtra(MESSAGE_KEY, new String(messageEvent.getData()));
            intent.putExtra(MESSAGE_PATH, messageEvent.getPath());
            startService(intent);
        } else if (messageEvent.getPath().equals(OPEN_ARTIST_PROFILE_WEAR_PATH)) {
            Intent intent = new Intent(this, OpenArtistService.class);
            intent.putExtra(MESSAGE_KEY, new String(messageEvent.getData()));
            startService(intent);
        }
        stopSelf();
    }
}
