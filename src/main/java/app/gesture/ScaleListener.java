/*
 * Forwards each scale step from ScaleGestureDetector to the owner's OnGestureListener as a factor
 * and a focus point.
 */
package app.gesture;

import android.view.ScaleGestureDetector;

/**
 * Scale gesture listener.
 * 
 */
final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

	/**
	 * Owner.
	 */
	private ScaleAwareGestureDetector owner;

	ScaleListener(ScaleAwareGestureDetector owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		this.owner.listener.onScale(detector.getScaleFactor(),
				detector.getFocusX(), detector.getFocusY());
		// Returning true marks the step as consumed, so the next factor is measured from this one.
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		// Accepting every begin lets any pinch start scaling.
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
	}

}
