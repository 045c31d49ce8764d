package imsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import imserver.FileServer;
import imserver.ImServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Shared set-up of the SDK tests: the IM and file stand-ins on free ports, IMMyself initialised with the class's app key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class ImTestBase {
	protected final String appKey;
	protected ImServer server;
	protected FileServer files;
	protected final List<Object> results = new ArrayList<Object>();
	protected final IMMyself.OnActionListener listener = new IMMyself.OnActionListener() {
		public void onSuccess() {
			results.add("ok");
		}

		public void onFailure(String error) {
			results.add(error);
		}
	};
	protected final IMMyself.OnActionResultListener resultListener = new IMMyself.OnActionResultListener() {
		public void onSuccess(Object result) {
			results.add(result);
		}

		public void onFailure(String error) {
			results.add("failed " + error);
		}
	};

	protected ImTestBase(String appKey) {
		this.appKey = appKey;
	}

	@Before
	public void startServer() throws Exception {
		server = new ImServer();
		System.setProperty("imsdk.server", "127.0.0.1:" + server.start(0));
		files = new FileServer();
		System.setProperty("imsdk.fileserver", "127.0.0.1:" + files.start(0));
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), appKey, null));
	}

	@After
	public void stopServer() {
		IMMyself.logout();
		server.stop();
		files.stop();
	}

	/**
	 * Runs what is posted to the main looper until the condition holds (60 s of real time at most). The looper's clock
	 * stands still meanwhile: the SDK's request and action timeouts count on that clock, so an answer that a busy machine
	 * slows down is still awaited; a test that waits for one of the code's own delays moves the clock itself.
	 */
	public static void await(Callable<Boolean> condition) {
		await(Duration.ZERO, condition);
	}

	/** As await(condition), moving the looper's clock by step each round: for screens that run on their own timers. */
	public static void await(Duration step, Callable<Boolean> condition) {
		for (long end = System.currentTimeMillis() + 60000; ; LockSupport.parkNanos(10000000)) {
			shadowOf(Looper.getMainLooper()).idleFor(step);
			try {
				if (condition.call())
					return;
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
		}
	}

	protected Object result() throws Exception {
		await(() -> results.size() > 0);
		return results.remove(0);
	}

	/** Whether the module under test has synced after login. */
	protected boolean initialized() {
		return true;
	}

	protected void login(String user, boolean register) throws Exception {
		IMMyself.logout();
		IMMyself.setCustomUserID(user);
		IMMyself.setPassword("secret1");
		if (register)
			IMMyself.register(10, listener);
		else
			IMMyself.login(false, 10, listener);
		assertEquals("ok", result());
		await(() -> initialized());
	}
}
