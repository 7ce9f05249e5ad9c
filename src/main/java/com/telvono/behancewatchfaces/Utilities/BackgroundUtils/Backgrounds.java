/*
 * Builds the fixed catalogue of background images and the subset offered by each watch face. There
 * is one private static BackgroundItem per image, each with a unique tag from 1 to 41, plus a
 * shuffle entry with tag 0. Each get...BGItems method assembles a fresh ArrayList of these shared
 * instances in display order. The count, index and tag helpers rebuild that list on every call
 * before reading it, so they always agree with it. Static bitmap helpers load or scale any
 * drawable by resource id.
 */
package com.telvono.behancewatchfaces.Utilities.BackgroundUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.telvono.behancewatchfaces.R;

import java.util.ArrayList;
import java.util.List;

public class Backgrounds {

    /**
     * The shuffle entry has tag 0 and a user-name id of 0, so it carries no artist. It appears in
     * none of the per-face lists below, so every tag lookup for 0 returns null.
     */
    private static final BackgroundItem Shuffle = new BackgroundItem(R.drawable.icon_shufle, R.string.bg_shuffle, 0, 0);

    /**
     * Tags run from 1 to 41 with no repeats, so a tag picks out exactly one image even when an
     * artist appears twice; for example, Varga_1 (tag 2) and Varga_2 (tag 21) share the same name
     * strings.
     */
    private static final BackgroundItem Battersby = new BackgroundItem(R.drawable._09, R.string.name_battersby, R.string.user_name_battersby, 1);
    private static final BackgroundItem Varga_1 = new BackgroundItem(R.drawable._13, R.string.name_varga, R.string.user_name_varga, 2);
    private static final BackgroundItem Azambuja_1 = new BackgroundItem(R.drawable._16, R.string.name_azambuja, R.string.user_name_azambuja, 3);
    private static final BackgroundItem Antono = new BackgroundItem(R.drawable._23, R.string.name_antono, R.string.user_name_antono, 4);
    private static final BackgroundItem Roosendaal_1 = new BackgroundItem(R.drawable._24, R.string.name_roosendaal, R.string.user_name_roosendaal, 5);

    private static final BackgroundItem Cheko = new BackgroundItem(R.drawable._22, R.string.name_cheko, R.string.user_name_cheko, 6);
    private static final BackgroundItem Janzco = new BackgroundItem(R.drawable._06, R.string.name_janzco, R.string.user_name_janzco, 7);
    private static final BackgroundItem Tadder = new BackgroundItem(R.drawable._12, R.string.name_tadder, R.string.user_name_tadder, 8);
    private static final BackgroundItem Abad = new BackgroundItem(R.drawable._18, R.string.name_abad, R.string.user_name_abad, 9);

    private static final BackgroundItem Brooks = new BackgroundItem(R.drawable._05, R.string.name_brooks, R.string.user_name_brooks, 10);
    private static final BackgroundItem Calugi = new BackgroundItem(R.drawable._07, R.string.name_calugi, R.string.user_name_calugi, 11);
    private static final BackgroundItem Furlan_1 = new BackgroundItem(R.drawable._30, R.string.name_furlan, R.string.user_name_furlan, 12);
    private static final BackgroundItem Azambuja_2 = new BackgroundItem(R.drawable._31, R.string.name_azambuja, R.string.user_name_azambuja, 13);

    private static final BackgroundItem Seveso = new BackgroundItem(R.drawable._11, R.string.name_seveso, R.string.user_name_seveso, 14);
    private static final BackgroundItem Furlan_2 = new BackgroundItem(R.drawable._15, R.string.name_furlan, R.string.user_name_furlan, 15);
    private static final BackgroundItem Aleynikov = new BackgroundItem(R.drawable._17, R.string.name_aleynikov, R.string.user_name_aleynikov, 16);
    private static final BackgroundItem Botero = new BackgroundItem(R.drawable._03, R.string.name_botero, R.string.user_name_botero, 17);

    private static final BackgroundItem Mimic = new BackgroundItem(R.drawable._25, R.string.name_mimic, R.string.user_name_mimic, 18);
    private static final BackgroundItem Roosendaal_2 = new BackgroundItem(R.drawable._28, R.string.name_roosendaal, R.string.user_name_roosendaal, 19);
    private static final BackgroundItem Serial = new BackgroundItem(R.drawable._27, R.string.name_serial, R.string.user_name_serial, 20);
    private static final BackgroundItem Varga_2 = new BackgroundItem(R.drawable._26, R.string.name_varga, R.string.user_name_varga, 21);

    private static final BackgroundItem Lee = new BackgroundItem(R.drawable.andy_lee, R.string.name_lee, R.string.user_name_lee, 22);
    private static final BackgroundItem Tuppen = new BackgroundItem(R.drawable.bjorg_elise_tuppen, R.string.name_tuppen, R.string.user_name_tuppen, 23);
    private static final BackgroundItem Savage = new BackgroundItem(R.drawable.brendan_savage, R.string.name_savage, R.string.user_name_savage, 24);
    private static final BackgroundItem Reed = new BackgroundItem(R.drawable.daniel_reed, R.string.name_reed, R.string.user_name_reed, 25);
    private static final BackgroundItem Shevtsov = new BackgroundItem(R.drawable.grigori_shevtsov, R.string.name_shevtsov, R.string.user_name_shevtsov, 26);
    private static final BackgroundItem Wignall = new BackgroundItem(R.drawable.james_wignall, R.string.name_wignall, R.string.user_name_wignall, 27);
    private static final BackgroundItem Tessier = new BackgroundItem(R.drawable.jason_tessier, R.string.name_tessier, R.string.user_name_tessier, 28);
    private static final BackgroundItem Dizier = new BackgroundItem(R.drawable.jean_christophe_saint_dizier, R.string.name_dizier, R.string.user_name_dizier, 29);
    private static final BackgroundItem Kost = new BackgroundItem(R.drawable.julieanne_kost, R.string.name_kost, R.string.user_name_kost, 30);
    private static final BackgroundItem Palast_1 = new BackgroundItem(R.drawable.julien_palast_01, R.string.name_palast, R.string.user_name_palast, 31);
    private static final BackgroundItem Palast_2 = new BackgroundItem(R.drawable.julien_palast_02, R.string.name_palast, R.string.user_name_palast, 32);
    private static final BackgroundItem Palast_3 = new BackgroundItem(R.drawable.julien_palast_03, R.string.name_palast, R.string.user_name_palast, 33);
    private static final BackgroundItem Arslan = new BackgroundItem(R.drawable.kerim_arslan, R.string.name_arslan, R.string.user_name_arslan, 34);
    private static final BackgroundItem Choice = new BackgroundItem(R.drawable.luke_choice, R.string.name_choice, R.string.user_name_choice, 35);
    private static final BackgroundItem Wood = new BackgroundItem(R.drawable.nancy_wood, R.string.name_wood, R.string.user_name_wood, 36);
    private static final BackgroundItem Todde = new BackgroundItem(R.drawable.paolo_todde, R.string.name_todde, R.string.user_name_todde, 37);
    private static final BackgroundItem Sabatini = new BackgroundItem(R.drawable.riccardo_sabatini, R.string.name_sabatini, R.string.user_name_sabatini, 38);
    private static final BackgroundItem Guerra = new BackgroundItem(R.drawable.silvia_guerra, R.string.name_guerra, R.string.user_name_guerra, 39);
    private static final BackgroundItem Tangoulis = new BackgroundItem(R.drawable.vassilis_tangoulis, R.string.name_tangoulis, R.string.user_name_tangoulis, 40);
    private static final BackgroundItem Kim = new BackgroundItem(R.drawable.won_kim, R.string.name_kim, R.string.user_name_kim, 41);
    /**
     * Does the same cast as BackgroundItem.getBitmap but accepts any drawable id; a drawable that
     * is not a bitmap throws ClassCastException.
     */
    public static Bitmap loadBitmapFromDrawable(Resources resources, int resId) {
        return ((BitmapDrawable) resources.getDrawable(resId)).getBitmap();
    }

    /**
     * Delegates with the thumbnail dimension, in pixels, as the square edge.
     */
    public static Bitmap loadScaledBitmapForThumbnail(Resources resources, int resId) {
        return loadScaledBitmapFromDrawable(resources, resId,
                    resources.getDimensionPixelSize(R.dimen.background_selector_item_thumbnail_size));
    }

    /**
     * Resizes to size by size with filtering and ignores the source aspect ratio.
     */
    public static Bitmap loadScaledBitmapFromDrawable(Resources resources, int resId, int size) {
        return Bitmap.createScaledBitmap(((BitmapDrawable) resources.getDrawable(resId)).getBitmap(), size, size, true);
    }

    /**
     * Returns the single shared instance, so setters called on it change it for every later
     * caller.
     */
    public static BackgroundItem getShuffle() {
        return Shuffle;
    }

    /**
     * Returns 14 items. A new list is built on each call, so callers may reorder or remove entries
     * freely, but the items inside are the shared static instances.
     */
    public static ArrayList<BackgroundItem> getAGBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Todde);
        items.add(Choice);
        items.add(Tuppen);
        items.add(Guerra);
        items.add(Lee);
        items.add(Sabatini);
        items.add(Palast_1);
        items.add(Palast_3);
        items.add(Palast_2);
        items.add(Battersby);
        items.add(Varga_1);
        items.add(Azambuja_1);
        items.add(Antono);
        items.add(Roosendaal_1);
        return items;
    }

    /**
     * Returns 20 items. An item's position in a list is unrelated to its tag; for example, index 0
     * here is Dizier, whose tag is 29.
     */
    public static ArrayList<BackgroundItem> getWindowBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Dizier);
        items.add(Wignall);
        items.add(Shevtsov);
        items.add(Kim);
        items.add(Wood);
        items.add(Tuppen);
        items.add(Guerra);
        items.add(Choice);
        items.add(Todde);
        items.add(Tessier);
        items.add(Lee);
        items.add(Sabatini);
        items.add(Palast_1);
        items.add(Palast_3);
        items.add(Palast_2);
        items.add(Brooks);
        items.add(Calugi);
        items.add(Azambuja_1);
        items.add(Furlan_1);
        items.add(Azambuja_2);
        return items;
    }

    /**
     * Returns 14 items, starting with Guerra (tag 39); unlike the AG list, it leaves out Palast_1.
     */
    public static ArrayList<BackgroundItem> getClassicBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Guerra);
        items.add(Tuppen);
        items.add(Choice);
        items.add(Todde);
        items.add(Lee);
        items.add(Sabatini);
        items.add(Palast_3);
        items.add(Palast_2);
        items.add(Roosendaal_1);
        items.add(Battersby);
        items.add(Varga_1);
        items.add(Azambuja_1);
        items.add(Antono);
        items.add(Shevtsov);
        return items;
    }

    /**
     * Returns 18 items, the largest set after the window list's 20.
     */
    public static ArrayList<BackgroundItem> getPulseBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Arslan);
        items.add(Seveso);
        items.add(Lee);
        items.add(Shevtsov);
        items.add(Reed);
        items.add(Wood);
        items.add(Tuppen);
        items.add(Guerra);
        items.add(Choice);
        items.add(Todde);
        items.add(Sabatini);
        items.add(Palast_1);
        items.add(Palast_3);
        items.add(Palast_2);
        items.add(Furlan_2);
        items.add(Aleynikov);
        items.add(Furlan_1);
        items.add(Azambuja_2);
        return items;
    }

    /**
     * Returns 11 items, ending with Palast_2 (tag 32).
     */
    public static ArrayList<BackgroundItem> getTimeCardBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Reed);
        items.add(Shevtsov);
        items.add(Wood);
        items.add(Savage);
        items.add(Tangoulis);
        items.add(Tuppen);
        items.add(Lee);
        items.add(Choice);
        items.add(Todde);
        items.add(Kost);
        items.add(Palast_2);
        return items;
    }

    /**
     * Returns 16 items; Botero, Mimic, Serial, Varga_2 and Roosendaal_2 appear only in this list.
     */
    public static ArrayList<BackgroundItem> getPhraseBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Tuppen);
        items.add(Tangoulis);
        items.add(Shevtsov);
        items.add(Reed);
        items.add(Wood);
        items.add(Choice);
        items.add(Todde);
        items.add(Lee);
        items.add(Arslan);
        items.add(Palast_2);
        items.add(Botero);
        items.add(Mimic);
        items.add(Roosendaal_2);
        items.add(Serial);
        items.add(Varga_2);
        items.add(Roosendaal_1);
        return items;
    }

    /**
     * Runs a linear search over a freshly built AG list and returns the first item whose tag
     * matches. It returns null when the tag is not in this face's set; for example, tag 6 (Cheko)
     * gives null because Cheko is only in the analog-two list.
     */
    public static BackgroundItem getAGBGItemByTag(int tag) {
        for (BackgroundItem item : getAGBGItems()) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Runs the same search over the window list: tag 37 (Todde) is found, while tag 1 (Battersby)
     * is absent and yields null.
     */
    public static BackgroundItem getWindowBGItemByTag(int tag) {
        for (BackgroundItem item : getWindowBGItems()) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tag 31 (Palast_1) returns null here because the classic list leaves it out.
     */
    public static BackgroundItem getClassicBGItemByTag(int tag) {
        for (BackgroundItem item : getClassicBGItems()) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Callers must handle null for any tag outside the 18 pulse items, including the shuffle tag
     * 0.
     */
    public static BackgroundItem getPulseBGItemByTag(int tag) {
        for (BackgroundItem item : getPulseBGItems()) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tag 24 (Savage) is found only by this lookup, since Savage appears only in the time-card
     * list.
     */
    public static BackgroundItem getTimeCardBGItemByTag(int tag) {
        for (BackgroundItem item : getTimeCardBGItems()) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns the matching phrase item or null; for example, tag 17 returns Botero.
     */
    public static BackgroundItem getPhraseBGItemByTag(int tag) {
        for (BackgroundItem item : getPhraseBGItems()) {
            if (item.getTag() == tag) {
                return item;
            }
        }
        return null;
    }

    /**
     * Counts by building the list, so the result always equals the list length (14) without a
     * separate constant.
     */
    public static int getAGBGItemsCount() {
        return getAGBGItems().size();
    }

    /**
     * Looks up by position: index 13 gives Roosendaal_1, and 14 or more gives null. Only the upper
     * bound is checked, so a negative index reaches ArrayList.get and throws
     * IndexOutOfBoundsException.
     */
    public static BackgroundItem getAGBGItem(int i) {
        List<BackgroundItem> items = getAGBGItems();
        return i < items.size() ? items.get(i) : null;
    }

    /**
     * Returns 4 items with tags 6 to 9 in order; none of them is shared with any other face's
     * list.
     */
    public static ArrayList<BackgroundItem> getAnalogTwoBGItems(){
        ArrayList<BackgroundItem> items = new ArrayList<>();
        items.add(Cheko);
        items.add(Janzco);
        items.add(Tadder);
        items.add(Abad);
        return items;
    }

    public static int getAnalogTwoBGItemsCount() {
        return getAnalogTwoBGItems().size();
    }

    /**
     * Indexes 0 to 3 return Cheko through Abad; 4 or more returns null.
     */
    public static BackgroundItem getAnalogTwoBGItem(int i) {
        List<BackgroundItem> items = getAnalogTwoBGItems();
        return i < items.size() ? items.get(i) : null;
    }

    public static int getWindowBGItemsCount() {
        return getWindowBGItems().size();
    }

    /**
     * Follows the same bounds rule as getAGBGItem over 20 items: index 19 is Azambuja_2, and 20
     * gives null.
     */
    public static BackgroundItem getWindowBGItem(int i) {
        List<BackgroundItem> items = getWindowBGItems();
        return i < items.size() ? items.get(i) : null;
    }



    /**
     * Returns 14, so valid indexes for getClassicBGItem run from 0 to 13.
     */
    public static int getClassicBGItemsCount() {
        return getClassicBGItems().size();
    }

    /**
     * Index 0 gives Guerra; 14 or more gives null.
     */
    public static BackgroundItem getClassicBGItem(int i) {
        List<BackgroundItem> items = getClassicBGItems();
        return i < items.size() ? items.get(i) : null;
    }

    public static int getPulseBGItemsCount() {
        return getPulseBGItems().size();
    }

    /**
     * Index 17 gives Azambuja_2; 18 or more gives null.
     */
    public static BackgroundItem getPulseBGItem(int i) {
        List<BackgroundItem> items = getPulseBGItems();
        return i < items.size() ? items.get(i) : null;
    }

    public static int getTimeCardBGItemsCount() {
        return getTimeCardBGItems().size();
    }

    /**
     * Index 10 gives Palast_2; 11 or more gives null.
     */
    public static BackgroundItem getTimeCardBGItem(int i) {
        List<BackgroundItem> items = getTimeCardBGItems();
        return i < items.size() ? items.get(i) : null;
    }

    public static int getPhraseBGItemsCount() {
        return getPhraseBGItems().size();
    }

    /**
     * Index 15 gives Roosendaal_1, 16 or more gives null, and a negative index throws.
     */
    public static BackgroundItem getPhraseBGItem(int i) {
        List<BackgroundItem> items = getPhraseBGItems();
        return i < items.size() ? items.get(i) : null;
    }

}
