/*
 * Runs the login, registration, third-party sign-in, profile, avatar, password, other-user, QR
 * code and score-task screens against a BackendServer. Each test types into EditText fields and
 * clicks buttons. It then checks toasts, started activities, saved UserPrefs, or the server's user
 * records read back through user. The app runs with a plain android.app.Application, and start
 * clears IndexActivity.userInfo and the ActivityStack, so screens from an earlier test leave
 * nothing behind.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.EditText;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {
	/**
	 * Static so the static helpers can reach it; start reassigns it for each test.
	 */
	static BackendServer server;

	@Before
	public void start() throws Exception {
		server = BackendServer.start(0).useForApp();
		// static state the app keeps between screens
		IndexActivity.userInfo = null;
		ActivityStack.getActivities().clear();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Scans the server's users array for a matching userName. It returns null when there is none,
	 * so a caller's getString then throws NullPointerException.
	 */
	static JSONObject user(String name) throws Exception {
		org.json.JSONArray users = server.db().getJSONArray("users");
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).getString("userName").equals(name)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Sets the text of the EditText with the given id; another view type there throws
	 * ClassCastException.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the most recent toast has exactly this text. If that toast was already showing,
	 * the wait passes at once.
	 */
	static void awaitToast(final String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginFirstLogsInSavesTheUserAndOpensMain() throws Exception {
		// Clicking btn_third_party submits the typed credentials. The login must store the user
		// name but no passwd key in the loginInfo_v2 preferences, and must open MainActivity.
		LoginFirstActivity a = Robolectric.buildActivity(LoginFirstActivity.class).setup().get();
		type(a, R.id.et_username, "alice");
		type(a, R.id.et_password, "alice123");
		a.findViewById(R.id.btn_third_party).performClick();
		await(() -> a.isFinishing());
		assertEquals("alice", UserPrefs.getUserName(a));
		assertFalse(a.getSharedPreferences("loginInfo_v2", Activity.MODE_PRIVATE).contains("passwd"));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginRefusesEmptyFieldsUnknownUsersAndWrongPasswords() throws Exception {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Empty fields are caught before anything is sent, so the server has seen 0 requests. A
		// wrong password and an unknown name then come back from the server as msg_login_fail and
		// msg_no_reg.
		a.findViewById(R.id.btn_third_party).performClick();
		assertEquals(a.getString(R.string.login_input_username), ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_login_account, "alice");
		a.findViewById(R.id.btn_third_party).performClick();
		assertEquals(a.getString(R.string.login_input_password), ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests.size());
		type(a, R.id.et_login_pw, "wrong");
		a.findViewById(R.id.btn_third_party).performClick();
		awaitToast(a.getString(R.string.msg_login_fail));
		type(a, R.id.et_login_account, "nobody");
		a.findViewById(R.id.btn_third_party).performClick();
		awaitToast(a.getString(R.string.msg_no_reg));
		// After the failures no user name has been saved.
		assertEquals(null, UserPrefs.getUserName(a));
	}

	@Test
	public void registerCreatesTheAccountOnceAndChecksTheConfirmation() throws Exception {
		RegisteActivity a = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		type(a, R.id.et_username, "dan");
		type(a, R.id.et_password, "pw1");
		type(a, R.id.et_confirm_password, "pw2");
		// Mismatched passwords are refused at once with message_pwd_verify.
		a.findViewById(R.id.btn_register).performClick();
		assertEquals(a.getString(R.string.message_pwd_verify), ShadowToast.getTextOfLatestToast());
		type(a, R.id.et_confirm_password, "pw1");
		a.findViewById(R.id.btn_register).performClick();
		await(() -> a.isFinishing());
		// Once the passwords match, the screen finishes and the server stores pw1 for dan; a
		// second registration of dan gets register_reg_exists.
		assertEquals("pw1", user("dan").getString("password"));
		RegisteActivity again = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		type(again, R.id.et_username, "dan");
		type(again, R.id.et_password, "x");
		type(again, R.id.et_confirm_password, "x");
		again.findViewById(R.id.btn_register).performClick();
		awaitToast(a.getString(R.string.register_reg_exists));
	}

	@Test
	public void registerWithAnOpenIdBindsTheThirdPartyAccount() throws Exception {
		// With an openId extra, registering binds that id to the new account.
		Intent intent = new Intent().putExtra("openId", "wx-dan");
		RegisteActivity a = Robolectric.buildActivity(RegisteActivity.class, intent).setup().get();
		type(a, R.id.et_username, "dan");
		type(a, R.id.et_password, "pw");
		type(a, R.id.et_confirm_password, "pw");
		a.findViewById(R.id.btn_register).performClick();
		awaitToast(a.getString(R.string.register_bind_success));
		assertEquals("wx-dan", user("dan").getString("openId"));
		// and signs in as the bound account
		assertEquals("dan", UserPrefs.getUserName(a));
	}

	@Test
	public void thirdPartySignInRegistersAndBindsAnUnboundAccount() throws Exception {
		LoginFirstActivity a = Robolectric.buildActivity(LoginFirstActivity.class).setup().get();
		// With no bound account, wechat_login registers one whose openId starts with Wechat and
		// whose password is not empty.
		a.findViewById(R.id.wechat_login).performClick();
		await(() -> a.isFinishing());
		String name = UserPrefs.getUserName(a);
		assertEquals(name, user(name).getString("userName"));
		assertTrue(user(name).getString("openId").startsWith("Wechat"));
		// with a password of its own, so the name alone does not sign in to it
		assertNotEquals("", user(name).getString("password"));
		// After the login is cleared, qq_login on LoginActivity must sign in as a user named QQ,
		// which also gets a non-empty password.
		UserPrefs.clearLogin(a);
		LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
		b.findViewById(R.id.qq_login).performClick();
		await(() -> "QQ".equals(UserPrefs.getUserName(b)));
		assertNotEquals("", user("QQ").getString("password"));
	}

	@Test
	public void profileShowsAndSavesMyInfo() throws Exception {
		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "alice", "alice123");
		InfoShowActivity a = Robolectric.buildActivity(InfoShowActivity.class).setup().get();
		EditText nick = (EditText) a.findViewById(R.id.et_info_nickname);
		// alice's seeded nick and intro load asynchronously.
		await(() -> "Alice".equals(nick.getText().toString()));
		assertEquals("爱看视频", ((EditText) a.findViewById(R.id.et_info_intro)).getText().toString());
		nick.setText("Alicia");
		type(a, R.id.et_info_phone_num, "123456");
		// One click selects female: the female view gets the selected drawable and the male view
		// the unselected one.
		a.findViewById(R.id.ll_info_sex_select).performClick();
		assertEquals(R.drawable.btn_sex_women_sel, shadowOf(a.femaleView.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.btn_sex_men_non, shadowOf(a.maleView.getBackground()).getCreatedFromResId());
		a.findViewById(R.id.tv_info_status).performClick();
		awaitToast(a.getString(R.string.save_complete));
		// Saving with tv_info_status must store sex "1" after the female choice, together with the
		// new nick and tel.
		assertEquals("1", user("alice").optString("sex"));
		assertEquals("Alicia", user("alice").getString("nick"));
		assertEquals("123456", user("alice").getString("tel"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pickedAvatarIsServedUnderTheShortMd5OfTheUser() throws Exception {
		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "alice", "alice123");
		InfoShowActivity a = Robolectric.buildActivity(InfoShowActivity.class).setup().get();
		a.findViewById(R.id.rl_info_pz).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_top_pz_1).performClick();
		awaitToast(a.getString(R.string.user_avatar_change_suc));
		byte[] served = HttpUtils.httpGetBytes(server.url() + "userIcon/" + Md5Util.shortMd5("alice") + ".jpg");
		assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.head1).getPixel(0, 0),
				BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(0, 0));
	}

	@Test
	public void passwordChangeChecksTheOldPassword() throws Exception {
		// A wrong old password gets info_old_pwd_error. The right one stores newpw on the server,
		// finishes the screen and opens LoginActivity.
		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "bob", "bob123");
		InfoPwdActivity a = Robolectric.buildActivity(InfoPwdActivity.class).setup().get();
		type(a, R.id.et_old_pwd, "nope");
		type(a, R.id.et_new_pwd, "newpw");
		type(a, R.id.et_confirm_pwd, "newpw");
		a.findViewById(R.id.pwd_submit_btn).performClick();
		awaitToast(a.getString(R.string.info_old_pwd_error));
		type(a, R.id.et_old_pwd, "bob123");
		a.findViewById(R.id.pwd_submit_btn).performClick();
		await(() -> a.isFinishing());
		assertEquals("newpw", user("bob").getString("password"));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherUsersProfileShowsThemAndTogglesFollowing() throws Exception {
		// bob gives his birthday in the profile editor
		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "bob", "bob123");
		InfoShowActivity editor = Robolectric.buildActivity(InfoShowActivity.class).setup().get();
		await(() -> "Bob".equals(((EditText) editor.findViewById(R.id.et_info_nickname)).getText().toString()));
		editor.findViewById(R.id.tv_info_day).performClick();
		// Thirty years back plus one day means the 30th birthday is tomorrow, so the age in whole
		// years is 29. DatePickerDialog months are 0-based, hence getMonthValue() - 1.
		LocalDate birthday = LocalDate.now().minusYears(30).plusDays(1);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(birthday.getYear(), birthday.getMonthValue() - 1, birthday.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> editor.birthdayText.length() > 0);
		editor.findViewById(R.id.tv_info_status).performClick();
		awaitToast(editor.getString(R.string.save_complete));

		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "alice", "alice123");
		InfoDisplayActivity a = Robolectric.buildActivity(InfoDisplayActivity.class, new Intent().putExtra("userName", "bob")).setup().get();
		android.widget.TextView name = (android.widget.TextView) a.findViewById(R.id.tv_name);
		await(() -> "Bob".equals(name.getText().toString()));
		// alice's cares list starts with one entry. The first follow click empties it with the
		// toggle_care toast, and the second adds it back.
		assertEquals(1, user("alice").getJSONArray("cares").length());
		a.findViewById(R.id.btn_follow).performClick();
		awaitToast(a.getString(R.string.toggle_care));
		assertEquals(0, user("alice").getJSONArray("cares").length());
		a.findViewById(R.id.btn_follow).performClick();
		await(() -> user("alice").getJSONArray("cares").length() == 1);
		// the details page shows bob's age in whole years
		a.findViewById(R.id.iv_goto_min_make).performClick();
		// The details screen is built from the intent the profile screen started.
		InfoDisplayDetailsActivity details = Robolectric.buildActivity(InfoDisplayDetailsActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		android.widget.TextView age = (android.widget.TextView) details.findViewById(R.id.tv_age);
		await(() -> "(29)".equals(age.getText().toString()));
	}

	@Test
	public void qrCodeCarriesTheShareLink() throws Exception {
		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "alice", "alice123");
		InfoQRCodeActivity a = Robolectric.buildActivity(InfoQRCodeActivity.class).setup().get();
		// The QR image is ready once loaded is set.
		await(() -> a.loaded);
		android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) a.qrCodeView.getBackground()).getBitmap();
		// getPixels fills the array row by row with a stride equal to the width, which is the
		// layout RGBLuminanceSource reads. ZXing then decodes it, and the text must appear inside
		// loadingText.
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
				new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		assertTrue(a.loadingText.getText().toString().contains(text));
	}

	@Test
	public void scoreWaysShowTheServersTasks() throws Exception {
		UserPrefs.saveLogin(org.robolectric.RuntimeEnvironment.getApplication(), "alice", "alice123");
		ScoreWaysActivity a = Robolectric.buildActivity(ScoreWaysActivity.class).setup().get();
		android.widget.TextView share = (android.widget.TextView) a.findViewById(R.id.tv_task2);
		await(() -> share.getText().length() > 0);
		// The second task row must show score_ways_daily filled with "10" and "30", progress
		// "0/10" and reward "+3".
		assertEquals(a.getString(R.string.score_ways_daily, "10", "30"), share.getText().toString());
		assertEquals("0/10", ((android.widget.TextView) a.findViewById(R.id.tv_progress2)).getText().toString());
		assertEquals("+3", ((android.widget.TextView) a.findViewById(R.id.tv_reward2)).getText().toString());
	}
}
