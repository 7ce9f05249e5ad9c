/*
 * Feeds a WearableListView of backgrounds whose first row is a shuffle entry, so list positions
 * run one ahead of indexes into backgroundItems. onBindViewHolder fills each row and records its
 * holder by position in bgItemViewHolder. setSelectedBG stores the chosen row in
 * lastCheckedItemPos and, if that row is already bound, shows its check mark at once. Rows bound
 * later read lastCheckedItemPos themselves.
 */
package com.telvono.behancewatchfaces.Adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.view.WearableListView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvono.behancewatchfaces.DataHolders.SettingsItemViewHolder;
import com.telvono.behancewatchfaces.R;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.BackgroundItem;
import com.telvono.behancewatchfaces.Utilities.BackgroundUtils.Backgrounds;

import java.util.ArrayList;

public class BackgroundListAdapter extends WearableListView.Adapter {

	private final ArrayList<BackgroundItem> backgroundItems;
	private final Context context;
	private final LayoutInflater mInflater;

	/**
	 * List position of the selected background. It starts at 0, which is the shuffle row, and that
	 * row's check icon is always hidden, so no row shows a check until setSelectedBG finds a
	 * match.
	 */
	private int lastCheckedItemPos;

	private ArrayList<SettingsItemViewHolder> bgItemViewHolder = new ArrayList<SettingsItemViewHolder>();

	public BackgroundListAdapter( ArrayList<BackgroundItem> backgroundItems, Context context ) {
		this.backgroundItems = backgroundItems;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		// One layout serves every row, the shuffle row included.
		return 1;
	}

	@Override
	public SettingsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SettingsItemViewHolder(mInflater.inflate(R.layout.settings_item, null));
	}

	@Override
	public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
		// Position 0 is the shuffle entry; the real backgrounds follow it
		BackgroundItem item;
		if ( position == 0 ){
			item = Backgrounds.getShuffle();
		}else{
			item = backgroundItems.get(position - 1);
		}

		Resources resources = context.getResources();

		if ( holder instanceof SettingsItemViewHolder ) {

			SettingsItemViewHolder vh = ( SettingsItemViewHolder ) holder;
			// Holders are recorded by list position so setSelectedBG can show a check mark on a
			// row that is already on screen. A reused holder leaves the slot of the row it showed
			// before, and rows may be bound in any order, so slots not bound yet hold null.
			int previousPosition = bgItemViewHolder.indexOf(vh);
			if ( previousPosition >= 0 ) bgItemViewHolder.set(previousPosition, null);
			while ( bgItemViewHolder.size() <= position ) bgItemViewHolder.add(null);
			bgItemViewHolder.set(position, vh);

			if ( vh.mArtistName != null ) {
				String artistName = resources.getString(item.getArtistNameResource());
				vh.mArtistName.setText(artistName);
			}

			if ( position == 0 ) {

				// The shuffle row shows its icon over the background view and never a check mark.
				if ( vh.mIcon != null ) {

					vh.mThumbnail.setVisibility(View.GONE);
					vh.mBG.setVisibility(View.VISIBLE);
					vh.mIcon.setVisibility(View.VISIBLE);
					vh.mCheckIcon.setVisibility(View.GONE);

					vh.mIcon.setImageResource(item.getImageResource());

				}

			} else {

				if ( vh.mThumbnail != null ) {

					Bitmap thumb = item.getScaledBitmapForThumbnail(resources);

					vh.mBG.setVisibility(View.GONE);
					vh.mIcon.setVisibility(View.GONE);
					vh.mThumbnail.setVisibility(View.VISIBLE);

					vh.mThumbnail.setImageBitmap(thumb);
					// A reused row view may still show another row's check mark, so it is set
					// either way.
					vh.mCheckIcon.setVisibility(position == this.lastCheckedItemPos ? View.VISIBLE : View.GONE);
				}
			}
		}

		RecyclerView.LayoutParams layoutParams =
				new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

		// Only the last row gets a 100-pixel bottom margin: with three backgrounds getItemCount is
		// 4, so position 3 gets it. Every other row is reset to zero because row views are reused.
		if ( position == getItemCount() - 1 ) {
			layoutParams.setMargins(0, 0, 0, 100);
		} else {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		holder.itemView.setLayoutParams(layoutParams);
	}

	@Override
	public int getItemCount() {
		// One extra row for the shuffle entry, so an empty list still yields 1.
		return this.backgroundItems.size() + 1;
	}

	/**
	 * bgId is matched against each item's tag and the first match wins; with no match nothing
	 * changes. For tags [7, 3, 9] and bgId 3, i is 1, so list row 2 is marked.
	 */
	public void setSelectedBG ( int bgId ){
		int i = 0;
		for ( BackgroundItem item : this.backgroundItems ){
			if ( item.getTag() == bgId ){

				lastCheckedItemPos = i + 1;

				if ( (i + 1) < bgItemViewHolder.size() && bgItemViewHolder.get( i + 1 ) != null ){

					bgItemViewHolder.get( i + 1 ).mCheckIcon.setVisibility(View.VISIBLE);

				}
				break;
			}
			i += 1;
		}
	}

	private void setSelectedBGByPos ( int pos ){
		if ( pos < bgItemViewHolder.size() ){

			bgItemViewHolder.get( pos ).mCheckIcon.setVisibility(View.VISIBLE);

		}
	}

	private void deselectBG ( int pos ){
		if ( pos < bgItemViewHolder.size() ){
			bgItemViewHolder.get( pos ).mCheckIcon.setVisibility(View.GONE);
		}
	}
}
