package imsdk.data.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import imserver.ImServer;
import imsdk.data.IMMyself;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Nearby users through IMMyselfAround from two positions, against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IMMyselfAroundTest {
	private ImServer server;
	private final List<String> results = new ArrayList<String>();

	@Before
	public void startServer() throws Exception {
		server = new ImServer();
		System.setProperty("imsdk.server", "127.0.0.1:" + server.start(0));
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		assertTrue(IMMyself.init(RuntimeEnvironment.getApplication(), "aroundtest0123456789abcd", null));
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

	private void login(String user) throws Exception {
		IMMyself.logout();
		IMMyself.setCustomUserID(user);
		IMMyself.setPassword("secret1");
		IMMyself.register(10, new IMMyself.OnActionListener() {
			public void onSuccess() {
				results.add("ok");
			}

			public void onFailure(String error) {
				results.add(error);
			}
		});
		await(() -> results.size() > 0);
		assertEquals("ok", results.remove(0));
	}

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
		IMMyselfAround.update(new IMMyselfAround.OnAroundActionListener() {
			public void onSuccess(ArrayList<String> users) {
				results.add("found " + users);
			}

			public void onFailure(String error) {
				results.add(error);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		locate(longitude, latitude);
		await(() -> results.size() > 0);
		return results.remove(0);
	}

	@Test
	public void usersLocatedNearbyAreListedNearestFirst() throws Exception {
		login("bob");
		assertEquals("found [bob]", update(116.30, 39.90));

		login("alice");
		update(116.31, 39.91);
		assertEquals(2, IMMyselfAround.getUsersCount());
		assertEquals("alice", IMMyselfAround.getUser(0));
		assertEquals("bob", IMMyselfAround.getUser(1));
		assertEquals(39.90, IMMyselfAround.getAllUserLocations().get(1).getLatitude(), 0.001);
		assertTrue(server.received.toString().contains("\"xpos\":116.31"));
	}
}
