package imsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import imserver.ImServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Shared set-up of the SDK tests: the IM stand-in on a free port, IMMyself initialised with the class's app key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public abstract class ImTestBase {
	protected final String appKey;
	protected ImServer server;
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
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), appKey, null));
	}

	@After
	public void stopServer() {
		IMMyself.logout();
		server.stop();
	}

	/** Runs the main looper in step with real time until the condition holds (10 s at most). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.call());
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
