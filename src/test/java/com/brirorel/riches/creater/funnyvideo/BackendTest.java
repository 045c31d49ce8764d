package com.brirorel.riches.creater.funnyvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.JsonUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;
import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BackendTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0).useForApp();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private JSONArray post(String... kv) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		return new JSONArray(JsonUtils.wrapJsonArray(HttpUtils.postWithRetry(AgentConfig.getServerUrl(), params)));
	}

	private int result(String... kv) throws Exception {
		return post(kv).getJSONObject(0).getInt("result");
	}

	@Test
	public void registerThenLogIn() throws Exception {
		assertEquals(3, result("action", "login", "userName", "dan", "password", "pw"));
		assertEquals(1, result("action", "regin", "userName", "dan", "password", "pw", "extendsId", "1"));
		assertEquals(2, result("action", "regin", "userName", "dan", "password", "other"));
		assertEquals(1, result("action", "login", "userName", "dan", "password", "pw"));
		assertEquals(2, result("action", "login", "userName", "dan", "password", "wrong"));
		// registered under alice's id: dan is one of her direct children
		assertEquals("dan", post("action", "get_childs", "userName", "alice", "type", "1").getJSONObject(1).getString("userName"));
	}

	@Test
	public void shippedSettingPointsAtThisMachine() {
		System.clearProperty("ServerUrl");
		AgentConfig.loadProperties(org.robolectric.RuntimeEnvironment.getApplication());
		assertEquals("http://127.0.0.1:8080/", AgentConfig.getServerUrl());
		server.useForApp();
		assertEquals(server.url(), AgentConfig.getServerUrl());
	}

	@Test
	public void uploadedAvatarIsServedUnderItsName() throws Exception {
		byte[] icon = {(byte) 0xfb, (byte) 0xff, (byte) 0xbf, 1, 2};
		String iconData = new String(Base64Encoder.encode(icon));
		assertEquals("_-_-AQI=", iconData);
		String name = Md5Util.shortMd5("alice");
		assertEquals(1, result("action", "upload_userIcon", "userName", name, "iconData", iconData));
		assertArrayEquals(icon, HttpUtils.httpGetBytes(server.url() + "userIcon/" + name + ".jpg"));
	}

	@Test
	public void reviewAddedIsListedWithItsReply() throws Exception {
		assertEquals(1, result("action", "add_review", "kind", "1", "id", "2", "userName", "bob", "content", "汪", "type", "0",
				"atCommentId", "", "atUserName", ""));
		JSONObject review = post("action", "select_review", "kind", "1", "id", "2").getJSONObject(0);
		assertEquals("汪", review.getString("content"));
		assertEquals(1, result("action", "add_review", "kind", "1", "id", "2", "userName", "alice", "content", "hi", "type", "0",
				"atCommentId", review.getString("commentId"), "atUserName", "bob"));
		JSONObject reply = new JSONArray(post("action", "select_review", "kind", "1", "id", "2").getJSONObject(0).getString("replies")).getJSONObject(0);
		assertEquals("Bob", reply.getString("atNick"));
		assertEquals(1, reply.getInt("userLevel"));
	}

	@Test
	public void checkUpdateTellsTheServersVersion() throws Exception {
		JSONObject update = post("action", "check_update", "verCode", "1").getJSONObject(0);
		assertEquals(1, update.getInt("result"));
		assertEquals(3, update.getInt("verCode"));
	}

	@Test
	public void fruitCostsScoreAndIsLimitedPerItem() throws Exception {
		for (int i = 0; i < 5; i++) {
			assertEquals(1, result("action", "send_fruit", "userName", "bob", "kind", "1", "id", "1", "count", "1"));
		}
		JSONObject limited = post("action", "send_fruit", "userName", "bob", "kind", "1", "id", "1", "count", "1").getJSONObject(0);
		assertEquals(3, limited.getInt("result"));
		assertEquals(5, limited.getInt("maxGetLimit"));
		server.db().getJSONArray("users").getJSONObject(2).put("scoreTotal", 0);
		assertEquals(2, result("action", "send_fruit", "userName", "carol", "kind", "1", "id", "1", "count", "1"));
	}

	@Test
	public void pointsPurchaseLowersTheBalanceAndTheOrderCanBeReceivedAndDeleted() throws Exception {
		String[] order = {"action", "buy_product", "productId", "1", "properties", "颜色:红;", "userName", "alice", "buyerName", "A",
				"buyerAddr", "street", "buyerCode", "1", "buyerTel", "2", "buyerEmail", "", "orderNumber", "1", "howMuch", "100.0",
				"payType", "2", "byType", "0", "buyCount", "1"};
		assertEquals(2, result(order));
		assertEquals(20, post("action", "get_userinfo", "userName", "alice").getJSONObject(0).getInt("scoreTotal"));
		assertEquals(0, result(order));
		JSONObject listed = post("action", "get_goodsorder", "userName", "alice").getJSONObject(0);
		assertEquals(1, listed.getInt("status"));
		String orderId = listed.getString("orderId");
		assertEquals(1, result("action", "set_goodsget", "userName", "alice", "orderId", orderId));
		assertEquals(2, post("action", "get_goodsorder", "userName", "alice").getJSONObject(0).getInt("status"));
		assertEquals(1, result("action", "del_goodsorder", "orderId", orderId));
		assertEquals(0, post("action", "get_goodsorder", "userName", "alice").length());
	}

	@Test
	public void followingSetsTheRelationBothWays() throws Exception {
		assertEquals(1, result("action", "add_care", "userName", "carol", "careUserName", "alice"));
		JSONObject alice = post("action", "get_otherUserInfo", "userName", "carol", "otherUserName", "alice").getJSONObject(0);
		assertEquals(1, alice.getInt("type"));
		assertEquals(2, alice.getInt("xiaofenCount"));
		// among alice's fans and follows carol is a fan (1), bob both (3)
		JSONArray related = post("action", "get_other_xiaoyous", "userName", "carol", "otherUserName", "alice");
		assertEquals(3, related.getJSONObject(0).getInt("type"));
		assertEquals(1, related.getJSONObject(1).getInt("type"));
	}
}
