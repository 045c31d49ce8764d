/*
 * Saves a FriendsList under one current id and reads it into a fresh instance with the same id. It
 * then checks that removal deletes the file and that a different id finds nothing. A second test
 * checks that the Digest hex codec round-trips and that bad input gives 0, which is not a valid
 * team id.
 */
package app.im.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import am.common.lib.storage.cache.Digest;
import am.imsdk.util.SdkEnvironment;
import app.relation.FriendsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** CacheFile storage through a UidListCache (renamed list fields) and the Digest group-id codec. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheFileStorageTest {
	@Before
	public void init() {
		SdkEnvironment.init(RuntimeEnvironment.getApplication());
	}

	@Test
	public void listsSurviveSaveAndReadAndRemoveDeletesTheFile() {
		FriendsList saved = new FriendsList();
		saved.setCurrentId(42);
		// 9000000000 is above Integer.MAX_VALUE, so reading it back shows uids keep their full
		// long value.
		saved.mAryUIDs.add(9000000000L);
		saved.mAryCustomUserIDs.add("alice");
		assertTrue(saved.saveFile());

		FriendsList read = new FriendsList();
		// The id has to be set before reading because it selects the file; id 43 below finds none.
		read.setCurrentId(42);
		assertTrue(read.readFromFile());
		assertEquals(9000000000L, read.getUidList().get(0));
		assertEquals("alice", read.customUserIdAt(0));
		assertTrue(read.hasCustomUserId("alice"));

		assertTrue(read.removeFile());
		assertFalse(read.isLocalFileExist());
		FriendsList other = new FriendsList();
		other.setCurrentId(43);
		assertFalse(other.readFromFile());
	}

	@Test
	public void hexGroupIdRoundTripsAndBadIdsGiveZero() {
		// This value needs 40 bits, so the round trip must keep the bits above 32.
		long teamId = 0x7fffffff12L;
		assertEquals(teamId, Digest.toLong(Long.toHexString(teamId)));
		assertEquals(0, Digest.toLong("not-hex"));
		// A string that does not parse as hex gives 0, and that value is rejected as a team id.
		assertFalse(Validator.isValidTeamId(Digest.toLong("")));
	}
}
