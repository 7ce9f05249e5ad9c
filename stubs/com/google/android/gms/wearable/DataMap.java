/*
 * Stand-in for Google Play services' DataMap: typed values by key. A get of a missing key, or of
 * a value of another type, gives the type's default.
 */
package com.google.android.gms.wearable;

import android.os.Bundle;

import java.util.Set;

public class DataMap {
    private final Bundle values = new Bundle();

    public void putInt(String key, int value) {
        values.putInt(key, value);
    }

    public int getInt(String key) {
        return values.getInt(key);
    }

    public void putLong(String key, long value) {
        values.putLong(key, value);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Set<String> keySet() {
        return values.keySet();
    }

    public void putAll(DataMap dataMap) {
        values.putAll(dataMap.values);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
