/*
 * Extends the single-pointer detector so drags follow one pointer among several. It keeps the id
 * of an active pointer and hands off to another pointer when that one lifts. Its getX and getY
 * overrides make the base class read the active pointer's coordinates.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Gesture detector that is aware of multiple pointers.
 * 
 */
class MultiPointerGestureDetector extends SimpleGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	/**
	 * -1 between gestures; on down it is set to the first pointer's id.
	 */
	private int activePointerId = INVALID_POINTER_ID;

	private int activePointerIndex = 0;

	public MultiPointerGestureDetector(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			this.activePointerId = event.getPointerId(0);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			this.activePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			final int rawIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			final int pointerId = event.getPointerId(rawIndex);
			if (pointerId == this.activePointerId) {
				// With the active pointer gone, index 1 takes over if index 0 lifted, otherwise
				// index 0. lastX and lastY move to the new pointer so the next move yields no jump
				// in delta.
				final int newPointerIndex = rawIndex == 0 ? 1 : 0;
				this.activePointerId = event.getPointerId(newPointerIndex);
				this.lastX = event.getX(newPointerIndex);
				this.lastY = event.getY(newPointerIndex);
			}
			break;
		}

		// Recomputed on every event because pointer indexes shift as fingers come and go; with no
		// active id, pointer id 0 is looked up instead.
		this.activePointerIndex = event.findPointerIndex(this.activePointerId != INVALID_POINTER_ID ? this.activePointerId
				: 0);
		return super.onTouchEvent(event);
	}

	@Override
	final float getX(MotionEvent event) {
		// An invalid index, such as -1 from findPointerIndex, throws and falls back to the primary
		// pointer's coordinate.
		try {
			return event.getX(this.activePointerIndex);
		} catch (Exception e) {
			return event.getX();
		}
	}

	@Override
	final float getY(MotionEvent event) {
		try {
			return event.getY(this.activePointerIndex);
		} catch (Exception e) {
			return event.getY();
		}
	}
}
