/*
 * Stand-in for Google Play services' WearableListenerService. MessageApi starts it with the
 * message; the start becomes onMessageReceived.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Messages arrive through onStartCommand and onBind returns null, where the library delivers them
 * through its binder and gives onMessageReceived an empty body rather than leaving it abstract.
 */
public abstract class WearableListenerService extends Service {
    static final String EXTRA_PATH = "com.google.android.gms.wearable.PATH";
    static final String EXTRA_DATA = "com.google.android.gms.wearable.DATA";

    public abstract void onMessageReceived(MessageEvent messageEvent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra(EXTRA_PATH)) {
            onMessageReceived(new MessageEvent(intent.getStringExtra(EXTRA_PATH),
                    intent.getByteArrayExtra(EXTRA_DATA)));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
