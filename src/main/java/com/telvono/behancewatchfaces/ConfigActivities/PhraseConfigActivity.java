/*
 * Sets up a settings screen under /watch_face_config/phrase. After the base onCreate it calls
 * checkIn24Mode and checkDateOn, supplies the phrase background list, and ends with loadSettings
 * once the path and items are set.
 */
package com.telvono.behancewatchfaces.ConfigActivities;

import android.os.Bundle;

import com.telvono.behancewatchfaces.Activities.WatchFaceSettingsActivity;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

public class PhraseConfigActivity extends WatchFaceSettingsActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setPath("/watch_face_config/phrase");

        checkIn24Mode();
        checkDateOn();
        setBackgroundItems(Backgrounds.getPhraseBGItems());
        loadSettings();
    }
}
