package com.telvono.behancewatchfaces.Utilities.BackgroundUtils;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

/**
 * Reads and writes a watch face's config, the DataMap of this node's data item at a path such
 * as "/watch_face_config/classic".
 */
public class WatchFaceBackgroundUtil {
    private static final String TAG = "WatchFaceBackgroundUtil";

    public interface FetchConfigDataMapCallback {
        void onConfigDataMapFetched(DataMap config);
    }

    /**
     * Gives the callback the stored config at path, or an empty DataMap where there is none.
     */
    public static void fetchConfigDataMap(final GoogleApiClient client,
            final FetchConfigDataMapCallback callback, final String path) {
        Wearable.NodeApi.getLocalNode(client).setResultCallback(
                new ResultCallback<NodeApi.GetLocalNodeResult>() {
                    @Override
                    public void onResult(NodeApi.GetLocalNodeResult getLocalNodeResult) {
                        Uri uri = new Uri.Builder()
                                .scheme("wear")
                                .authority(getLocalNodeResult.getNode().getId())
                                .path(path)
                                .build();
                        Wearable.DataApi.getDataItem(client, uri).setResultCallback(
                                new ResultCallback<DataApi.DataItemResult>() {
                                    @Override
                                    public void onResult(DataApi.DataItemResult dataItemResult) {
                                        DataItem configDataItem = dataItemResult.getDataItem();
                                        if (configDataItem != null) {
                                            callback.onConfigDataMapFetched(DataMapItem.fromDataItem(configDataItem).getDataMap());
                                        } else {
                                            callback.onConfigDataMapFetched(new DataMap());
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Writes the map as the data item at path, replacing what was stored there.
     */
    public static void putConfigDataItem(GoogleApiClient client, DataMap config, String path) {
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
        putDataMapRequest.getDataMap().putAll(config);
        Wearable.DataApi.putDataItem(client, putDataMapRequest.asPutDataRequest());
    }

    /**
     * Fetches the config at path, puts the given keys over it and writes it back, so other
     * stored keys stay.
     */
    public static void overwriteKeysInConfigDataMap(final GoogleApiClient client,
            final DataMap configKeysToOverwrite, final String path, final String key) {
        fetchConfigDataMap(client, new FetchConfigDataMapCallback() {
            @Override
            public void onConfigDataMapFetched(DataMap currentConfig) {
                currentConfig.putAll(configKeysToOverwrite);
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Overwriting " + key + " at " + path + ": " + currentConfig);
                }
                putConfigDataItem(client, currentConfig, path);
            }
        }, path);
    }
}
