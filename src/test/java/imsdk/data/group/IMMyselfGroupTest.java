package imsdk.data.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import am.im.cmd.ImCommand;
import app.im.data.SessionManager;
import imsdk.data.IMMyself;
import imsdk.data.ImTestBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Groups through IMMyselfGroup against the IM stand-in: create, add a member, send, receive, delete. */
public class IMMyselfGroupTest extends ImTestBase {
	public IMMyselfGroupTest() {
		super("groupstest0123456789abcd");
	}

	/**
	 * ImTestBase.login waits on this after each sign-in, so no test step starts before the group
	 * module has synced.
	 */
	@Override
	protected boolean initialized() {
		return IMMyselfGroup.isInitialized();
	}

	@Test
	public void twoFailedCallsInARowEachReportTheirOwnError() throws Exception {
		login("carol", true);
		// Both calls fail, and their errors must come back in the order the calls were made, each
		// with its own message rather than one shared error.
		IMMyselfGroup.deleteGroup("ab", listener);
		IMMyselfGroup.sendText("ab", "hello group", listener);
		assertEquals("It is not your own group", result());
		assertEquals("It is not a group in my list.", result());
	}

	@Test
	public void createdGroupTakesAMemberAndCarriesTextsToIt() throws Exception {
		// Bob is registered first so that he exists when alice adds him; each login logs the
		// previous user out.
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
		// The created group's id comes back as a String through OnActionResultListener.
		String group = (String) created.get(0);
		assertTrue(IMMyselfGroup.isMyOwnGroup(group));
		assertEquals(group, IMMyselfGroup.getMyGroupsList().get(0));
		assertEquals("friends", IMSDKGroup.getGroupInfo(group).getGroupName());

		// addMemeber is the API's own spelling.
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
		final List<String> events = new ArrayList<String>();
		IMMyselfGroup.setOnGroupEventsListener(new IMMyselfGroup.OnGroupEventsListener() {
			public void onAddedToGroup(String groupId, long time) {
				events.add("added " + groupId);
			}

			public void onCustomGroupInfoUpdated(String groupId, String info, long time) {
			}

			public void onGroupDeletedByUser(String groupId, String owner, long time) {
			}

			public void onGroupMemberUpdated(ArrayList members, String groupId, long time) {
				events.add("members " + groupId + " " + members);
			}

			public void onGroupNameUpdated(String groupId, String name, long time) {
			}

			public void onInitialized() {
			}

			public void onRemovedFromGroup(String groupId, String owner, long time) {
			}
		});
		// Bob was offline when the text and the add happened, so both reach him during this
		// login's sync.
		login("bob", false);
		await(() -> texts.size() > 0);
		await(() -> events.contains("added " + group));
		assertEquals(group + " alice: hello group", texts.get(0));
		assertTrue(IMMyselfGroup.isGroupInMyList(group));
		assertEquals(group, imsdk.data.recentgroups.IMMyselfRecentGroups.getGroupsList().get(0));
		assertEquals(1, imsdk.data.recentgroups.IMMyselfRecentGroups.getChatMessageCount(group));

		// the group's chat view opens on its history
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		imsdk.views.IMGroupChatView view = new imsdk.views.IMGroupChatView(activity, group);
		activity.setContentView(view);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, view.mListView.getAdapter().getCount());
		view.setUserNameVisible(true);
		android.view.View row = view.mListView.getAdapter().getView(0, null, view.mListView);
		// In the rows this view builds, the id at index 6 of mIDs holds the message text and the
		// id at index 5 holds the sender's name.
		assertEquals("hello group", ((android.widget.TextView) row.findViewById((Integer) view.mIDs.get(6))).getText().toString());
		assertEquals("alice", ((android.widget.TextView) row.findViewById((Integer) view.mIDs.get(5))).getText().toString());

		// only the owner deletes a group
		IMMyselfGroup.deleteGroup(group, listener);
		assertEquals("It is not your own group", result());
		// A member who cannot delete a group can still quit it, and afterwards it is no longer in
		// his list.
		IMMyselfGroup.quitGroup(group, listener);
		assertEquals("ok", result());
		assertTrue(!IMMyselfGroup.isGroupInMyList(group));

		login("alice", false);
		// The events listener set while bob was signed in still fires for alice, who sees that bob
		// has left.
		await(() -> events.contains("members " + group + " [alice]"));
		IMGroupInfo info = IMSDKGroup.getGroupInfo(group);
		info.setGroupName("old friends");
		info.setCustomGroupInfo("since 2020");
		info.commitGroupInfo(listener);
		assertEquals("ok", result());
		// The new name reaches the server as teamname, while the custom info is read back from the
		// local group info.
		assertTrue(server.received.toString().contains("\"teamname\":\"old friends\""));
		assertEquals("since 2020", IMSDKGroup.getGroupInfo(group).getCustomGroupInfo());
		IMMyselfGroup.deleteGroup(group, listener);
		assertEquals("ok", result());
		assertEquals(0, IMMyselfGroup.getMyGroupsList().size());
	}

	@Test
	public void aGroupChatViewRefreshesOncePerChangeAfterANewSetGroupIDAndNotWhileTakenDown() throws Exception {
		login("erin", true);
		IMMyselfGroup.createGroup("friends", resultListener);
		String group = (String) result();
		android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
		imsdk.views.IMGroupChatView view = new imsdk.views.IMGroupChatView(activity, group);
		activity.setContentView(view);
		final int[] changes = new int[1];
		view.mListView.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
			public void onChanged() {
				changes[0]++;
			}
		});
		IMMyselfGroup.sendText(group, "one", listener);
		assertEquals("ok", result());
		// One text's refresh count is the baseline, because a single send may refresh the list
		// more than once.
		int perText = changes[0];
		assertTrue(perText > 0);

		// set again, then taken down, then shown again
		view.setGroupID(group);
		// Round 0 checks that setting the same group again does not stack observers and double the
		// count, round 1 that a detached view never refreshes, and round 2 that it refreshes again
		// once it is re-attached.
		int[] expected = { perText, 0, perText };
		for (int round = 0; round < 3; round++) {
			if (round == 1)
				activity.setContentView(new android.view.View(activity));
			if (round == 2)
				activity.setContentView(view);
			// The count is cleared before the looper is advanced, so a refresh caused by attaching
			// or detaching the view would also be counted.
			changes[0] = 0;
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
			IMMyselfGroup.sendText(group, "text " + round, listener);
			assertEquals("ok", result());
			assertEquals(expected[round], changes[0]);
		}
	}

	@Test
	public void aLongGroupTextWhoseFileCannotBeFetchedIsAcknowledged() throws Exception {
		login("fred", true);
		long fred = SessionManager.getInstance().getUid();
		login("gina", true);
		IMMyselfGroup.createGroup("friends", resultListener);
		String group = (String) result();
		IMMyselfGroup.addMemeber(group, "fred", listener);
		assertEquals("ok", result());
		// the file server has no file "gone", so its download fails
		server.push(SessionManager.getInstance().getUid(), ImCommand.IM_PUSH_CMD_IM_TEAM_MSG, new JSONObject().put("msgid", 90)
				.put("teamid", Long.parseLong(group, 16)).put("fromuid", fred).put("msgtype", 4)
				.put("msgcontent", new JSONObject().put("fileID", "gone").toString()).put("sendtime", 1240));
		// Server messages are logged as the command code, a space, then the JSON, so this waits
		// for the team-message receipt for msgid 90 even though the file could not be downloaded.
		await(() -> server.received.stream().anyMatch(
				sent -> sent.startsWith(ImCommand.IM_CMD_IM_TEAM_MSG_RECEIVED.getCode() + " ") && sent.contains("\"msgid\":90")));
	}

	@Test
	public void aNoticeTooLongForOneFrameFailsAndTheNextCommitStillGoesOut() throws Exception {
		login("dave", true);
		IMMyselfGroup.createGroup("friends", resultListener);
		String group = (String) result();
		IMGroupInfo info = IMSDKGroup.getGroupInfo(group);
		StringBuilder notice = new StringBuilder();
		// 300 copies of the 7-character "notice " make 2100 characters, which the test expects to
		// be too long for one frame.
		for (int i = 0; i < 300; i++)
			notice.append("notice ");
		info.setCustomGroupInfo(notice.toString());
		info.commitGroupInfo(listener);
		// Only a failure is required here, since the exact error text is not checked; the next
		// commit must still go out and succeed.
		assertTrue(!"ok".equals(result()));
		info.setCustomGroupInfo("since 2020");
		info.commitGroupInfo(listener);
		assertEquals("ok", result());
		assertEquals("since 2020", IMSDKGroup.getGroupInfo(group).getCustomGroupInfo());
	}
}
