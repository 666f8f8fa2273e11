/*
 * Forwards each click to the owning ImagePagerAdapter's dispatchClick, so the adapter decides the
 * outcome; instances are obtained through create only.
 */
package com.quavanor.zsalary.list;

import android.view.View;

/**
 * Listener for image click
 */
final class ImagePagerClickListener implements View.OnClickListener {

	private final ImagePagerAdapter adapter;

	private ImagePagerClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	public static View.OnClickListener create(ImagePagerAdapter adapter) {
		return new ImagePagerClickListener(adapter);
	}

	@Override
	public void onClick(View v) {
		adapter.dispatchClick(v);
	}
}
