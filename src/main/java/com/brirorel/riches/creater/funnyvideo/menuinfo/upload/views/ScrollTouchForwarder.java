/*
 * Listener set on the parent ScrollView while an item is held; it passes touches to
 * PSView.onTouchEvent so they move the item instead of scrolling.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views;

import android.view.MotionEvent;
import android.view.View;

class ScrollTouchForwarder implements View.OnTouchListener {

	final PSView view;

	ScrollTouchForwarder(PSView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		// A single pointer is shifted down by the scroll offset and the copy is recycled after
		// use; multi-pointer events pass unchanged.
		if (me.getPointerCount() == 1) {
			float scrollY = view.getScrolledY();
			MotionEvent translatedMotionEvent = MotionEvent
					.obtain(me.getDownTime(), me.getEventTime(),
							me.getAction(), me.getX(), me.getY() + scrollY,
							me.getMetaState());
			boolean handled = view.onTouchEvent(translatedMotionEvent);
			translatedMotionEvent.recycle();
			return handled;
		} else {
			return view.onTouchEvent(me);
		}

	}
}
