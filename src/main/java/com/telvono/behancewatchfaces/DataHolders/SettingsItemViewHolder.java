/*
 * Holds references to the child views of one settings list row so a WearableListView adapter can
 * fill them without repeated lookups. The constructor resolves each view once by id from the row
 * layout and keeps it in a public final field.
 */
package com.telvono.behancewatchfaces.DataHolders;

import android.support.wearable.view.WearableListView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvono.behancewatchfaces.R;

public class SettingsItemViewHolder extends WearableListView.ViewHolder {
    public final TextView mArtistName;
    public final TextView mSecondary;
    public final ImageView mThumbnail;
    public final TextView mTextThumbnail;
    public final ImageView mIcon;
    public final ImageView mCheckIcon;
    public final View mBG;

    /**
     * Each lookup returns null if the inflated layout lacks that id; the cast still succeeds on
     * null and the field stays null.
     */
    public SettingsItemViewHolder(View itemView) {
        super(itemView);
        mArtistName = (TextView) itemView.findViewById(R.id.settings_name);
        mSecondary = (TextView) itemView.findViewById(R.id.settings_secondary);
        mThumbnail = (ImageView) itemView.findViewById(R.id.settings_thumbnail);
        mTextThumbnail = (TextView) itemView.findViewById(R.id.settings_thumbnail_text);
        mIcon = (ImageView) itemView.findViewById(R.id.settings_icon);
        mCheckIcon = (ImageView) itemView.findViewById(R.id.settings_check);
        mBG = itemView.findViewById(R.id.settings_thumbnail_bg);
    }
}
