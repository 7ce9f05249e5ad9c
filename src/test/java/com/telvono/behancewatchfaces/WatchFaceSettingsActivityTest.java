/*
 * Robolectric tests of the per-face settings screens built on WatchFaceSettingsActivity. Depending
 * on the face, a screen lists a Time format row, a Date row, both in that order, or neither, and
 * in every screen tested it ends with a Background row. Tapping Time format or Date flips a 0/1
 * value under the face's store path and redraws the row. Tapping Background starts
 * WatchFaceBackgroundSelectorActivity with the path and the face's items, then finishes the
 * screen. The helpers find row views by adapter position, and tap waits with Host.idle so the
 * write is visible to Host.stored.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.telvono.behancewatchfaces.Activities.WatchFaceBackgroundSelectorActivity;
import com.telvono.behancewatchfaces.Activities.WatchFaceSettingsActivity;
import com.telvono.behancewatchfaces.ConfigActivities.AGConfigActivity;
import com.telvono.behancewatchfaces.ConfigActivities.ClassicConfigActivity;
import com.telvono.behancewatchfaces.ConfigActivities.PhraseConfigActivity;
import com.telvono.behancewatchfaces.ConfigActivities.PulseConfigActivity;
import com.telvono.behancewatchfaces.ConfigActivities.QuartzConfigActivity;
import com.telvono.behancewatchfaces.ConfigActivities.TimeCardConfigActivity;
import com.telvono.behancewatchfaces.ConfigActivities.WindowConfigActivity;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceSettingsActivityTest {

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so the
     * list is laid out before rows are read.
     */
    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        Host.idle(200);
        return activity;
    }

    private View row(Activity activity, int position) {
        WearableListView list = activity.findViewById(R.id.settings_selector);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> rowNames(Activity activity) {
        WearableListView list = activity.findViewById(R.id.settings_selector);
        List<String> names = new ArrayList<>();
        // The loop runs over the adapter's count, but row() needs each position laid out, so this
        // only works while every row fits on screen.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(activity, i).findViewById(R.id.settings_name)).getText().toString());
        }
        return names;
    }

    private String timeFormat(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.settings_thumbnail_text)).getText().toString();
    }

    private int dateIcon(Activity activity, int position) {
        ImageView icon = row(activity, position).findViewById(R.id.settings_icon);
        // getCreatedFromResId gives the resource a drawable was loaded from, so icons are compared
        // by resource id rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private void tap(Activity activity, int position) {
        row(activity, position).performClick();
        Host.idle(200);
    }

    @Test
    public void classicSettingsFlipTheirKeysAndOpenThePicker() {
        // Key/value pairs: background 5, time_format 0 and date 0.
        Host.store("/watch_face_config/classic", "background", 5, "time_format", 0, "date", 0);
        Activity activity = open(ClassicConfigActivity.class);
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.settings_title)).getText().toString());
        assertEquals(List.of("Time format", "Date", "Background"), rowNames(activity));
        // A time_format of 0 shows as 12; after the flip to 1 it shows as 24.
        assertEquals("12", timeFormat(activity, 0));

        tap(activity, 0);
        assertEquals("24", timeFormat(activity, 0));
        DataMap stored = Host.stored("/watch_face_config/classic");
        // The flip writes only time_format; background keeps its stored 5.
        assertEquals(1, stored.getInt("time_format"));
        assertEquals(5, stored.getInt("background"));

        tap(activity, 1);
        // Date goes from the stored 0 to 1, and the row's icon switches to settings_icon_date_on.
        assertEquals(R.drawable.settings_icon_date_on, dateIcon(activity, 1));
        assertEquals(1, Host.stored("/watch_face_config/classic").getInt("date"));

        tap(activity, 2);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchFaceBackgroundSelectorActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("/watch_face_config/classic", picker.getStringExtra("path"));
        ArrayList<BackgroundItem> backgrounds = picker.getParcelableArrayListExtra("bgs");
        // The picker gets the whole classic list, its size matching getClassicBGItemsCount, and
        // the settings screen finishes after starting it.
        assertEquals(Backgrounds.getClassicBGItemsCount(), backgrounds.size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedValuesShowInTheirRows() {
        // The values are seeded before opening, so the rows must show them as loaded, with no tap.
        Host.store("/watch_face_config/phrase", "time_format", 1, "date", 1);
        Activity activity = open(PhraseConfigActivity.class);
        assertEquals("24", timeFormat(activity, 0));
        assertEquals(R.drawable.settings_icon_date_on, dateIcon(activity, 1));
    }

    @Test
    public void aFaceWithDateOnlyHasDateThenBackground() {
        // Nothing is stored first, so the date reads as off and the first tap writes 1.
        Activity activity = open(AGConfigActivity.class);
        assertEquals(List.of("Date", "Background"), rowNames(activity));
        assertEquals(R.drawable.settings_icon_date_off, dateIcon(activity, 0));
        tap(activity, 0);
        assertEquals(1, Host.stored("/watch_face_config/ag").getInt("date"));
        // Here Background is index 1, the last row, and tapping it finishes the screen.
        tap(activity, 1);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFaceWithTimeFormatOnlyHasTimeFormatThenBackground() {
        Activity activity = open(PulseConfigActivity.class);
        assertEquals(List.of("Time format", "Background"), rowNames(activity));
        tap(activity, 0);
        assertEquals(1, Host.stored("/watch_face_config/pulse").getInt("time_format"));
        tap(activity, 1);
        assertEquals(WatchFaceBackgroundSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A face with neither option, as a face's settings screen is made. */
    public static class NoOptionsConfigActivity extends WatchFaceSettingsActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // loadSettings runs last, after the path and items it works from are set. No time
            // format or date option is turned on, so only Background is listed.
            super.onCreate(savedInstanceState);
            setPath("/watch_face_config/none");
            setBackgroundItems(Backgrounds.getClassicBGItems());
            loadSettings();
        }
    }

    @Test
    public void aFaceWithNoOptionsHasOnlyTheBackgroundRow() {
        Activity activity = open(NoOptionsConfigActivity.class);
        assertEquals(List.of("Background"), rowNames(activity));
        tap(activity, 0);
        assertEquals(WatchFaceBackgroundSelectorActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyFaceShowsItsFirstBackgroundAndEveryBackgroundLoads() {
        // Each face's screen is paired with the list it should show; QuartzConfigActivity uses
        // getAnalogTwoBGItems.
        Object[][] faces = {
                {ClassicConfigActivity.class, Backgrounds.getClassicBGItems()},
                {AGConfigActivity.class, Backgrounds.getAGBGItems()},
                {PhraseConfigActivity.class, Backgrounds.getPhraseBGItems()},
                {PulseConfigActivity.class, Backgrounds.getPulseBGItems()},
                {QuartzConfigActivity.class, Backgrounds.getAnalogTwoBGItems()},
                {TimeCardConfigActivity.class, Backgrounds.getTimeCardBGItems()},
                {WindowConfigActivity.class, Backgrounds.getWindowBGItems()},
        };
        for (Object[] face : faces) {
            @SuppressWarnings("unchecked")
            Activity activity = open((Class<? extends Activity>) face[0]);
            @SuppressWarnings("unchecked")
            List<BackgroundItem> backgrounds = (List<BackgroundItem>) face[1];
            WearableListView list = activity.findViewById(R.id.settings_selector);
            // The Background row is always the last adapter position. With nothing stored by this
            // test, its thumbnail must be loaded from the first item's image resource.
            ImageView thumbnail = row(activity, list.getAdapter().getItemCount() - 1).findViewById(R.id.settings_thumbnail);
            assertEquals(backgrounds.get(0).getImageResource(), shadowOf(thumbnail.getDrawable()).getCreatedFromResId());
            for (BackgroundItem background : backgrounds) {
                // Every item's bitmap must decode from the app's resources with a positive width.
                assertTrue(background.getBitmap(activity.getResources()).getWidth() > 0);
            }
        }
    }
}
