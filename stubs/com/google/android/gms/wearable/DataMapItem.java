/*
 * Stand-in for Google Play services' DataMapItem: a data item read back as a DataMap.
 */
package com.google.android.gms.wearable;

public class DataMapItem {
    private final DataMap dataMap = new DataMap();

    private DataMapItem(DataItem dataItem) {
        dataMap.putAll(dataItem.dataMap);
    }

    public static DataMapItem fromDataItem(DataItem dataItem) {
        return new DataMapItem(dataItem);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
