package imsdk.data.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import imsdk.activity.CSChatActivity;
import imsdk.data.ImTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The customer-service list synced after login, one service looked up, and its chat screen opened by URI. */
public class IMSDKCustomerServiceTest extends ImTestBase {
	private static final String APP_KEY = "cstest0123456789abcdefgh";

	public IMSDKCustomerServiceTest() {
		super(APP_KEY);
	}

	@Test
	public void serviceListIsSyncedAndItsChatOpensByUri() throws Exception {
		server.addCustomerService("helpdesk", "secret9", "Help Desk", "help@example.com", "555");
		login("dora", true);
		await(() -> IMSDKCustomerService.isInitialized() && IMSDKCustomerService.getList().size() == 1);
		assertEquals("helpdesk", IMSDKCustomerService.getList().get(0));
		IMSDKCustomerService.IMCustomerServiceInfo info = IMSDKCustomerService.getCustomerServiceInfo("helpdesk");
		assertEquals("Help Desk", info.getNickName());
		assertEquals("help@example.com", info.getEmail());

		IMSDKCustomerService.request("helpdesk", 10, resultListener);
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
