/*
 * Exercises the video list, the picture-text list, the video and picture-text details screens and
 * the full-screen player against a BackendServer restarted for each test. Tests fetch seed data
 * with post, which sends form fields to AgentConfig.getServerUrl() through
 * HttpUtils.postWithRetry. They parse the result with MenuDataParser to build the Parcelable
 * extras the detail screens read. Player screens need playable, which registers the clip with
 * ShadowMediaPlayer and fires the surface callbacks, before their player can start. Waits that
 * depend on the player, the danmaku or the comment poll pass TIMERS.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.shop.BuyScoreActivity;
import com.brirorel.riches.creater.funnyvideo.play.PlayActivityFullScreen;
import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MPlayer;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;

/** Video and picture-text screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {
	/** The player, the danmaku and the review poll run on the looper's clock: their waits move it. */
	private static final Duration TIMERS = Duration.ofMillis(100);
	private BackendServer server;
	/**
	 * The application context. UserPrefs values saved through it are read by the activities built
	 * later in the same test.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		server = BackendServer.start(0).useForApp();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Takes keys and values in turn: post("action", "video_list", "typeId", "1") sends
	 * {action=video_list, typeId=1}. An odd count throws ArrayIndexOutOfBoundsException on the
	 * last key. The returned text is parsed by callers as a JSON array.
	 */
	private String post(String... kv) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			params.put(kv[i], kv[i + 1]);
		}
		return HttpUtils.postWithRetry(AgentConfig.getServerUrl(), params);
	}

	private VideoItem firstVideo() {
		// The first entry of type 1's video list. get(0) throws if the server returns none, and
		// the cast expects parseVideos to give VideoItem entries.
		return (VideoItem) MenuDataParser.parseVideos(post("action", "video_list", "typeId", "1")).get(0);
	}

	/** The media player stand-in knows the clip; the surface callback starts the player's pending source. */
	private static void playable(MPlayer player, String url) {
		// Registers a 60000 ms clip with a 0 ms preparation delay, under the same data source the
		// player builds from this url, so ShadowMediaPlayer can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.getContext(), Uri.parse(url)),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		// MPlayer is handled as a SurfaceView here. Its shadow gives the fake holder, and calling
		// surfaceCreated on each registered callback acts as if the surface had just appeared.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(player)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private View row(ItemAdapter adapter) {
		// Row 0 built fresh, with no recycled view, inside a throwaway ListView. The row is not
		// attached to any screen.
		return adapter.getView(0, null, new ListView(context));
	}

	@Test
	public void videoTabListsTheFirstTypeAndTheKeywordNarrowsIt() throws Exception {
		final VideoMenuPanel panel = Robolectric.buildActivity(MainActivity.class).setup().get().getVideoMenuPanel();
		// The panel loads type 1 asynchronously, hence the wait. Typing a keyword then filters at
		// once, so the counts after setText are asserted without waiting.
		await(() -> panel.adapter.getCount() == 1);
		assertEquals("猫咪跳舞", panel.adapter.getEntry(0).getTitle());

		panel.searchInput.setText("狗");
		assertEquals(0, panel.adapter.getCount());
		panel.searchInput.setText("猫");
		assertEquals(1, panel.adapter.getCount());
	}

	@Test
	public void pictureTextTabListsThePublishedItemsOfTheFirstType() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Switches to the discover tab directly rather than by clicking it.
		activity.showDiscoverTab();
		final CategoryMenu menu = activity.getCategoryMenu();
		await(() -> menu.adapter.getCount() == 1);
		assertEquals("今日段子", menu.adapter.getEntry(0).getTitle());
		// a row shows the item's first block, here its text
		View row = row(menu.adapter);
		assertEquals("一个段子", ((TextView) row.findViewById(R.id.lib_detail_button)).getText().toString());
	}

	@Test
	public void praiseOnARowRaisesTheShownCountOnce() throws Exception {
		UserPrefs.saveLogin(context, "bob", "bob123");
		final VideoMenuPanel panel = Robolectric.buildActivity(MainActivity.class).setup().get().getVideoMenuPanel();
		await(() -> panel.adapter.getCount() == 1);
		final View row = row(panel.adapter);
		final TextView count = (TextView) row.findViewById(R.id.date_count_textview);
		assertEquals("3", count.getText().toString());

		row.findViewById(R.id.favorites_count_layout).performClick();
		await(() -> "4".equals(count.getText().toString()));
		// The latest toast must be the string with this resource id.
		assertEquals(context.getString(2131362377), ShadowToast.getTextOfLatestToast());

		// a second praise is refused by the server and changes nothing
		row.findViewById(R.id.favorites_count_layout).performClick();
		await(() -> context.getString(R.string.op_repeat_praise_error).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("4", count.getText().toString());
	}

	@Test
	public void sharingARowRaisesItsShareCountAndRecordsTheShare() throws Exception {
		UserPrefs.saveLogin(context, "bob", "bob123");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// the share goes on only while the row is on screen
		final ListView list = (ListView) activity.findViewById(R.id.list_items);
		await(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		row.findViewById(R.id.likes_count_layout).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		// the share service's platform list: the first pick completes the share
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		final TextView count = (TextView) row.findViewById(R.id.share_count_textview);
		await(() -> "1".equals(count.getText().toString()));
		// The list is fetched again from the server, so the share is proven to be recorded there
		// and not only drawn.
		await(() -> new JSONArray(post("action", "video_list", "typeId", "1")).getJSONObject(0).getInt("shareCount") == 1);
	}

	@Test
	public void sendingFruitWithoutScoreOffersToBuyPoints() throws Exception {
		// Registers a new user, dan, through the regin action, so the account starts without
		// score.
		post("action", "regin", "userName", "dan", "password", "pw");
		UserPrefs.saveLogin(context, "dan", "pw");
		final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		final VideoMenuPanel panel = activity.getVideoMenuPanel();
		await(() -> panel.adapter.getCount() == 1);
		View row = row(panel.adapter);
		// Keeps whatever alert was latest before the click, so the wait below can tell when a new
		// dialog appears instead of reading the old one.
		final AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		row.findViewById(R.id.clickableView).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.err_not_enough_score), shadowOf(dialog).getMessage().toString());
		// The refused gift leaves the row's count at 0.
		assertEquals("0", ((TextView) row.findViewById(R.id.like_count_textview)).getText().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the positive button posted before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BuyScoreActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aPostedReviewJoinsTheListAndTheDanmaku() throws Exception {
		UserPrefs.saveLogin(context, "bob", "bob123");
		VideoItem video = firstVideo();
		// The details screen reads the video from the BeanVideo extra.
		Intent intent = new Intent(context, VideoDetailsActivity.class).putExtra("BeanVideo", video);
		final VideoDetailsActivity activity = Robolectric.buildActivity(VideoDetailsActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.detailsListView);
		final DanmakuView danmaku = (DanmakuView) list.findViewById(R.id.sv_danmaku);
		playable((MPlayer) list.findViewById(R.id.pv_player), video.getUrl());
		// the danmaku file is built from the review texts and the template's 1500 timings
		await(TIMERS, () -> danmaku.isPrepared() && danmaku.getDanmakus().size() == 1500);
		// The adapter also counts header views, so they are subtracted to leave comment rows. For
		// example, 3 items with 2 headers is 1 comment.
		final int reviews = list.getAdapter().getCount() - list.getHeaderViewsCount();
		assertEquals(1, reviews);

		((TextView) activity.findViewById(R.id.commentInput)).setText("跳得真好");
		activity.findViewById(R.id.nextButton).performClick();
		// The comment is sent asynchronously. The list then holds 2, with the new text in the
		// first row after the headers, and the input has been cleared.
		await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("跳得真好", ((TextView) first.findViewById(R.id.item_image_count)).getText().toString());
		assertEquals("", ((TextView) activity.findViewById(R.id.commentInput)).getText().toString());

		// the 3 s poll adds the new text as a live item
		await(TIMERS, () -> {
			// The wait passes once any danmaku item carries the new text and is flagged live.
			for (BaseDanmaku item : danmaku.getDanmakus().getItems()) {
				if ("跳得真好".equals(item.text) && item.isLive) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void fullScreenPlayerResumesAtTheSavedPosition() throws Exception {
		VideoItem video = firstVideo();
		// A saved position of 5000 ms for this url. Once ready, the player should show
		// msg_play_from_last and continue from there.
		UserPrefs.saveVideoPoint(context, video.getUrl(), 5000);
		Intent intent = new Intent(context, PlayActivityFullScreen.class).putExtra("BeanVideo", video);
		final PlayActivityFullScreen activity = Robolectric.buildActivity(PlayActivityFullScreen.class, intent).setup().get();
		final MPlayer player = (MPlayer) activity.findViewById(R.id.player);
		playable(player, video.getUrl());
		await(TIMERS, () -> player.isReady());
		assertEquals(context.getString(R.string.msg_play_from_last), ShadowToast.getTextOfLatestToast());
		// The check uses >= because playback may already be past 5000 ms once the player is ready.
		assertTrue(player.getCurrentPosition() >= 5000);

		// danmaku on/off: refused until the overlay is ready, then at most one switch per 4 s
		final DanmakuView danmaku = (DanmakuView) activity.findViewById(R.id.danmakuview);
		await(TIMERS, () -> danmaku.isPrepared());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		View toggle = activity.findViewById(R.id.tv_player_duration);
		// The first click hides the overlay.
		toggle.performClick();
		assertFalse(danmaku.isShown());
		toggle.performClick();
		// A second click inside the 4 s window is refused with this toast and leaves the overlay
		// hidden.
		assertEquals(context.getString(2131362260), ShadowToast.getTextOfLatestToast());
		assertFalse(danmaku.isShown());
		// Moves the clock past the 4 s window, so the next click shows the overlay again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		toggle.performClick();
		assertTrue(danmaku.isShown());
	}

	@Test
	public void leavingThePlayerWhileTheClipBuffersKeepsTheSavedPosition() throws Exception {
		VideoItem video = firstVideo();
		UserPrefs.saveVideoPoint(context, video.getUrl(), 5000);
		Intent intent = new Intent(context, PlayActivityFullScreen.class).putExtra("BeanVideo", video);
		ActivityController<PlayActivityFullScreen> screen = Robolectric.buildActivity(PlayActivityFullScreen.class, intent).setup();
		MPlayer player = (MPlayer) screen.get().findViewById(R.id.player);
		playable(player, video.getUrl());
		// this clip takes a second to buffer; the screen is left before it is ready
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(video.getUrl())),
				new ShadowMediaPlayer.MediaInfo(60000, 1000));
		// 200 ms is less than the 1000 ms preparation delay, so the player is still preparing when
		// the screen pauses.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		screen.pause();
		// Pausing before the clip is ready must keep the saved 5000 ms rather than write the
		// unprepared player's position.
		assertEquals(5000, UserPrefs.getVideoPoint(context, video.getUrl()));
	}

	@Test
	public void picTextDetailsShowTheBlocksAndCountTheHit() throws Exception {
		// The first picture-text item of type 1, passed to the details screen as the BeanReads
		// extra.
		ReadItem read = (ReadItem) MenuDataParser.parseReads(post("action", "pic_text_list", "typeId", "1")).get(0);
		Intent intent = new Intent(context, LibDetailsActivity.class).putExtra("BeanReads", read);
		LibDetailsActivity activity = Robolectric.buildActivity(LibDetailsActivity.class, intent).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.detailsListView);
		// The first row holds one child view per content block: two here, the first showing the
		// text.
		ViewGroup blocks = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.content_text);
		assertEquals(2, blocks.getChildCount());
		assertEquals("一个段子", ((TextView) blocks.getChildAt(0).findViewById(R.id.desc)).getText().toString());
		// optInt reads 0 while the field is missing, so the wait holds until the server has
		// counted the single hit.
		await(() -> new JSONArray(post("action", "pic_text_list", "typeId", "1")).getJSONObject(0).optInt("playedTime") == 1);
	}
}
