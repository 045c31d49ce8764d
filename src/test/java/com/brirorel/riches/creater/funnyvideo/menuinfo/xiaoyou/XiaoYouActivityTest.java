/*
 * Tests the friend list screen against a BackendServer: group order, unread counts, filters, group
 * create, rename and delete, remarks and moves, searching, and another user's fans list. Each test
 * starts a server and saves alice's login; open builds XiaoYouActivity, records its controller and
 * waits until the group list becomes visible, which marks the loaded data. The helpers read the
 * screen's adapter and the server's data and request log, so they need open to have run first.
 * Every opened controller is taken through pause, stop and destroy before the server is stopped.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.chat.ChatMessage;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class XiaoYouActivityTest {
	private BackendServer server;
	/**
	 * Set by open and read by groupIndex and row, which fail with a null activity until open has
	 * run.
	 */
	private XiaoYouActivity activity;
	private final ArrayList<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() throws Exception {
		server = BackendServer.start(0).useForApp();
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice123");
	}

	@After
	public void tearDown() {
		for (ActivityController<?> controller : opened) {
			controller.pause().stop().destroy();
		}
		server.stop();
	}

	private XiaoYouActivity open() throws InterruptedException {
		ActivityController<XiaoYouActivity> controller = Robolectric.buildActivity(XiaoYouActivity.class).setup();
		opened.add(controller);
		activity = controller.get();
		// The group list turns visible only after loading, so waiting on it keeps assertions from
		// reading an empty adapter.
		await(() -> activity.groupListView.getVisibility() == View.VISIBLE);
		return activity;
	}

	/**
	 * Searches the adapter's groups by name and returns -1 when none matches, which tests use to
	 * wait for a group's removal.
	 */
	private int groupIndex(String name) {
		for (int i = 0; i < activity.listAdapter.getGroupCount(); i++) {
			if (activity.listAdapter.getGroupAt(i).getGroupName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	private View row(int group, int child) {
		// Builds a fresh child view from the adapter, so the row can be checked whether or not its
		// group is expanded.
		return activity.listAdapter.getChildView(group, child, false, null, activity.groupListView);
	}

	private boolean requested(String action) {
		// The request list is locked while it is scanned, as the server may add to it during the
		// scan.
		synchronized (server.requests) {
			for (Map<String, String> r : server.requests) {
				if (action.equals(r.get("action"))) {
					return true;
				}
			}
		}
		return false;
	}

	private JSONArray groupsOfAlice() throws Exception {
		JSONArray users = server.db().getJSONArray("users");
		// The first user in the server's data is read as alice; optJSONArray gives null when she
		// has no groups key.
		return users.getJSONObject(0).optJSONArray("groups");
	}

	@Test
	public void friendListShowsGroupsStrangersAndUnreadCounts() throws Exception {
		DbManager store = new DbManager(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		// Two messages with bob carry 0 as the last constructor argument and one with carol
		// carries 1; bob's row later shows a count of 2.
		store.saveChatRecord(new ChatMessage("m1", "alice", "bob", "hi", null, now, 2, 1, 0));
		store.saveChatRecord(new ChatMessage("m2", "alice", "bob", "there?", null, now + 1, 2, 1, 0));
		store.saveChatRecord(new ChatMessage("m3", "alice", "carol", "hello", null, now + 2, 2, 1, 1));
		open();

		assertEquals(0, groupIndex(activity.getString(R.string.robot_name)));
		int friends = groupIndex("我的小友");
		int strangers = groupIndex("陌生人");
		// The robot group comes first, then the friends group, then strangers.
		assertTrue(friends > 0 && strangers > friends);
		GroupMember bob = activity.listAdapter.getChildItem(friends, 0);
		assertEquals("bob", bob.getUserName());
		assertEquals(1, activity.listAdapter.getChildrenCount(friends));
		TextView unread = (TextView) row(friends, 0).findViewById(R.id.unread_view);
		assertTrue(unread.getText().toString(), unread.getText().toString().endsWith("(2)"));
		assertEquals("carol", activity.listAdapter.getChildItem(strangers, 0).getUserName());

		// the filter popup: "我的笑粉" keeps bob (he follows alice), "陌生笑友" only carol
		activity.listAdapter.showGroup(3);
		// Showing a filter group narrows the adapter to that single group.
		assertEquals(1, activity.listAdapter.getGroupCount());
		activity.listAdapter.showGroup(4);
		assertEquals("carol", activity.listAdapter.getChildItem(0, 0).getUserName());
	}

	@Test
	public void createRenameAndDeleteGroup() throws Exception {
		open();
		activity.findViewById(R.id.grp).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_editor)).setText("同学");
		dialog.findViewById(R.id.dialog_positive).performClick();
		// The new group appears only after the server replies, so the test waits for it; the
		// create dialog is closed by then.
		await(() -> groupIndex("同学") > 0);
		assertFalse(dialog.isShowing());

		// long press on a server group's name opens the edit dialog; cancel only closes it
		View header = activity.listAdapter.getGroupView(groupIndex("同学"), false, null, activity.groupListView);
		header.findViewById(R.id.group_title).performLongClick();
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancelling the edit dialog sends no delete request to the server.
		assertFalse(requested("delete_xiaoyou_group"));

		header.findViewById(R.id.group_title).performLongClick();
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.group_name)).setText("老同学");
		dialog.findViewById(R.id.dialog_confirm).performClick();
		await(() -> groupIndex("老同学") > 0);
		// A rename reaches the server: alice's first stored group carries the new name.
		assertEquals("老同学", groupsOfAlice().getJSONObject(0).getString("groupName"));

		header = activity.listAdapter.getGroupView(groupIndex("老同学"), false, null, activity.groupListView);
		header.findViewById(R.id.group_title).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.delete_group).performClick();
		// Delete asks for confirmation in an alert; the request goes out only when its positive
		// button is pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> groupIndex("老同学") < 0);
		// After the delete, alice has no groups left on the server.
		assertEquals(0, groupsOfAlice().length());

		// the robot's and the default local groups cannot be edited
		View robot = activity.listAdapter.getGroupView(0, false, null, activity.groupListView);
		// performLongClick returns false because no long-click handler took the robot group's
		// title.
		assertFalse(robot.findViewById(R.id.group_title).performLongClick());
	}

	@Test
	public void remarkAndMoveReachTheServerAndRegroup() throws Exception {
		// A server group is seeded into alice's data before opening, so it shows as a move target.
		server.db().getJSONArray("users").getJSONObject(0).put("groups", new JSONArray("[{groupId:'7',groupName:'同学'}]"));
		open();
		row(groupIndex("我的小友"), 0).findViewById(R.id.message_view).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		EditText remark = (EditText) picker.findViewById(R.id.remark_edit);
		// A remark of only a space is refused with input_remark_notification.
		remark.setText(" ");
		picker.findViewById(R.id.dialog_confirm).performClick();
		assertEquals(activity.getString(R.string.input_remark_notification), ShadowToast.getTextOfLatestToast());
		ViewGroup options = (ViewGroup) picker.findViewById(R.id.group_container);
		// The first option is refused with fen_pei_group_can_not_move, so bob stays where he is.
		options.getChildAt(0).performClick();
		assertEquals(activity.getString(R.string.fen_pei_group_can_not_move), ShadowToast.getTextOfLatestToast());
		// The option for a group sits at child index 2 * its group index: a group at index 2 is
		// child 4.
		options.getChildAt(2 * groupIndex("同学")).performClick();
		remark.setText("老鲍");
		picker.findViewById(R.id.dialog_confirm).performClick();
		// The move shows only after the server answers, so the test waits for the group to hold
		// exactly bob.
		await(() -> groupIndex("同学") > 0 && activity.listAdapter.getChildrenCount(groupIndex("同学")) == 1);
		assertEquals("bob", activity.listAdapter.getChildItem(groupIndex("同学"), 0).getUserName());
		// The remark is stored on the server under alice's remarks, keyed by bob's user name.
		assertEquals("老鲍", server.db().getJSONArray("users").getJSONObject(0).getJSONObject("remarks").getString("bob"));
	}

	@Test
	public void searchFindsStrangersAndEmptyNameCreatesNoGroup() throws Exception {
		open();
		((EditText) activity.findViewById(R.id.txt_search)).setText("car");
		activity.findViewById(R.id.action_cmd).performClick();
		// The search result arrives from the server and is shown in the strangers group, found by
		// the search_xiaoyous action.
		await(() -> groupIndex("陌生人") >= 0);
		assertEquals("carol", activity.listAdapter.getChildItem(groupIndex("陌生人"), 0).getUserName());
		assertTrue(requested("search_xiaoyous"));

		activity.findViewById(R.id.grp).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_editor)).setText("   ");
		dialog.findViewById(R.id.dialog_positive).performClick();
		// A name of only spaces keeps the dialog open and sends no create request.
		assertTrue(dialog.isShowing());
		assertFalse(requested("create_xiaoyou_group"));
	}

	@Test
	public void othersFansListFiltersAndOpensAProfile() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OthersXiaoYouActivity.class);
		// Type 0 opens bob's fans, shown with the others_fans title.
		intent.putExtra("userName", "bob").putExtra("type", 0);
		ActivityController<OthersXiaoYouActivity> controller = Robolectric.buildActivity(OthersXiaoYouActivity.class, intent).setup();
		opened.add(controller);
		OthersXiaoYouActivity others = controller.get();
		// The list loads from the server; one fan, alice, is expected.
		await(() -> others.adapter.getCount() == 1);
		assertEquals("alice", others.adapter.getItemAt(0).getUserName());
		assertEquals(others.getString(R.string.others_fans), ((TextView) others.findViewById(R.id.action_title)).getText().toString());

		// The filter runs as searchInput's text changes: "zz" matches nobody, and "ali" brings
		// alice back.
		others.searchInput.setText("zz");
		assertEquals(0, others.adapter.getCount());
		others.searchInput.setText("ali");
		ListView list = (ListView) others.findViewById(R.id.list);
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(others).getNextStartedActivity();
		// Clicking a row opens InfoDisplayActivity for that fan's user name.
		assertEquals(InfoDisplayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("alice", next.getStringExtra("userName"));
	}
}
