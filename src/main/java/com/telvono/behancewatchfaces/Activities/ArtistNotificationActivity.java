/*
 * Connects a Wearable API client in onCreate and, only once it is connected, asks for the
 * connected nodes and sends the profile address to each of them. Every outcome (a send result, an
 * empty node list or a failed connection) goes through onSent, which decides whether to show the
 * failure screen before finishing. The client lives from onCreate to onDestroy and is shared by
 * all the callbacks.
 */
package com.telvono.behancewatchfaces.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.telvono.behancewatchfaces.Utilities.AnalyticsAgent;

/**
 * Opened by the artist notification's action: sends the artist's profile address to the phone,
 * which opens it, and finishes. Where no phone takes the message, OpenFailedActivity shows.
 */
public class ArtistNotificationActivity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * A message's path is what a listener on the receiving node matches on, so this string has to
     * stay the same on both sides.
     */
    private static final String OPEN_ARTIST_PROFILE_WEAR_PATH = "/open-artist-profile-world-wear";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Read once in onCreate, then used in onConnected as the message payload, as the string's
     * bytes.
     */
    private String artistProfileUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        artistProfileUrl = getIntent().getStringExtra("ARTIST_PROFILE_URL");
        // The same extra is logged for analytics before any connection is tried.
        AnalyticsAgent.logOpenArtistUsed(this, artistProfileUrl);

        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();
        // Connecting is asynchronous: the outcome arrives later in onConnected or
        // onConnectionFailed, not here.
        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        // Ends the client built in onCreate; the finish() in onSent leads here.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
                new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                    @Override
                    public void onResult(NodeApi.GetConnectedNodesResult connectedNodes) {
                        // With no node there is nothing to send to, so this counts as a failure;
                        // the loop below then runs zero times.
                        if (connectedNodes.getNodes().isEmpty()) {
                            onSent(false);
                        }
                        // One message per node, and each send's callback calls onSent on its own,
                        // so with two nodes onSent runs twice.
                        for (Node node : connectedNodes.getNodes()) {
                            Wearable.MessageApi.sendMessage(mGoogleApiClient, node.getId(),
                                    OPEN_ARTIST_PROFILE_WEAR_PATH, artistProfileUrl.getBytes())
                                    .setResultCallback(new ResultCallback<MessageApi.SendMessageResult>() {
                                        @Override
                                        public void onResult(MessageApi.SendMessageResult sendMessageResult) {
                                            // A successful send finishes quietly; a failed one
                                            // also brings up OpenFailedActivity.
                                            onSent(sendMessageResult.getStatus().isSuccess());
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A connection that never comes up is treated like an unsent message.
        onSent(false);
    }

    /**
     * Both outcomes finish this activity; only a false one first starts OpenFailedActivity.
     */
    private void onSent(boolean sent) {
        if (!sent) {
            startActivity(new Intent(this, OpenFailedActivity.class));
        }
        finish();
    }
}
