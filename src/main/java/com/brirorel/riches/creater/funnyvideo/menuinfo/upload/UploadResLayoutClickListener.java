/*
 * Opens UploadResActivity's picker dialog with the view and layout captured at construction, not
 * with the clicked view passed in.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;
import android.widget.LinearLayout;

class UploadResLayoutClickListener implements View.OnClickListener {

	final UploadResActivity activity;

	private final View view;

	private final LinearLayout layout;

	UploadResLayoutClickListener(UploadResActivity uploadResActivity, View view, LinearLayout layout) {
		this.activity = uploadResActivity;
		this.view = view;
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		activity.showPickerDialog(view, layout);
	}

}
