/*
 * Builds the watch face settings list, with an optional time format toggle, an optional date
 * toggle and a final row that opens WatchFaceBackgroundSelectorActivity. Which rows exist depends
 * on has24Mode and hasDate, which are set by checkIn24Mode and checkDateOn. Each of those fetches
 * the stored config at path and updates its row through the holder saved when that row was bound.
 * Taps flip the local flag and write 1 or 0 under time_format or date. Binding reads
 * backgroundItems.get(0), so setBackgroundItems with a non-empty list must come before
 * loadSettings lets rows bind. The GoogleApiClient connects in onStart and disconnects in onStop.
 */
package com.telvono.behancewatchfaces.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvono.behancewatchfaces.CustomViews.SettingsListItem;
import com.telvono.behancewatchfaces.DataHolders.SettingsItemViewHolder;
import com.telvono.behancewatchfaces.R;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.WatchFaceBackgroundUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.Iterator;

public class WatchFaceSettingsActivity extends Activity implements WearableListView.ClickListener {

    private static final String TAG = "DigitalWatchFaceConfig";

    private GoogleApiClient mGoogleApiClient;
    /**
     * Data item path for every config read and write here; it is set only through setPath and
     * forwarded to the background selector.
     */
    private String path;

    private WearableListView settingsList;

    /**
     * Whether the time format and date rows exist. Both start false and only checkIn24Mode and
     * checkDateOn turn them on; getItemCount, onBindViewHolder and onClick all derive row
     * positions from them.
     */
    private boolean has24Mode =   false;
    private boolean hasDate =     false;

    /**
     * Current toggle values as shown on screen, loaded from the stored config and flipped on each
     * tap.
     */
    private boolean in24Mode;
    private boolean dateOn;

    /**
     * Holders of the time format and date rows, saved when those rows are bound so fetch callbacks
     * and taps can update them; they stay null until their rows have been bound.
     */
    private SettingsItemViewHolder timeFormatHolder;
    private SettingsItemViewHolder dateHolder;

    /**
     * Forwarded to the background selector; its first item also supplies the thumbnail of the
     * background row.
     */
    private ArrayList<BackgroundItem> backgroundItems;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_selector);
        settingsList = (WearableListView) findViewById(R.id.settings_selector);

        final RelativeLayout wrapper = (RelativeLayout)findViewById(R.id.settings_selector_wrapper);
        final View header = LayoutInflater.from(this).inflate(R.layout.settings_title_item, settingsList, false);
        final TextView title = (TextView)header.findViewById(R.id.settings_title);
        title.setText(getResources().getString(R.string.settings_title));
        wrapper.addView(header, 0);
        settingsList.addOnScrollListener(new WearableListView.OnScrollListener(){

            @Override
            public void onScroll(int i) {

            }

            @Override
            public void onAbsoluteScrollChange(int i) {
                header.setY(-i);
            }

            @Override
            public void onScrollStateChanged(int i) {

            }

            @Override
            public void onCentralPositionChanged(int i) {

            }
        });


        // These client callbacks only log at debug level; config reads happen only when
        // checkIn24Mode or checkDateOn are called.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        if (Log.isLoggable(TAG, Log.DEBUG)) {
                            Log.d(TAG, "onConnected: " + connectionHint);
                        }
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
    }

    /**
     * Attaches a new SettingsListAdapter; its row count and contents come from has24Mode and
     * hasDate as they stand when the list asks for them.
     */
    public void loadSettings() {
        settingsList.setAdapter(new SettingsListAdapter(this));
        settingsList.setHasFixedSize(true);
        settingsList.setClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        if ((mGoogleApiClient != null) && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Detaches drawables from the whole list tree before the activity is torn down.
        unbindDrawables(settingsList);
        super.onDestroy();
    }

    /**
     * Visits children before removeAllViews, since after removal getChildCount is 0 and nested
     * drawables would keep their callbacks.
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
        // Maps the position to a row the same way the adapter lays rows out. With only has24Mode,
        // row 0 is the time format and row 1 the selector; with only hasDate, row 0 is the date
        // and row 1 the selector.
        int pos = viewHolder.getPosition();

        // Case 2 only exists when both has24Mode and hasDate are set, giving three rows. With
        // neither flag, position 0 is the selector.
        switch (pos) {
            case 0:
                if (has24Mode) {
                    handleTimeFormatChange(viewHolder);
                } else if (hasDate) {
                    handleDateEnabledChange(viewHolder);
                } else {
                    openBGSelector();
                }
                break;
            case 1:
                // The selector's row index equals the number of enabled toggles. With both flags
                // that is 2, so row 1 falls through to the date toggle; with one flag it is 1, so
                // row 1 opens the selector.
                if (pos == (has24Mode ? 1 : 0) + (hasDate ? 1 : 0)) {
                    openBGSelector();
                } else if (hasDate) {
                    handleDateEnabledChange(viewHolder);
                }
                break;
            case 2:
                openBGSelector();
                break;
        }
    }

    private void openBGSelector() {
        // Sends backgroundItems and path under the bgs and path extras that the selector reads,
        // then finishes this screen. The transition call after finish makes the selector slide in
        // from the right while this screen fades out.
        Intent intent = new Intent(this, WatchFaceBackgroundSelectorActivity.class);
        intent.putParcelableArrayListExtra("bgs", backgroundItems);
        intent.putExtra("path", path);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, android.R.anim.fade_out);
    }

    private void handleTimeFormatChange(WearableListView.ViewHolder viewHolder) {
        // Flips in24Mode only when the tapped view is a SettingsListItem. It updates the label
        // through timeFormatHolder rather than the tapped holder, and stores 1 for 24 hour or 0
        // for 12 hour under time_format.
        final View tappedView = viewHolder.itemView;
        if (tappedView instanceof SettingsListItem) {
            in24Mode = !in24Mode;
            timeFormatHolder.mTextThumbnail.setText(timeFormatString());
            updateConfigDataItem("time_format", in24Mode ? 1 : 0);
        }
    }

    private void handleDateEnabledChange(WearableListView.ViewHolder viewHolder) {
        // Same pattern for the date row: it flips dateOn, swaps the on or off icon through
        // dateHolder, and stores 1 or 0 under date.
        final View tappedView = viewHolder.itemView;
        if (tappedView instanceof SettingsListItem) {
            dateOn = !dateOn;
            dateHolder.mIcon.setImageResource(dateOn ? R.drawable.settings_icon_date_on : R.drawable.settings_icon_date_off);
            updateConfigDataItem("date", dateOn ? 1 : 0);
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

    public void checkIn24Mode() {
        // Sets has24Mode before the fetch starts, so the row count grows at once while the stored
        // value only arrives later in the callback.
        has24Mode = true;
        WatchFaceBackgroundUtil.fetchConfigDataMap(mGoogleApiClient,
                new WatchFaceBackgroundUtil.FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap startupConfig) {
                        // A missing time_format becomes 0, so a fresh config shows 12; the whole
                        // config is then written back to path.
                        setDefaultValuesForMissingConfigKeys(startupConfig, "time_format");
                        WatchFaceBackgroundUtil.putConfigDataItem(mGoogleApiClient, startupConfig, path);

                        Iterator it = startupConfig.keySet().iterator();
                        while (it.hasNext()) {
                            String configKey = (String) it.next();
                            if (startupConfig.containsKey(configKey)) {
                                int num = startupConfig.getInt(configKey);

                                if (configKey.equalsIgnoreCase("time_format")) {
                                    // Only a stored 1 means 24 hour; any other value, such as 0 or
                                    // 2, shows 12. The label is written through timeFormatHolder,
                                    // so the time format row must already be bound.
                                    setIn24Mode(num == 1);
                                    timeFormatHolder.mTextThumbnail.setText(timeFormatString());
                                }
                            }
                        }
                    }
                }, path);
    }

    private void setIn24Mode(boolean in24Mode) {
        this.in24Mode = in24Mode;
    }

    public void checkDateOn() {
        // Sets hasDate before the fetch, so the date row is counted at once while its stored state
        // arrives in the callback.
        hasDate = true;
        WatchFaceBackgroundUtil.fetchConfigDataMap(mGoogleApiClient,
                new WatchFaceBackgroundUtil.FetchConfigDataMapCallback() {
                    @Override
                    public void onConfigDataMapFetched(DataMap startupConfig) {
                        // A missing date key becomes 0 (off) before the config is written back to
                        // path.
                        setDefaultValuesForMissingConfigKeys(startupConfig, "date");
                        WatchFaceBackgroundUtil.putConfigDataItem(mGoogleApiClient, startupConfig, path);

                        Iterator it = startupConfig.keySet().iterator();
                        while (it.hasNext()) {
                            String configKey = (String) it.next();
                            if (startupConfig.containsKey(configKey)) {
                                int num = startupConfig.getInt(configKey);

                                if (configKey.equalsIgnoreCase("date")) {
                                    // A stored 1 turns the date on and shows the on icon; any
                                    // other value, including the default 0, shows the off icon
                                    // through dateHolder.
                                    setDateOn(num == 1);
                                    dateHolder.mIcon.setImageResource(dateOn ? R.drawable.settings_icon_date_on : R.drawable.settings_icon_date_off);
                                }
                            }
                        }
                    }
                }, path);
    }

    private void setDateOn(boolean dateOn) {
        this.dateOn = dateOn;
    }

    private String timeFormatString() {
        // Label for the time format row: "24" when in24Mode is set, otherwise "12".
        return in24Mode ? "24" : "12";
    }

    private void setDefaultValuesForMissingConfigKeys(DataMap config, String key) {
        addIntKeyIfMissing(config, key);
    }

    /**
     * Adds the key with value 0 only when it is absent, so a stored 1 is never reset.
     */
    private void addIntKeyIfMissing(DataMap config, String key) {
        if (!config.containsKey(key)) {
            config.putInt(key, 0);
        }
    }

    /**
     * Must be given at least one item before the background row binds, because binding reads item
     * 0's image.
     */
    public void setBackgroundItems(ArrayList<BackgroundItem> backgroundItems) {
        this.backgroundItems = backgroundItems;
    }


    /**
     * Adapter for the one to three settings rows. All rows share one view type and one layout, and
     * each bind picks the row content from the position and the two flags.
     */
    private class SettingsListAdapter extends RecyclerView.Adapter<SettingsItemViewHolder> {

        private final LayoutInflater mInflater;
        private final Context context;

        public SettingsListAdapter(Context context) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public SettingsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates without a parent, so the layout's own params are not applied;
            // onBindViewHolder sets RecyclerView layout params on every bind.
            return new SettingsItemViewHolder(mInflater.inflate(R.layout.settings_item, null));
        }

        @Override
        public void onBindViewHolder(SettingsItemViewHolder holder, int position) {

            // Positions follow the same table as onClick. At position 1 the row is the selector
            // when it is last, as with count 2 and one flag; otherwise it is the date row, as with
            // count 3.
            switch (position) {
                case 0:
                    if (has24Mode) holder = bindTimeFormatHolder(holder);
                    else if (hasDate) holder = bindDateHolder(holder);
                    else holder = bindBackgroundSelectorHolder(holder);
                    break;
                case 1:
                    if (position == getItemCount() -1) holder = bindBackgroundSelectorHolder(holder);
                    else if (hasDate) holder = bindDateHolder(holder);
                    break;
                case 2:
                    holder = bindBackgroundSelectorHolder(holder);
                    break;
            }

            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Extra bottom margin on the last item only
            if (position == getItemCount() - 1) {
                // setMargins takes raw pixels, so this 100 px gap does not scale with screen
                // density.
                layoutParams.setMargins(0, 0, 0, 100);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            holder.itemView.setLayoutParams(layoutParams);
        }

        /**
         * Shows the background and the text thumbnail with the current 12 or 24 label, and saves
         * the holder in timeFormatHolder for later updates.
         */
        private SettingsItemViewHolder bindTimeFormatHolder(SettingsItemViewHolder holder) {
            holder.mArtistName.setText(getResources().getString(R.string.settings_time_format));
            holder.mBG.setVisibility(View.VISIBLE);
            holder.mTextThumbnail.setVisibility(View.VISIBLE);
            holder.mTextThumbnail.setText(timeFormatString());
            timeFormatHolder = holder;
            return holder;
        }

        /**
         * Always binds with the off icon; checkDateOn's callback or a tap later sets the real
         * state through the saved dateHolder.
         */
        private SettingsItemViewHolder bindDateHolder(SettingsItemViewHolder holder) {
            holder.mArtistName.setText(getResources().getString(R.string.settings_date));
            holder.mIcon.setVisibility(View.VISIBLE);
            holder.mBG.setVisibility(View.VISIBLE);
            holder.mIcon.setImageResource(R.drawable.settings_icon_date_off);
            dateHolder = holder;
            return holder;
        }

        /**
         * Titles the row with the selector's name and shows the first background's image as its
         * thumbnail.
         */
        private SettingsItemViewHolder bindBackgroundSelectorHolder(SettingsItemViewHolder holder) {
            holder.mArtistName.setText(getResources().getString(R.string.bg_selector_title));
            holder.mThumbnail.setVisibility(View.VISIBLE);
            holder.mThumbnail.setImageResource(backgroundItems.get(0).getImageResource());
            return holder;
        }

        @Override
        public int getItemCount() {
            // One row for the background selector plus one per enabled flag, so neither flag gives
            // 1 row and both give 3.
            return ((has24Mode ? 1 : 0) + 1 + (hasDate ? 1 : 0));
        }

    }
}
