/*
 * Sets up a settings screen under /watch_face_config/ag. After the base onCreate it calls
 * checkDateOn and supplies the AG background list, and it calls loadSettings last, once the path
 * and items are set.
 */
package com.telvono.behancewatchfaces.ConfigActivities;

import android.os.Bundle;

import com.telvono.behancewatchfaces.Activities.WatchFaceSettingsActivity;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

public class AGConfigActivity extends WatchFaceSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setPath("/watch_face_config/ag");

        checkDateOn();

        setBackgroundItems(Backgrounds.getAGBGItems());

        loadSettings();
    }
}
