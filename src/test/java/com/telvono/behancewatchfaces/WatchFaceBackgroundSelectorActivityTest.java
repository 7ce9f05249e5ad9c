/*
 * Robolectric tests of the background picker. It opens with a store path and a face's background
 * items, and lists a Shuffle row at position 0 and then one row per background. It marks the
 * stored background with a check, and on a tap it writes the chosen tag, 0 for Shuffle, under that
 * path and finishes. Host.store seeds the stored DataMap before opening and Host.stored reads it
 * afterwards. Because of the Shuffle row, adapter positions are one past list indexes.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.telvono.behancewatchfaces.Activities.WatchFaceBackgroundSelectorActivity;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceBackgroundSelectorActivityTest {
    private static final String PATH = "/watch_face_config/pulse";
    /**
     * The pulse items are passed as the bgs parcelable extra, so the tags stored and expected come
     * from the same list the picker shows.
     */
    private final ArrayList<BackgroundItem> backgrounds = Backgrounds.getPulseBGItems();

    private Activity open() {
        Intent intent = new Intent(Host.app(), WatchFaceBackgroundSelectorActivity.class)
                .putExtra("path", PATH)
                .putParcelableArrayListExtra("bgs", backgrounds);
        Activity activity = Robolectric.buildActivity(WatchFaceBackgroundSelectorActivity.class, intent).setup().get();
        Host.idle(200);
        return activity;
    }

    private View row(Activity activity, int position) {
        WearableListView list = activity.findViewById(R.id.settings_selector);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // works only for rows currently on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Only attached rows are checked. The row whose adapter position equals checked must show
     * settings_check, and every other row must be GONE, not merely INVISIBLE.
     */
    private void assertCheckedRowIs(WearableListView list, int checked) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View shown = list.getChildAt(i);
            assertEquals(list.getChildAdapterPosition(shown) == checked ? View.VISIBLE : View.GONE,
                    shown.findViewById(R.id.settings_check).getVisibility());
        }
    }

    @Test
    public void listsShuffleThenTheBackgroundsAndWritesTheTappedTag() {
        // Item 2 is stored, so the check is expected at adapter position 3: index 2 plus the
        // Shuffle row.
        Host.store(PATH, "background", backgrounds.get(2).getTag());
        Activity activity = open();
        assertEquals("Background", ((TextView) activity.findViewById(R.id.settings_title)).getText().toString());
        assertEquals("Shuffle", ((TextView) row(activity, 0).findViewById(R.id.settings_name)).getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.settings_icon).getVisibility());
        assertEquals("Kerim Arslan", ((TextView) row(activity, 1).findViewById(R.id.settings_name)).getText().toString());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.settings_thumbnail).getVisibility());
        assertCheckedRowIs(activity.findViewById(R.id.settings_selector), 3);
        DataMap stored = Host.stored(PATH);
        // getInt also gives 0 for a missing key, so containsKey confirms that opening the picker
        // really wrote shuffle_interval as 0.
        assertEquals(0, stored.getInt("shuffle_interval"));
        assertTrue(stored.containsKey("shuffle_interval"));

        // Position 2 is list index 1, so its tag is the one that must be stored.
        row(activity, 2).performClick();
        Host.idle(200);
        assertEquals(backgrounds.get(1).getTag(), Host.stored(PATH).getInt("background"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsBoundAgainWhileScrollingShowTheCheckOnTheStoredBackgroundOnly() {
        // Item 6 is stored, so adapter position 7 must be the only checked row in every scroll
        // state below.
        Host.store(PATH, "background", backgrounds.get(6).getTag());
        WatchFaceBackgroundSelectorActivity activity = (WatchFaceBackgroundSelectorActivity) open();
        WearableListView list = activity.findViewById(R.id.settings_selector);
        // The jump binds the last rows before the middle ones; the steps bind rows into reused views.
        list.scrollToPosition(backgrounds.size());
        Host.idle(100);
        // Twenty steps of 100 px up, then twenty down, check the rows after each step.
        // checkShuffleMode runs at the first and the last step, and the check must still sit on
        // position 7 afterwards.
        for (int step = -20; step < 20; step++) {
            if (step == -20 || step == 19) {
                activity.checkShuffleMode();
                Host.idle(200);
            }
            assertCheckedRowIs(list, 7);
            list.scrollBy(0, step < 0 ? -100 : 100);
        }
    }

    @Test
    public void shuffleWritesZero() {
        Host.store(PATH, "background", backgrounds.get(2).getTag());
        Activity activity = open();
        row(activity, 0).performClick();
        Host.idle(200);
        // As with shuffle_interval, containsKey separates a written 0 from a key that was never
        // set.
        assertEquals(0, Host.stored(PATH).getInt("background"));
        assertTrue(Host.stored(PATH).containsKey("background"));
    }
}
