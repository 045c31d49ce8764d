package com.brirorel.riches.creater.funnyvideo.menushop;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.pay.AlipayPay;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.wxapi.WXPay;

/** Backend stand-in per test, login and waiting helpers for the more-menu and shop screen tests. */
public abstract class ShopTestBase {
	protected BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0).useForApp();
	}

	@After
	public void stopServer() {
		AlipayPay.answerPaidForTest(null);
		WXPay.answerPaidForTest(null);
		// the signed-in user's profile is static app state
		IndexActivity.userInfo = null;
		server.stop();
	}

	protected static void login(String userName, String password) {
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), userName, password);
	}

	/** The last request the server received for an action (and carrying the key), waiting for it to arrive. */
	protected Map<String, String> request(String action, String... key) {
		await(() -> last(action, key) != null);
		return last(action, key);
	}

	protected Map<String, String> last(String action, String... key) {
		for (int i = server.requests.size() - 1; i >= 0; i--) {
			if (action.equals(server.requests.get(i).get("action")) && (key.length == 0 || server.requests.get(i).containsKey(key[0]))) {
				return server.requests.get(i);
			}
		}
		return null;
	}

	protected static AlertDialog latestAlert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for an alert to show; a progress dialog (an AlertDialog too) is not one. */
	protected static void awaitAlert() {
		await(() -> latestAlert() != null && latestAlert().isShowing() && !(latestAlert() instanceof ProgressDialog));
	}

	protected static void clickAlert(int which) {
		latestAlert().getButton(which == 0 ? DialogInterface.BUTTON_POSITIVE : which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the activity the given one asked for last. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue(String.valueOf(intent), intent != null && type.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
