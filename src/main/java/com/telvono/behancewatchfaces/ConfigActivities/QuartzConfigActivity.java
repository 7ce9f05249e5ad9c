/*
 * Sets up a settings screen under /watch_face_config/quartz. After the base onCreate it calls
 * checkIn24Mode and supplies the list from getAnalogTwoBGItems, and it ends with loadSettings once
 * the path and items are set.
 */
package com.telvono.behancewatchfaces.ConfigActivities;

import android.os.Bundle;

import com.telvono.behancewatchfaces.Activities.WatchFaceSettingsActivity;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

public class QuartzConfigActivity extends WatchFaceSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setPath("/watch_face_config/quartz");

        checkIn24Mode();

        setBackgroundItems(
                Backgrounds.getAnalogTwoBGItems());

        loadSettings();
    }
}
