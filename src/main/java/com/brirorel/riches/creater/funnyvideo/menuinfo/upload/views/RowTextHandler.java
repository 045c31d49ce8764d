/*
 * Carries TextRowsTask's result back to the handler's thread: a message with what 0 supplies the
 * row height and the wrapped lines for PSView.renderTextToFile.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.LinkedList;

class RowTextHandler extends Handler {
	final PSView view;

	RowTextHandler(PSView view) {
		super();
		this.view = view;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		switch (msg.what) {
		case 0:
			Bundle bundle = msg.getData();
			double gapHeight = bundle.getDouble("rowHeight");
			LinkedList strs = (LinkedList) bundle.getSerializable("strs");
			this.view.renderTextToFile(strs, gapHeight);
			break;
		}
	}
}
