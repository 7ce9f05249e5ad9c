/*
 * Shows a scrollable list of background choices passed in through the launching intent. A tap
 * stores the chosen tag as the int "background" key of the Wearable config data item at the given
 * path, then closes the screen. Position 0 maps to the shuffle entry's tag, and later positions
 * map onto the background list shifted by one. A GoogleApiClient connects in onStart and
 * disconnects in onStop. checkShuffleMode reads the stored config, fills in a missing shuffle
 * interval, writes it back and marks the stored background as selected in the adapter.
 */
package com.telvono.behancewatchfaces.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.behancewatchfaces.Adapters.BackgroundListAdapter;
import com.telvono.behancewatchfaces.R;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.WatchFaceBackgroundUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Iterator;

public class WatchFaceBackgroundSelectorActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "BackgroundSelector";

    private WearableListView artList;
    private BackgroundListAdapter listAdapter;
    private GoogleApiClient mGoogleApiClient;

    /**
     * Data item path used by every config read and write; it comes from the "path" extra or from
     * setPath, and stays null if neither supplies it.
     */
    private String path;

    /**
     * Backgrounds from the "bgs" extra; the item at list index p is shown at row p + 1 because row
     * 0 is the shuffle entry.
     */
    private ArrayList<BackgroundItem> backgroundItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_selector);
        artList = (WearableListView) findViewById(R.id.settings_selector);

        final RelativeLayout wrapper = (RelativeLayout)findViewById(R.id.settings_selector_wrapper);
        // Inflated with artList only for its layout params and not attached, then added as the
        // wrapper's first child so the title draws outside the list.
        final View header = LayoutInflater.from(this).inflate(R.layout.settings_title_item, artList, false);
        final TextView title = (TextView)header.findViewById(R.id.settings_title);
        title.setText(getResources().getString(R.string.bg_selector_title));
        wrapper.addView(header, 0);
        artList.addOnScrollListener(new WearableListView.OnScrollListener(){

            @Override
            public void onScroll(int i) {

            }

            @Override
            public void onAbsoluteScrollChange(int i) {
                // Moves the title by the negative of the list's absolute scroll offset, so after
                // scrolling 40 px the header sits at y = -40 and slides away with the rows.
                header.setY(-i);
            }

            @Override
            public void onScrollStateChanged(int i) {

            }

            @Override
            public void onCentralPositionChanged(int i) {

            }
        });


        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("path")) {
                path = intent.getStringExtra("path");
            }

            // loadArt runs only when bgs is present, and it is the only place listAdapter is
            // created; checkShuffleMode's callback writes the stored selection into that adapter.
            if (intent.hasExtra("bgs")) {
                backgroundItems = intent.getParcelableArrayListExtra("bgs");
                loadArt();
            }
        }


        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnected: " + connectionHint);
                        }
                        checkShuffleMode();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionSuspended: " + cause);
                        }
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnectionFailed: " + result);
                        }
                    }
                })
                .addApi(Wearable.API)
                .build();

        // Starts a config fetch right away, before onStart has connected the client; onConnected
        // runs the same fetch again once the connection is up.
        checkShuffleMode();
    }

    /**
     * Binds the background list to the list view and routes taps to onClick; backgroundItems must
     * already be set.
     */
    public void loadArt() {
        listAdapter = new BackgroundListAdapter(backgroundItems, this);
        artList.setAdapter(listAdapter);
        artList.setHasFixedSize(true);
        artList.setClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        // Disconnects only a connected client; onStart connects it again when the activity
        // returns.
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Detaches drawables from the whole list tree before the activity is torn down.
        unbindDrawables(artList);
        super.onDestroy();
    }

    /**
     * Walks the view tree depth first and clears each background drawable's callback. Children are
     * visited before removeAllViews, because after removal getChildCount would be 0 and they would
     * be skipped.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // Only rows of view type 1 react to a tap. Position 0 stores the shuffle tag and position
        // p stores the tag of backgroundItems.get(p - 1), so tapping row 3 saves the tag of item
        // 2, and then the screen closes.
        if (viewHolder.getItemViewType() == 1) {
            int pos = viewHolder.getPosition();
            if (pos == 0) {
                updateConfigDataItem("background", Backgrounds.getShuffle().getTag());
                finish();
            } else {
                updateConfigDataItem("background", backgroundItems.get(pos - 1).getTag());
                finish();
            }
        }
    }

    /**
     * Wraps one int in a fresh DataMap and passes it, with the path and key, to
     * overwriteKeysInConfigDataMap.
     */
    private void updateConfigDataItem(final String key, final int data) {
        DataMap configKeysToOverwrite = new DataMap();
        configKeysToOverwrite.putInt(key, data);
        WatchFaceBackgroundUtil.overwriteKeysInConfigDataMap(mGoogleApiClient, configKeysToOverwrite, path, key);
    }

    @Override
    public void onTopEmptyRegionClick() {

    }

    public void setPath(String path) {
        this.path = path;
    }

    /////////////////////////
    /// WATCH FACE DATA
    ////////////////////////

    public void checkShuffleMode() {
        // Fetches the stored config at path, adds shuffle_interval = 0 if it is absent, and writes
        // the whole map back with putConfigDataItem. It then scans the keys and passes a
        // "background" value to listAdapter.setSelectedBG.
        WatchFaceBackgroundUtil.fetchConfigDataMap(mGoogleApiClient,
                new WatchFaceBackgroundUtil.FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap startupConfig) {
                        setDefaultValuesForMissingConfigKeys(startupConfig, "shuffle_interval");
                        WatchFaceBackgroundUtil.putConfigDataItem(mGoogleApiClient, startupConfig, path);

                        Iterator it = startupConfig.keySet().iterator();
                        while (it.hasNext()) {
                            String configKey = (String) it.next();
                            // The keys come from the map's own keySet, so this check holds for
                            // every key.
                            if (startupConfig.containsKey(configKey)) {
                                int num = startupConfig.getInt(configKey);

                                if (configKey.equalsIgnoreCase("shuffle_interval")) {
                                }

                                if (configKey.equalsIgnoreCase("background")) {
                                    listAdapter.setSelectedBG(num);
                                }
                            }
                        }
                    }
                }, path);
    }


    private void setDefaultValuesForMissingConfigKeys(DataMap config, String key) {
        addIntKeyIfMissing(config, key);
    }

    /**
     * Adds the key with value 0 only when it is absent, so an existing value such as 5 is kept
     * unchanged.
     */
    private void addIntKeyIfMissing(DataMap config, String key) {
        if (!config.containsKey(key)) {
            config.putInt(key, 0);
        }
    }

}
