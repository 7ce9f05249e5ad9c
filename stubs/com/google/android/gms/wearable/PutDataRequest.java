/*
 * Stand-in for Google Play services' PutDataRequest: what to store at a path.
 */
package com.google.android.gms.wearable;

import java.util.HashMap;
import java.util.Map;

/**
 * A DataMap is kept here, where the library's request carries its data as bytes (getData).
 */
public class PutDataRequest {
    final String path;
    final DataMap dataMap;
    final Map<String, Asset> assets = new HashMap<>();

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }

    public static PutDataRequest create(String path) {
        return new PutDataRequest(path, new DataMap());
    }

    public PutDataRequest putAsset(String key, Asset asset) {
        assets.put(key, asset);
        return this;
    }
}
