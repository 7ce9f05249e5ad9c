/*
 * Stand-in for Google Play services' DataApi. Data items are kept per application (so every
 * Robolectric test starts empty), under wear://<node id><path> of the node that put them; each
 * put is told to every listener added, as one TYPE_CHANGED event.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * DataApi is a class here, where the library declares it as an interface. Here addListener and
 * removeListener act at once and return nothing, while the library's versions return a
 * PendingResult of Status.
 */
public class DataApi {
    private static final Map<Context, Map<String, DataItem>> ITEMS = new WeakHashMap<>();
    private static final Map<Context, List<DataListener>> LISTENERS = new WeakHashMap<>();

    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public static class DataItemResult implements Result {
        private final DataItem dataItem;

        DataItemResult(DataItem dataItem) {
            this.dataItem = dataItem;
        }

        /** The item, or null where there is none. */
        public DataItem getDataItem() {
            return dataItem;
        }

        @Override
        public Status getStatus() {
            // This status is always success, whether or not an item was found, while the library's
            // status reports how the call went.
            return new Status(true);
        }
    }

    public PendingResult<DataItemResult> putDataItem(final GoogleApiClient client, final PutDataRequest request) {
        return new PendingResult<>(client, new Supplier<DataItemResult>() {
            @Override
            public DataItemResult get() {
                Uri uri = Uri.parse("wear://" + NodeApi.LOCAL_NODE_ID + request.path);
                final DataItem item = new DataItem(uri, request.dataMap, request.assets);
                List<DataListener> listeners;
                synchronized (DataApi.class) {
                    items(client).put(uri.toString(), item);
                    listeners = new ArrayList<>(listeners(client));
                }
                DataEvent changed = new DataEvent() {
                    @Override
                    public int getType() {
                        return TYPE_CHANGED;
                    }

                    @Override
                    public DataItem getDataItem() {
                        return item;
                    }
                };
                for (DataListener listener : listeners) {
                    listener.onDataChanged(new DataEventBuffer(Collections.singletonList(changed)));
                }
                return new DataItemResult(item);
            }
        });
    }

    public PendingResult<DataItemResult> getDataItem(final GoogleApiClient client, final Uri uri) {
        return new PendingResult<>(client, new Supplier<DataItemResult>() {
            @Override
            public DataItemResult get() {
                synchronized (DataApi.class) {
                    return new DataItemResult(items(client).get(uri.toString()));
                }
            }
        });
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        synchronized (DataApi.class) {
            listeners(client).add(listener);
        }
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        synchronized (DataApi.class) {
            listeners(client).remove(listener);
        }
    }

    private static Map<String, DataItem> items(GoogleApiClient client) {
        return ITEMS.computeIfAbsent(client.getContext(), context -> new HashMap<>());
    }

    private static List<DataListener> listeners(GoogleApiClient client) {
        return LISTENERS.computeIfAbsent(client.getContext(), context -> new ArrayList<>());
    }
}
