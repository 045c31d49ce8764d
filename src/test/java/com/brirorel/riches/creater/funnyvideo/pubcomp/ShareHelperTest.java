/*
 * Checks that a finished share through ShareHelper is reported to the backend server started for
 * each test. The signed-in user name, the kind and id passed to shareLink, and the chosen
 * platform's number all arrive in one add_sharerecord request, and nothing else is sent.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import backend.BackendServer;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0).useForApp();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Returns the first add_sharerecord request in arrival order, or null while none has arrived,
	 * which the await below polls for.
	 */
	private Map<String, String> shareRecord() {
		for (Map<String, String> request : server.requests) {
			if ("add_sharerecord".equals(request.get("action"))) return request;
		}
		return null;
	}

	@Test
	public void completedShareIsRecordedWithItsPlatformNumber() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UserPrefs.saveLogin(activity, "alice", "alice123");
		new ShareHelper().shareLink(activity, "猫咪跳舞", "Alice", "http://127.0.0.1/v/1", "", 1, "1");
		AlertDialog platforms = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Wechat", platforms.getListView().getAdapter().getItem(3));
		// List positions are zero-based, so clicking item 3 yields platform number 4 in the
		// record.
		shadowOf(platforms).clickOnItem(3);
		await(() -> shareRecord() != null);
		Map<String, String> record = shareRecord();
		assertEquals("alice", record.get("userName"));
		assertEquals("1", record.get("kind"));
		assertEquals("1", record.get("id"));
		// 平台序号：微信好友是第 4 个
		assertEquals("4", record.get("type"));
		// Exactly one request in all: the share sends only the record.
		assertEquals(1, server.requests.size());
	}
}
