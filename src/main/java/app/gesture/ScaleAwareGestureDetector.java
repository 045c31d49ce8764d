/*
 * Adds pinch scaling on top of the multi-pointer detector. Each event goes first to a platform
 * ScaleGestureDetector, whose ScaleListener forwards scale steps to the shared listener, and then
 * to the drag and fling logic.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Gesture detector that may also work as scale detector.
 * 
 */
final class ScaleAwareGestureDetector extends MultiPointerGestureDetector {

	/**
	 * Scale framework.
	 */
	private final ScaleGestureDetector scaleDetector;

	/**
	 * Scale listener.
	 */
	private final ScaleGestureDetector.OnScaleGestureListener scaleListener;

	public ScaleAwareGestureDetector(Context context) {
		super(context);
		this.scaleListener = new ScaleListener(this);
		this.scaleDetector = new ScaleGestureDetector(context, this.scaleListener);
	}

	@Override
	public final boolean isInProgress() {
		// Reports true only while a scale is under way, not while dragging.
		return this.scaleDetector.isInProgress();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		this.scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

}
