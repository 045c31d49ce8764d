/*
 * Builds and drives the header above the video detail list: initView inflates the layout, binds
 * views and listeners, fills in the item's stats and starts playback. Clicks arrive through
 * ActionClickListener; network actions run on new threads (SendFruitTask, ShareTask, CollectTask,
 * PraiseTask) whose result tasks read activity and the count views back from this object on the UI
 * thread. The danmaku player controller is created lazily on first play or toggle, and
 * ControlHandler hides the control panel and resets the tap counter on delays.
 */
package com.brirorel.riches.creater.funnyvideo.menudatalist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menuinfo.InfoDisplayActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.JieDuanActivity;
import com.brirorel.riches.creater.funnyvideo.menuinfo.LoginGuard;
import com.brirorel.riches.creater.funnyvideo.menumore.VipActivity;
import com.brirorel.riches.creater.funnyvideo.play.DanmakuPlayerController;
import com.brirorel.riches.creater.funnyvideo.play.PlayActivityFullScreen;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MPlayer;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ViewRefresher;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import master.flame.danmaku.controller.IDanmakuView;

public class VideoDetailHeader {

	/**
	 * The three animations are loaded together by the first initView, keyed off hideAnimation
	 * being null, and reused by later headers; ControlHandler and HeaderVisibilityListener read
	 * the package-private ones.
	 */
	private static Animation showAnimation;
	static Animation hideAnimation, blinkAnimation;
	private IDanmakuView danmakuView;
	private DanmakuPlayerController playerController;
	private LinearLayout playerContainer, fruitLayout, praiseLayout, rankLayout;
	LinearLayout collectLayout;
	private ImageView coverImage, backgroundImage;
	ImageView arrowImage;
	RelativeLayout controlPanel;
	private SeekBar progressBar;
	private TextView playCountView, authorView, likeCountView, descriptionView, categoryView, hintView, titleView,
			subtitleView, durationView;
	TextView shareCountView, collectCountView, praiseCountView, fruitCountView;
	TextView loadingView;
	private View touchArea, fruitButton, shareButton;
	private RelativeLayout danmakuContainer;
	/**
	 * Created in the field initializer, so it is bound to the looper of the thread that constructs
	 * the header; it carries message -3 for hiding controls and 1 for resetting tapCount.
	 */
	private Handler handler = new ControlHandler(this);
	MPlayer player;
	/**
	 * Package-private fields are read directly by the click listener, the handler and the result
	 * tasks, so initView must set them before any of those run.
	 */
	VideoDetailsActivity activity;
	/**
	 * Counts taps on a ready player within a 1.5 second window; ControlHandler clears it on
	 * message 1.
	 */
	int tapCount;
	VideoItem item;

	/**
	 * Opens the full-screen player, passing the item as the BeanVideo extra.
	 */
	final void startPlayActivity(ListItemBean item) {
		Intent intent = new Intent(activity, PlayActivityFullScreen.class);
		intent.putExtra("BeanVideo", item);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	/**
	 * Acts only for a video item while the player container is hidden. With the loading overlay
	 * shown it starts playback, resuming a ready player or else loading the video. On a ready
	 * player without the overlay, the first tap shows controls and schedules a reset 1.5 seconds
	 * later; a second tap before then pauses. Example: taps at 0 s and 1 s pause, while taps at 0
	 * s and 2 s each count as a first tap because the reset fired at 1.5 s.
	 */
	final void togglePlay(ListItemBean item) {
		VideoItem video = null;
		if (item.isVideo()) {
			try {
				video = (VideoItem) item;
			} catch (Exception e) {
				Logger.logException(e);
			}
			if (video != null) {
				// Built here or in startPlayback, whichever runs first, and bound once to the
				// header's player views.
				if (playerController == null) {
					playerController = new DanmakuPlayerController(activity);
					playerController.bind(player, touchArea, loadingView, titleView, subtitleView, durationView,
							playerContainer, coverImage, progressBar, danmakuView);
				}
				if (!playerContainer.isShown()) {
					showControls();
					if (loadingView.isShown()) {
						if (player != null) {
							player.setVisibility(View.VISIBLE);
							player.setBackgroundColor(Color.TRANSPARENT);
							loadingView.setVisibility(View.GONE);
							arrowImage.setVisibility(View.GONE);
							playerController.setControlsVisible(true);
							if (player.isReady()) {
								player.start();
							} else {
								playerController.load(video);
							}
							playerController.resumeDanmaku();
						}
					} else if (player.isReady() && !loadingView.isShown()) {
						if (UserPrefs.consumeDoublePauseTip(activity)) {
							Toast.makeText(activity, R.string.double_pause_tip, Toast.LENGTH_LONG).show();
						}
						showControls();
						// a second tap before the counter is reset pauses playback
						tapCount++;
						if (tapCount == 2) {
							tapCount = 0;
							// Dropping the pending reset keeps it from firing during the next tap
							// sequence and cutting that window short.
							handler.removeMessages(1);
							player.setBackgroundColor(Color.TRANSPARENT);
							loadingView.setVisibility(View.VISIBLE);
							player.pause();
							playerController.pauseDanmaku();
						} else {
							handler.sendEmptyMessageDelayed(1, 1500L);
						}
					}
				}
			}
		}
	}

	/**
	 * Runs only when LoginGuard.requireLogin returns false; if the stored user name equals the
	 * item's nickname a toast refuses, otherwise the request starts on a new thread with no
	 * progress dialog.
	 */
	final void sendFruit(ListItemBean item) {
		if (!LoginGuard.requireLogin(activity)) {
			if (UserPrefs.getUserName(activity).equals(item.getNickName())) {
				Toast.makeText(activity, R.string.can_not_get_own_fruit, Toast.LENGTH_SHORT).show();
			} else {
				new Thread(new SendFruitTask(this, item)).start();
			}
		}
	}

	/**
	 * Share, collect and praise each show a progress dialog before starting their background task;
	 * the matching result task dismisses it, and ShareDialogTask also treats the dialog still
	 * showing as the signal to continue.
	 */
	final void share(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity, R.string.loading_share_info, true);
		new Thread(new ShareTask(this, item)).start();
	}

	final void collect(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity, R.string.getting_collect, true);
		new Thread(new CollectTask(this, item)).start();
	}

	final void praise(ListItemBean item) {
		ProgressDialogHelper.showProgress(activity, R.string.praising, true);
		new Thread(new PraiseTask(this, item)).start();
	}

	/**
	 * Gives the arrow image, player and danmaku view the same params object, taken from the arrow
	 * image: full short-side width and half that height, e.g. a 1080-pixel short side gives 1080
	 * by 540.
	 */
	private void updateLayoutSize() {
		int width = getScreenWidth();
		int height = getVideoHeight();
		ViewGroup.LayoutParams params = arrowImage.getLayoutParams();
		params.width = width;
		params.height = height;
		arrowImage.setLayoutParams(params);
		player.setLayoutParams(params);
		((View) danmakuView).setLayoutParams(params);
	}

	private int getScreenWidth() {
		return ScreenSize.getShortSide();
	}

	private int getVideoHeight() {
		// The float product is truncated, so a short side of 721 yields 360.
		return (int) (getScreenWidth() * 0.5f);
	}

	/**
	 * True when the player reports ready, or when a controller exists and reports its controls
	 * shown; before any playback the controller is null and only the player's state counts.
	 */
	final boolean isPlaying() {
		return player.isReady() || playerController != null && playerController.isControlsShown();
	}

	/**
	 * Copies the item into the header views as wired here: authorView gets the title,
	 * likeCountView the wrapped description, descriptionView the author name and categoryView the
	 * title-or-default.
	 */
	private void bindVideoInfo() {
		showFruitCount(item.getCategory());
		playCountView.setText(activity.getString(R.string.msg_play_count, String.valueOf(item.getViewCount())));
		authorView.setText(item.getTitle());
		likeCountView.setText(String.valueOf(item.getWrappedDescription()));
		fruitCountView.setText(String.valueOf(item.getFruitCount()));
		descriptionView.setText(item.getAuthorName());
		categoryView.setText(item.getTitleOrDefault(activity));
		shareCountView.setText(String.valueOf(item.getShareCount()));
		collectCountView.setText(String.valueOf(item.getCollectCount()));
		praiseCountView.setText(String.valueOf(item.getPraiseCount()));
		BitmapCache.displayImageScaled(backgroundImage, item.getCoverOrDefault(), IconCache.getRefreshIcon(activity),
				true, true, AppUtils.dipToPx(activity, 130.0f));
		// The loading text starts hidden and the arrow shows only when not playing;
		// HeaderVisibilityListener revisits both once the arrow image finishes loading.
		loadingView.setVisibility(View.GONE);
		if (isPlaying()) {
			arrowImage.setVisibility(View.GONE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
		}
		BitmapCache.displayImageWithListener(arrowImage, item.getIcon(), IconCache.getDeleteIcon(activity), true, true,
				new HeaderVisibilityListener(this));
		// One touch listener instance is shared by the control panel and the progress bar.
		TouchHintListener listener = new TouchHintListener(this);
		controlPanel.setOnTouchListener(listener);
		progressBar.setOnTouchListener(listener);
	}

	/**
	 * Runs at the end of initView to play the bound item at once: ensures the controller exists,
	 * shows the controls and always calls load, unlike togglePlay, which starts a ready player
	 * instead.
	 */
	private void startPlayback() {
		if (playerController == null) {
			playerController = new DanmakuPlayerController(activity);
			playerController.bind(player, touchArea, loadingView, titleView, subtitleView, durationView,
					playerContainer, coverImage, progressBar, danmakuView);
		}
		showControls();
		if (player != null) {
			player.setVisibility(View.VISIBLE);
			player.setBackgroundColor(Color.TRANSPARENT);
			loadingView.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
			playerController.setControlsVisible(true);
			playerController.load(item);
			playerController.resumeDanmaku();
		}
	}

	private boolean areControlsShown() {
		return controlPanel.isShown();
	}

	/**
	 * Each opener starts its screen from activity and applies AppUtils' transition override;
	 * openInfoActivity also passes the item's nickname as userName.
	 */
	final void openLevelActivity() {
		Intent intent = new Intent(activity, JieDuanActivity.class);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	final void openVipActivity() {
		Intent intent = new Intent(activity, VipActivity.class);
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	final void openInfoActivity() {
		Intent intent = new Intent(activity, InfoDisplayActivity.class);
		intent.putExtra("userName", item.getNickName());
		activity.startActivity(intent);
		AppUtils.overrideTransition(activity);
	}

	/**
	 * Delegates to ViewRefresher with the share button as target; bindVideoInfo calls it with the
	 * item's category as the count.
	 */
	public void showFruitCount(int count) {
		ViewRefresher.postViewState(activity, shareButton, count);
	}

	/**
	 * Must run before anything else uses this object: it sets item and activity, which isActive
	 * and every task depend on, adds the header view before setAdapter is called, and ends by
	 * sizing, binding and starting playback in that order, since binding and playback use the
	 * views found here.
	 */
	public void initView(VideoDetailsActivity activity, ListView list, VideoItem item) {
		this.item = item;
		this.activity = activity;
		View header = LayoutInflater.from(activity).inflate(R.layout.header_video_detail_info, null);
		list.addHeaderView(header);
		list.setAdapter(null);
		// hideAnimation doubles as the flag that all three static animations are loaded.
		if (hideAnimation == null) {
			showAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_top_in);
			hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_top_out);
			blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_blink);
		}
		coverImage = (ImageView) header.findViewById(R.id.iv_cover);
		fruitButton = header.findViewById(R.id.top_fruit_layout);
		playCountView = (TextView) header.findViewById(R.id.tv_play_count);
		authorView = (TextView) header.findViewById(R.id.tv_title);
		likeCountView = (TextView) header.findViewById(R.id.tv_description);
		fruitCountView = (TextView) header.findViewById(R.id.tv_fruit_count);
		descriptionView = (TextView) header.findViewById(R.id.tv_online_count);
		categoryView = (TextView) header.findViewById(R.id.tv_author_name);
		shareCountView = (TextView) header.findViewById(R.id.tv_hot_count_value);
		collectCountView = (TextView) header.findViewById(R.id.tv_rank_value);
		praiseCountView = (TextView) header.findViewById(R.id.tv_recommend_value);
		hintView = (TextView) header.findViewById(R.id.tv_tip);
		fruitLayout = (LinearLayout) header.findViewById(R.id.hot_count_layout);
		collectLayout = (LinearLayout) header.findViewById(R.id.collect_view);
		praiseLayout = (LinearLayout) header.findViewById(R.id.praise_view);
		rankLayout = (LinearLayout) header.findViewById(R.id.rank_count_layout);
		shareButton = header.findViewById(R.id.share_view);
		backgroundImage = (ImageView) header.findViewById(R.id.iv_info_background);
		touchArea = header.findViewById(R.id.view_touch_area);
		playerContainer = (LinearLayout) header.findViewById(R.id.ll_player_container);
		arrowImage = (ImageView) header.findViewById(R.id.iv_arrow);
		loadingView = (TextView) header.findViewById(R.id.tv_loading);
		titleView = (TextView) header.findViewById(R.id.tv_player_title);
		subtitleView = (TextView) header.findViewById(R.id.tv_player_subtitle);
		durationView = (TextView) header.findViewById(R.id.tv_player_duration);
		controlPanel = (RelativeLayout) header.findViewById(R.id.rl_control_panel);
		danmakuContainer = (RelativeLayout) header.findViewById(R.id.rl_danmaku_container);
		player = (MPlayer) header.findViewById(R.id.pv_player);
		progressBar = (SeekBar) header.findViewById(R.id.sb_progress);
		danmakuView = (IDanmakuView) header.findViewById(R.id.sv_danmaku);
		// One listener serves every clickable view and dispatches by id, so an id registered here
		// without a case there is ignored.
		ActionClickListener listener = new ActionClickListener(this);
		fruitButton.setOnClickListener(listener);
		fruitCountView.setOnClickListener(listener);
		descriptionView.setOnClickListener(listener);
		categoryView.setOnClickListener(listener);
		backgroundImage.setOnClickListener(listener);
		fruitLayout.setOnClickListener(listener);
		collectLayout.setOnClickListener(listener);
		praiseLayout.setOnClickListener(listener);
		rankLayout.setOnClickListener(listener);
		((View) danmakuView).setOnClickListener(listener);
		loadingView.setOnClickListener(listener);
		touchArea.setOnClickListener(listener);
		updateLayoutSize();
		bindVideoInfo();
		startPlayback();
	}

	/**
	 * False before initView sets activity or once the activity is finishing; SendFruitResultTask
	 * checks it before touching the UI.
	 */
	public boolean isActive() {
		return activity != null && !activity.isFinishing();
	}

	public void hideCollectCount() {
		hintView.setVisibility(View.GONE);
	}

	/**
	 * Pauses through the controller; before the controller exists there is nothing to pause.
	 */
	public void release() {
		if (playerController != null) {
			playerController.pause();
		}
	}

	/**
	 * Animates the panel in only when it is hidden but always restarts the hide timer; removing
	 * the pending -3 first means repeated calls push the hide back instead of stacking timers.
	 */
	public void showControls() {
		if (!areControlsShown()) {
			controlPanel.startAnimation(showAnimation);
			controlPanel.setVisibility(View.VISIBLE);
		}
		// controls hide again after five seconds
		handler.removeMessages(-3);
		handler.sendEmptyMessageDelayed(-3, 5000L);
	}
}
