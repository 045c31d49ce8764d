/*
 * Drives one-to-one messaging between two freshly registered accounts. The second account stays
 * logged in and receives every push; the first account's uid is the sender of pushed messages, and
 * its text id is the recipient of sends. Each listener callback appends one formatted string to a
 * shared list, which await polls while running the main looper. Outgoing sends are checked in the
 * server's received log. Long texts and pictures are also checked in the test file server's map of
 * file id to bytes. The chat view test counts adapter refreshes through a registered
 * DataSetObserver.
 */
package imsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.im.cmd.ImCommand;
import app.im.data.SessionManager;
import imsdk.data.custommessage.IMMyselfCustomMessage;
import imsdk.data.localchatmessagehistory.IMMyselfLocalChatMessageHistory;
import imsdk.data.recentcontacts.IMMyselfRecentContacts;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** 1:1 messages through IMMyself against the IM and file stand-ins: texts, long texts, custom, system and picture messages. */
public class IMMyselfMessagesTest extends ImTestBase {
	public IMMyselfMessagesTest() {
		super("abcdefghijkl012345678901");
	}

	/**
	 * Registers and logs in through the base class, which waits for success, then reads the uid
	 * the session holds; pushes are addressed by this uid while sends use the text id.
	 */
	private long register(String user) throws Exception {
		login(user, true);
		return SessionManager.getInstance().getUid();
	}

	@Test
	public void textsAndCustomMessagesGoBothWaysAndAnUnknownReceiverFails() throws Exception {
		long amy = register("amy");
		// Logging out before the second registration leaves the second account as the logged-in
		// one that receives every push below.
		IMMyself.logout();
		long ben = register("ben");
		final List<String> texts = new ArrayList<String>();
		IMMyself.setOnReceiveTextListener(new IMMyself.OnReceiveTextListener() {
			public void onReceiveText(String text, String sender, long time) {
				texts.add(sender + ": " + text + " @" + time);
			}

			public void onReceiveSystemText(String text, long time) {
				texts.add("system: " + text);
			}
		});

		// msgtype 0 arrives as plain text: the listener gets the sender's text id rather than its
		// uid, plus the sendtime as pushed, so the entry reads "amy: hello @1234".
		assertTrue(server.push(ben, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 77)
				.put("fromuid", amy).put("touid", ben).put("msgtype", 0).put("msgcontent", "hello").put("sendtime", 1234)));
		await(() -> texts.size() == 1);
		assertEquals("amy: hello @1234", texts.get(0));
		assertEquals(1, IMMyselfLocalChatMessageHistory.getChatMessageCount("amy"));
		assertEquals("amy", IMMyselfRecentContacts.getUser(0));
		// The received message also puts the sender first in recent contacts with one unread
		// message.
		assertEquals(1, IMMyselfRecentContacts.getUnreadChatMessageCount("amy"));
		// Waits until something the client sent to the server names msgid 77 before the next push.
		await(() -> server.received.toString().contains("\"msgid\":77"));

		IMMyselfCustomMessage.setOnReceiveCustomMessageListener(new IMMyselfCustomMessage.OnReceiveCustomMessageListener() {
			public void onReceiveCustomMessage(String sender, String message, long time) {
				texts.add("custom " + sender + ": " + message + " @" + time);
			}
		});
		// msgtype 16 reaches the custom-message listener instead of the text listener.
		server.push(ben, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 78).put("fromuid", amy)
				.put("touid", ben).put("msgtype", 16).put("msgcontent", "ping").put("sendtime", 1235));
		await(() -> texts.size() == 2);
		assertEquals("custom amy: ping @1235", texts.get(1));

		// a long text arrives as a file id; its body is fetched from the file server
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 50; i++)
			longText.append("long text ");
		// The body is 50 times "long text ", which is 500 characters, stored URL-encoded in UTF-8;
		// the client decodes it so the listener gets the text unchanged.
		files.files.put("longone", java.net.URLEncoder.encode(longText.toString(), "UTF-8").getBytes("UTF-8"));
		server.push(ben, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 80).put("fromuid", amy)
				.put("touid", ben).put("msgtype", 4).put("msgcontent", new JSONObject().put("fileID", "longone").toString())
				.put("sendtime", 1237));
		await(() -> texts.size() == 3);
		assertEquals("amy: " + longText + " @1237", texts.get(2));
		// Dropping the long-text entry keeps the list at two, so the system message lands at index
		// 2 and the next wait can again use size 3.
		texts.remove(2);

		// A system message reaches onReceiveSystemText, which has no sender.
		server.sendSystemMessage(ben, "maintenance");
		await(() -> texts.size() == 3);
		assertEquals("system: maintenance", texts.get(2));

		IMMyself.sendText("hi amy", "amy", 10, listener);
		await(() -> results.size() == 1);
		assertEquals("ok", results.get(0));
		assertTrue(server.received.toString().contains("\"msgcontent\":\"hi amy\""));
		assertTrue(server.received.toString().contains("\"touid\":" + amy));
		assertEquals(3, IMMyselfLocalChatMessageHistory.getChatMessageCount("amy"));

		IMMyselfCustomMessage.send("pong", "amy", 10, listener);
		await(() -> results.size() == 2);
		assertEquals("ok", results.get(1));
		// Only the last received request is checked, since earlier ones also carry msgtype values.
		assertTrue(server.received.get(server.received.size() - 1).contains("\"msgtype\":16"));
		// Clearing results lets each following send be read at index 0 again.
		results.clear();

		// over 400 characters the text goes up to the file server and the message carries its file id
		Thread.sleep(1000);
		IMMyself.sendText(longText.toString(), "amy", 10, listener);
		await(() -> results.size() == 1);
		assertEquals("ok", results.get(0));
		// Two files now: the long text the test stored for the push, and the one this send
		// uploaded.
		assertEquals(2, files.files.size());
		// The upload uses the same URL-encoding as incoming long texts, so decoding the stored
		// bytes gives back the 500 characters.
		assertEquals(longText.toString(), java.net.URLDecoder.decode(new String(files.files.get(fileIdOf(server.received.get(server.received.size() - 1))), "UTF-8"), "UTF-8"));
		String sent = server.received.get(server.received.size() - 1);
		assertTrue(sent.contains("\"msgtype\":4") && sent.contains("fileID") && files.files.containsKey(fileIdOf(sent)));

		// a picture goes up as a JPEG and its message carries the file id and size
		Thread.sleep(1000);
		final List<String> progress = new ArrayList<String>();
		// An 8x6 bitmap is sent with a progress listener; only success and failure are recorded,
		// so one entry means the send has ended.
		IMMyself.sendBitmap(android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888), "amy", 10,
				new IMMyself.OnActionProgressListener() {
					public void onSuccess() {
						progress.add("ok");
					}

					public void onFailure(String error) {
						progress.add("failed " + error);
					}

					public void onProgress(double value) {
					}
				});
		await(() -> progress.size() == 1);
		assertEquals("ok", progress.get(0));
		// A third file now holds the uploaded picture.
		assertEquals(3, files.files.size());
		sent = server.received.get(server.received.size() - 1);
		// msgtype 3 marks a picture and its content includes the width; the sent message is the
		// assertion text if this fails.
		assertTrue(sent, sent.contains("\"msgtype\":3") && sent.contains("width"));

		// a picture pushed to ben is fetched from the file server and handed to the listener
		final List<String> pictures = new ArrayList<String>();
		IMMyself.setOnReceiveBitmapListener(new IMMyself.OnReceiveBitmapListener() {
			public void onReceiveBitmapMessage(String id, String sender, long time) {
			}

			public void onReceiveBitmapProgress(double value, String id, String sender, long time) {
			}

			public void onReceiveBitmap(android.graphics.Bitmap bitmap, String id, String sender, long time) {
				pictures.add(sender + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
			}
		});
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(5, 4, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.JPEG, 50, jpeg);
		// A 5x4 JPEG is stored under the id the pushed message names; the listener's entry reports
		// the decoded bitmap's size, so the bytes were fetched and decoded.
		files.files.put("fromalice", jpeg.toByteArray());
		String content = new JSONObject().put("fileID", "fromalice").put("width", 5).put("height", 4).toString();
		server.push(ben, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 79).put("fromuid", amy)
				.put("touid", ben).put("msgtype", 3).put("msgcontent", content).put("sendtime", 1236));
		await(() -> pictures.size() == 1);
		assertEquals("amy 5x4", pictures.get(0));

		// the chat view lists the conversation and sends what is typed
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		imsdk.views.IMChatView chatView = new imsdk.views.IMChatView(activity, "amy");
		activity.setContentView(chatView);
		// Runs the view's posted work so its list adapter is filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = (android.widget.ListView) chatView.findViewById(
				activity.getResources().getIdentifier("imchatview_listview", "id", activity.getPackageName()));
		// The list shows one row per stored history message.
		assertEquals(IMMyselfLocalChatMessageHistory.getChatMessageCount("amy"), list.getAdapter().getCount());
		((android.widget.EditText) chatView.findViewById(activity.getResources().getIdentifier("imchatview_edittext", "id",
				activity.getPackageName()))).setText("from the view");
		Thread.sleep(1000);
		// Clicking the send-or-audio switch while the edit field holds text sends that text.
		chatView.findViewById(activity.getResources().getIdentifier("imchatview_sendoraudioswtich", "id",
				activity.getPackageName())).performClick();
		await(() -> server.received.toString().contains("from the view"));
		// The list catches up with the history after the view's own send.
		await(() -> list.getAdapter().getCount() == IMMyselfLocalChatMessageHistory.getChatMessageCount("amy"));

		IMMyselfLocalChatMessageHistory.removeAllChatMessage("amy");
		assertEquals(0, IMMyselfLocalChatMessageHistory.getChatMessageCount("amy"));
		// removeUser returns true for a user who was in recent contacts; removing the only one
		// leaves the list empty.
		assertTrue(IMMyselfRecentContacts.removeUser("amy"));
		assertEquals(0, IMMyselfRecentContacts.getUsersList().size());

		Thread.sleep(1000);
		// No account was registered under this id, so the send fails and the listener gets "IMSDK
		// Error".
		IMMyself.sendText("hello?", "nobody", 10, listener);
		await(() -> results.size() == 2);
		assertEquals("IMSDK Error", results.get(1));
	}

	/**
	 * One text pushed from the viewed user refreshes the adapter exactly once, although the view's
	 * user id was set both in the constructor and by setCustomUserID. After the view leaves the
	 * screen, a further message still reaches the history but no longer refreshes the adapter.
	 */
	@Test
	public void aChatViewSetTwiceRefreshesOncePerMessageAndNotAfterItIsRemoved() throws Exception {
		long cat = register("cat");
		IMMyself.logout();
		long dan = register("dan");
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		imsdk.views.IMChatView chatView = new imsdk.views.IMChatView(activity, "cat");
		chatView.setCustomUserID("cat");
		activity.setContentView(chatView);
		shadowOf(Looper.getMainLooper()).idle();
		// One-element array so the anonymous observer can increment the count.
		final int[] refreshes = { 0 };
		((android.widget.ListView) chatView.findViewById(activity.getResources().getIdentifier("imchatview_listview", "id",
				activity.getPackageName()))).getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
					public void onChanged() {
						refreshes[0]++;
					}
				});
		server.push(dan, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 91).put("fromuid", cat)
				.put("touid", dan).put("msgtype", 0).put("msgcontent", "hello").put("sendtime", 1240));
		await(() -> IMMyselfLocalChatMessageHistory.getChatMessageCount("cat") == 1);
		// Exactly one onChanged call for one message.
		assertEquals(1, refreshes[0]);

		// a view taken off the screen is refreshed no more
		activity.setContentView(new android.view.View(activity));
		server.push(dan, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 92).put("fromuid", cat)
				.put("touid", dan).put("msgtype", 0).put("msgcontent", "again").put("sendtime", 1241));
		await(() -> IMMyselfLocalChatMessageHistory.getChatMessageCount("cat") == 2);
		// The history reaching two shows that the second message was handled, so the unchanged
		// count means the removed view got no refresh.
		assertEquals(1, refreshes[0]);
	}

	/**
	 * Received entries are a command number, a space, then JSON; the JSON's msgcontent is itself a
	 * JSON string whose fileID is returned, e.g. a msgcontent of {"fileID":"f1"} gives f1.
	 */
	private static String fileIdOf(String sent) throws Exception {
		String content = new JSONObject(sent.substring(sent.indexOf(' ') + 1)).getString("msgcontent");
		return new JSONObject(content).getString("fileID");
	}
}
