/*
 * Dispatches clicks on PhotoShopActivity's views by view id. The ids lead to the exit dialog, the
 * bottom-bar toggle, the options and input dialogs, upload, saving, and the editor's undo and
 * redo; an unmatched id does nothing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.view.View;

import com.brirorel.riches.creater.funnyvideo.R;

class PhotoShopToolbarListener implements View.OnClickListener {

	final PhotoShopActivity activity;

	PhotoShopToolbarListener(PhotoShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 2131296603:
			activity.showExitDialog();
			break;
		case R.id.overlayView:
			// isShown is true only when this view and all of its ancestors are visible, so a
			// hidden parent sends the click into the branch that shows the bar.
			if (activity.bottomLayout.isShown()) {
				activity.bottomLayout.setVisibility(View.GONE);
				// The toolbar background is swapped so it matches whether the bottom bar is
				// showing.
				activity.toolbarView.setBackgroundResource(2130837590);
			} else {
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.toolbarView.setBackgroundResource(2130837586);
			}
			break;
		case R.id.pst_layout_pick:
			activity.showOptionsDialog();
			break;
		case R.id.pst_layout_addtext:
			activity.showInputDialog();
			break;
		case R.id.pst_layout_upload:
			activity.uploadCanvas();
			break;
		case R.id.pst_layout_savesd:
			activity.saveToDownload();
			break;
		// Undo and redo call the editor view's removeRow and addRow.
		case R.id.pst_layout_editor_undo:
			activity.editorView.removeRow();
			break;
		case R.id.pst_layout_editor_redo:
			activity.editorView.addRow();
			break;
		}
	}

}
