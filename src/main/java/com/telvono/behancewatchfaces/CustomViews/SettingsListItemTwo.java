/*
 * Settings row that only fades its name: opaque when WearableListView reports it centred, 0.6
 * alpha when it is off centre. The circle is looked up only to read its scale for the timing and
 * is never resized here.
 */
package com.telvono.behancewatchfaces.CustomViews;

import android.content.Context;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.behancewatchfaces.R;

public class SettingsListItemTwo extends LinearLayout implements WearableListView.OnCenterProximityListener {

	private CircledImageView mCircle;
	private TextView mName;

	private static final float mFadedTextAlpha = 0.6f;
	private static final long animDuration = 100;

	public SettingsListItemTwo(Context context) {
		this(context, null);
	}

	public SettingsListItemTwo(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingsListItemTwo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Get references to the icon and text in the item layout definition
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These are defined in the layout file for list items
		mCircle = ( CircledImageView ) findViewById(R.id.circle);
		mName = ( TextView ) findViewById(R.id.name);

		mName.setAlpha(mFadedTextAlpha);
	}

	@Override
	public void onCenterPosition(boolean animate) {
		// Both directions use the circle's distance from scale 1, at 100 ms per 0.2. This class
		// never changes that scale, so a circle at 1 gives a t of 0 and the fade happens at once.
		long t = ( long ) ((1f - mCircle.getScaleX()) / 0.2f * animDuration);
		mName.animate().alpha(1f).setDuration(t);
	}

	@Override
	public void onNonCenterPosition(boolean animate) {
		long t = ( long ) ((1f - mCircle.getScaleX()) / 0.2f * animDuration);
		mName.animate().alpha(mFadedTextAlpha).setDuration(t);
	}
}
