/*
 * Drives the start screen, the main screen and the update check under Robolectric against a
 * BackendServer started for each test. Each test seeds state, such as a saved login through
 * UserPrefs, extras on an Intent or values in the server's db. It then builds an activity and
 * either pumps the main looper or polls with await. Finally it checks the next started activity,
 * view state, toasts or the requests the server recorded. IndexActivity.userInfo is a static the
 * app and these tests share, so teardown clears it after waiting for threads the test started.
 */
package com.brirorel.riches.creater.funnyvideo;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoShowActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginFirstActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.ScoreWaysActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou.XiaoYouActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Holds what BackendServer.start(0).useForApp() returns. The update test edits its db and
	 * received scans its request list.
	 */
	private BackendServer server;
	/**
	 * Live threads recorded just after the server starts, so stopServer can tell which threads
	 * appeared during the test body and wait only for those.
	 */
	private java.util.Set<Thread> threadsBefore;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0).useForApp();
		threadsBefore = Thread.getAllStackTraces().keySet();
	}

	/**
	 * The order of steps matters. New non-daemon threads are joined first, up to 5 s each. Then
	 * the looper runs what they posted, then the server stops, and only then is the static
	 * cleared, so a late callback cannot refill it for the next test.
	 */
	@After
	public void stopServer() throws InterruptedException {
		// the screens' loaders post back to the main looper: let them end within this test
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!threadsBefore.contains(thread) && !thread.isDaemon())
				thread.join(5000);
		// Runs the messages the joined threads posted, so their effects land in this test and not
		// in the next one.
		shadowOf(Looper.getMainLooper()).idle();
		server.stop();
		// main() polls this static until it is set, so leaving it filled would let the next test's
		// wait pass before its own profile loads.
		IndexActivity.userInfo = null;
	}

	/**
	 * Scans every recorded request for the given value under the key "action", such as
	 * "add_loginlog". It returns false when the server received nothing.
	 */
	private boolean received(String action) {
		for (Map<String, String> request : server.requests) {
			if (action.equals(request.get("action"))) return true;
		}
		return false;
	}

	/**
	 * Builds IndexActivity with the given intent through create, start and resume. It then moves
	 * the main looper clock on by SPLASH_DELAY ms, so work posted with that delay has run before
	 * the caller asks for the next started activity.
	 */
	private IndexActivity launch(Intent intent) {
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(IndexActivity.SPLASH_DELAY, TimeUnit.MILLISECONDS);
		return activity;
	}

	/**
	 * Saves alice's login before building the screen, so MainActivity starts logged in. The tests
	 * that read the nickname, the side menu or popupDialog depend on the wait below finishing
	 * first.
	 */
	private MainActivity main() throws Exception {
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice123");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 读完资料后侧菜单显示昵称
		await(() -> IndexActivity.userInfo != null);
		return activity;
	}

	@Test
	public void startWithoutSavedUserOpensLogin() {
		// With no saved login the start screen must hand over to LoginFirstActivity, finish itself
		// and send no login-log request.
		IndexActivity activity = launch(new Intent());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginFirstActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertFalse(received("add_loginlog"));
	}

	@Test
	public void startWithSavedUserOpensMainWithChatExtrasAndLogsLogin() throws Exception {
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice123");
		// The three extras must reach MainActivity unchanged through the start screen. The login
		// log arrives at the server asynchronously, so it is polled for rather than asserted.
		Intent intent = new Intent().putExtra("TO", "CHAT").putExtra("fromUname", "bob").putExtra("fromNick", "Bob");
		IndexActivity activity = launch(intent);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("CHAT", next.getStringExtra("TO"));
		assertEquals("bob", next.getStringExtra("fromUname"));
		assertEquals("Bob", next.getStringExtra("fromNick"));
		await(() -> received("add_loginlog"));
	}

	@Test
	public void chatNoticeOpensXiaoYouOnce() {
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice123");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("TO", "CHAT").putExtra("fromUname", "bob").putExtra("fromNick", "Bob");
		// Built directly with the chat extras, without the start screen.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(XiaoYouActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("bob", next.getStringExtra("fromUname"));
		assertEquals("Bob", next.getStringExtra("fromNick"));
		// After the extras are forwarded they are removed from MainActivity's own intent, so a
		// later pass over that intent cannot open XiaoYouActivity a second time.
		assertNull(activity.getIntent().getStringExtra("fromUname"));
	}

	@Test
	public void tabClickShowsItsPanel() throws Exception {
		MainActivity activity = main();
		// Resources.getColor(int) is deprecated but still returns the color; the label of the
		// selected tab is drawn in this red.
		int red = activity.getResources().getColor(R.color.red);
		assertEquals(red, ((TextView) activity.findViewById(R.id.tab_label_home)).getCurrentTextColor());
		activity.findViewById(R.id.tab_linear_me).performClick();
		assertEquals(red, ((TextView) activity.findViewById(R.id.tab_label_me)).getCurrentTextColor());
		assertNotNull(activity.getContentContainer().findViewById(R.id.check_update));
		activity.findViewById(R.id.tab_linear_discover).performClick();
		assertEquals(red, ((TextView) activity.findViewById(R.id.tab_label_discover)).getCurrentTextColor());
		// Switching tabs must also un-highlight the previous label, not only highlight the new
		// one.
		assertTrue(red != ((TextView) activity.findViewById(R.id.tab_label_me)).getCurrentTextColor());
		assertTrue(activity.getCategoryMenu().isShowing());
		// The discover tab shows the category menu and takes the "me" panel out of the content
		// container, so check_update is no longer found.
		assertNull(activity.getContentContainer().findViewById(R.id.check_update));
	}

	@Test
	public void headTogglesSideMenuWithUserInfo() throws Exception {
		MainActivity activity = main();
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		activity.findViewById(R.id.head).performClick();
		assertTrue(activity.getSlidingMenu().isMenuShowing());
		TextView nick = (TextView) activity.getSlidingMenu().findViewById(R.id.header_ui_lab);
		// The nickname in the side menu must be the one loaded into IndexActivity.userInfo;
		// clicking it opens the profile screen.
		assertEquals(IndexActivity.userInfo.getNick(), nick.getText().toString());
		nick.performClick();
		assertEquals(InfoShowActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.film).performClick();
		// A click on film closes the open menu.
		assertFalse(activity.getSlidingMenu().isMenuShowing());
		activity.getSlidingMenu().findViewById(R.id.header_login_lab_1).performClick();
		assertEquals(ScoreWaysActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loggedOutMainShowsLoginTipAndAvatarOpensLogin() {
		// No login is saved here, so the main screen shows the login tip and, as the final assert
		// shows, creates no write-info popup.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.tipLayout.getVisibility());
		activity.tipLayout.performClick();
		assertEquals(View.GONE, activity.tipLayout.getVisibility());
		activity.getSlidingMenu().findViewById(R.id.header_avatar_icon).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNull(activity.popupDialog);
	}

	@Test
	public void writeInfoTipShowsOncePerDay() throws Exception {
		// After login the first MainActivity shows popupDialog, and cancelling it sets the field
		// back to null. A second MainActivity built on the same day shows none, so the shown day
		// outlives the activity.
		MainActivity first = main();
		assertTrue(first.popupDialog.isShowing());
		first.popupDialog.findViewById(R.id.btn_cancel).performClick();
		assertNull(first.popupDialog);
		assertNull(Robolectric.buildActivity(MainActivity.class).setup().get().popupDialog);
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity activity = main();
		// A single press only arms the exit and must not finish the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		// 两秒后计数清零，再按一次仍不退出
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		// This second press comes without any looper time after the previous one, so it finishes
		// the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updateCheckShowsDialogOnlyForNewerVersion() throws Exception {
		MainActivity activity = main();
		// The installed versionCode, so the server's value can be set relative to it: equal first,
		// then version + 1.
		int version = AppUtils.getVersionCode(activity, activity.getPackageName());
		server.db().getJSONObject("config").put("verCode", version);
		// 我的 → 检查更新: a current app needs no upgrade; a check the server fails says so
		activity.findViewById(R.id.tab_linear_me).performClick();
		View check = activity.getContentContainer().findViewById(R.id.check_update);
		check.performClick();
		await(() -> activity.getString(R.string.no_need_to_upgrade).equals(ShadowToast.getTextOfLatestToast()));
		server.db().getJSONObject("config").remove("verCode");
		check.performClick();
		await(() -> activity.getString(R.string.update_check_failed).equals(ShadowToast.getTextOfLatestToast()));

		server.db().getJSONObject("config").put("verCode", version + 1).put("updateContent", "更快了");
		// A one-element array lets the lambda store the callback's code. -1 means the callback has
		// not run yet, and await polls until it changes.
		final int[] code = { -1 };
		new UpdateChecker(activity).checkUpdate(c -> code[0] = c);
		await(() -> code[0] != -1);
		assertEquals(1, code[0]);
		// Idling the looper runs anything the checker posted before the latest dialog is read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("更快了"));
	}
}
