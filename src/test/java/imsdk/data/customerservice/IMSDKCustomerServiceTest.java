/*
 * Syncs the customer-service list at login from services added to the test IM server. It checks
 * lookup, request, the imsdk URI that opens CSChatActivity, and the data-changed listener. Each
 * instance gets its own app key from a counter, so every test starts from empty local data. The
 * second test therefore sees the list change at its second login.
 */
package imsdk.data.customerservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import imsdk.activity.CSChatActivity;
import imsdk.data.ImTestBase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The customer-service list synced after login, one service looked up, its chat screen opened by URI, and a list change reported. */
public class IMSDKCustomerServiceTest extends ImTestBase {
	private static int tests;

	/**
	 * The first instance gets cstest000000000000000001, 24 characters like the other test keys.
	 */
	public IMSDKCustomerServiceTest() {
		// A new app key per test starts the SDK from empty local data.
		super(String.format("cstest%018d", ++tests));
	}

	@Test
	public void serviceListIsSyncedAndItsChatOpensByUri() throws Exception {
		// Added before login so the sync at login finds it.
		server.addCustomerService("helpdesk", "secret9", "Help Desk", "help@example.com", "555");
		login("dora", true);
		await(() -> IMSDKCustomerService.isInitialized() && IMSDKCustomerService.getList().size() == 1);
		assertEquals("helpdesk", IMSDKCustomerService.getList().get(0));
		IMSDKCustomerService.IMCustomerServiceInfo info = IMSDKCustomerService.getCustomerServiceInfo("helpdesk");
		assertEquals("Help Desk", info.getNickName());
		assertEquals("help@example.com", info.getEmail());

		// request hands the service's info object to resultListener, which adds it to results.
		IMSDKCustomerService.request("helpdesk", 10, resultListener);
		await(() -> results.size() == 1);
		assertEquals("helpdesk", ((IMSDKCustomerService.IMCustomerServiceInfo) results.get(0)).getID());

		// the imsdk: link opens the chat with the service
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("imsdk://helpdesk&k=" + appKey + "&f=app"));
		assertEquals(CSChatActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		// Built with that intent, the screen shows the chat list.
		CSChatActivity activity = Robolectric.buildActivity(CSChatActivity.class, intent).setup().get();
		assertTrue(activity.findViewById(activity.getResources().getIdentifier("imchatview_listview", "id",
				activity.getPackageName())) != null);
	}

	@Test
	public void listChangeSeenAtNextLoginReachesDataChangedListener() throws Exception {
		final List<String> changes = new ArrayList<String>();
		IMSDKCustomerService.setOnDataChangedListener(() -> changes.add("changed"));
		login("dora", true);
		await(() -> IMSDKCustomerService.isInitialized());
		// Added after the first sync, so only the next login can see it.
		server.addCustomerService("helpdesk", "secret9", "Help Desk", "help@example.com", "555");
		// login with false logs in without registering.
		login("dora", false);
		await(() -> changes.size() > 0);
		assertEquals("helpdesk", IMSDKCustomerService.getList().get(0));
		// The listener is set on the class itself, so it is cleared to keep it away from later
		// tests.
		IMSDKCustomerService.setOnDataChangedListener(null);
	}
}
