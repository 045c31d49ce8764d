/*
 * Grid of products for one product type or a search keyword, loaded page by page on background
 * threads. Loader results come back through showProducts or appendProducts, which post the update
 * to the UI thread. A load of the next page is blocked while the loading row is visible and once
 * the page count carried on the first product is passed.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menushop.bean.ProductType;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;

import java.util.ArrayList;

public class ProductListActivity extends Activitys {

	ProductType productType;
	int pageIndex;
	boolean loaded;
	private View backButton;
	private View sortButton;
	private View filterButton;
	EditText searchEdit;
	private GridView productGrid;
	private LinearLayout loadingLayout;
	private boolean endReached;
	String keyword;
	ProductAdapter productAdapter;

	private void initViews() {
		productType = (ProductType) getIntent().getSerializableExtra(
				"BeanProtypeValue");
		backButton = findViewById(R.id.common_back_button);
		sortButton = findViewById(R.id.merchandise_select_sort);
		filterButton = findViewById(R.id.common_contact_button);

		searchEdit = (EditText) findViewById(R.id.pro_list_search_edit);
		productGrid = (GridView) findViewById(R.id.list_data_gridview);
		loadingLayout = (LinearLayout) findViewById(R.id.list_waiting_layout);
		productAdapter = new ProductAdapter(this);
		productGrid.setAdapter(productAdapter);

		searchEdit.addTextChangedListener(new SearchWatcher(this));
		productGrid.setOnScrollListener(new ProductListScrollListener(this));
		productGrid.setOnItemClickListener(new ProductItemClickListener(this));
		ProductListClickListener listener = new ProductListClickListener(this);
		backButton.setOnClickListener(listener);
		sortButton.setOnClickListener(listener);
		filterButton.setOnClickListener(listener);
		loadFirstPage();
	}

	/**
	 * Safe to call from a loader thread, because the list swap is posted with runOnUiThread.
	 */
	void showProducts(final ArrayList products) {
		runOnUiThread(new ProductListRefreshUpdater(this, products));
	}

	void showLoading(boolean show) {
		loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/**
	 * Reads the keyword field, not searchEdit; an empty or null keyword only shows a toast.
	 * Otherwise the keyboard is hidden, the grid is swapped for the empty view and
	 * ProductListLoader runs on a new thread.
	 */
	final void searchProducts() {
		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(this, R.string.product_list_kwd_empty,
					Toast.LENGTH_SHORT).show();
		} else {
			AppUtils.hideSoftInput(this, searchEdit);
			setEmptyState(true);
			new Thread(new ProductListLoader(this)).start();
		}
	}

	void appendProducts(ArrayList products) {
		runOnUiThread(new ProductListLoadMoreUpdater(this, products));
	}

	/**
	 * true hides the grid and shows the view with id product_detail_review; false does the
	 * reverse.
	 */
	void setEmptyState(boolean empty) {
		productGrid.setVisibility(empty ? View.GONE : View.VISIBLE);
		findViewById(R.id.product_detail_review).setVisibility(
				empty ? View.VISIBLE : View.GONE);
	}

	final void loadFirstPage() {
		setEmptyState(true);
		new Thread(new ProductListRefreshLoader(this)).start();
	}

	/**
	 * A visible loading row means a load-more started with showLoading(true) is still running, so
	 * scroll events start no second loader. With items present, pageIndex 3 and a page count of 3
	 * give 4 > 3 and nothing loads, while pageIndex 2 fetches the next page. An empty adapter
	 * always triggers a load.
	 */
	final void loadNextPage() {
		if (!loadingLayout.isShown()) {
			if (productAdapter != null && productAdapter.getCount() > 0) {
				if (pageIndex + 1 > productAdapter.getProduct(0).getPageCount()) {
					if (!endReached) {
						endReached = true;
					}
				} else {
					showLoading(true);
					new Thread(new ProductListLoadMoreLoader(this)).start();
				}
			} else {
				showLoading(true);
				new Thread(new ProductListLoadMoreLoader(this)).start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_list_activity);
		initViews();
	}
}
