/*
 * Animation drawable that runs its frame changes through the TextView that shows it: redraws call
 * postInvalidate, and frame timers are posted on that view and removed from it.
 */
package app.emoticon;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * 显示在TextView的ImageSpan中的动画表情：换帧时重绘该TextView
 */
public final class AnimatedDrawable extends AnimationDrawable {
    /**
     * Held in a field because a Drawable keeps its callback only weakly; otherwise the callback
     * could be collected and the animation would stop.
     */
    private final Drawable.Callback viewCallback;

    public AnimatedDrawable(final TextView textView) {
        viewCallback = new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                textView.postInvalidate();
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                // when is an uptime timestamp, so subtracting now turns it into a delay.
                textView.postDelayed(what, when - SystemClock.uptimeMillis());
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
                textView.removeCallbacks(what);
            }
        };
        setCallback(viewCallback);
    }
}
