/*
 * Screen listing history items with a type filter and a search box. onCreate sets the layout, and
 * initViews binds the views and attaches an ItemAdapter to the list. It routes the back, filter
 * and search taps through one HistoryClickListener and starts LoadHistoryTask on a background
 * thread. Loaded items reach the adapter through updateList, which posts UpdateListRunnable to the
 * UI thread. The filter popup, FilterItemClickListener and SearchTextWatcher all act on that same
 * adapter, and showHint briefly animates a tip bar, timed by HistoryHandler.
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

/**
 * 浏览历史
 */
public class HistoryActivity extends Activitys {

	private ListView listView;
	private View backButton;
	private View filterButton;
	private Button searchButton;
	/**
	 * These views and the adapter are package-private because listener and runnable classes in
	 * this package read and change them.
	 */
	View hintView;
	TextView filterLabel;
	TextView loadingView;
	ItemAdapter adapter;
	EditText searchInput;
	private Animation hintAnimation;
	/**
	 * A pending message 0 on this handler marks the tip animation as running; see showHint.
	 */
	private Handler hintHandler = new HistoryHandler(this);

	/**
	 * Can be called from a background thread because the list is applied on the UI thread; if the
	 * caller is already on the UI thread, runOnUiThread runs the update at once.
	 */
	final void updateList(final ArrayList list) {
		runOnUiThread(new UpdateListRunnable(this, list));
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
		listView.setOnScrollListener(new HistoryScrollListener(this));
		adapter = new ItemAdapter(this);
		listView.setAdapter(adapter);
		searchInput.addTextChangedListener(new SearchTextWatcher(adapter));
		HistoryClickListener clickListener = new HistoryClickListener(this);
		backButton.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		filterLabel.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		// Loading starts last, after the adapter is attached, so any result has an adapter to land
		// in.
		loadHistory();
	}

	private void loadHistory() {
		// The label stays visible until UpdateListRunnable or LoadResultRunnable hides it.
		loadingView.setVisibility(View.VISIBLE);
		new Thread(new LoadHistoryTask(this)).start();
	}

	final void showFilterPopup() {

		// Three fixed entries. FilterItemClickListener parses their ids as integers, and their
		// names are compared with the current label text below.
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
			// The entry whose name equals the label text gets a skin-colored background with white
			// text, and the others get the reverse; if the label matches no entry, none is
			// highlighted.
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
			// Each listener holds the window so that it can dismiss the popup after a pick.
			itemView.setOnClickListener(new FilterItemClickListener(this,
					itemView, window));
			layout.addView(itemView);
		}
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it on older Android versions.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setOutsideTouchable(true);
		window.setFocusable(true);
		window.showAsDropDown(filterLabel);
	}

	public ItemAdapter getAdapter() {
		return adapter;
	}

	public void showHint() {
		// While message 0 is pending, for 1300 ms after the last start, further calls do nothing,
		// so a running animation is not restarted.
		if (!hintHandler.hasMessages(0)) {
			// The animation is loaded on first use and reused on later calls.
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
		setContentView(R.layout.activity_history);
		initViews();
	}
}
