/*
 * Removes the view captured at construction from UploadResActivity's content layout; the clicked
 * view passed in is not used.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

class UploadResRemoveListener implements View.OnClickListener {

	final UploadResActivity activity;

	private final View view;

	UploadResRemoveListener(UploadResActivity uploadResActivity, View view) {
		this.activity = uploadResActivity;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		activity.contentLayout.removeView(view);
	}

}
