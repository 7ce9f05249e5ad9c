package com.telvono.behancewatchfaces.Services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

/**
 * Sends an analytics message from the watch to each connected node on "/wear-log-analytics"
 * followed by the analytics path, if one was put. On the phone, BindListenerService hands it to
 * the LogAnalyticsService there.
 */
public class LogAnalyticsService extends IntentService {

    private static final String LOG_ANALYTICS_WEAR_PATH = "/wear-log-analytics";

    public LogAnalyticsService() {
        super("LogAnalyticsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String message = intent.getStringExtra("analytics_message");
        String analyticsPath = intent.getStringExtra("analytics_path");
        String path = analyticsPath != null ? LOG_ANALYTICS_WEAR_PATH + analyticsPath : LOG_ANALYTICS_WEAR_PATH;

        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        googleApiClient.blockingConnect();
        for (Node node : Wearable.NodeApi.getConnectedNodes(googleApiClient).await().getNodes()) {
            Wearable.MessageApi.sendMessage(googleApiClient, node.getId(), path, message.getBytes()).await();
        }
        googleApiClient.disconnect();
    }
}
