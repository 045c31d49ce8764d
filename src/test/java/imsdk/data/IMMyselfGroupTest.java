package imsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import imserver.ImServer;
import imsdk.data.group.IMMyselfGroup;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Groups through IMMyselfGroup against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMMyselfGroupTest {
	private ImServer server;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = new ImServer();
		System.setProperty("imsdk.server", "127.0.0.1:" + server.start(0));
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), "abcdefghijkl012345678901", null));
	}

	@After
	public void stopServer() {
		IMMyself.logout();
		server.stop();
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	private final IMMyself.OnActionListener listener = new IMMyself.OnActionListener() {
		public void onSuccess() {
			results.add("ok");
		}

		public void onFailure(String error) {
			results.add("failed " + error);
		}
	};

	@Test
	public void createdGroupIsOwnedListedAndTakesTexts() throws Exception {
		IMMyself.setCustomUserID("gus");
		IMMyself.setPassword("secret1");
		IMMyself.register(10, listener);
		await(() -> results.size() == 1);
		assertEquals("ok", results.get(0));
		await(() -> IMMyselfGroup.isInitialized());

		final List<Object> created = new ArrayList<Object>();
		IMMyselfGroup.createGroup("hikers", new IMMyself.OnActionResultListener() {
			public void onSuccess(Object result) {
				created.add(result);
			}

			public void onFailure(String error) {
				created.add("failed " + error);
			}
		});
		await(() -> created.size() == 1);
		String groupId = (String) created.get(0);
		assertTrue(IMMyselfGroup.isMyOwnGroup(groupId));
		assertTrue(IMMyselfGroup.getMyGroupsList().contains(groupId));

		IMMyselfGroup.sendText(groupId, "hello hikers", listener);
		await(() -> results.size() == 2);
		assertEquals("ok", results.get(1));
		assertTrue(server.received.toString().contains("hello hikers"));
	}
}
