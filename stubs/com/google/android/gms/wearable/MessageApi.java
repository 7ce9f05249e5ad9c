/*
 * Stand-in for Google Play services' MessageApi. A message sent to the phone's node is delivered
 * to this app's WearableListenerService there by starting it; sending to any other node fails.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.function.Supplier;

/**
 * MessageApi is a class here, where the library declares it as an interface.
 */
public class MessageApi {

    /**
     * Only getStatus is offered, where the library's result also gives the message's request id.
     */
    public interface SendMessageResult extends Result {
    }

    public PendingResult<SendMessageResult> sendMessage(final GoogleApiClient client, final String nodeId,
                                                        final String path, final byte[] data) {
        return new PendingResult<>(client, new Supplier<SendMessageResult>() {
            @Override
            public SendMessageResult get() {
                Context context = client.getContext();
                Intent listener = NodeApi.PHONE_NODE_ID.equals(nodeId) ? NodeApi.phoneListener(context) : null;
                if (listener != null) {
                    context.startService(listener
                            .putExtra(WearableListenerService.EXTRA_PATH, path)
                            .putExtra(WearableListenerService.EXTRA_DATA, data));
                }
                final Status status = new Status(listener != null);
                return new SendMessageResult() {
                    @Override
                    public Status getStatus() {
                        return status;
                    }
                };
            }
        });
    }
}
