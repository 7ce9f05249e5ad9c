/*
 * Stand-in for Google Play services' Node: one device of the data layer.
 */
package com.google.android.gms.wearable;

public interface Node {
    String getId();
}
