/*
 * Confirms the text-input dialog of PhotoShopActivity. It hides the soft keyboard for the input
 * field, then adds the trimmed text to the editor view, even when that text is empty.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.DialogInterface;
import android.widget.EditText;

import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

class PhotoInputConfirmListener implements DialogInterface.OnClickListener {

	final PhotoShopActivity activity;
	private final EditText input;
	
	PhotoInputConfirmListener(PhotoShopActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUtils.hideSoftInput(activity, input);
		activity.editorView.addText(input.getText().toString().trim());
	}
}
