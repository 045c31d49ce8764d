/*
 * Runs the singleton socket client against a local ImServer on a free port: it connects before
 * each test, then disconnects and stops the server after. Each login records its outcome as one
 * line in events, either the user and uid or the failure type, code and JSON. Tests wait on the
 * number of lines and then check their contents by position, which relies on replies arriving in
 * sending order. The probe test only requires a UDP probe to a silent socket to finish.
 */
package am.imsdk.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static imsdk.data.ImTestBase.await;

import am.imsdk.util.SdkEnvironment;
import app.im.connection.request.LoginRequest;
import imserver.ImServer;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The socket client against the IM stand-in: replies matched to their requests, server errors, dropped links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImClientTest {
	private ImServer server;
	private final ImClient client = ImClient.getInstance();
	private final List<String> events = new ArrayList<String>();

	@Before
	public void connect() throws Exception {
		server = new ImServer();
		SdkEnvironment.init(RuntimeEnvironment.getApplication());
		// Port 0 asks the system for a free port, and start's return value becomes the port in the
		// address.
		client.setServer("127.0.0.1:" + server.start(0));
		client.connect();
		// Waits for Connected so that no test sends a request over a link still being set up.
		await(() -> client.getState() == ImClient.ConnectState.Connected);
	}

	@After
	public void disconnect() {
		client.disconnect();
		server.stop();
	}

	private LoginRequest login(boolean isLogin, String user, String password) {
		final LoginRequest request = new LoginRequest();
		request.isLogin = isLogin;
		request.customUserId = user;
		// The helper's password argument goes into serverHost, while password is always "appkey";
		// the wrong-password case changes only that argument.
		request.serverHost = password;
		request.password = "appkey";
		// Failures are recorded as "type code json" and successes as "user uid".
		request.failureListener = (type, code, json) -> events.add(type + " " + code + " " + json);
		request.recvListener = json -> events.add(user + " " + json.getLong("uid"));
		request.send();
		return request;
	}

	@Test
	public void repliesReachTheirOwnRequestsAndErrorsCarryTheServersCode() throws Exception {
		login(false, "alice", "pw1");
		login(false, "bob", "pw2");
		// Both registrations must be answered before the next logins, so the uids compared below
		// are already recorded.
		await(() -> events.size() == 2);
		login(true, "alice", "pw1");
		login(true, "alice", "nope");
		login(false, "bob", "pw2");
		// Expects five lines: two registrations, one good login, one wrong password and one
		// repeated registration.
		await(() -> events.size() == 5);
		// the second login of alice gets the uid her registration got
		assertTrue(events.subList(0, 2).contains(events.get(2)));
		// The expected text is built with JSONObject, so it matches the form in which the failure
		// JSON is concatenated into the line.
		assertEquals("RecvError 100 " + new JSONObject().put("error", "Wrong Password"), events.get(3));
		// A second registration of the same name fails with code 103; only the prefix is checked.
		assertTrue(events.get(4).startsWith("RecvError 103 "));
	}

	@Test
	public void aDroppedConnectionResetsTheStateAndFailsWaitingRequests() throws Exception {
		// This login handler drops every connection before returning, so the request is still
		// waiting when the link goes.
		server.handle(am.im.cmd.ImCommand.IM_CMD_LOGIN, (conn, body) -> {
			server.dropConnections();
			return new JSONObject();
		});
		login(false, "carol", "pw3");
		await(() -> events.size() == 1);
		// The waiting request fails as NoRecv with code 0 and empty JSON, and the state falls back
		// to None.
		assertEquals("NoRecv 0 {}", events.get(0));
		assertEquals(ImClient.ConnectState.None, client.getState());

		// the state change is announced, and the client connects again when asked
		client.reconnect();
		await(() -> client.getState() == ImClient.ConnectState.Connected);
	}

	@Test
	public void anAddressProbeThatGetsNoAnswerEnds() throws Exception {
		// A bound loopback UDP socket that never reads or replies; try-with-resources closes it
		// once the probe has ended.
		try (DatagramSocket silent = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
			Thread probe = new Thread(new UdpProbe(client, "127.0.0.1", silent.getLocalPort()));
			probe.start();
			// Passes only if the probe thread ends on its own instead of waiting forever.
			await(() -> !probe.isAlive());
		}
	}
}
