package imsdk.data.relations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import am.im.cmd.ImCommand;

import imsdk.data.ImTestBase;
import imserver.ImServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** Friend requests, friends list and blacklist through IMMyselfRelations against the IM stand-in. */
public class IMMyselfRelationsTest extends ImTestBase {
	private final List<String> events = new ArrayList<String>();

	public IMMyselfRelationsTest() {
		super("relationstest0123456789a");
	}

	@Before
	public void listenToRelations() {
		IMMyselfRelations.setOnRelationsEventListener(new IMMyselfRelations.OnRelationsEventListener() {
			public void onInitialized() {
			}

			public void onReceiveFriendRequest(String user, String reason, long time) {
				events.add("request " + user + " " + reason);
			}

			public void onReceiveAgreeToFriendRequest(String user, long time) {
				events.add("agreed " + user);
			}

			public void onReceiveRejectToFriendRequest(String user, String reason, long time) {
				events.add("rejected " + user + " " + reason);
			}

			public void onBuildFriendshipWithUser(String user, long time) {
				events.add("friends " + user);
			}
		});
	}

	@Override
	protected boolean initialized() {
		return IMMyselfRelations.isInitialized();
	}

	@Test
	public void friendRequestAgreedBySecondSessionThenBlacklisted() throws Exception {
		login("bob", true);
		login("alice", true);
		IMMyselfRelations.sendFriendRequest("bob", "be my friend", 10, listener);
		assertEquals("ok", result());

		login("bob", false);
		await(() -> events.contains("request alice be my friend"));
		IMMyselfRelations.agreeToFriendRequest("alice", 10, listener);
		assertEquals("ok", result());
		assertTrue(IMMyselfRelations.isMyFriend("alice"));

		login("alice", false);
		await(() -> events.contains("agreed bob") && events.contains("friends bob"));
		// the list synced at login may have been read before the friendship was built: the next login has it
		login("alice", false);
		await(() -> IMMyselfRelations.isMyFriend("bob"));
		assertEquals("bob", IMMyselfRelations.getFriendsList().get(0));

		IMMyselfRelations.removeUserFromFriendsList("bob", 10, listener);
		assertEquals("ok", result());
		assertFalse(IMMyselfRelations.isMyFriend("bob"));
		// removing again reports the relations module's own error
		IMMyselfRelations.removeUserFromFriendsList("bob", 10, listener);
		assertEquals("No In FriendsList.", result());

		IMMyselfRelations.setOnBlacklistDataChangedListener(() -> events.add("blacklist changed"));
		IMMyselfRelations.moveUserToBlacklist("bob", 10, listener);
		assertEquals("ok", result());
		await(() -> events.contains("blacklist changed"));
		assertTrue(IMMyselfRelations.isMyBlacklistUser("bob"));
		assertEquals("bob", IMMyselfRelations.getBlacklist().get(0));
		IMMyselfRelations.removeUserFromBlacklist("bob", 10, listener);
		assertEquals("ok", result());
		assertFalse(IMMyselfRelations.isMyBlacklistUser("bob"));
	}

	@Test
	public void agreeingFailsWhenTheFriendListAddFails() throws Exception {
		login("erin", true);
		login("dave", true);
		IMMyselfRelations.sendFriendRequest("erin", "be my friend", 10, listener);
		assertEquals("ok", result());
		login("erin", false);
		await(() -> events.contains("request dave be my friend"));
		server.handle(ImCommand.IM_CMD_TEAM_ADD_MEMBER_2_WB, (conn, body) -> {
			throw new ImServer.ImError(ImServer.BAD_REQUEST, "refused");
		});
		IMMyselfRelations.agreeToFriendRequest("dave", 10, listener);
		assertEquals("IMSDK Error", result());
		// the agreement's own message still goes out: a later message of the same kind ends after it
		IMMyselfRelations.sendFriendRequest("dave", "again", 10, listener);
		assertEquals("ok", result());
	}

	@Test
	public void requestToSelfOrUnknownUserFails() throws Exception {
		login("carol", true);
		IMMyselfRelations.sendFriendRequest("carol", "me", 10, listener);
		assertTrue(!result().equals("ok"));
		IMMyselfRelations.sendFriendRequest("nobody", "hi", 10, listener);
		assertTrue(!result().equals("ok"));
	}
}
