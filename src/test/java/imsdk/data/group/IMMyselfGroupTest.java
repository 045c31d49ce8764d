package imsdk.data.group;

import static org.junit.Assert.assertEquals;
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

/** Groups through IMMyselfGroup against the IM stand-in: create, add a member, send, receive, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMMyselfGroupTest {
	private ImServer server;
	private final List<String> results = new ArrayList<String>();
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
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), "groupstest0123456789abcd", null));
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
		await(() -> IMMyselfGroup.isInitialized());
	}

	@Test
	public void createdGroupTakesAMemberAndCarriesTextsToIt() throws Exception {
		login("bob", true);
		login("alice", true);
		final List<Object> created = new ArrayList<Object>();
		IMMyselfGroup.createGroup("friends", new IMMyself.OnActionResultListener() {
			public void onSuccess(Object result) {
				created.add(result);
			}

			public void onFailure(String error) {
				created.add("failed " + error);
			}
		});
		await(() -> created.size() > 0);
		String group = (String) created.get(0);
		assertTrue(IMMyselfGroup.isMyOwnGroup(group));
		assertEquals(group, IMMyselfGroup.getMyGroupsList().get(0));
		assertEquals("friends", IMSDKGroup.getGroupInfo(group).getGroupName());

		IMMyselfGroup.addMemeber(group, "bob", listener);
		assertEquals("ok", result());
		assertTrue(IMSDKGroup.getGroupInfo(group).getMemberList().contains("bob"));
		IMMyselfGroup.sendText(group, "hello group", listener);
		assertEquals("ok", result());
		assertTrue(server.received.toString().contains("\"msgcontent\":\"hello group\""));

		final List<String> texts = new ArrayList<String>();
		IMMyselfGroup.setOnGroupMessageListener(new IMMyselfGroup.OnGroupMessageListener() {
			public void onReceiveText(String groupId, String sender, String message, long time) {
				texts.add(groupId + " " + sender + ": " + message);
			}

			public void onReceiveCustomMessage(String groupId, String sender, String message, long time) {
			}

			public void onReceiveBitmapMessage(String groupId, String sender, String id, long time) {
			}

			public void onReceiveBitmapProgress(double progress, String groupId, String sender, long time) {
			}

			public void onReceiveBitmap(android.graphics.Bitmap bitmap, String groupId, String sender, long time) {
			}
		});
		login("bob", false);
		await(() -> texts.size() > 0);
		assertEquals(group + " alice: hello group", texts.get(0));
		assertTrue(IMMyselfGroup.isGroupInMyList(group));
		assertEquals(group, imsdk.data.recentgroups.IMMyselfRecentGroups.getGroupsList().get(0));
		assertEquals(1, imsdk.data.recentgroups.IMMyselfRecentGroups.getChatMessageCount(group));


		// only the owner deletes a group
		IMMyselfGroup.deleteGroup(group, listener);
		assertEquals("It is not your own group", result());
		IMMyselfGroup.quitGroup(group, listener);
		assertEquals("ok", result());
		assertTrue(!IMMyselfGroup.isGroupInMyList(group));

		login("alice", false);
		IMMyselfGroup.deleteGroup(group, listener);
		assertEquals("ok", result());
		assertEquals(0, IMMyselfGroup.getMyGroupsList().size());
	}
}
