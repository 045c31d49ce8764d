/*
 * Runs the account lifecycle against the test IM server: register, login with right and wrong
 * passwords, and one-key login. It also covers resuming a saved session at init and after a
 * dropped connection, logout, and password change. Each test gets its own app key from a counter.
 * The static helpers set the id and password on IMMyself, start the action with a Result as
 * listener, and drive the main looper until a callback fills in Result.outcome. Server requests
 * are checked in the received log, where each entry begins with its command number.
 */
package imsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Looper;

import am.imsdk.net.request.ImClient;
import app.im.data.AccountSettings;
import app.im.data.SessionManager;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Register, login, one-key login, auto-login, logout and password change against the IM stand-in. */
public class IMMyselfSessionTest extends ImTestBase {
	/**
	 * Counts instances; JUnit makes a new instance per test method, so the first key is
	 * sessiontest0000000000001, 24 characters like the other test keys.
	 */
	private static int tests;

	public IMMyselfSessionTest() {
		// A new app key makes the SDK start from empty local data, as on a fresh install.
		super(String.format("sessiontest%013d", ++tests));
	}

	/**
	 * Holds a single outcome: "ok" on success, the server's error text on failure, and "failed"
	 * when auto-login fails, whether or not the account is registered. onAutoLoginBegan leaves it
	 * null, so run keeps waiting.
	 */
	static final class Result implements IMMyself.OnActionListener, IMMyself.OnAutoLoginListener {
		String outcome;

		public void onSuccess() {
			outcome = "ok";
		}

		public void onFailure(String errorMessage) {
			outcome = errorMessage;
		}

		public void onAutoLoginBegan() {
		}

		public void onAutoLoginSuccess() {
			outcome = "ok";
		}

		public void onAutoLoginFailure(boolean isRegistered) {
			outcome = "failed";
		}
	}

	/**
	 * Waits, running the main looper, until any callback has set the outcome, then returns it;
	 * fails after await's 60 s limit.
	 */
	private static String run(Result result) throws Exception {
		await(() -> result.outcome != null);
		return result.outcome;
	}

	/**
	 * register and login take the account from the id and password set on IMMyself just before
	 * them.
	 */
	private static String register(String user, String password) throws Exception {
		IMMyself.setCustomUserID(user);
		IMMyself.setPassword(password);
		Result result = new Result();
		IMMyself.register(10, result);
		return run(result);
	}

	private static String login(String user, String password) throws Exception {
		IMMyself.setCustomUserID(user);
		IMMyself.setPassword(password);
		Result result = new Result();
		IMMyself.login(false, 10, result);
		return run(result);
	}

	/**
	 * The status listener keeps every new status in order.
	 */
	@Test
	public void registerThenLoginReachesLogined() throws Exception {
		List<IMMyself.LoginStatus> seen = new ArrayList<IMMyself.LoginStatus>();
		IMMyself.setOnLoginStatusChangedListener((oldStatus, newStatus) -> seen.add(newStatus));

		assertEquals("ok", register("alice", "secret1"));
		assertTrue(IMMyself.isLogined());
		// The first request the client sends for a registration carries "login":false.
		assertTrue(server.received.get(0).contains("\"login\":false"));

		IMMyself.logout();
		assertEquals(IMMyself.LoginStatus.None, IMMyself.getLoginStatus());
		assertEquals("ok", login("alice", "secret1"));
		assertEquals(IMMyself.LoginStatus.Logined, IMMyself.getLoginStatus());
		// The login passed through Logining and ended at Logined.
		assertTrue(seen.contains(IMMyself.LoginStatus.Logining));
		assertEquals(IMMyself.LoginStatus.Logined, seen.get(seen.size() - 1));
	}

	@Test
	public void wrongPasswordAndUnknownUserFailWithTheServersError() throws Exception {
		assertEquals("ok", register("bob", "right1"));
		IMMyself.logout();

		// The server's error text reaches onFailure unchanged, and a failed login leaves the
		// status at None.
		assertEquals("Wrong Password", login("bob", "wrong1"));
		assertEquals(IMMyself.LoginStatus.None, IMMyself.getLoginStatus());
		assertTrue(login("nobody", "right1").contains("CustomUserID not exist"));
		// The earlier failures leave the account usable.
		assertEquals("ok", login("bob", "right1"));
	}

	@Test
	public void oneKeyLoginWithoutAnIdGetsOneAndReusesItNextTime() throws Exception {
		// With an empty id, login(true, ...) gets an id assigned, which starts with u.
		IMMyself.setCustomUserID("");
		IMMyself.setPassword("pass1");
		Result first = new Result();
		IMMyself.login(true, 10, first);
		assertEquals("ok", run(first));
		String assigned = IMMyself.getCustomUserID();
		assertTrue(assigned.startsWith("u"));
		IMMyself.logout();

		// the saved one-key account is taken when no id is given
		IMMyself.setCustomUserID("");
		IMMyself.setPassword("");
		Result again = new Result();
		IMMyself.login(true, 10, again);
		assertEquals("ok", run(again));
		assertEquals(assigned, IMMyself.getCustomUserID());
		assertTrue(IMMyself.isLogined());
		// The assigned account keeps pass1, so another password is refused.
		assertEquals("Wrong Password", login(assigned, "other1"));
	}

	@Test
	public void savedAccountLogsInAutomaticallyAfterInit() throws Exception {
		assertEquals("ok", register("dave", "secret2"));
		// the session and its token are saved once the client has the answer to its init or token request
		await(() -> AccountSettings.getInstance().isAutoLogin());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		// a restart: the process loses its connection and memory state, the files stay
		SessionManager.getInstance().setLoginStatus(IMMyself.LoginStatus.None);
		ImClient.getInstance().disconnect();
		Result result = new Result();
		// init reports the automatic login of the saved account to Result, whose outcome becomes
		// ok.
		assertTrue(IMMyself.init(new ContextWrapper(RuntimeEnvironment.getApplication()), appKey, result));
		assertEquals("ok", run(result));
		assertEquals("dave", IMMyself.getCustomUserID());
		assertTrue(IMMyself.isLogined());
		// the saved session was resumed, not a new one logged in
		assertTrue(server.received.stream().anyMatch(r -> r.startsWith("10101 ") && r.contains("\"sid\"")));

		// after logout no account is logged in again on the next start
		IMMyself.logout();
		result = new Result();
		IMMyself.init(new ContextWrapper(RuntimeEnvironment.getApplication()), appKey, result);
		// A second of looper time passes without a callback: outcome stays null and the status
		// None, so after logout nothing logs in at start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(null, result.outcome);
		assertEquals(IMMyself.LoginStatus.None, IMMyself.getLoginStatus());
	}

	@Test
	public void aDroppedConnectionIsResumedAndTheConnectionListenerHearsBoth() throws Exception {
		List<String> heard = new ArrayList<String>();
		IMMyself.setOnConnectionChangedListener(new IMMyself.OnConnectionChangedListener() {
			public void onDisconnected(boolean supportReconnect) {
				heard.add("disconnected");
			}

			public void onReconnected() {
				heard.add("reconnected");
			}
		});
		assertEquals("ok", register("frank", "secret3"));
		await(() -> AccountSettings.getInstance().isAutoLogin());

		// The server closes its client connections; the client reports the drop first and then the
		// reconnect, after which it is logged in again.
		server.dropConnections();
		await(() -> heard.contains("reconnected"));
		assertEquals("disconnected", heard.get(0));
		assertTrue(IMMyself.isLogined());
		// the session was resumed with its saved sid
		assertTrue(server.received.stream().anyMatch(r -> r.startsWith("10101 ") && r.contains("\"sid\"")));
	}

	@Test
	public void aSessionReplacedByTheNextLoginIsLetGo() throws Exception {
		assertEquals("ok", register("gina", "secret4"));
		// Only a weak reference to the first session is kept, so it can be collected once nothing
		// else holds it.
		WeakReference<SessionManager> replaced = new WeakReference<SessionManager>(SessionManager.getInstance());
		IMMyself.logout();
		assertEquals("ok", register("hank", "secret4"));
		assertTrue(replaced.get() != SessionManager.getInstance());
		// nothing of the old session runs on: its heartbeat and bus observer hold it no more
		await(() -> {
			System.gc();
			return replaced.get() == null;
		});
	}

	@Test
	public void modifyPasswordThenLoginWithTheNewOne() throws Exception {
		assertEquals("ok", register("erin", "old111"));

		Result wrongOld = new Result();
		IMMyself.modifyPassword("bad111", "new111", wrongOld);
		// A wrong old password fails with the server's text.
		assertEquals("old password incorrect", run(wrongOld));

		Result changed = new Result();
		IMMyself.modifyPassword("old111", "new111", changed);
		assertEquals("ok", run(changed));
		// After success getPassword returns the new password.
		assertEquals("new111", IMMyself.getPassword());

		IMMyself.logout();
		// The server now refuses the old password.
		assertEquals("Wrong Password", login("erin", "old111"));
		assertEquals("ok", login("erin", "new111"));
	}
}
