package imsdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import am.im.cmd.ImCommand;
import app.audio.AudioCache;
import app.audio.AudioFile;
import imsdk.data.localchatmessagehistory.IMMyselfLocalChatMessageHistory;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** A voice message: recorded, sent through the file server, received into the history and played in the chat list. */
public class IMMyselfVoiceTest extends ImTestBase {
	public IMMyselfVoiceTest() {
		super("abcdefghijkl012345678901");
	}

	private long register(String user) throws Exception {
		login(user, true);
		return app.im.data.SessionManager.getInstance().getUid();
	}

	/** A recorder that got no audio yet: Android's MediaRecorder.stop throws a RuntimeException then. */
	@Implements(MediaRecorder.class)
	public static class ShadowTooShortRecorder extends ShadowMediaRecorder {
		@Implementation
		@Override
		protected void stop() {
			throw new RuntimeException("stop failed");
		}
	}

	@Test
	@Config(shadows = ShadowTooShortRecorder.class)
	public void aRecordingTooShortToStopReportsAFailure() throws Exception {
		register("cal");
		assertTrue(IMMyself.startRecording("amy"));
		File file = new File(AudioCache.getInstance().getAudioFile("0").getLocalFullPath());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[0]);
		IMMyself.stopRecording(true, 10, listener);
		// the recorder names its file after the first free number, which the other case expects to be 0
		assertTrue(file.delete());
		assertEquals(java.util.Collections.singletonList(""), results);
	}

	@Test
	public void aVoiceMessageGoesOutComesInAndPlaysInTheChatList() throws Exception {
		long amy = register("amy");
		IMMyself.logout();
		long ben = register("ben");
		results.clear();
		byte[] amr = "#!AMR\n\u003c0123456789abcdef".getBytes("ISO-8859-1");

		// Robolectric's MediaRecorder writes nothing: the test writes the recording where the recorder points
		assertTrue(IMMyself.startRecording("amy"));
		AudioFile recording = AudioCache.getInstance().getAudioFile("0");
		File file = new File(recording.getLocalFullPath());
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), amr);
		IMMyself.stopRecording(true, 10, listener);
		// the recorder reads the file back 300 ms after it stops, then sends
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		await(() -> results.size() == 1);
		assertEquals("ok", results.get(0));
		String sent = server.received.get(server.received.size() - 1);
		assertTrue(sent, sent.contains("\"msgtype\":2"));
		String fileId = new JSONObject(new JSONObject(sent.substring(sent.indexOf(' ') + 1)).getString("msgcontent")).getString("fileID");
		assertTrue(java.util.Arrays.equals(amr, files.files.get(fileId)));

		// amy's voice arrives as a file id, is fetched and joins the history
		files.files.put("fromamy", amr);
		server.push(ben, ImCommand.IM_PUSH_CMD_IM_USER_MSG, new JSONObject().put("msgid", 81).put("fromuid", amy)
				.put("touid", ben).put("msgtype", 2).put("sendtime", 1240).put("msgcontent",
						new JSONObject().put("fileID", "fromamy").put("durationInMilliSeconds", 3000).put("format", "AMR_NB").toString()));
		await(() -> IMMyselfLocalChatMessageHistory.getChatMessageCount("amy") == 2);
		await(() -> server.received.toString().contains("\"msgid\":81"));

		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		imsdk.views.IMChatView chatView = new imsdk.views.IMChatView(activity, "amy");
		activity.setContentView(chatView);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) chatView.findViewById(activity.getResources().getIdentifier("imchatview_listview", "id", activity.getPackageName()));
		assertEquals(2, list.getAdapter().getCount());
		// the chat list plays the sent and the received voice; each animation stops when playback completes
		for (int position = 0; position < 2; position++) {
			String side = position == 0 ? "right" : "left";
			android.view.View row = list.getAdapter().getView(position, null, list);
			int id = activity.getResources().getIdentifier("chatting_item_" + side + "_audio", "id", activity.getPackageName());
			AnimationDrawable animation = (AnimationDrawable) row.findViewById(id).getBackground();
			String path = AudioCache.getInstance().getAudioFile(position == 0 ? fileId : "fromamy").getLocalFullPath();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
			row.findViewById(activity.getResources().getIdentifier(side + "_content_p", "id", activity.getPackageName())).performClick();
			assertTrue(animation.isRunning());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
			assertFalse(animation.isRunning());
		}
	}
}
