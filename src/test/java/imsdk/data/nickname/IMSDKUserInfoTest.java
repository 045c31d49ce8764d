package imsdk.data.nickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import imsdk.data.IMSDK;
import imsdk.data.ImTestBase;
import imsdk.data.customuserinfo.IMMyselfCustomUserInfo;
import imsdk.data.customuserinfo.IMSDKCustomUserInfo;
import imsdk.data.mainphoto.IMMyselfMainPhoto;
import imsdk.data.mainphoto.IMSDKMainPhoto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Nickname, main photo and custom user info: committed by one user, requested by another. */
public class IMSDKUserInfoTest extends ImTestBase {
	private static int tests;

	public IMSDKUserInfoTest() {
		// A new app key per test starts the SDK from empty local data.
		super(String.format("userinfotest%012d", ++tests));
	}

	@Override
	protected boolean initialized() {
		return IMSDKNickname.isInitialized();
	}

	@Test
	public void nicknameCommittedThenRequestedByAnother() throws Exception {
		login("alice", true);
		IMSDKNickname.commit("Alice A", 10, listener);
		assertEquals("ok", result());
		assertEquals("Alice A", IMSDKNickname.get());

		login("bob", true);
		IMSDKNickname.request("alice", 10, resultListener);
		assertEquals("Alice A", result());
		assertEquals("Alice A", IMSDKNickname.get("alice"));
	}

	@Test
	public void customUserInfoCommittedThenRequestedByAnother() throws Exception {
		login("alice", true);
		IMMyselfCustomUserInfo.commit("likes tea", listener);
		assertEquals("ok", result());
		assertEquals("likes tea", IMMyselfCustomUserInfo.get());

		login("bob", true);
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
		login("alice", true);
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

		login("bob", true);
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

	@Test
	public void sizedMainPhotoRequestReportsProgressAsFraction() throws Exception {
		login("alice", true);
		IMSDKMainPhoto.request("alice", 20, 10, new IMSDKMainPhoto.OnBitmapRequestProgressListener() {
			public void onSuccess(Bitmap bitmap, byte[] buffer) {
			}

			public void onFailure(String error) {
			}

			public void onProgress(double progress) {
				results.add(progress);
			}
		});
		// the finished request reports its whole progress as 1.0
		assertEquals(1.0, (Double) result(), 0.0);
	}

	@Test
	public void mainPhotoNotReadyWhenOnlyCustomUserInfoIs() throws Exception {
		login("alice", true);
		final List<Boolean> photoReady = new ArrayList<Boolean>();
		IMMyselfCustomUserInfo.setOnInitializedListener(() -> photoReady.add(IMMyselfMainPhoto.isInitialized()));
		login("alice", false);
		await(() -> photoReady.size() > 0);
		// the photo module is synced after the custom user info, so it is not ready yet
		assertEquals(false, photoReady.get(0));
		await(() -> IMMyselfMainPhoto.isInitialized());
		IMMyselfCustomUserInfo.setOnInitializedListener(null);
	}
}
