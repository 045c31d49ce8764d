/*
 * Detail screen for one text-and-picture item passed in the "BeanReads" extra. onCreate reads the
 * item, records a view, wires the close and title clicks, and hands the list view to a
 * DetailsPresenter and a CommentPanel that share the same item and list. refresh and showTip are
 * entry points for other classes, and the tip's timing runs through a handler message.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.play.CommentPanel;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;

/**
 * 图文详情页面
 *
 */
public class LibDetailsActivity extends Activitys {

	private DetailsPresenter controller;
	private Animation tipAnimation;
	private Handler hideHandler = new DetailsHandler(this);
	private ListView listView;
	private View closeView;
	View tipView;
	private View prevButton, playButton, nextButton;
	private EditText commentInput;
	private TextView titleView, countView;
	ReadItem readsBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lib_details);
		initViews();
	}

	private void initViews() {
		// The item must be read before loadData, which starts AddHitsTask on a new thread and
		// raises the local view count.
		readsBean = (ReadItem) getIntent().getSerializableExtra("BeanReads");
		loadData();
		listView = (ListView) findViewById(R.id.detailsListView);
		closeView = findViewById(R.id.closeView);
		prevButton = findViewById(R.id.prevButton);
		playButton = findViewById(R.id.playButton);
		nextButton = findViewById(R.id.nextButton);
		tipView = findViewById(R.id.tipView);
		commentInput = (EditText) findViewById(R.id.commentInput);
		titleView = (TextView) findViewById(R.id.cTitleView);
		countView = (TextView) findViewById(R.id.commentCountView);
		// One listener serves both the close view and the title.
		DetailsClickListener2 closeListener = new DetailsClickListener2(this);
		closeView.setOnClickListener(closeListener);
		titleView.setOnClickListener(closeListener);
		controller = new DetailsPresenter();
		controller.init(this, listView, readsBean);
		new CommentPanel(this).init(readsBean, listView, prevButton, playButton, nextButton, commentInput, countView);
	}

	private void loadData() {
		new Thread(new AddHitsTask(this)).start();
		readsBean.incrementViewCount();
	}
	
	public void refresh() {
		controller.hideHint();
	}

	public void showTip() {
		// A pending message 0 means a tip is already running, so repeated calls return early.
		// Otherwise the tip is shown and message 0 is queued for 1300 ms later.
		if (hideHandler.hasMessages(0)) {
			return;
		}
		if (tipAnimation == null) {
			tipAnimation = AnimationUtils.loadAnimation(this, R.anim.tip_anim);
		}
		tipView.setVisibility(View.VISIBLE);
		tipView.startAnimation(tipAnimation);
		hideHandler.sendEmptyMessageDelayed(0, 1300);
	}

}
