/*
 * Checks the nearby-users list by logging in as different users and giving each a simulated GPS
 * fix through Robolectric's LocationManager shadow. update asks IMMyselfAround for the users
 * around before the fix arrives. The around listener turns each answer into a string in the shared
 * results list, which result() waits for and removes.
 */
package imsdk.data.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import imsdk.data.ImTestBase;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Nearby users through IMMyselfAround from two positions, against the IM stand-in. */
public class IMMyselfAroundTest extends ImTestBase {
	/**
	 * Answers become "found " plus the list's toString, e.g. found [bob], or the error text.
	 */
	private final IMMyselfAround.OnAroundActionListener around = new IMMyselfAround.OnAroundActionListener() {
		public void onSuccess(ArrayList<String> users) {
			results.add("found " + users);
		}

		public void onFailure(String error) {
			results.add(error);
		}
	};

	public IMMyselfAroundTest() {
		super("aroundtest0123456789abcd");
	}

	/**
	 * Both location permissions are granted before each test, so the SDK may ask for a position.
	 */
	@Before
	public void grantLocation() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	/**
	 * Enables the GPS provider and delivers one fix at the given longitude and latitude, stamped
	 * with the current time.
	 */
	private void locate(double longitude, double latitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLongitude(longitude);
		location.setLatitude(latitude);
		location.setTime(System.currentTimeMillis());
		shadowOf(manager).simulateLocation(location);
	}

	/** Asks for the users around, then the device gets its fix. */
	private String update(double longitude, double latitude) throws Exception {
		IMMyselfAround.update(around);
		// Runs the looper so the request for a fix is in place before the fix is simulated.
		shadowOf(Looper.getMainLooper()).idle();
		locate(longitude, latitude);
		return (String) result();
	}

	@Test
	public void usersLocatedNearbyAreListedNearestFirst() throws Exception {
		login("bob", true);
		// The first user sees only itself.
		assertEquals("found [bob]", update(116.30, 39.90));

		login("alice", true);
		update(116.31, 39.91);
		// Two users are listed: the caller, at distance 0, first, and the earlier user, 0.01
		// degrees away, second with its latitude 39.90.
		assertEquals(2, IMMyselfAround.getUsersCount());
		assertEquals("alice", IMMyselfAround.getUser(0));
		assertEquals("bob", IMMyselfAround.getUser(1));
		assertEquals(39.90, IMMyselfAround.getAllUserLocations().get(1).getLatitude(), 0.001);
		// The request sends the longitude as xpos.
		assertTrue(server.received.toString().contains("\"xpos\":116.31"));
	}

	@Test
	public void nextPageListsTheUsersAround() throws Exception {
		login("dora", true);
		assertEquals("found [dora]", update(116.30, 39.90));
		// nextPage reuses the last update's position and lists the same single user.
		IMMyselfAround.nextPage(around);
		assertEquals("found [dora]", result());
		// the page is asked from the position of the last update
		assertEquals(39.90, IMMyselfAround.getAllUserLocations().get(0).getLatitude(), 0.001);
	}
}
