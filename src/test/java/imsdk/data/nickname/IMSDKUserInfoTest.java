package imsdk.data.nickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import imserver.FileServer;
import imserver.ImServer;
import imsdk.data.IMMyself;
import imsdk.data.IMSDK;
import imsdk.data.customuserinfo.IMMyselfCustomUserInfo;
import imsdk.data.customuserinfo.IMSDKCustomUserInfo;
import imsdk.data.mainphoto.IMMyselfMainPhoto;
import imsdk.data.mainphoto.IMSDKMainPhoto;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Nickname, main photo and custom user info: committed by one user, requested by another. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMSDKUserInfoTest {
	private static int tests;
	// A new app key per test starts the SDK from empty local data.
	private final String appKey = String.format("userinfotest%012d", ++tests);
	private ImServer server;
	private FileServer files;
	private final List<Object> results = new ArrayList<Object>();
	private final IMMyself.OnActionListener listener = new IMMyself.OnActionListener() {
		public void onSuccess() {
			results.add("ok");
		}

		public void onFailure(String error) {
			results.add(error);
		}
	};
	private final IMMyself.OnActionResultListener resultListener = new IMMyself.OnActionResultListener() {
		public void onSuccess(Object result) {
			results.add(result);
		}

		public void onFailure(String error) {
			results.add("failed " + error);
		}
	};

	@Before
	public void startServers() throws Exception {
		server = new ImServer();
		System.setProperty("imsdk.server", "127.0.0.1:" + server.start(0));
		files = new FileServer();
		System.setProperty("imsdk.fileserver", "127.0.0.1:" + files.start(0));
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), appKey, null));
	}

	@After
	public void stopServers() {
		IMMyself.logout();
		server.stop();
		files.stop();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	private Object result() throws Exception {
		await(() -> results.size() > 0);
		return results.remove(0);
	}

	private void login(String user) throws Exception {
		IMMyself.logout();
		IMMyself.setCustomUserID(user);
		IMMyself.setPassword("secret1");
		IMMyself.register(10, listener);
		assertEquals("ok", result());
		await(() -> IMSDKNickname.isInitialized());
	}

	@Test
	public void nicknameCommittedThenRequestedByAnother() throws Exception {
		login("alice");
		IMSDKNickname.commit("Alice A", 10, listener);
		assertEquals("ok", result());
		assertEquals("Alice A", IMSDKNickname.get());

		login("bob");
		IMSDKNickname.request("alice", 10, resultListener);
		assertEquals("Alice A", result());
		assertEquals("Alice A", IMSDKNickname.get("alice"));
	}

	@Test
	public void customUserInfoCommittedThenRequestedByAnother() throws Exception {
		login("alice");
		IMMyselfCustomUserInfo.commit("likes tea", listener);
		assertEquals("ok", result());
		assertEquals("likes tea", IMMyselfCustomUserInfo.get());

		login("bob");
		final List<String> changes = new ArrayList<String>();
		IMSDK.OnDataChangedListener changed = () -> changes.add("alice");
		IMSDKCustomUserInfo.addOnDataChangedListener("alice", changed);
		IMSDKCustomUserInfo.request("alice", listener);
		assertEquals("ok", result());
		assertEquals("likes tea", IMSDKCustomUserInfo.get("alice"));
		assertEquals(1, changes.size());
	}

	@Test
	public void mainPhotoUploadedThenRequestedSizedByAnother() throws Exception {
		login("alice");
		Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		IMMyselfMainPhoto.upload(photo, new IMSDK.OnActionProgressListener() {
			public void onSuccess() {
				results.add("ok");
			}

			public void onFailure(String error) {
				results.add(error);
			}

			public void onProgress(double progress) {
			}
		});
		assertEquals("ok", result());
		assertEquals(1, files.files.size());

		login("bob");
		IMSDKMainPhoto.request("alice", 20, 10, new IMSDKMainPhoto.OnBitmapRequestProgressListener() {
			public void onSuccess(Bitmap bitmap, byte[] buffer) {
				results.add(bitmap.getWidth() + "x" + bitmap.getHeight());
			}

			public void onFailure(String error) {
				results.add(error);
			}

			public void onProgress(double progress) {
			}
		});
		assertEquals("20x10", result());
		assertTrue(IMSDKMainPhoto.get("alice") != null);
	}
}
