/*
 * Shows a list of another user's related accounts, backed by XiaoYouListAdapter, with the heading
 * picked by the "type" intent extra. initViews wires the list's scroll, item-click and search
 * listeners, plus one click listener shared by the root view and the action button. Each onResume
 * calls refreshData, which shows the empty view and starts OthersXiaoYouLoader on a new thread
 * with the same type value.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.xiaoyou;

import com.brirorel.riches.creater.funnyvideo.R;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

public class OthersXiaoYouActivity extends Activitys {
	private View rootView;
	private Button actionButton;
	EditText searchInput;

	XiaoYouListAdapter adapter;
	private ListView listView;
	private TextView titleView;
	private TextView emptyView;

	/**
	 * Swaps between the empty text and the list so that exactly one of them is visible.
	 */
	final void showEmptyState(boolean show) {
		if (show) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		rootView = findViewById(R.id.root);
		titleView = ((TextView) findViewById(R.id.action_title));
		emptyView = (TextView) findViewById(R.id.empty);
		actionButton = (Button) findViewById(R.id.action_cmd);
		searchInput = (EditText) findViewById(R.id.txt_search);
		listView = ((ListView) findViewById(R.id.list));
		listView.setOnScrollListener(new OthersScrollListener(this));
		listView.setOnItemClickListener(new OthersXiaoYouItemClickListener(this));
		adapter = new XiaoYouListAdapter(this);
		listView.setAdapter(adapter);

		searchInput.addTextChangedListener(new OthersSearchWatcher(this));
		// Types 0 and 1 pick the heading. Any other value leaves the title as the layout set it,
		// and refreshData still passes that value on to the loader.
		switch(getIntent().getIntExtra("type",0)){
			case 0:
				titleView.setText(R.string.others_fans);
				break;
			case 1:
				titleView.setText(R.string.others_concentration);
				break;
		}
		OthersXiaoYouClickListener listener = new OthersXiaoYouClickListener(this);
		rootView.setOnClickListener(listener);
		actionButton.setOnClickListener(listener);
	}
	
	public void refreshData() {
		// Each load starts by hiding the list and showing the empty view.
		showEmptyState(true);
		int type = getIntent().getIntExtra("type",0);
		new Thread(new OthersXiaoYouLoader(this,type)).start();
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_others_concentration);
		// Must come after setContentView, since every view lookup in initViews reads that layout.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
	}
}
