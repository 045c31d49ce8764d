/*
 * Wraps text on a background thread: the text is split on newlines and each line is broken to fit
 * 90 percent of the view width. The task then records the block's size in the view and posts the
 * lines to its handler.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views;

import android.os.Bundle;
import android.os.Message;

import java.util.LinkedList;

class TextRowsTask implements Runnable {
	private final String text;
	private final LinkedList lines;
	private final double rowHeight;
	final PSView view;

	TextRowsTask(PSView view, String text, LinkedList lines, double rowHeight) {
		this.view = view;
		this.text = text;
		this.lines = lines;
		this.rowHeight = rowHeight;
	}

	@Override
	public void run() {
		int width = (int) (view.getW() * 0.9f);
		String[] strs = text.split("\n");
		for (String str : strs) {
			lines.add(str);
		}
		float w = 0;
		int numFit = 1;
		int wMax = 0;
		int h = 0;

		for (int i = 0; i < lines.size(); i++) {
			String str = (String) lines.get(i);
			float w1 = view.textPaint.measureText(str);
			String subStr = null;
			numFit = 1;

			// shorten the line until it fits; the rest becomes the next line
			while (w1 > width && str.length() - numFit > 0) {
				subStr = str.substring(0, str.length() - numFit);
				w1 = view.textPaint.measureText(subStr);
				numFit += 1;
			}

			// The cut-off tail is inserted after the current line and measured on a later pass, so
			// it wraps again if still too long; at least one character always stays on each line.
			if (subStr != null) {
				String subStr1 = str.substring(subStr.length());
				lines.set(i, subStr);
				lines.add(i + 1, subStr1);
			}

			w = w1;
			if (w > wMax) {
				// The width is rounded up by one pixel.
				wMax = (int) w + 1;
			}
			h += rowHeight;
		}

		// The size is set before the message is sent, so renderTextToFile sees it.
		view.textWidth = wMax;
		view.textHeight = h;
		Message message = view.handler.obtainMessage();
		message.what = 0;
		Bundle bundle = new Bundle();
		bundle.putDouble("rowHeight", rowHeight);
		bundle.putSerializable("strs", lines);
		message.setData(bundle);
		view.handler.sendMessage(message);
	}
}
