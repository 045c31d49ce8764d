/*
 * Dispatches clicks on UploadResActivity's views by view id. One numeric id closes the activity;
 * the others add a text item, add an image item, or submit the content. An unmatched id does
 * nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class UploadResToolbarListener implements View.OnClickListener {

	final UploadResActivity activity;

	UploadResToolbarListener(UploadResActivity uploadResActivity) {
		this.activity = uploadResActivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296603:
			activity.finish();
			break;
		case R.id.add_text:
			activity.addTextItem();
			break;
		case R.id.add_image:
			activity.addImageItem();
			break;
		case R.id.submitView:
			activity.submitContent();
			break;
		}
	}
}
