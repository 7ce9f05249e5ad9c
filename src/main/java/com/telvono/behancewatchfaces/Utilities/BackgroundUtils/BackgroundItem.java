/*
 * Describes one selectable watch background as four ints: a drawable id, string ids for the
 * artist's name and user name, and a numeric tag. It implements Parcelable so instances can travel
 * in intents or bundles. It loads the full bitmap or a square-scaled bitmap from the drawable on
 * demand.
 */
package com.telvono.behancewatchfaces.Utilities.BackgroundUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.telvono.behancewatchfaces.R;

public class BackgroundItem implements Parcelable {
    private int imageResource;
    private int artistNameResource;
    private int artistUserNameResource;
    /**
     * Identifier that the Backgrounds lookups match on; the shuffle entry uses zero.
     */
    private int tag;

    /**
     * Leaves every field at zero until the setters are called.
     */
    public BackgroundItem() {

    }

    public BackgroundItem(int image, int artistNameResource, int artistUserNameResource, int tag) {
        setImageResource(image);
        setArtistNameResource(artistNameResource);
        setArtistUserNameResource(artistUserNameResource);
        setTag(tag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the same order that the Parcel constructor reads them back;
        // changing one order without the other scrambles the fields.
        dest.writeInt(imageResource);
        dest.writeInt(artistNameResource);
        dest.writeInt(artistUserNameResource);
        dest.writeInt(tag);
    }

    /**
     * Raw Creator type; the platform reads this static field to rebuild items from a Parcel.
     */
    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public BackgroundItem createFromParcel(Parcel in) {
            return new BackgroundItem(in);
        }

        public BackgroundItem[] newArray(int size) {
            return new BackgroundItem[size];
        }
    };

    public BackgroundItem(Parcel in) {
        imageResource = in.readInt();
        artistNameResource = in.readInt();
        artistUserNameResource = in.readInt();
        tag = in.readInt();
    }

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public int getArtistNameResource() {
        return artistNameResource;
    }

    public void setArtistNameResource(int artistNameResource) {
        this.artistNameResource = artistNameResource;
    }

    public int getArtistUserNameResource() {
        return artistUserNameResource;
    }

    public void setArtistUserNameResource(int artistUserNameResource) {
        this.artistUserNameResource = artistUserNameResource;
    }
    /**
     * The drawable must be a BitmapDrawable; any other drawable type makes the cast throw
     * ClassCastException.
     */
    public Bitmap getBitmap(Resources resources) {
        return ((BitmapDrawable) resources.getDrawable(imageResource)).getBitmap();
    }

    /**
     * Scales to the square thumbnail edge, in pixels, taken from the dimension resource.
     */
    public Bitmap getScaledBitmapForThumbnail(Resources resources) {
        return loadScaledBitmapFromDrawable(resources, resources.getDimensionPixelSize(R.dimen.background_selector_item_thumbnail_size));

    }

    /**
     * Stretches the image to size by size with filtering, so non-square images lose their aspect
     * ratio; for example, a 400x300 source becomes 120x120 when size is 120.
     */
    public Bitmap loadScaledBitmapFromDrawable(Resources resources, int size) {
        Bitmap sourceBitmap = ((BitmapDrawable) resources.getDrawable(imageResource)).getBitmap();
        return Bitmap.createScaledBitmap(sourceBitmap, size, size, true);
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
