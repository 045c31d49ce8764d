/*
 * Lists products saved in the local DbManager store in a grid, with search, scroll, tap and
 * long-press listeners, and asks for confirmation before a saved product is deleted. The list is
 * read from the store at creation and again on every resume, so changes made elsewhere appear when
 * the screen returns.
 */
package com.brirorel.riches.creater.funnyvideo.menushop.shop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;

import java.util.ArrayList;

public class ProductStoredActivity extends Activitys {

	private View backButton;
	private View sortButton;
	EditText searchEdit;
	GridView productGrid;
	com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager localStore;
	ProductAdapter storedAdapter;

	private void initViews() {
		localStore = new com.brirorel.riches.creater.funnyvideo.pubcomp.DbManager(this);
		backButton = findViewById(R.id.common_back_button);
		sortButton = findViewById(R.id.merchandise_select_sort);
		searchEdit = (EditText) findViewById(R.id.pro_list_search_edit);
		productGrid = (GridView) findViewById(R.id.list_data_gridview);
		storedAdapter = new ProductAdapter(this);
		productGrid.setAdapter(storedAdapter);

		searchEdit.addTextChangedListener(new StoredSearchWatcher(this));
		productGrid.setOnScrollListener(new StoredScrollListener(this));
		productGrid.setOnItemClickListener(new StoredItemClickListener(this));
		productGrid
				.setOnItemLongClickListener(new StoredLongClickListener(this));
		StoredClickListener listener = new StoredClickListener(this);
		backButton.setOnClickListener(listener);
		sortButton.setOnClickListener(listener);

		refreshList();
	}

	/**
	 * The position goes to DeleteConfirmListener, which runs only for OK; Cancel has no listener
	 * and just closes the dialog.
	 */
	final void confirmDelete(final int itemPosition) {
		AlertDialog.Builder builder = DialogFactory
				.newAlertBuilder(ProductStoredActivity.this);
		builder.setTitle(R.string.title_confirmation);
		builder.setMessage(R.string.product_faved_delete_confirm);
		builder.setPositiveButton(R.string.action_ok,
				new DeleteConfirmListener(this, itemPosition))
				.setNegativeButton(R.string.action_cancel, null).create()
				.show();
	}

	/**
	 * An empty result shows the empty-state view and sets null on the adapter. getProductList must
	 * return a list, because size is called on it directly.
	 */
	final void refreshList() {
		ArrayList products = localStore.getProductList(this);
		if (products.size() == 0) {
			findViewById(R.id.product_search_result_empty).setVisibility(
					View.VISIBLE);
			storedAdapter.setProducts(null);
		} else {
			findViewById(R.id.product_search_result_empty).setVisibility(
					View.GONE);
			storedAdapter.setProducts(products);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_stored_activity);
		initViews();
		ActivityStack.finishOtherProductStored(this);
	}

	@Override
	protected void onResume() {
		// refreshList also runs from initViews, so the first display reads the store twice.
		super.onResume();
		refreshList();
	}
}
