/*
 * Animates a settings row as WearableListView reports that it has entered or left the centre. When
 * the row is centred, the thumbnail and its background grow to full size, both texts go opaque and
 * the check mark returns to its place. Off centre, they shrink to 0.8 and fade to 0.6 alpha, and
 * the check mark shifts 5 pixels up and to the left.
 */
package com.telvono.behancewatchfaces.CustomViews;

import android.content.Context;
import android.support.wearable.view.WearableListView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvono.behancewatchfaces.R;

public class SettingsListItem extends LinearLayout implements WearableListView.OnCenterProximityListener {

	private RoundedImageView mCircle;
	private ImageView mCheckMark;
	private View mBG;
	private TextView mName;
	private TextView mSecondary;

	private static final float big = 1f;
	private static final float small = 0.8f;
	private static final float mFadedTextAlpha = 0.6f;
	private static final long animDuration = 100;

	public SettingsListItem(Context context) {
		this(context, null);
	}

	public SettingsListItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettingsListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// Get references to the icon and text in the item layout definition
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// These are defined in the layout file for list items
		mCircle = ( RoundedImageView ) findViewById(R.id.settings_thumbnail);
		mCheckMark = ( ImageView ) findViewById(R.id.settings_check);
		mBG = findViewById(R.id.settings_thumbnail_bg);
		mName = ( TextView ) findViewById(R.id.settings_name);
		mSecondary = ( TextView ) findViewById(R.id.settings_secondary);

		// Rows start with the off-centre size and fade. The thumbnail's current scale also sets
		// the animation lengths below.
		mCircle.setScaleX(small);
		mCircle.setScaleY(small);
		mName.setAlpha(mFadedTextAlpha);
	}

	@Override
	public void onCenterPosition(boolean animate) {
		// The duration follows the distance left to travel, at 100 ms per 0.2 of scale. From 0.8
		// it is about 100 ms, from 0.9 about 50 ms, and at 1 it is 0. The background view and both
		// texts share the thumbnail's timing.
		long t = ( long ) ((big - mCircle.getScaleX()) / 0.2f * animDuration);
		mCircle.animate().scaleX(big).scaleY(big).setDuration(t);
		mBG.animate().scaleX(big).scaleY(big).setDuration(t);
		mName.animate().alpha(1f).setDuration(t);
		mSecondary.animate().alpha(1f).setDuration(t);
		mCheckMark.animate().translationX(0).setDuration(50);
		mCheckMark.animate().translationY(0).setDuration(50);
	}

	@Override
	public void onNonCenterPosition(boolean animate) {
		// Same rate toward 0.8, so a row already at 0.8 gets a zero duration. Only the check mark
		// uses a fixed 50 ms.
		long t = ( long ) ((mCircle.getScaleX() - small) / 0.2f * animDuration);
		mCircle.animate().scaleX(small).scaleY(small).setDuration(t);
		mBG.animate().scaleX(small).scaleY(small).setDuration(t);
		mName.animate().alpha(mFadedTextAlpha).setDuration(t);
		mSecondary.animate().alpha(mFadedTextAlpha).setDuration(t);
		mCheckMark.animate().translationX(-5).setDuration(50);
		mCheckMark.animate().translationY(-5).setDuration(50);
	}
}
