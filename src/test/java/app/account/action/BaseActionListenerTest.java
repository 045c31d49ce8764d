/*
 * Drives BaseAction subclasses on Robolectric's main looper and records every listener call as a
 * string, so one list comparison checks both which listeners fire and in what order. The first
 * test shows steps counting from 1, progress per step and 100 at the end, with done and doneEnd
 * appearing once even when finish and failWithMessage are called afterwards. The second uses
 * GroupQuitTask with nothing set, where failed and message fire and no step runs.
 */
package app.account.action;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import am.imsdk.util.SdkEnvironment;
import app.group.GroupQuitTask;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The listener chain of BaseAction: steps past maxStep finish, a failed check fails, each once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseActionListenerTest {
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void init() {
		SdkEnvironment.init(RuntimeEnvironment.getApplication());
	}

	private void listen(BaseAction action) {
		action.progressListener = new ProgressListener() {
			public void onProgress(double progress) {
				// Cast to int so that 10.0 is recorded as "progress 10".
				calls.add("progress " + (int) progress);
			}
		};
		action.doneListener = new ActionDoneListener() {
			public void onActionDone() {
				calls.add("done");
			}
		};
		action.doneEndListener = new ActionDoneEndListener() {
			public void onActionDoneEnd() {
				calls.add("doneEnd");
			}
		};
		action.failedListener = new ActionFailedListener() {
			public void onActionFailed(String message) {
				calls.add("failed");
			}
		};
		action.messageListener = new ActionMessageListener() {
			public void onActionMessage(String message) {
				calls.add("message");
			}
		};
	}

	@Test
	public void stepsRunInTurnAndFinishOnce() {
		BaseAction action = new BaseAction() {
			public void validate() {
			}

			public void runStep(int step) {
				calls.add("step " + step);
				// Step 1 reports 10 and step 2 reports 20. The expected list has no step 3, so
				// after step 2 nextStep ends the action with progress 100.
				setProgress(step * 10);
				nextStep();
			}
		};
		listen(action);
		action.start();
		// Idles the main looper so that anything start posted there runs before finish is called.
		shadowOf(Looper.getMainLooper()).idle();
		// These late calls must add nothing: the expected list has a single done and doneEnd and
		// no failed.
		action.finish();
		action.failWithMessage("late");
		// Progress 100 comes before done, and doneEnd comes last.
		assertEquals("[step 1, progress 10, step 2, progress 20, progress 100, done, doneEnd]", calls.toString());
	}

	@Test
	public void failedCheckReportsToBothFailureListeners() {
		GroupQuitTask quit = new GroupQuitTask();
		listen(quit);
		quit.start();
		shadowOf(Looper.getMainLooper()).idle();
		// Both failure listeners fire, failed before message, with no progress or done recorded.
		assertEquals("[failed, message]", calls.toString());
	}
}
