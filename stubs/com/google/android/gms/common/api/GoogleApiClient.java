/*
 * Stand-in for Google Play services' GoogleApiClient. The real client talks to the Play services
 * app, which Robolectric does not have; this one reaches the in-process data layer of the
 * com.google.android.gms.wearable stand-ins. As from the real service, no answer comes inside a
 * call: connect() reports onConnected on the main looper a round trip later, and work asked for
 * before that waits for the connection.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    /** How long one round trip to the service takes. */
    private static final long ROUND_TRIP_MS = 50;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean connected;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onConnection();
                for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                    callbacks.onConnected(null);
                }
            }
        }, ROUND_TRIP_MS);
    }

    public ConnectionResult blockingConnect() {
        onConnection();
        return new ConnectionResult();
    }

    private synchronized void onConnection() {
        connected = true;
        for (Runnable work : waiting) {
            handler.postDelayed(work, ROUND_TRIP_MS);
        }
        waiting.clear();
    }

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void disconnect() {
        connected = false;
    }

    /** Runs the work on the main looper a round trip after the client is connected. */
    synchronized void whenConnected(Runnable work) {
        if (connected) {
            handler.postDelayed(work, ROUND_TRIP_MS);
        } else {
            waiting.add(work);
        }
    }

    public static class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.connectionCallbacks.add(callbacks);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
