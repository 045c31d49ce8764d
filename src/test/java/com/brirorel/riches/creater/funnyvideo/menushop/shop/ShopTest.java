/*
 * Drives the shop screens end to end against the per-test backend server: keyword search, a
 * category list, spec and quantity choice, favourites and buyer addresses, buying with points,
 * orders, tracking, comments, and a cash order whose payment fails. detail() opens the detail
 * screen for a product named on the server. exchange() adds a product to the cart and follows
 * whichever screen comes next, leaving the points screen in the score field when the balance is
 * too low. Buyer addresses live in the local DbManager, so saveAddress() must run before any
 * screen that reads them.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import static imsdk.data.ImTestBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.brirorel.riches.creater.funnyvideo.MainActivity;
import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.ShopTestBase;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.BuyerInfo;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.Product;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductApi;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductType;
import com.brirorel.riches.creater.funnyvideo.menushop.order.OrderActivity;
import com.brirorel.riches.creater.funnyvideo.menushop.order.SendCommentActivity;
import com.brirorel.riches.creater.funnyvideo.menushop.order.WliuActivity;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

@RunWith(RobolectricTestRunner.class)
public class ShopTest extends ShopTestBase {

	/**
	 * Calls ProductApi directly and blocks on the result, so the Product passed as the BeanProduct
	 * extra is the server's current data. A missing name fails the test, with that name as the
	 * message.
	 */
	private ProductDetailActivity detail(String name) {
		ArrayList products = ProductApi.getInstance().fetchProducts(RuntimeEnvironment.getApplication(), null, 1, false);
		for (Object p : products) {
			if (((Product) p).getName().equals(name)) {
				Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("BeanProduct", (Product) p);
				return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
			}
		}
		throw new AssertionError(name);
	}

	private static void saveAddress() {
		// Saves one address locally; its phone, street and postcode are what the confirm screen
		// and the buy_product request are later checked against.
		new DbManager(RuntimeEnvironment.getApplication()).saveBuyer(new BuyerInfo(null, "张三", "人民路1号", "100000", "13800000000", "北京"));
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void searchNarrowsTheShopGrid() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.showMessageTab();
		GridView grid = main.findViewById(R.id.gridView);
		await(() -> grid.getAdapter().getCount() == 2 && grid.isShown());
		((EditText) main.findViewById(R.id.keywordInput)).setText("杯");
		// Typing alone filters the grid locally to one product, before any search request is sent.
		assertEquals(1, grid.getAdapter().getCount());
		main.findViewById(R.id.searchButton).performClick();
		// Passing keyWord skips earlier get_product requests that carry no such parameter, such as
		// the first load.
		assertEquals("杯", request("get_product", "keyWord").get("keyWord"));
		await(() -> grid.isShown());
		// only the mug's description holds 陶瓷: no product by that name, one request, one toast, the mug stays
		View loading = main.findViewById(R.id.loadingLayout);
		((EditText) main.findViewById(R.id.keywordInput)).setText("陶瓷");
		main.findViewById(R.id.searchButton).performClick();
		// Waits for the toast and for the grid to finish its relayout, so the loading layout and
		// the kept product are checked only after the search has settled.
		await(() -> ShadowToast.shownToastCount() == 1 && grid.isShown() && !grid.isLayoutRequested());
		assertFalse(loading.isShown());
		// Exactly one request carried this keyword, so the search did not go on to ask for more
		// pages.
		assertEquals(1, server.requests.stream().filter(r -> "陶瓷".equals(r.get("keyWord"))).count());
		assertEquals("马克杯", ((Product) grid.getAdapter().getItem(0)).getName());
		// nothing holds this word: the grid is filtered empty and no more pages are asked for
		((EditText) main.findViewById(R.id.keywordInput)).setText("不存在的东西");
		main.findViewById(R.id.searchButton).performClick();
		await(() -> ShadowToast.shownToastCount() == 2 && !grid.isLayoutRequested());
		assertFalse(loading.isShown());
	}

	@Test
	public void theCategoryListShowsItsProducts() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("BeanProtypeValue", new ProductType());
		ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
		GridView grid = list.findViewById(R.id.list_data_gridview);
		await(() -> grid.getAdapter().getCount() == 2 && grid.isShown());
		((EditText) list.findViewById(R.id.pro_list_search_edit)).setText("T恤");
		assertEquals(1, grid.getAdapter().getCount());
		list.findViewById(R.id.merchandise_select_sort).performClick();
		assertEquals("T恤", request("get_product", "keyWord").get("keyWord"));
		// loaded flips once the keyword request's results are in; the first product must then be
		// the T恤.
		await(() -> list.loaded);
		assertEquals("T恤", list.productAdapter.getProduct(0).getName());
	}

	@Test
	public void aPickedSpecShowsItsPrice() {
		login("alice", "alice123");
		ProductDetailActivity detail = detail("马克杯");
		// no spec yet: refused
		detail.findViewById(R.id.product_detail_buynow).performClick();
		assertEquals(detail.getString(R.string.product_detail_add_cart_sel_invalid), ShadowToast.getTextOfLatestToast());
		// The second spec row picks white, and one press of add gives x2 on the confirm screen, so
		// the count starts at one.
		detail.findViewById(R.id.product_spec_data_layout2).performClick();
		detail.findViewById(R.id.product_detail_add).performClick();
		detail.findViewById(R.id.product_detail_buynow).performClick();
		ProductBuyConfirmActivity confirm = next(detail, ProductBuyConfirmActivity.class);
		assertEquals("颜色:白;", text(confirm, R.id.text_productSpec));
		assertEquals("x2", text(confirm, R.id.text_productCount));
		assertEquals("66.0", text(confirm, R.id.text_specValue));
	}

	@Test
	public void aFavouriteAddedIsListedAndRemoved() {
		ProductDetailActivity detail = detail("T恤");
		// Marking a favourite switches the button's label to the remove text.
		detail.findViewById(R.id.product_detail_fav).performClick();
		assertEquals(detail.getString(R.string.del_favorite), text(detail, R.id.product_detail_fav));
		detail.findViewById(R.id.common_contact_button).performClick();
		ProductStoredActivity stored = next(detail, ProductStoredActivity.class);
		GridView grid = stored.findViewById(R.id.list_data_gridview);
		assertEquals(1, grid.getAdapter().getCount());
		// The long-click listener is invoked directly with a null view; confirming empties the
		// grid and shows the empty-result view.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		clickAlert(0);
		assertEquals(0, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, stored.findViewById(R.id.product_search_result_empty).getVisibility());
	}

	@Test
	public void anAddressAddedBecomesTheDefault() {
		saveAddress();
		// The controller is kept so that the screen can be paused and resumed after the add screen
		// finishes, as happens when the user returns to it.
		ActivityController<BuyerInfoMngActivity> screen = Robolectric.buildActivity(BuyerInfoMngActivity.class).setup();
		BuyerInfoMngActivity mng = screen.get();
		mng.findViewById(R.id.text_btnAdd).performClick();
		BuyerInfoAddActivity add = next(mng, BuyerInfoAddActivity.class);
		((EditText) add.findViewById(R.id.edit_buyerName)).setText("李四");
		((EditText) add.findViewById(R.id.edit_buyerPhone)).setText("13900000000");
		((EditText) add.findViewById(R.id.edit_buyerCity)).setText("上海");
		((EditText) add.findViewById(R.id.edit_buyerAddr)).setText("南京路2号");
		add.findViewById(R.id.text_btnSave).performClick();
		// With the postcode left empty, the save is refused with a prompt and the add screen stays
		// open.
		assertEquals(add.getString(R.string.prompt_address_full_info), ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.edit_buyerPostcode)).setText("200000");
		add.findViewById(R.id.text_btnSave).performClick();
		assertTrue(add.isFinishing());
		screen.pause().resume();
		ListView list = mng.findViewById(R.id.list_buyerInfo);
		// newest first: tapping it makes it the default
		list.performItemClick(null, 0, 0);
		BuyerInfo added = mng.adapter.getItemAt(0);
		assertTrue(added.isDefault());
		assertEquals("南京路2号", added.getBuyerAddr());
		assertEquals("13900000000", added.getBuyerTel());
		assertEquals("200000", added.getBuyerCode());
		// yes on the long-press dialog deletes the other one
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		clickAlert(0);
		assertEquals(1, mng.adapter.getCount());
	}

	/**
	 * Signs in, picks the mug's first spec, adds it to the cart and waits for the progress dialog
	 * to close. peekNextStartedActivity looks at the next intent without consuming it, so next()
	 * can still take it. If that intent is for the confirm screen, the screen is returned.
	 * Otherwise an alert is showing: its positive button leads to BuyScoreActivity, which is
	 * stored in score, and null is returned. A null result therefore means the balance did not
	 * cover the price.
	 */
	private ProductBuyConfirmActivity exchange(String user, String password) {
		login(user, password);
		ProductDetailActivity detail = detail("马克杯");
		detail.findViewById(R.id.product_spec_data_layout).performClick();
		detail.findViewById(R.id.product_detail_addcart).performClick();
		await(() -> !ProgressDialogHelper.isProgressShowing());
		Intent intent = org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity();
		if (intent != null && intent.getComponent().getClassName().equals(ProductBuyConfirmActivity.class.getName())) {
			return next(detail, ProductBuyConfirmActivity.class);
		}
		clickAlert(0);
		score = next(detail, BuyScoreActivity.class);
		return null;
	}

	/**
	 * Set only by exchange() on the points path; a test reads it after checking that exchange()
	 * returned null.
	 */
	private BuyScoreActivity score;

	@Test
	public void tooLittleBalanceOffersThePointsScreenWhichEndsUnpaid() {
		assertNull(exchange("bob", "bob123"));
		// 100 needed, 20 held: 80 points at 0.05
		assertEquals("80", text(score, R.id.scoreEditText));
		// 80 points at 0.05 each gives 4.0, which the finalPrice format must show.
		assertEquals(score.getString(R.string.finalPrice, 4.0f), text(score, R.id.text_totalPrice));
		score.findViewById(R.id.layout_alipay).performClick();
		awaitAlert();
		// Alipay has no paid answer, so the alert's title is pay_failed and no buy_score request
		// is made.
		assertEquals(score.getString(R.string.pay_failed), org.robolectric.Shadows.shadowOf(latestAlert()).getTitle().toString());
		assertNull(last("buy_score"));
		// only a test can make the payment answer paid: then the points are bought
		com.brirorel.riches.creater.funnyvideo.wxapi.WXPay.answerPaidForTest("T200");
		score.findViewById(R.id.text_pay).performClick();
		// The WeChat choice is sent as byType 2, with the order number set just above and the 80
		// points as howMany.
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_wechat).performClick();
		Map<String, String> sent = request("buy_score");
		assertEquals("80", sent.get("howMany"));
		assertEquals("T200", sent.get("orderNumber"));
		assertEquals("2", sent.get("byType"));
	}

	@Test
	public void aPointsOrderIsPlacedListedReceivedAndCommented() {
		saveAddress();
		// This user's balance covers the mug, so exchange() returns the confirm screen, already
		// filled from the saved address.
		ProductBuyConfirmActivity confirm = exchange("alice", "alice123");
		assertEquals("13800000000", text(confirm, R.id.text_buyerPhone));
		confirm.findViewById(R.id.button_confirm).performClick();
		Map<String, String> sent = request("buy_product");
		// payType is 2 for this points order, and the properties are those of the first spec, red.
		assertEquals("2", sent.get("payType"));
		assertEquals("颜色:红;", sent.get("properties"));
		assertEquals("人民路1号", sent.get("buyerAddr"));
		assertEquals("100000", sent.get("buyerCode"));
		assertEquals("13800000000", sent.get("buyerTel"));
		await(() -> latestAlert() != null && confirm.getString(R.string.product_buy_comment_success).equals(
				org.robolectric.Shadows.shadowOf(latestAlert()).getMessage().toString()));

		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// The order list loads asynchronously; the receive button shows once the new order
		// appears, counted as (1) in the shipping tab.
		await(() -> orders.findViewById(R.id.buttonReceiveConfirm) != null && orders.findViewById(R.id.buttonReceiveConfirm).isShown());
		assertTrue(text(orders, R.id.tabShippingText).endsWith("(1)"));
		orders.findViewById(R.id.buttonReceiveConfirm).performClick();
		// Confirming receipt sends set_goodsget and, once the reply arrives, moves the order to
		// the done tab.
		clickAlert(0);
		assertEquals("alice", request("set_goodsget").get("userName"));
		await(() -> orders.getString(R.string.set_ok).equals(ShadowToast.getTextOfLatestToast()));

		await(() -> text(orders, R.id.tabDoneText).endsWith("(1)"));
		orders.findViewById(R.id.buttonTrack).performClick();
		WliuActivity track = next(orders, WliuActivity.class);
		ListView events = track.findViewById(R.id.goodsList);
		// The tracking screen lists two events for the order and shows the signed status.
		await(() -> events.getAdapter().getCount() == 2);
		assertEquals("马克杯", text(track, R.id.orderTitleText));
		assertEquals(track.getString(R.string.shopping_count_fmt, "已签收"), text(track, R.id.statusText));
		orders.findViewById(R.id.buttonComment).performClick();
		SendCommentActivity comment = next(orders, SendCommentActivity.class);
		comment.findViewById(R.id.submitButton).performClick();
		// An empty comment is refused before any request is sent.
		assertNull(last("set_goodscomment"));
		((EditText) comment.findViewById(R.id.commentEdit)).setText("很好用");
		((RatingBar) comment.findViewById(R.id.ratingBar)).setRating(4);
		comment.findViewById(R.id.submitButton).performClick();
		assertEquals("很好用", request("set_goodscomment").get("content"));
		await(() -> comment.getString(R.string.replaySucceed).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aCashOrderEndsUnpaid() {
		saveAddress();
		login("alice", "alice123");
		ProductDetailActivity detail = detail("T恤");
		detail.findViewById(R.id.product_spec_data_layout).performClick();
		detail.findViewById(R.id.product_detail_buynow).performClick();
		ProductBuyConfirmActivity confirm = next(detail, ProductBuyConfirmActivity.class);
		confirm.findViewById(R.id.button_confirm).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.pay_type_alipay).performClick();
		awaitAlert();
		assertEquals(confirm.getString(R.string.pay_failed), org.robolectric.Shadows.shadowOf(latestAlert()).getTitle().toString());
		// the order screen is not left behind its (not cancelable) progress dialog
		assertFalse(ProgressDialogHelper.isProgressShowing());
		// A failed payment places no order, so no buy_product request was sent.
		assertNull(last("buy_product"));
	}
}
