/*
 * Starts the launcher activity and prints the visible text of its window. It then lets the splash
 * delay pass on the main looper, starts the activity that was asked for next, and prints that
 * screen's text once it has had time to load. An optional saved login is written before anything
 * starts, so the first activity sees it.
 */
package com.brirorel.riches.creater.funnyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts IndexActivity under Robolectric against the running
 * stand-in servers and prints the screen it reaches. -DstartUser=name -DstartPassword=pw starts with a saved login.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		String user = System.getProperty("startUser");
		// An absent or empty startUser leaves preferences untouched; a missing password is saved
		// as empty.
		if (user != null && !user.isEmpty()) {
			UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), user, System.getProperty("startPassword", ""));
		}
		Activity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
		print(index);
		// idleFor advances the looper clock by SPLASH_DELAY and runs the tasks due by then, before
		// the next started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(IndexActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
		// Null if nothing was started, in which case the next line throws NullPointerException.
		Intent next = shadowOf(index).getNextStartedActivity();
		// Loads the target by class name and checks it is an Activity, so it can be built with the
		// same intent and its extras.
		Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(target, next).setup().get();
		// let the screen's first server calls come back
		for (int i = 0; i < 20; i++) {
			// Replies arrive on other threads: each short sleep gives them real time, and each
			// idle runs what they posted, about two seconds in all.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		print(screen);
	}

	private static void print(Activity activity) {
		StringBuilder texts = new StringBuilder();
		collect(activity.getWindow().getDecorView(), texts);
		System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// Invisible and gone views are skipped together with their children, so only text the user
		// could see is printed.
		if (view.getVisibility() != View.VISIBLE) return;
		// Empty TextViews are skipped; each text goes on its own indented line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
		}
	}
}
