/*
 * Runs the full-screen video screen: it binds the layout views, plays the video passed in the
 * intent, and overlays danmaku. init must run first because every other method uses the views
 * bound there. On each resume, reloadVideo sets the video source and starts an asynchronous
 * danmaku load; PreparedListener then starts the progress loop and sends message 0, which prepares
 * the danmaku view once a parser exists. The ControllerHandler messages and the activity's paused
 * flag coordinate this state between the listeners and this class.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.menudatalist.VideoItem;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MPlayer;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.InputStream;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuGlobalConfig;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.DanmakuFactory;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

/**
 * 全屏视频播放控制器
 */
public class FullScreenController {
    /**
     * Playback position at the previous progress tick, used to tell whether playback has stalled.
     */
    long lastPosition;
    MPlayer player;
    RelativeLayout topControls;
    RelativeLayout bottomControls;
    View lockView;
    private View gestureView;
    private TextView titleView;
    IDanmakuView danmakuView;
    BaseDanmakuParser danmakuParser;
    TextView hintView;
    TextView currentTimeView;
    TextView durationView;
    TextView titleText;
    SeekBar seekBar;
    LinearLayout controlBar;
    VideoItem videoBean;
    /**
     * Created with the object, so messages can be queued before init.
     */
    Handler handler = new ControllerHandler(this);
    /**
     * Minimum advance, in ms, per progress tick before controlBar is hidden.
     */
    long progressThreshold = 500;
    /**
     * Delay between progress ticks, in ms.
     */
    long progressInterval = 1000;
    PlayActivityFullScreen activity;


    public FullScreenController(PlayActivityFullScreen activity) {
        this.activity = activity;
    }

    /**
     * 创建弹幕解析器
     * @param stream 数据流
     */
    BaseDanmakuParser createParser(InputStream stream) {
        // A null stream gives an empty parser. Otherwise the loader is Bilibili-format, and if its
        // data is rejected the error is only logged and the parser is still built from whatever
        // the loader holds.
        if (stream == null) {
            return new EmptyDanmakuParser(this);
        } else {
            ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
            try {
                loader.load(stream);
            } catch (IllegalDataException e) {
                Logger.logException(e);
            }
            BaseDanmakuParser parser = new BiliDanmukuParser();
            IDataSource<?> dataSource = loader.getDataSource();
            parser.load(dataSource);
            return parser;
        }
    }

    /**
     * The source is set only when the activity is not paused; otherwise the hint view is shown and
     * playback waits for the next resume.
     */
    private void loadVideo(VideoItem videoItem) {
        this.videoBean = videoItem;
        loadDanmaku(videoItem);
        // The seek bar stays disabled until PreparedListener sets its maximum from the duration.
        seekBar.setEnabled(false);
        titleView.setText(videoItem.getTitle());
        if (!activity.isPaused()) {
            setControlsVisible(true);
            hintView.setVisibility(View.GONE);
            player.setDataSource(videoItem.getUrl());
        } else {
            hintView.setVisibility(View.VISIBLE);
        }
    }

    // 设置控制面板可见性
    void setControlsVisible(boolean controlsVisible) {
        controlBar.setVisibility(controlsVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 异步加载弹幕
     * @param videoItem 弹幕宿主
     */
    private void loadDanmaku(VideoItem videoItem) {
        // Clearing the parser makes message 0 keep waiting until the new danmaku stream has been
        // received.
        releaseDanmakuView();
        danmakuParser = null;
        DanmakuFetcher.loadDanmaku(activity, videoItem, new DanmakuStreamReceiver(this));
    }

    /**
     * 绑定各种控件
     */
    private void bindViews() {
        // 播放器
        player = (MPlayer) activity.findViewById(R.id.player);
        // 上部控制面板
        topControls = (RelativeLayout) activity.findViewById(R.id.topcontrols);
        // 底部控制面板
        bottomControls = (RelativeLayout) activity.findViewById(R.id.bottomcontrols);
        // 控制栏
        controlBar = (LinearLayout) activity.findViewById(R.id.controlbar);
        // 手势视图
        gestureView = activity.findViewById(R.id.gestureview);
        // 锁定视图
        lockView = activity.findViewById(R.id.lockscreen);
        // 标题
        titleView = (TextView) activity.findViewById(R.id.titletext);
        // 提示消息
        hintView = (TextView) activity.findViewById(R.id.hint);
        // 当前时间
        currentTimeView = (TextView) activity.findViewById(R.id.currenttime);
        // 持续时间
        durationView = (TextView) activity.findViewById(R.id.duration);
        // 顶部文字
        titleText = (TextView) activity.findViewById(2131296404);
        // 进度条
        seekBar = (SeekBar) activity.findViewById(R.id.progress);
        // Needs seekBar and player bound first, since it attaches listeners to both.
        bindListeners();
        danmakuView = (IDanmakuView) activity.findViewById(R.id.danmakuview);
        // Changes the library-wide default config, not only this view.
        DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(1, 3).setDuplicateMergingEnabled(false);
        danmakuView.setCallback(new DanmakuDrawCallback(this));
        danmakuView.showFPS(false);
        danmakuView.enableDanmakuDrawingCache(true);
        ActivityClickListener cl = new ActivityClickListener(this);
        gestureView.setOnClickListener(cl);
        lockView.setOnClickListener(cl);
        hintView.setOnClickListener(cl);
        titleText.setOnClickListener(cl);
        player.setOnClickListener(cl);
        ((View) danmakuView).setTag("DanmakuView");
        ((View) danmakuView).setOnClickListener(cl);
    }

    // 显示控制组件
    private void showControls() {
        // Cancels any pending hide, so controls shown now are not hidden by an earlier timer.
        handler.removeMessages(2);
        topControls.setVisibility(View.VISIBLE);
        bottomControls.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the controls, then hides them 3000 ms later through message 2.
     */
    final void showControlsTemporarily() {
        showControls();
        handler.sendEmptyMessageDelayed(2, 3000);
    }

    // 绑定监听器
    private void bindListeners() {
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        player.setOnCompletionListener(new CompletionListener(this));
        player.setOnPreparedListener(new PreparedListener(this));
        player.setOnErrorListener(new PlaybackErrorFinisher(this));
    }

    // 重置播放器
    final void resetPlayer() {
        // Hides controlBar, stops the progress loop and clears the seek bar before releasing the
        // player, so no tick reads a released player.
        setControlsVisible(false);
        handler.removeMessages(1);
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        if (player != null) {
            player.release();
        }
        hintView.setVisibility(View.VISIBLE);
    }

    // 点击后暂停
    final void pauseOnTap() {
        // Acts only while controlBar is hidden and the player is ready, so a tap while stalled or
        // not yet prepared does nothing.
        if (!controlBar.isShown()) {
            if (player.isReady()) {
                showControls();
                hintView.setVisibility(View.VISIBLE);
                // 调用系统暂停
                player.pause();
                // 暂停弹幕
                pauseDanmaku();
            }
        }
    }

    // 处理出错页面
    final void handlePlayerError() {
        // The background PageFetchTask runs behind a progress dialog.
        setControlsVisible(false);
        ProgressDialogHelper.showProgress(activity, R.string.msg_gen_video_page, true);
        new Thread(new PageFetchTask(this)).start();
    }

    // 重新加载播放器
    protected void reloadVideo() {
        // Reads the "BeanVideo" extra each time, so every resume starts the same video again.
        loadVideo((VideoItem) activity.getIntent().getSerializableExtra("BeanVideo"));
        // 恢复弹幕
        if (danmakuView != null) {
            if (danmakuView.isPrepared() && danmakuView.isPaused()) {
                danmakuView.resume();
            }
        }
    }

    /**
     * 初始化方法
     */
    protected void init(Bundle savedInstanceState) {
        activity.setContentView(R.layout.activity_player_fullscreen);
        bindViews();
    }

    public void addDanmaku(String text, boolean isLive) {
        // Danmaku sent before the view is prepared are dropped.
        if (danmakuView == null || !danmakuView.isPrepared()) {
            return;
        }
        BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.priority = 1;
        danmaku.isLive = isLive;
        // Scheduled 1200 ms after the view's current time, so it enters just ahead of now.
        danmaku.time = danmakuView.getCurrentTime() + 1200;
        // Scales with screen density: at density 2.0 the size is 25 × 1.4 = 35.
        danmaku.textSize = 25 * (danmakuParser.getDisplayer().getDensity() - 0.6f);
        danmaku.textColor = Color.RED;
        danmaku.textShadowColor = Color.WHITE;
        danmakuView.addDanmaku(danmaku);
    }

    protected void onPauseVideo() {
        if (player != null && player.isReady()) {
            long duration = player.getDuration();
            long pos = player.getCurrentPosition();
            // A position at or past the duration is not saved, leaving the earlier resume point in
            // place.
            if (pos < duration) {
                UserPrefs.saveVideoPoint(activity, videoBean.getUrl(), pos);
            }
            resetPlayer();
        }
        // 暂停弹幕
        if (danmakuView != null) {
            if (danmakuView.isPrepared()) {
                danmakuView.pause();
            }
        }
    }

    // Activity销毁时调用,释放弹幕资源
    protected void release() {
        resetPlayer();
        // 释放弹幕资源
        releaseDanmakuView();
    }

    /**
     * 释放弹幕
     */
    public void releaseDanmaku() {
        releaseDanmakuView();
    }

    /**
     * 释放弹幕资源
     */
    public void releaseDanmakuView() {
        // Removing -2 and 0 stops both the repeating fetch and any pending start of the danmaku
        // view.
        handler.removeMessages(-2);
        handler.removeMessages(0);
        // Don't forget release!
        if (danmakuView != null) {
            danmakuView.release();
        }
        // 恢复默认颜色
        titleText.setTextColor(Color.WHITE);
    }

    /**
     * 隐藏弹幕
     */
    public void hideDanmaku() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.hide();
        }
    }

    /**
     * 显示弹幕
     */
    public void showDanmaku() {
        if (danmakuView != null && danmakuView.isPrepared()) {
            danmakuView.show();
        }
    }

    /**
     * 暂停弹幕
     */
    public void pauseDanmaku() {
        // Only a prepared, visible danmaku view is paused; resumeDanmaku uses the same check.
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isShown()) {
            danmakuView.pause();
        }
    }

    /**
     * 恢复弹幕
     */
    public void resumeDanmaku() {
        if (danmakuView != null && danmakuView.isPrepared() && danmakuView.isShown()) {
            danmakuView.resume();
        }
    }

}
