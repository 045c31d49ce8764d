/*
 * Runs a full text exchange through an in-process ImServer and a BackendServer, checking send,
 * storage, notification, unread count and a failed send. The IM server starts once for the class
 * and its address is published as the imsdk.server system property before the application is
 * created; the backend is started before each test. logIn saves a login, asks ChatUtils to log
 * into IM and waits until IMMyself reports logged in. Each test ends by logging out of IM and
 * stopping the backend.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;


import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import imserver.ImServer;
import imsdk.data.IMMyself;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouAdapter;

@RunWith(RobolectricTestRunner.class)
public class ChatImTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Static because it is shared by every test in the class between startIm and stopIm.
	 */
	private static ImServer im;
	private BackendServer backend;

	// the application initialises the IM SDK when it is created, so the server setting comes first
	@BeforeClass
	public static void startIm() throws Exception {
		im = new ImServer();
		// start(0) returns the port the server bound, and that port is joined to the loopback
		// address.
		System.setProperty("imsdk.server", "127.0.0.1:" + im.start(0));
	}

	@AfterClass
	public static void stopIm() {
		im.stop();
		// The property is cleared so later test classes build their application without this
		// server's address.
		System.clearProperty("imsdk.server");
	}

	@Before
	public void setUp() throws Exception {
		backend = BackendServer.start(0).useForApp();
	}

	@After
	public void tearDown() {
		// IM is logged out before the backend stops, so the next test starts with no IM session.
		ChatUtils.logoutIm();
		backend.stop();
	}

	private void logIn(String user) throws InterruptedException {
		UserPrefs.saveLogin(app, user, user + "123");
		ChatUtils.loginIm(app, true);
		// Login completes later, so the method blocks until IMMyself reports logged in.
		await(IMMyself::isLogined);
	}

	@Test
	public void aTextSentFromTheChatScreenIsStoredByTheReceiverAndNotified() throws Exception {
		logIn("bob");
		ChatUtils.logoutIm();
		// alice starts the app already logged in: the main screen logs her into the IM server
		UserPrefs.saveLogin(app, "alice", "alice123");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		await(IMMyself::isLogined);
		// The IM user id is ChatUtils.toImUserId of the app user name, not the name itself.
		assertEquals(ChatUtils.toImUserId("alice"), IMMyself.getCustomUserID());
		Intent intent = new Intent(app, ChatActivity.class).putExtra("toUserName", "bob").putExtra("toNick", "Bob");
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		ChatActivity chat = controller.get();
		((EditText) chat.findViewById(R.id.edittext_message)).setText("hello bob");
		chat.findViewById(R.id.footer).performClick();
		// The sent text shows in the list at once, before the IM server has seen it.
		assertEquals(1, chat.messageAdapter.getCount());
		DbManager store = new DbManager(app);
		// Waits until the IM server's record of what it received contains the text, then checks
		// the record is stored as sent (1).
		await(() -> im.received.toString().contains("hello bob"));
		assertEquals(1, ((ChatMessage) store.getConversation("alice", "bob", true).get(0)).getIsSent());

		controller.pause().stop().destroy();
		main.pause().stop().destroy();
		ChatUtils.logoutIm();
		// With alice's screens closed and her session ended, bob logs in and the queued text is
		// delivered to him.
		logIn("bob");
		await(() -> store.getConversation("bob", "alice", true).size() == 1);
		ChatMessage received = (ChatMessage) store.getConversation("bob", "alice", true).get(0);
		assertEquals("hello bob", received.getContent());
		assertEquals(2, received.getMsgType());
		// Bob's copy is stored with type 2 and as unread (0), and one notification is raised.
		assertEquals(0, received.getIsRead());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).size());

		// bob's friend list shows the unread message on alice's row
		ActivityController<XiaoYouActivity> list = Robolectric.buildActivity(XiaoYouActivity.class).setup();
		XiaoYouActivity friends = list.get();
		ExpandableListView groups = (ExpandableListView) friends.findViewById(R.id.list);
		await(() -> groups.getVisibility() == View.VISIBLE);
		XiaoYouAdapter adapter = (XiaoYouAdapter) groups.getExpandableListAdapter();
		// Alice is expected as child 0 of group 1; her row's unread text ends with the count
		// "(1)".
		TextView unread = (TextView) adapter.getChildView(1, 0, false, null, groups).findViewById(R.id.unread_view);
		assertTrue(unread.getText().toString(), unread.getText().toString().endsWith("(1)"));
		list.pause().stop().destroy();

		// a text to someone the IM server does not know fails, and its row offers a resend
		Intent lost = new Intent(app, ChatActivity.class).putExtra("toUserName", "nobody");
		ActivityController<ChatActivity> lostChat = Robolectric.buildActivity(ChatActivity.class, lost).setup();
		((EditText) lostChat.get().findViewById(R.id.edittext_message)).setText("anyone?");
		lostChat.get().findViewById(R.id.footer).performClick();
		// The failed send is detected later, when the stored record's sent flag drops to 0.
		await(() -> ((ChatMessage) store.getConversation("bob", "nobody", true).get(0)).getIsSent() == 0);
		View row = lostChat.get().messageAdapter.getView(0, null, lostChat.get().getListView());
		assertEquals(View.VISIBLE, row.findViewById(R.id.chat_resend).getVisibility());
		lostChat.pause().stop().destroy();
	}
}
