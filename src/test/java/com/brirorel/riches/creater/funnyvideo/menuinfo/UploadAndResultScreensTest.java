/*
 * Drives the upload composer, the picture editor, the results screen, the withdrawal form and the
 * downline list under Robolectric against a local BackendServer. Before every test a new server is
 * started and routed for the app, handed to AccountScreensTest's static field as well, the static
 * user info and activity stack are cleared, and alice's login is saved so screens load her data.
 * Loads that finish later are waited on with await, which polls a condition. Screens opened by
 * other screens are taken from the shadow's next started intent and built by hand, so a result
 * must be passed back with receiveResult. The server is stopped after each test.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import static imsdk.data.ImTestBase.await;
import static com.brirorel.riches.creater.funnyvideo.menuinfo.AccountScreensTest.awaitToast;
import static com.brirorel.riches.creater.funnyvideo.menuinfo.AccountScreensTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import backend.BackendServer;

import com.brirorel.riches.creater.funnyvideo.IndexActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.MyResultActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.TixianActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.DefaultImgTyperActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.DisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.PhotoShopActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.UploadResActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views.PSView;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadAndResultScreensTest {
	/**
	 * Set anew in start before each test and stopped in stop, so a test never reuses another
	 * test's server instance.
	 */
	BackendServer server;

	@Before
	public void start() throws Exception {
		server = BackendServer.start(0).useForApp();
		// The type and awaitToast helpers imported from AccountScreensTest live in that class, so
		// its static server field is pointed at this test's server too.
		AccountScreensTest.server = server;
		// IndexActivity.userInfo and the ActivityStack list are static and outlive a single test
		// in the same JVM, so both are reset here before any screen is built.
		IndexActivity.userInfo = null;
		ActivityStack.getActivities().clear();
		UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), "alice", "alice123");
		// Picked pictures are written to external storage, so it is reported as mounted by
		// default; aPictureThatCannotBeSavedIsLeftOutOfThePost switches it to unmounted after
		// building its composer.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** Picks a picture for the composer's first image block through the stock image screen. */
	static void pickStockImage(UploadResActivity composer) throws Exception {
		// Tapping the empty image block opens a chooser dialog; its default_typer option starts
		// DefaultImgTyperActivity, whose intent is captured and used to build that screen by hand.
		composer.findViewById(R.id.static_schedules).performClick();
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.default_typer).performClick();
		Intent open = shadowOf(composer).getNextStartedActivity();
		DefaultImgTyperActivity typer = Robolectric.buildActivity(DefaultImgTyperActivity.class, open).setup().get();
		ViewGroup types = (ViewGroup) typer.findViewById(R.id.container);
		// The category row is filled from the server later, so the test waits for its single entry
		// before clicking it to load that category's pictures.
		await(() -> types.getChildCount() == 1);
		types.getChildAt(0).performClick();
		GridView grid = (GridView) typer.findViewById(R.id.gridView);
		// The grid also loads asynchronously; two cells are expected from the served data before
		// the first one is picked.
		await(() -> grid.getAdapter().getCount() == 2);
		grid.performItemClick(null, 0, 0);
		// Picking a cell sets the typer's result and finishes it, so isFinishing turning true
		// marks the result as ready.
		await(() -> typer.isFinishing());
		// The typer was built apart from the composer, so its result intent is delivered by hand,
		// paired with the same request intent that opened it.
		shadowOf(composer).receiveResult(open, Activity.RESULT_OK, shadowOf(typer).getResultIntent());
	}

	@Test
	public void stockImagePickedLandsInTheComposer() throws Exception {
		UploadResActivity composer = Robolectric.buildActivity(UploadResActivity.class).setup().get();
		pickStockImage(composer);
		// The shown image view's tag holds the path of the saved picture; a file length above zero
		// proves bytes were written, and the empty-block button is hidden once a picture fills it.
		View image = composer.findViewById(R.id.target_view);
		assertEquals(View.VISIBLE, image.getVisibility());
		assertTrue(new File(image.getTag().toString()).length() > 0);
		assertEquals(View.GONE, composer.findViewById(R.id.static_schedules).getVisibility());
	}

	@Test
	public void aPictureThatCannotBeSavedIsLeftOutOfThePost() throws Exception {
		UploadResActivity composer = Robolectric.buildActivity(UploadResActivity.class).setup().get();
		// Storage is unmounted only after the composer is set up, so the picture is picked
		// normally but cannot be saved.
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
		type(composer, R.id.title, "我的图文");
		type(composer, R.id.edit_view, "第一段");
		pickStockImage(composer);
		// With nothing saved the image view stays hidden, and submitting is then refused with
		// error_fill_all even though title and text are filled.
		assertEquals(View.GONE, composer.findViewById(R.id.target_view).getVisibility());
		composer.findViewById(R.id.submitView).performClick();
		assertEquals(composer.getString(R.string.error_fill_all), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void composedPostIsUploadedAndListedInMyUploads() throws Exception {
		MyUploadedActivity uploads = Robolectric.buildActivity(MyUploadedActivity.class).setup().get();
		uploads.findViewById(R.id.ll_search_block).performClick();
		UploadResActivity composer = Robolectric.buildActivity(UploadResActivity.class, shadowOf(uploads).getNextStartedActivity()).setup().get();
		// An empty form is refused before anything is typed, with the same error_fill_all toast.
		composer.findViewById(R.id.submitView).performClick();
		assertEquals(composer.getString(R.string.error_fill_all), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		type(composer, R.id.title, "我的图文");
		type(composer, R.id.edit_view, "第一段");
		pickStockImage(composer);
		composer.findViewById(R.id.submitView).performClick();
		// A complete form does not upload directly; it starts DisplayActivity, which receives the
		// typed title for a last look.
		DisplayActivity preview = Robolectric.buildActivity(DisplayActivity.class, shadowOf(composer).getNextStartedActivity()).setup().get();
		assertEquals("我的图文", ((EditText) preview.findViewById(R.id.title_edittext)).getText().toString());
		preview.findViewById(R.id.confirm).performClick();
		// Only the preview's confirm button uploads; the upload_succeeded toast marks the server's
		// reply.
		awaitToast(preview.getString(R.string.upload_succeeded));
		JSONArray items = server.db().getJSONArray("items");
		// The new post is taken as the last entry of the server's items array.
		JSONObject post = items.getJSONObject(items.length() - 1);
		assertEquals("我的图文", post.getString("title"));
		// The typed paragraph is stored at index 1 of the post's details array.
		assertEquals("第一段", post.getJSONArray("details").getJSONObject(1).getString("content"));
		MyUploadedActivity mine = Robolectric.buildActivity(MyUploadedActivity.class).setup().get();
		// A freshly opened upload list is expected to hold three entries; the loop checks every
		// entry's title instead of relying on the new post's position.
		await(() -> mine.getAdapter().getCount() == 3);
		boolean listed = false;
		for (int i = 0; i < mine.getAdapter().getCount(); i++) {
			listed |= "我的图文".equals(mine.getAdapter().getEntry(i).getTitle());
		}
		assertTrue(listed);
	}

	@Test
	public void editorRedoAddsARowAndUndoTakesItAway() throws Exception {
		PhotoShopActivity editor = Robolectric.buildActivity(PhotoShopActivity.class).setup().get();
		View canvas = editor.findViewById(R.id.psView);
		editor.findViewById(R.id.pst_layout_editor_redo).performClick();
		// One redo grows the canvas by a row; its height is read from the layout params, not from
		// a measured size.
		int grown = canvas.getLayoutParams().height;
		editor.findViewById(R.id.pst_layout_editor_undo).performClick();
		editor.findViewById(R.id.pst_layout_editor_undo).performClick();
		int shrunk = canvas.getLayoutParams().height;
		// Two undos should leave half of the grown height, computed with integer division: a grown
		// height of 402 gives 402 / 4 * 2 = 200, and the delta of 2 allows for rounding in the
		// layout.
		assertEquals(grown / 4 * 2, shrunk, 2);
	}

	@Test
	public void aTemplatePickedInTheGalleryIsFetchedIntoTheEditor() throws Exception {
		PhotoShopActivity editor = Robolectric.buildActivity(PhotoShopActivity.class).setup().get();
		Gallery templates = (Gallery) editor.findViewById(R.id.thumbnailGallery);
		// The template gallery is filled from the server; two templates are expected before the
		// first is tapped.
		await(() -> templates.getAdapter().getCount() == 2);
		templates.performItemClick(null, 0, 0);
		PSView canvas = (PSView) editor.findViewById(R.id.psView);
		// Tapping a template downloads it into the canvas, so the test waits until the canvas
		// holds one image.
		await(() -> canvas.getImageCount() == 1);
		// the editor's picture is the served template (16 px wide), kept in the editor's cache under its url
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Only the bounds are decoded, which reads the width from the cached file without building
		// a full bitmap.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(new File(canvas.getCacheDir(), BitmapCache.cacheFileName(templates.getAdapter().getItem(0).toString())).getPath(), size);
		assertEquals(BitmapFactory.decodeFile("stubs/backend/files/picture.png").getWidth(), size.outWidth);
	}

	@Test
	public void resultsShowTheServersFiguresAndOpenTheWithdrawal() throws Exception {
		MyResultActivity results = Robolectric.buildActivity(MyResultActivity.class).setup().get();
		TextView money = (TextView) results.findViewById(R.id.r_user_money);
		// The figures arrive from the server later, so the test waits until the balance text is
		// non-empty.
		await(() -> money.getText().length() > 0);
		// The balance is shown as a double's text, so 150 appears as "150.0".
		assertEquals("150.0", money.getText().toString());
		assertEquals(results.getString(R.string.result_count, "1"), ((TextView) results.findViewById(R.id.r_direct_count)).getText().toString());
		assertEquals("2", ((TextView) results.findViewById(R.id.r_user_count)).getText().toString());
		results.findViewById(R.id.btnTixian).performClick();
		Intent withdraw = shadowOf(results).getNextStartedActivity();
		assertEquals(TixianActivity.class.getName(), withdraw.getComponent().getClassName());
		// The withdraw button passes the same balance to TixianActivity as the scoreChangeAble
		// extra, read here with a default of 0.
		assertEquals(150.0, withdraw.getDoubleExtra("scoreChangeAble", 0), 0);
	}

	@Test
	public void withdrawalTakesMultiplesOfHundredWithinTheBalance() throws Exception {
		Intent intent = new Intent().putExtra("scoreChangeAble", 150.0);
		TixianActivity form = Robolectric.buildActivity(TixianActivity.class, intent).setup().get();
		// With a balance of 150 the amount field starts at 100, the largest multiple of 100 within
		// it.
		assertEquals("100", ((EditText) form.findViewById(R.id.et_amount)).getText().toString());
		type(form, R.id.et_email, "张三");
		type(form, R.id.et_tel, "13800000000");
		type(form, R.id.et_wechat, "工商银行");
		type(form, R.id.et_card, "6222");
		type(form, R.id.et_amount, "150");
		form.findViewById(R.id.btnSubmit).performClick();
		// 150 is within the balance but not a multiple of 100, so the tixian_not_hundred toast
		// shows and nothing is sent.
		assertEquals(form.getString(R.string.tixian_not_hundred), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_amount, "200");
		form.findViewById(R.id.btnSubmit).performClick();
		// 200 is a multiple of 100 but exceeds the 150 balance, giving tixian_over_balance.
		assertEquals(form.getString(R.string.tixian_over_balance), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		type(form, R.id.et_amount, "100");
		form.findViewById(R.id.btnSubmit).performClick();
		// 100 passes both checks; the request goes out and tixian_dialog_tip2 is awaited as the
		// sign it finished.
		awaitToast(form.getString(R.string.tixian_dialog_tip2));
		// The server records each request's parameters in order, so the last map holds the
		// withdrawal's fields.
		Map<String, String> sent = server.requests.get(server.requests.size() - 1);
		assertEquals("100", sent.get("howMany"));
		assertEquals("13800000000", sent.get("tel"));
		assertEquals("工商银行", sent.get("bank"));
		TixianActivity again = Robolectric.buildActivity(TixianActivity.class, intent).setup().get();
		// A second form opened with the same intent shows the phone number from the first submit
		// already filled in.
		assertEquals("13800000000", ((EditText) again.findViewById(R.id.et_tel)).getText().toString());
	}

	@Test
	public void downlineListFiltersLocallyAndOpensAProfile() throws Exception {
		Intent intent = new Intent().putExtra("level", 1);
		com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.MyResultXyActivity list = Robolectric.buildActivity(
				com.brirorel.riches.creater.funnyvideo.menuinfo.myresult.MyResultXyActivity.class, intent).setup().get();
		android.widget.ListView rows = (android.widget.ListView) list.findViewById(R.id.listview);
		// The level-1 list is loaded from the server; one row is expected before its views are
		// checked.
		await(() -> rows.getChildCount() == 1);
		// bob is a level-0 member: his row shows, only his badge is hidden
		assertTrue(rows.getChildAt(0).findViewById(R.id.tv_name).isShown());
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.head).getVisibility());
		// The title joins the level-1 label with a count suffix built from "1", the number of
		// loaded members.
		assertEquals(list.getString(R.string.result_level1) + list.getString(R.string.result_count_suffix, "1"),
				((TextView) list.findViewById(R.id.tv_title_xy)).getText().toString());
		type(list, R.id.et_search, "Carol");
		// Filtering runs on the loaded rows as text is typed: "Carol" matches nobody and empties
		// the adapter.
		assertEquals(0, rows.getAdapter().getCount());
		type(list, R.id.et_search, "Bo");
		// "Bo" brings bob back as row 0, and clicking it opens his profile with his user name as
		// the extra.
		rows.performItemClick(null, 0, 0);
		assertEquals("bob", shadowOf(list).getNextStartedActivity().getStringExtra("userName"));
	}
}
