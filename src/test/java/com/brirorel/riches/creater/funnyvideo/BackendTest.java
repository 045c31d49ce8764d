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
	public void registeringUnderAnExtendsIdMakesAChildOfThatUser() throws Exception {
		assertEquals(1, result("action", "regin", "userName", "dan", "password", "pw", "extendsId", "3"));
		assertEquals("dan", post("action", "get_childs", "userName", "carol", "type", "1").getJSONObject(0).getString("userName"));
		// carol is bob's child and bob alice's: dan is alice's third level
		assertEquals("dan", post("action", "get_childs", "userName", "alice", "type", "3").getJSONObject(0).getString("userName"));
		assertEquals(3, post("action", "get_xiaoguo", "userName", "alice").getJSONObject(0).getInt("userCount"));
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
	public void imageSearchFindsTheJpgPicturesOfAMatchingName() throws Exception {
		String page = HttpUtils.httpGet(server.url() + "imgsearch?word=" + java.net.URLEncoder.encode("风景", "GBK"));
		assertEquals("{\"thumbURL\":\"" + server.url() + "files/sky.jpg\",\"fromPageTitle\":\"蓝天风景\"}", page);
		assertEquals("", HttpUtils.httpGet(server.url() + "imgsearch?word=" + java.net.URLEncoder.encode("海", "GBK")));
	}

	@Test
	public void aReplyJoinsItsReviewWithBothNicks() throws Exception {
		assertEquals(1, result("action", "add_review", "kind", "1", "id", "1", "userName", "carol", "content", "hi", "type", "0",
				"atCommentId", "1", "atUserName", "bob"));
		JSONObject review = post("action", "select_review", "kind", "1", "id", "1").getJSONObject(0);
		assertEquals(1, post("action", "select_review", "kind", "1", "id", "1").length());
		JSONObject reply = new JSONArray(review.getString("replies")).getJSONObject(1);
		assertEquals("Carol", reply.getString("nick"));
		assertEquals("Bob", reply.getString("atNick"));
	}

	@Test
	public void fruitCostsAPointEachAndIsLimitedPerItem() throws Exception {
		for (int i = 0; i < 5; i++) {
			assertEquals(1, result("action", "send_fruit", "userName", "bob", "kind", "1", "id", "1", "count", "1"));
		}
		JSONObject limited = post("action", "send_fruit", "userName", "bob", "kind", "1", "id", "1", "count", "1").getJSONObject(0);
		assertEquals(3, limited.getInt("result"));
		assertEquals(5, limited.getInt("maxGetLimit"));
		assertEquals(15, post("action", "get_userinfo", "userName", "bob").getJSONObject(0).getInt("scoreTotal"));
	}

	@Test
	public void pointsOrderNeedsTheBalanceAndCanBeDeletedOnceReceived() throws Exception {
		String[] order = {"action", "buy_product", "productId", "1", "properties", "颜色:红;", "userName", "alice", "buyerName", "A",
				"buyerAddr", "street", "buyerCode", "1", "buyerTel", "2", "buyerEmail", "", "orderNumber", "1", "howMuch", "100.0",
				"payType", "2", "byType", "0", "buyCount", "1"};
		assertEquals(2, result(order));
		assertEquals(0, result(order));
		assertEquals(20, post("action", "get_userinfo", "userName", "alice").getJSONObject(0).getInt("scoreTotal"));
		String orderId = post("action", "get_goodsorder", "userName", "alice").getJSONObject(0).getString("orderId");
		assertEquals(1, result("action", "set_goodsget", "userName", "alice", "orderId", orderId));
		assertEquals(0, result("action", "set_goodsget", "userName", "alice", "orderId", orderId));
		assertEquals(1, result("action", "del_goodsorder", "orderId", orderId));
		assertEquals(0, post("action", "get_goodsorder", "userName", "alice").length());
	}

	@Test
	public void anotherUsersListTellsFansFromFollows() throws Exception {
		assertEquals(1, result("action", "add_care", "userName", "carol", "careUserName", "alice"));
		// among alice's fans and follows carol is a fan (1), bob both (3)
		JSONArray related = post("action", "get_other_xiaoyous", "userName", "carol", "otherUserName", "alice");
		assertEquals(3, related.getJSONObject(0).getInt("type"));
		assertEquals(1, related.getJSONObject(1).getInt("type"));
	}
}
