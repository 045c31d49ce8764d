package app.gesture;

import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

/**
 * Provides common way to access gesture detectors of different versions. The
 * detector is chosen by the device's SDK level; from SDK 8 on the
 * {@link ScaleAwareGestureDetector} is used.
 * 
 */
public abstract class VersionedGestureDetector {

	private static String TAG = "VersionedGestureDetector";

	/**
	 * Listener.
	 */
	OnGestureListener listener;

	/**
	 * Creates detector and sets listener.
	 */
	public static VersionedGestureDetector create(Context context,
			OnGestureListener listener) {
		VersionedGestureDetector detector = null;
		int version = Build.VERSION.SDK_INT;
		// Below SDK 5 only single-pointer MotionEvent calls exist; SDK 5 adds pointer ids, and SDK
		// 8 adds ScaleGestureDetector.
		if (version < Build.VERSION_CODES.ECLAIR) {
			detector = new SimpleGestureDetector(context);
		} else if (version < Build.VERSION_CODES.FROYO) {
			detector = new MultiPointerGestureDetector(context);
		} else {
			detector = new ScaleAwareGestureDetector(context);
		}
		// The listener is set after the constructor runs, so no constructor may call it.
		detector.listener = listener;
		return detector;
	}

	/**
	 * @see SimpleGestureDetector#isInProgress().
	 */
	public abstract boolean isInProgress();

	/**
	 * @see SimpleGestureDetector#onTouchEvent(MotionEvent).
	 */
	public abstract boolean onTouchEvent(MotionEvent event);

}
