/*
 * Stand-in for Google Play services' PendingResult. The call's work is done once, when the
 * service gets to it (on the main looper, a round trip after the client is connected), or at
 * once on the calling thread by await(), for worker threads.
 */
package com.google.android.gms.common.api;

import java.util.function.Supplier;

public class PendingResult<R extends Result> {
    private final Supplier<R> work;
    private R result;
    private ResultCallback<? super R> callback;

    public PendingResult(GoogleApiClient client, Supplier<R> work) {
        this.work = work;
        client.whenConnected(new Runnable() {
            @Override
            public void run() {
                R answer = await();
                ResultCallback<? super R> target;
                synchronized (PendingResult.this) {
                    target = callback;
                }
                if (target != null) {
                    target.onResult(answer);
                }
            }
        });
    }

    public synchronized R await() {
        if (result == null) {
            result = work.get();
        }
        return result;
    }

    public synchronized void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
    }
}
