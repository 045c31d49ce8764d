/*
 * Detail screen for one video passed in the "BeanVideo" extra. initViews wires close and title
 * clicks to VideoClickListener, lets a VideoDetailHeader set up the list, and attaches a
 * CommentPanel to the same list and controls. showTip shows an animated tip that VideoHideHandler
 * hides 1300 ms later, and onPause calls the header controller's release.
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
 * 视频详情页面
 *
 */
public class VideoDetailsActivity extends Activitys {

	private VideoDetailHeader controller; // 视频详情页面控制器
	private Animation tipAnimation; // 上滑动画
	private Handler hideHandler = new VideoHideHandler(this); // 隐藏Tip
	private ListView listView; // 列表
	View tipView; // 上滑Tip
	private View closeView, prevButton, playButton, nextButton;
	private EditText commentInput;
	private TextView titleView, countView;
	private VideoItem videoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videodetailscompon);
		initViews();
	}

	private void initViews() {
		// Read before the controllers are built, since both of them receive this object.
		videoBean = (VideoItem) getIntent().getSerializableExtra("BeanVideo");
		listView = (ListView) findViewById(R.id.detailsListView);
		closeView = findViewById(R.id.closeView);
		prevButton = findViewById(R.id.prevButton);
		playButton = findViewById(R.id.playButton);
		nextButton = findViewById(R.id.nextButton);
		tipView = findViewById(R.id.tipView);
		commentInput = (EditText) findViewById(R.id.commentInput);
		titleView = (TextView) findViewById(R.id.cTitleView);
		countView = (TextView) findViewById(R.id.commentCountView);
		VideoClickListener closeListener = new VideoClickListener(this);
		closeView.setOnClickListener(closeListener);
		titleView.setOnClickListener(closeListener);
		controller = new VideoDetailHeader();
		controller.initView(this, listView, videoBean);
		// The panel receives the prev, play and next buttons together with the comment input and
		// count view.
		new CommentPanel(this).init(videoBean, listView, prevButton, playButton, nextButton, commentInput, countView);
	}
	
	public void refresh() {
		controller.hideCollectCount();
	}

	/**
	 * 显示上滑
	 */
	public void showTip() {
		// A pending hide message means the tip is on screen, so the call returns instead of
		// restarting the animation or adding a second timer.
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

	@Override
	protected void onPause() {
		super.onPause();
		controller.release();
	}

}
