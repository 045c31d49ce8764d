package com.brirorel.riches.creater.funnyvideo;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.json.JSONArray;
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

	private int post(String... kv) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		String json = HttpUtils.postWithRetry(AgentConfig.getServerUrl(), params);
		return new JSONArray(JsonUtils.wrapJsonArray(json)).getJSONObject(0).getInt("result");
	}

	@Test
	public void registerThenLogIn() throws Exception {
		assertEquals(3, post("action", "login", "userName", "dan", "password", "pw"));
		assertEquals(1, post("action", "regin", "userName", "dan", "password", "pw"));
		assertEquals(2, post("action", "regin", "userName", "dan", "password", "other"));
		assertEquals(1, post("action", "login", "userName", "dan", "password", "pw"));
		assertEquals(2, post("action", "login", "userName", "dan", "password", "wrong"));
	}
}
