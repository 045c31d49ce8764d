/*
 * Screen listing stored items with a type filter and a search box, built the same way as the
 * history screen. initViews binds the views, attaches an ItemAdapter, sends the back, filter and
 * search taps through one StoreClickListener and starts CollectLoadTask on a new thread. Loaded
 * lists come in through updateList, which posts StoreUpdateRunnable to the UI thread.
 * PopupItemClickListener and SearchTextWatcher act on the same adapter, and showHint animates the
 * tip bar with timing from StoreHandler.
 */
package com.brirorel.riches.creater.funnyvideo.menumore;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menudatalist.ItemAdapter;
import com.brirorel.riches.creater.funnyvideo.menudatalist.SearchTextWatcher;
import com.brirorel.riches.creater.funnyvideo.menudatalist.TypeItem;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

import java.util.ArrayList;

public class StoreActivity extends Activitys {

	private ListView listView;
	private View backButton;
	private View filterButton;
	private Button searchButton;
	/**
	 * These fields are package-private so that the listener and runnable classes in this package
	 * can reach them.
	 */
	View hintView;
	TextView filterLabel;
	TextView loadingView;
	ItemAdapter adapter;
	EditText searchInput;
	private Animation hintAnimation;
	/**
	 * A pending message 0 here means the tip animation is still in progress; showHint checks it.
	 */
	private Handler hintHandler = new StoreHandler(this);

	/**
	 * May be called from a worker thread, because the list is applied on the UI thread, and
	 * immediately if the caller is already on it.
	 */
	final void updateList(final ArrayList list) {
		runOnUiThread(new StoreUpdateRunnable(this, list));
	}

	private void initViews() {
		backButton = findViewById(R.id.menu_content_back);
		hintView = findViewById(R.id.new_tip_bar);
		filterButton = findViewById(R.id.action_filter);
		filterLabel = (TextView) findViewById(R.id.filter_label);
		loadingView = (TextView) findViewById(R.id.loading);
		searchButton = (Button) findViewById(R.id.search_button);
		searchInput = (EditText) findViewById(R.id.search);
		listView = (ListView) findViewById(R.id.new_listview);
		listView.setOnScrollListener(new StoreScrollListener(this));
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		searchInput.addTextChangedListener(new SearchTextWatcher(adapter));
		StoreClickListener clickListener = new StoreClickListener(this);
		backButton.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		filterLabel.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		// The load starts only after the adapter is attached, so returned items have somewhere to
		// go.
		loadStore();
	}

	private void loadStore() {
		// The loading label is shown before the thread starts and is hidden later by the code that
		// handles the result.
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new CollectLoadTask(this)).start();
	}

	final void showFilterPopup() {

		// Fixed entries with ids "0" to "2"; their names are matched against the label text to
		// mark the active filter.
		ArrayList<TypeItem> popupItems = new ArrayList<TypeItem>();
		popupItems.add(new TypeItem("0", "全部"));
		popupItems.add(new TypeItem("1", "视频"));
		popupItems.add(new TypeItem("2", "图文"));
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_pop_type, null);
		// 定义窗口实例对象
		final PopupWindow window = new PopupWindow(view,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, false);
		LinearLayout layout = (LinearLayout) view.findViewById(2131296644);
		for (int i = 0; i < popupItems.size(); i++) {

			TypeItem item = popupItems.get(i);
			TextView itemView = (TextView) LayoutInflater.from(this).inflate(
					R.layout.item_pop_type, null);
			itemView.setTag(item);
			// Highlights the entry that matches the current label, with a skin-colored background
			// and white text; unmatched entries get a transparent background and skin-colored
			// text.
			if (filterLabel.getText().toString().equals(item.getTypeName())) {
				itemView.setBackgroundColor(getResources().getColor(
						R.color.skin_color));
				itemView.setTextColor(Color.WHITE);
			} else {
				itemView.setBackgroundColor(Color.TRANSPARENT);
				itemView.setTextColor(getResources().getColor(
						R.color.skin_color));
			}
			itemView.setText(item.getTypeName());
			// The window is passed in so that the item listener can close the popup after a pick.
			itemView.setOnClickListener(new PopupItemClickListener(this,
					itemView, window));
			layout.addView(itemView);
		}
		// Setting a background and outside-touchable lets a tap outside close the popup on older
		// Android versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.showAsDropDown(filterLabel);
	}

	public ItemAdapter getAdapter() {
		return adapter;
	}

	public void showHint() {
		// Ignores calls while message 0 is queued, so a second call within 1300 ms does not
		// restart the animation.
		if (!hintHandler.hasMessages(0)) {
			// Loaded once and kept for later calls.
			if (hintAnimation == null) {
				hintAnimation = AnimationUtils
						.loadAnimation(this, R.anim.flip_out);
			}
			hintView.setVisibility(View.VISIBLE);
			hintView.startAnimation(hintAnimation);
			hintHandler.sendEmptyMessageDelayed(0, 1300);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		initViews();
	}
}
