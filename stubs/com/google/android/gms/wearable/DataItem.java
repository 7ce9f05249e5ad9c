/*
 * Stand-in for Google Play services' DataItem: a stored map and its assets at one URI.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.Collections;
import java.util.Map;

public class DataItem {
    private final Uri uri;
    final DataMap dataMap;
    private final Map<String, Asset> assets;

    DataItem(Uri uri, DataMap dataMap, Map<String, Asset> assets) {
        this.uri = uri;
        this.dataMap = new DataMap();
        this.dataMap.putAll(dataMap);
        this.assets = Collections.unmodifiableMap(assets);
    }

    public Uri getUri() {
        return uri;
    }

    public Map<String, Asset> getAssets() {
        return assets;
    }
}
