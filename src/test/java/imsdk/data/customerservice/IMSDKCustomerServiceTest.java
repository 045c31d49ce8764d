package imsdk.data.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import imserver.ImServer;
import imsdk.activity.CSChatActivity;
import imsdk.data.IMMyself;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The customer-service list synced after login, one service looked up, and its chat screen opened by URI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMSDKCustomerServiceTest {
	private static final String APP_KEY = "cstest0123456789abcdefgh";
	private ImServer server;
	private final List<Object> results = new ArrayList<Object>();

	@Before
	public void startServer() throws Exception {
		server = new ImServer();
		System.setProperty("imsdk.server", "127.0.0.1:" + server.start(0));
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), APP_KEY, null));
	}

	@After
	public void stopServer() {
		IMMyself.logout();
		server.stop();
	}

	static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1000 && !condition.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	@Test
	public void serviceListIsSyncedAndItsChatOpensByUri() throws Exception {
		server.addCustomerService("helpdesk", "secret9", "Help Desk", "help@example.com", "555");
		IMMyself.setCustomUserID("dora");
		IMMyself.setPassword("secret1");
		IMMyself.register(10, new IMMyself.OnActionListener() {
			public void onSuccess() {
				results.add("ok");
			}

			public void onFailure(String error) {
				results.add(error);
			}
		});
		await(() -> results.size() == 1);
		assertEquals("ok", results.remove(0));
		await(() -> IMSDKCustomerService.isInitialized() && IMSDKCustomerService.getList().size() == 1);
		assertEquals("helpdesk", IMSDKCustomerService.getList().get(0));
		IMSDKCustomerService.IMCustomerServiceInfo info = IMSDKCustomerService.getCustomerServiceInfo("helpdesk");
		assertEquals("Help Desk", info.getNickName());
		assertEquals("help@example.com", info.getEmail());

		IMSDKCustomerService.request("helpdesk", 10, new IMMyself.OnActionResultListener() {
			public void onSuccess(Object result) {
				results.add(result);
			}

			public void onFailure(String error) {
				results.add("failed " + error);
			}
		});
		await(() -> results.size() == 1);
		assertEquals("helpdesk", ((IMSDKCustomerService.IMCustomerServiceInfo) results.get(0)).getID());

		// the imsdk: link opens the chat with the service
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imsdk://helpdesk&k=" + APP_KEY + "&f=app"));
		assertEquals(CSChatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		CSChatActivity activity = Robolectric.buildActivity(CSChatActivity.class, intent).setup().get();
		assertTrue(activity.findViewById(activity.getResources().getIdentifier("imchatview_listview", "id",
				activity.getPackageName())) != null);
	}
}
