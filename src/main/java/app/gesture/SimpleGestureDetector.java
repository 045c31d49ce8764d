/*
 * Turns one pointer's touch stream into drag and fling callbacks on the listener. Down starts a
 * VelocityTracker and records the position. Moves are ignored until the pointer has gone at least
 * the touch slop; after that, each move reports its delta and feeds the tracker. Up reports a
 * fling if the drag was fast enough. Coordinates come from getX and getY, so subclasses choose
 * which pointer is read.
 */
package app.gesture;

import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Detects touch gestures and reports them to a listener or a base class.
 * 
 */
class SimpleGestureDetector extends VersionedGestureDetector {

	/**
	 * Velocity framework.
	 */
	private VelocityTracker velocityTracker;

	/**
	 * Dragging?
	 */
	private boolean dragging;

	/**
	 * Minimal fling velocity.
	 */
	private float minFlingVelocity;

	/**
	 * Touch slop. Used to determine dragging.
	 */
	private float touchSlop;

	/**
	 * Last X coordinate.
	 */
	float lastX;

	/**
	 * Last Y coordinate.
	 */
	float lastY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// The action is compared unmasked, so a second finger's pointer-down and pointer-up fall
		// through unhandled here.
		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			this.velocityTracker = VelocityTracker.obtain();
			this.velocityTracker.addMovement(event);

			this.lastX = this.getX(event);
			this.lastY = this.getY(event);

			this.dragging = false;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			final float x = this.getX(event);
			final float y = this.getY(event);

			// Until dragging starts, lastX and lastY stay at the down position, so the distance is
			// measured from where the finger went down.
			final float dx = x - this.lastX;
			final float dy = y - this.lastY;

			if (!this.dragging) {
				final float distance = FloatMath.sqrt(dx * dx + dy * dy);
				// Once true it stays true until the next down; e.g. a move of 3 and 4 pixels gives
				// a distance of 5, which is a drag if the slop is 5 or less.
				this.dragging = distance >= this.touchSlop;
			}

			if (this.dragging) {
				this.listener.onDrag(dx, dy);

				// Positions advance only while dragging, so the first drag delta includes the
				// distance travelled before the slop was crossed.
				this.lastX = x;
				this.lastY = y;

				if (this.velocityTracker != null) {
					this.velocityTracker.addMovement(event);
				}
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL: {
			// Cancel discards tracking without a fling.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (this.dragging) {
				if (this.velocityTracker != null) {
					this.lastX = this.getX(event);
					this.lastY = this.getY(event);
					this.velocityTracker.addMovement(event);
					// 1000 gives velocity in pixels per second, the same unit as the minimum fling
					// velocity.
					this.velocityTracker.computeCurrentVelocity(1000);
					final float vX = this.velocityTracker.getXVelocity();
					final float vY = this.velocityTracker.getYVelocity();
					// Either axis alone can reach the threshold and trigger a fling.
					if (Math.max(Math.abs(vX), Math.abs(vY)) >= this.minFlingVelocity) {
						// Velocity is passed negated
						this.listener.onFling(this.lastX, this.lastY, -vX, -vY);
					}
				}
			}

			// Recycled on every up, whether dragged or not; the next down obtains a fresh tracker.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			break;
		}
		}

		// Every event is reported as handled.
		return true;
	}

	/**
	 * Is dragging or scaling in progress?
	 */
	@Override
	public boolean isInProgress() {
		return false;
	}

	/**
	 * ViewConfiguration supplies the slop and the fling threshold already scaled for the display
	 * density.
	 */
	public SimpleGestureDetector(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		this.touchSlop = configuration.getScaledTouchSlop();
	}

	/**
	 * Gets coordinates from event.
	 */
	float getX(MotionEvent event) {
		return event.getX();
	}

	/**
	 * Gets coordinates from event.
	 */
	float getY(MotionEvent event) {
		return event.getY();
	}

}
