/*
 * Checks the background catalogue: the Time card list must cross a Parcel unchanged, as it would
 * when handed to a picker. Lookups by tag or by index must give null outside a face's own list.
 */
package com.telvono.behancewatchfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    @Test
    public void backgroundsSurviveTheParcelToThePicker() {
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(Backgrounds.getTimeCardBGItems());
        // Rewinds the parcel to its start, so reading begins with the list just written rather
        // than after it.
        parcel.setDataPosition(0);
        ArrayList<BackgroundItem> read = parcel.createTypedArrayList(BackgroundItem.CREATOR);
        // The comparison goes index by index, so the read order must match the list order; the
        // size check after the loop catches a short read the loop alone would pass.
        for (int i = 0; i < read.size(); i++) {
            BackgroundItem sent = Backgrounds.getTimeCardBGItem(i);
            assertEquals(sent.getTag(), read.get(i).getTag());
            assertEquals(sent.getImageResource(), read.get(i).getImageResource());
            assertEquals(sent.getArtistNameResource(), read.get(i).getArtistNameResource());
            assertEquals(sent.getArtistUserNameResource(), read.get(i).getArtistUserNameResource());
        }
        assertEquals(Backgrounds.getTimeCardBGItemsCount(), read.size());
    }

    @Test
    public void lookupsOutsideAFaceListGiveNull() {
        // Tag 30 is in the Time card list but not the Classic one; tag 0 (shuffle) is in no list.
        assertNull("Kost is offered by Time card only", Backgrounds.getClassicBGItemByTag(30));
        assertEquals(30, Backgrounds.getTimeCardBGItemByTag(30).getTag());
        assertNull("shuffle is in no list", Backgrounds.getPhraseBGItemByTag(0));
        // An index equal to the count is one past the end and must give null.
        assertNull(Backgrounds.getAGBGItem(Backgrounds.getAGBGItemsCount()));
    }
}
