/*
 * Text-only version of the settings row. When WearableListView marks it centred, the circle
 * TextView scales to full size and the name turns opaque. Otherwise the circle shrinks to 0.8 and
 * the name fades to 0.6 alpha, at a speed set by how far the circle still has to scale.
 */
package com.telvono.behancewatchfaces.CustomViews;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.behancewatchfaces.R;

public class SettingsListItemText extends LinearLayout implements WearableListView.OnCenterProximityListener {

	private TextView mCircle;
	private TextView mName;


	private static final float big = 1f;
	private static final float small = 0.8f;
	private static final float mFadedTextAlpha = 0.6f;
	private static final long animDuration = 100;

	public SettingsListItemText(Context context) {
		this(context, null);
	}

	public SettingsListItemText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingsListItemText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Get references to the icon and text in the item layout definition
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These are defined in the layout file for list items
		mCircle = ( TextView ) findViewById(R.id.settings_thumbnail);
		mName = ( TextView ) findViewById(R.id.settings_name);

		// The row starts in the off-centre state, and the circle's current scale sets each
		// animation's length.
		mCircle.setScaleX(small);
		mCircle.setScaleY(small);
		mName.setAlpha(mFadedTextAlpha);
	}

	@Override
	public void onCenterPosition(boolean animate) {
		// At 100 ms per 0.2 of scale, a circle halfway at 0.9 takes about 50 ms to reach 1, and
		// the name's fade uses the same duration. A circle already at 1 gives 0.
		long t = ( long ) ((big - mCircle.getScaleX()) / 0.2f * animDuration);
		mCircle.animate().scaleX(big).scaleY(big).setDuration(t);
		mName.animate().alpha(1f).setDuration(t);
	}

	@Override
	public void onNonCenterPosition(boolean animate) {
		long t = ( long ) ((mCircle.getScaleX() - small) / 0.2f * animDuration);
		mCircle.animate().scaleX(small).scaleY(small).setDuration(t);
		mName.animate().alpha(mFadedTextAlpha).setDuration(t);
	}
}
