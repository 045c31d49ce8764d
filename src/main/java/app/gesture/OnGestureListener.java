package app.gesture;

/**
 * Notifies of changes in state of {@link SimpleGestureDetector}.
 * 
 */
public interface OnGestureListener {

	/**
	 * Called on drag.
	 */
	void onDrag(final float dx, final float dy);

	/**
	 * Called on fling.
	 */
	void onFling(final float startX, final float startY, final float velocityX,
			final float velocityY);

	/**
	 * Called on scale.
	 */
	void onScale(final float scaleFactor, final float focusX,
			final float focusY);

}
