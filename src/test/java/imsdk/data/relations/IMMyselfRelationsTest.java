package imsdk.data.relations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import imserver.ImServer;
import imsdk.data.IMMyself;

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

/** Friend requests, friends list and blacklist through IMMyselfRelations against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMMyselfRelationsTest {
	private ImServer server;
	private final List<String> results = new ArrayList<String>();
	private final List<String> events = new ArrayList<String>();
	private final IMMyself.OnActionListener listener = new IMMyself.OnActionListener() {
		public void onSuccess() {
			results.add("ok");
		}

		public void onFailure(String error) {
			results.add(error);
		}
	};

	@Before
	public void startServer() throws Exception {
		server = new ImServer();
		System.setProperty("imsdk.server", "127.0.0.1:" + server.start(0));
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), "relationstest0123456789a", null));
		IMMyselfRelations.setOnRelationsEventListener(new IMMyselfRelations.OnRelationsEventListener() {
			public void onInitialized() {
			}

			public void onReceiveFriendRequest(String user, String reason, long time) {
				events.add("request " + user + " " + reason);
			}

			public void onReceiveAgreeToFriendRequest(String user, long time) {
				events.add("agreed " + user);
			}

			public void onReceiveRejectToFriendRequest(String user, String reason, long time) {
				events.add("rejected " + user + " " + reason);
			}

			public void onBuildFriendshipWithUser(String user, long time) {
				events.add("friends " + user);
			}
		});
	}

	@After
	public void stopServer() {
		IMMyself.logout();
		server.stop();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	private String result() throws Exception {
		await(() -> results.size() > 0);
		return results.remove(0);
	}

	private void login(String user, boolean register) throws Exception {
		IMMyself.logout();
		IMMyself.setCustomUserID(user);
		IMMyself.setPassword("secret1");
		if (register)
			IMMyself.register(10, listener);
		else
			IMMyself.login(false, 10, listener);
		assertEquals("ok", result());
		await(() -> IMMyselfRelations.isInitialized());
	}

	@Test
	public void friendRequestAgreedBySecondSessionThenBlacklisted() throws Exception {
		login("bob", true);
		login("alice", true);
		IMMyselfRelations.sendFriendRequest("bob", "be my friend", 10, listener);
		assertEquals("ok", result());

		login("bob", false);
		await(() -> events.contains("request alice be my friend"));
		IMMyselfRelations.agreeToFriendRequest("alice", 10, listener);
		assertEquals("ok", result());
		assertTrue(IMMyselfRelations.isMyFriend("alice"));

		login("alice", false);
		await(() -> IMMyselfRelations.isMyFriend("bob"));
		await(() -> events.contains("agreed bob"));
		assertEquals("bob", IMMyselfRelations.getFriendsList().get(0));

		IMMyselfRelations.removeUserFromFriendsList("bob", 10, listener);
		assertEquals("ok", result());
		assertFalse(IMMyselfRelations.isMyFriend("bob"));
		// removing again reports the relations module's own error
		IMMyselfRelations.removeUserFromFriendsList("bob", 10, listener);
		assertEquals("No In FriendsList.", result());

		IMMyselfRelations.setOnBlacklistDataChangedListener(() -> events.add("blacklist changed"));
		IMMyselfRelations.moveUserToBlacklist("bob", 10, listener);
		assertEquals("ok", result());
		await(() -> events.contains("blacklist changed"));
		assertTrue(IMMyselfRelations.isMyBlacklistUser("bob"));
		assertEquals("bob", IMMyselfRelations.getBlacklist().get(0));
		IMMyselfRelations.removeUserFromBlacklist("bob", 10, listener);
		assertEquals("ok", result());
		assertFalse(IMMyselfRelations.isMyBlacklistUser("bob"));
	}


	@Test
	public void requestToSelfOrUnknownUserFails() throws Exception {
		login("carol", true);
		IMMyselfRelations.sendFriendRequest("carol", "me", 10, listener);
		assertTrue(!result().equals("ok"));
		IMMyselfRelations.sendFriendRequest("nobody", "hi", 10, listener);
		assertTrue(!result().equals("ok"));
	}
}
