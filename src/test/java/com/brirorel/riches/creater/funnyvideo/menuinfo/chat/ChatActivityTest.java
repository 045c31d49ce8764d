/*
 * Exercises ChatActivity's robot conversation and TextReceiver's handling of incoming texts under
 * Robolectric, checking the shown messages, the stored records in DbManager and raised
 * notifications. Activities built through open are recorded and taken through pause, stop and
 * destroy after each test. Alice's login is saved before each test; the receiver tests then save
 * bob's login over it. TextReceiver is fed message JSON from ChatUtils.buildMessageJson directly,
 * so what happens to a text depends on whether a chat screen is still alive when it arrives.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.chat;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

	/**
	 * Controllers built through open, kept so closeAll can end their lifecycle after the test.
	 */
	private final ArrayList<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		opened.add(controller);
		return controller.get();
	}

	@After
	public void closeAll() {
		for (ActivityController<?> controller : opened) {
			// Pause, stop and destroy are called in lifecycle order; destroying a resumed activity
			// directly would skip the steps the activity expects.
			controller.pause().stop().destroy();
		}
	}

	@Before
	public void logIn() {
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice123");
	}

	private static void send(ChatActivity activity, String text) {
		((EditText) activity.findViewById(R.id.edittext_message)).setText(text);
		activity.findViewById(R.id.footer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String last(ChatActivity activity) {
		// Reads the newest message in the adapter; calling it on an empty adapter asks for index
		// -1.
		return activity.messageAdapter.getMessage(activity.messageAdapter.getCount() - 1).getContent();
	}

	@Test
	public void robotChatGreetsAnswersAndKeepsItsRecords() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
		intent.putExtra("toNick", RuntimeEnvironment.getApplication().getString(R.string.robot_name));
		ChatActivity activity = open(ChatActivity.class, intent);
		// Opening the robot chat adds one greeting message before anything is sent.
		assertEquals(1, activity.messageAdapter.getCount());

		// The robot helper is private, so it is read by reflection to wait until it reports
		// connected; sending earlier could go unanswered.
		Field field = ChatActivity.class.getDeclaredField("robotManager");
		field.setAccessible(true);
		ChatAutoReplier robot = (ChatAutoReplier) field.get(activity);
		await(() -> robot.connected);
		send(activity, "   ");
		// A text of only spaces is not added, so the count stays at the single greeting.
		assertEquals(1, activity.messageAdapter.getCount());

		send(activity, "你好啊");
		// Three messages: the greeting, the sent text at index 1 and the robot's reply, which
		// mentions the logged-in user alice.
		assertEquals(3, activity.messageAdapter.getCount());
		assertEquals("你好啊", activity.messageAdapter.getMessage(1).getContent());
		assertTrue(last(activity), last(activity).contains("alice"));
		send(activity, "天气");
		// A question the robot has no answer for gets the chat_robot_no_answer text.
		assertEquals(activity.getString(R.string.chat_robot_no_answer), last(activity));

		// the robot's records are kept under an empty peer name and read back
		assertEquals(5, new DbManager(activity).getConversation("alice", "", true).size());
	}

	@Test
	public void receivedTextJoinsTheOpenChatElseRaisesANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserPrefs.saveLogin(app, "bob", "bob123");
		Intent intent = new Intent(app, ChatActivity.class).putExtra("toUserName", "alice");
		ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
		ChatActivity chat = controller.get();
		TextReceiver receiver = new TextReceiver(app, "bob");
		// Alice's text arrives while the chat with alice is open, so it is appended to that
		// screen's list.
		receiver.onReceiveText(ChatUtils.buildMessageJson("alice", "Alice", "hi bob", null), "", 1);
		assertEquals("hi bob", last(chat));
		receiver.onReceiveText(ChatUtils.buildMessageJson("carol", "Carol", "", null), "", 1);
		receiver.onReceiveText(ChatUtils.buildMessageJson("carol", "Carol", "hey", null), "", 1);
		// Texts from carol do not join the chat with alice; the list keeps only alice's message.
		assertEquals(1, chat.messageAdapter.getCount());
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// While a chat screen is alive, carol's text raises no notification.
		assertEquals(0, shadowOf(manager).size());

		controller.pause().stop().destroy();
		receiver.onReceiveText(ChatUtils.buildMessageJson("carol", "Carol", "still there?", null), "", 1);
		// After the chat screen is destroyed, carol's next text raises a notification.
		assertEquals(1, shadowOf(manager).size());
		DbManager store = new DbManager(app);
		// Alice's text, shown in the open chat, was stored as read (1).
		assertEquals(1, ((ChatMessage) store.getConversation("bob", "alice", true).get(0)).getIsRead());
		// Carol has two stored records although three texts came in, so the one with empty content
		// was not stored.
		assertEquals(2, store.getConversation("bob", "carol", true).size());
		// Carol's record at index 1 arrived while no chat was open, so it is stored as unread (0).
		assertEquals(0, ((ChatMessage) store.getConversation("bob", "carol", true).get(1)).getIsRead());

		// tapping the notification goes to the start screen, and the friend list opened from there opens the chat
		Intent tap = shadowOf(shadowOf(manager).getNotification(88170).contentIntent).getSavedIntent();
		// The saved intent of notification 88170 opens DirectChatNoticeActivity, which forwards to
		// IndexActivity with the extra TO set to CHAT.
		DirectChatNoticeActivity notice = open(DirectChatNoticeActivity.class, tap);
		Intent index = shadowOf(notice).getNextStartedActivity();
		assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
		assertEquals("CHAT", index.getStringExtra("TO"));
		// The friend list is built with IndexActivity's extras copied in; create alone is enough
		// for it to start the chat with carol, and it is destroyed right after.
		Intent list = new Intent(app, XiaoYouActivity.class).putExtras(index);
		ActivityController<XiaoYouActivity> friendsController = Robolectric.buildActivity(XiaoYouActivity.class, list).create();
		XiaoYouActivity friends = friendsController.get();
		friendsController.destroy();
		Intent open = shadowOf(friends).getNextStartedActivity();
		assertEquals("carol", open.getStringExtra("toUserName"));
		assertEquals("Carol", open.getStringExtra("toNick"));
	}

	@Test
	public void theNoticeOfASecondSenderOpensTheirChat() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		UserPrefs.saveLogin(app, "bob", "bob123");
		TextReceiver receiver = new TextReceiver(app, "bob");
		// Both texts arrive with no chat screen open, so each raises notification 88170 under the
		// same id.
		receiver.onReceiveText(ChatUtils.buildMessageJson("carol", "Carol", "hey", null), "", 1);
		receiver.onReceiveText(ChatUtils.buildMessageJson("dave", "Dave", "hello", null), "", 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent tap = shadowOf(shadowOf(manager).getNotification(88170).contentIntent).getSavedIntent();
		// The second notice replaces the first, so the tap intent now names dave, the latest
		// sender.
		assertEquals("dave", tap.getStringExtra("fromUname"));
		assertEquals("Dave", tap.getStringExtra("fromNick"));
	}
}
