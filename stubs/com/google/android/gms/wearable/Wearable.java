/*
 * Stand-in for Google Play services' Wearable entry point. Its data layer models a watch paired
 * with one phone, both running this app in this process: see DataApi, NodeApi and MessageApi.
 */
package com.google.android.gms.wearable;

public class Wearable {
    public static final Object API = new Object();
    public static final DataApi DataApi = new DataApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();
}
