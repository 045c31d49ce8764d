/*
 * Exercises the more-menu screens against the backend server that ShopTestBase starts for each
 * test: watch history, favourites, feedback, logout from the mine tab, and the VIP page. Each test
 * seeds or reads the server's user records through user(), signs in by saving credentials with
 * login(), builds the activity under Robolectric, and then polls with await, because lists, toasts
 * and dialogs only appear after asynchronous requests return. The assertions check three things:
 * the screen, the last request the server received for an action, and the server's stored data
 * after a change. Whether a payment counts as paid depends on answerPaidForTest, which the base
 * class resets after every test.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.ShopTestBase;
import com.brirorel.riches.creater.funnyvideo.pay.AlipayPay;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UrlBuilder;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest extends ShopTestBase {

	/**
	 * Scans the server's users array for the record with a matching userName and returns that
	 * object itself, or null if none matches. Because org.json hands back the stored object, a put
	 * on the result changes what the server will serve, which is how tests seed history and
	 * favourites before logging in.
	 */
	private JSONObject user(String name) throws Exception {
		JSONArray users = server.db().getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (name.equals(users.getJSONObject(i).getString("userName"))) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void historyListsWhatTheServerHolds() throws Exception {
		user("alice").put("history", new JSONArray().put("1:1").put("2:3"));
		login("alice", "alice123");
		HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
		// The list fills only after the history_list request returns, so the test polls instead of
		// asserting right after setup.
		await(() -> history.getAdapter().getCount() == 2);
		assertEquals("alice", request("history_list").get("userName"));
		assertEquals(View.GONE, history.loadingView.getVisibility());
		// the type filter keeps only the picture-text post
		history.findViewById(R.id.action_filter).performClick();
		// Robolectric records the popup that the filter button shows; the third child of its type
		// layout is the choice clicked below.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ViewGroup) popup.getContentView().findViewById(R.id.layout_pop_type)).getChildAt(2).performClick();
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("图文", history.filterLabel.getText().toString());
		// the row's delete button, confirmed, removes it here and on the server
		await(() -> history.findViewById(R.id.close_image) != null);
		history.findViewById(R.id.close_image).performClick();
		// clickAlert(0) presses the positive button and drains the main looper, so the delete
		// request goes out before it is looked up.
		clickAlert(0);
		assertEquals("3", request("del_history").get("id"));
		await(() -> history.getAdapter().getCount() == 0);
		// The server's list went from two entries to one, so only the filtered row was removed.
		assertEquals(1, user("alice").getJSONArray("history").length());
	}

	@Test
	public void favouritesListWhatTheServerHolds() throws Exception {
		user("alice").put("collects", new JSONArray().put("1:2"));
		login("alice", "alice123");
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		await(() -> store.getAdapter().getCount() == 1);
		assertEquals("alice", request("select_collect").get("userName"));
		await(() -> store.findViewById(R.id.close_image) != null);
		store.findViewById(R.id.close_image).performClick();
		// asks first, naming the item
		assertEquals(store.getString(R.string.message0, store.getAdapter().getEntry(0).getTitle()),
				shadowOf(latestAlert()).getMessage().toString());
		clickAlert(0);
		assertEquals("2", request("delete_collect").get("id"));
		await(() -> store.getAdapter().getCount() == 0);
		// The removal reached the server, whose collects array is now empty.
		assertEquals(0, user("alice").getJSONArray("collects").length());
	}

	@Test
	public void noFavouritesToastsAndHidesTheLoadingLabel() throws Exception {
		user("alice").put("collects", new JSONArray());
		login("alice", "alice123");
		StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
		await(() -> store.getString(R.string.no_store).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, store.loadingView.getVisibility());
	}

	@Test
	public void feedbackReachesTheServerAndAnEmptyOneIsRefused() {
		login("bob", "bob123");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// Submitting with nothing typed is refused before any request is made. last() does not
		// wait, so a null here means no send_feedback request was ever received.
		feedback.findViewById(R.id.btn_submit).performClick();
		assertEquals(feedback.getString(R.string.feedback_content_error), ShadowToast.getTextOfLatestToast());
		assertNull(last("send_feedback"));

		((RadioButton) feedback.findViewById(R.id.runInSticker)).setChecked(true);
		((EditText) feedback.findViewById(R.id.et_content)).setText("画面卡顿");
		((EditText) feedback.findViewById(R.id.et_contact)).setText("13800000000");
		feedback.findViewById(R.id.btn_submit).performClick();
		Map<String, String> sent = request("send_feedback");
		assertEquals("画面卡顿", sent.get("content"));
		// The checked runInSticker button is sent as type 1.
		assertEquals("1", sent.get("type"));
		assertEquals("bob", sent.get("userName"));
		assertEquals("13800000000", sent.get("tel"));
		await(() -> feedback.getString(R.string.toast_send_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Where the short share link leads. */
	private static String shareLink() throws Exception {
		// Redirects are turned off so the short link's target can be read from the Location
		// header; getHeaderField makes the connection itself.
		HttpURLConnection link = (HttpURLConnection) new URL(UrlBuilder.buildExtendedUrl("1")).openConnection();
		link.setInstanceFollowRedirects(false);
		return link.getHeaderField("Location");
	}

	@Test
	public void logoutClearsTheUser() throws Exception {
		login("alice", "alice123");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity loads the signed-in profile asynchronously, and the share link carries the
		// user id only once that profile is set.
		await(() -> IndexActivity.userInfo != null);
		String id = user("alice").getString("id");
		assertTrue(shareLink().endsWith("extendsId=" + id));
		main.showMineTab();
		// On the mine tab the clean_cache row is the logout entry; the positive button of its
		// confirmation clears the saved user name and the static profile.
		main.getContentContainer().findViewById(R.id.clean_cache).performClick();
		clickAlert(0);
		assertNull(UserPrefs.getUserName(main));
		assertNull(IndexActivity.userInfo);
		// share links no longer carry her id
		assertTrue(shareLink().endsWith("extendsId="));
		// logged out, the row only says so
		main.getContentContainer().findViewById(R.id.clean_cache).performClick();
		assertEquals(main.getString(R.string.no_need_to_logout), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Shared start of the purchase tests. It signs in, waits for the VIP info request to make the
	 * content view visible, checks that the request was sent with version 0, then opens the
	 * payment chooser and picks Alipay. Whether that payment is paid must be fixed before the
	 * call.
	 */
	private VipActivity openVipAndPayByAlipay() {
		login("bob", "bob123");
		VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
		View charge = vip.findViewById(R.id.content);
		await(() -> charge.getVisibility() == View.VISIBLE);
		assertEquals("0", request("get_vipinfo").get("version"));
		charge.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_alipay).performClick();
		return vip;
	}

	@Test
	public void vipPageUploadLinkOpensTheDetailsForm() {
		login("bob", "bob123");
		VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
		await(() -> vip.findViewById(R.id.content).getVisibility() == View.VISIBLE);
		WebView page = vip.findViewById(R.id.webview);
		// The page's client claims a URL whose appdata parameter is the upload link (it returns
		// true) and starts the details form instead of loading that URL.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///vip.html?appdata=xiaochangshi://toUpload"));
		next(vip, AddXiaoYouInfoActivity.class);
	}

	@Test
	public void vipUserUploadsFromTheVipPage() {
		login("alice", "alice123");
		// Loading MainActivity fills IndexActivity.userInfo. With that profile in place, the same
		// content view that opens the payment chooser in the purchase tests starts the details
		// form instead.
		Robolectric.buildActivity(MainActivity.class).setup();
		await(() -> IndexActivity.userInfo != null);
		VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
		View upload = vip.findViewById(R.id.content);
		await(() -> upload.getVisibility() == View.VISIBLE);
		upload.performClick();
		next(vip, AddXiaoYouInfoActivity.class);
	}

	@Test
	public void vipPurchaseEndsUnpaidInTheFailureDialog() {
		// No paid answer was set, so the payment fails: a charge_failed toast appears, an alert is
		// shown, and no buy_vip request is sent.
		VipActivity vip = openVipAndPayByAlipay();
		awaitAlert();
		assertEquals(vip.getString(R.string.charge_failed), ShadowToast.getTextOfLatestToast());
		assertNull(last("buy_vip"));
	}

	@Test
	public void vipPaidSendsBuyVip() throws Exception {
		AlipayPay.answerPaidForTest("T100");
		VipActivity vip = openVipAndPayByAlipay();
		Map<String, String> sent = request("buy_vip");
		assertEquals("T100", sent.get("orderNumber"));
		// byType 1 is the Alipay choice; the points purchase in ShopTest sends 2 after choosing
		// WeChat.
		assertEquals("1", sent.get("byType"));
		assertEquals("30.0", sent.get("howMuch"));
		assertEquals("bob", sent.get("userName"));
		awaitAlert();
		// The server recorded the purchase by raising the user's level to 1.
		assertEquals(1, user("bob").getInt("level"));
		// the dialog's button leads on to the details form, which posts what is entered
		clickAlert(0);
		AddXiaoYouInfoActivity info = next(vip, AddXiaoYouInfoActivity.class);
		((EditText) info.findViewById(R.id.edit_trueName)).setText("王五");
		((EditText) info.findViewById(R.id.edit_company)).setText("小店");
		info.findViewById(R.id.save_button).performClick();
		assertEquals("王五", request("add_xiaoyouinfo").get("trueName"));
		await(() -> info.getString(R.string.save_ok).equals(ShadowToast.getTextOfLatestToast()));
	}
}
