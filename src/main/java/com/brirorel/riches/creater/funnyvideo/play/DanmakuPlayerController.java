/*
 * Runs inline video playback with a scrolling comment overlay. bind() must come first: it stores
 * the views and player, wires the listeners and sets the overlay's callback; load() then releases
 * the old overlay, asks DanmakuFetcher for the comment stream and starts the video unless the
 * activity is paused. The stream comes back through ParserCallback and ParserAssigner into parser;
 * when the player is prepared, PreparedListener2 sends messages 1 and 0 to PlayerHandler, which
 * ticks the progress display and, once parser is set, prepares the overlay and starts polling for
 * new comments that arrive at addDanmaku.
 */
package com.brirorel.riches.creater.funnyvideo.play;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.menudatalist.VideoItem;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.MPlayer;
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
import master.flame.danmaku.danmaku.parser.android.BiliDanmukuParser;

public class DanmakuPlayerController {
   Activitys activity;
   VideoItem item;
   TextView  loadingView;
   TextView  positionText;
   TextView  durationText;
   SeekBar  seekBar;
   TextView  danmakuButton;
    LinearLayout  controlBar;
   MPlayer player;
   BaseDanmakuParser parser;
   IDanmakuView danmakuView;
   /**
    * Message codes: -2 polls for new comments, -1 is a pending cooldown marker, 0 waits for the
    * parser and prepares the overlay, 1 is the progress tick.
    */
   Handler handler = new PlayerHandler(this);
   /**
    * Position at the previous progress tick, used to detect stalled playback.
    */
   long lastPosition;
   private View controlView;
   private ImageView loadingIcon;
   long progressInterval = 1000L;
   /**
    * If the position advances less than this many milliseconds in one tick, controlBar is shown.
    */
   long seekThreshold = 500L;

   public DanmakuPlayerController(Activitys activity) {
      this.activity = activity;
   }

   // Lets the callback classes of this package build a parser
   static BaseDanmakuParser parseStream(DanmakuPlayerController controller, InputStream stream) {
      return controller.createParser(stream);
   }

   /**
    * A null stream yields an empty parser so the overlay can still prepare; an
    * IllegalDataException is only logged and the Bili parser is built from the loader anyway.
    */
   private BaseDanmakuParser createParser(InputStream stream) {
      if(null == stream) {
         return new EmptyDanmakuParser2(this);
      } else {
         ILoader loader = DanmakuLoaderFactory.create("bili");

         try {
            loader.load(stream);
         } catch (IllegalDataException e) {
            Logger.logException(e);
         }

         BiliDanmukuParser parser = new BiliDanmukuParser();
         parser.load(loader.getDataSource());
         return parser;
      }
   }

   private void loadItem(VideoItem videoItem) {
      this.releaseDanmaku();
      // Clearing parser keeps message 0 retrying until the new item's stream arrives.
      this.parser = null;
      DanmakuFetcher.loadDanmaku(this.activity, videoItem, new ParserCallback(this));
   }

   private void bindListeners() {
      this.seekBar.setOnSeekBarChangeListener(new SeekListener(this));
      this.player.setOnCompletionListener(new CompletionHandler(this));
      this.player.setOnSurfaceDestoryedListener(new SurfaceDestroyListener(this));
      this.player.setOnVisibilityChangedListener(new VisibilityListener(this));
      this.player.setOnPreparedListener(new PreparedListener2(this));
      this.player.setOnErrorListener(new PlaybackErrorListener(this));
   }

   /**
    * Stops the progress tick, hides controlBar, disables and zeroes the seek bar, then releases
    * the player; loadingView is touched only when the views are bound.
    */
   final void resetPlayback() {
      this.setControlsVisible(false);
      this.handler.removeMessages(1);
      if(this.seekBar != null) {
         this.seekBar.setEnabled(false);
         this.seekBar.setProgress(0);
         this.loadingView.setVisibility(View.VISIBLE);
      }

      if(this.player != null) {
         this.player.release();
      }

   }

   private void startLoading() {
      // The hits report makes a network call, so it runs on its own thread.
      new Thread(new HitsReporter(this)).start();
      this.item.incrementViewCount();
   }

   /**
    * Ignored while controlBar is shown or the player is not prepared; player must not be null.
    */
   final void pauseOnTap() {
      if(!this.controlBar.isShown() && this.player.isReady()) {
         this.loadingView.setVisibility(View.VISIBLE);
         this.player.pause();
         this.pauseDanmaku();
      }

   }

   public void pause() {
      if(this.player != null && this.player.isReady()) {
         long durationMills = this.player.getDuration();
         long currentPosition = this.player.getCurrentPosition();
         // Saves only a point before the end: at 60000 of 60000 nothing is written, at 45000 the
         // point 45000 is stored for the URL.
         if(currentPosition < durationMills) {
            UserPrefs.saveVideoPoint(this.activity, this.item.getUrl(), currentPosition);
         }

         this.resetPlayback();
      }

      if(null != this.danmakuView && this.danmakuView.isPrepared()) {
         // Exceptions and Errors from the overlay are logged so pausing does not propagate them.
         try {
            this.danmakuView.pause();
         } catch (Exception e) {
            Logger.logException(e);
         } catch (Error e) {
            Logger.logException(e);
         }
      }

   }

   public void load(VideoItem videoItem) {
      this.item = videoItem;
      this.loadItem(videoItem);
      this.resetPlayback();
      this.seekBar.setEnabled(false);
      // While the activity is paused only the loading text is shown; the video is started later by
      // the play button.
      if(!this.activity.isPaused()) {
         this.setControlsVisible(true);
         this.loadingView.setVisibility(View.GONE);
         this.player.setDataSource(videoItem.getUrl());
         this.startLoading();
      } else {
         this.loadingView.setVisibility(View.VISIBLE);
      }

   }

   public void bind(MPlayer player, View controlView, TextView loadingView, TextView previous, TextView next, TextView danmakuText, LinearLayout controlBar, ImageView loadingIcon, SeekBar seekBar, IDanmakuView danmakuView) {
      this.player = player;
      this.controlView = controlView;
      this.loadingView = loadingView;
      this.positionText = previous;
      this.durationText = next;
      this.danmakuButton = danmakuText;
      this.controlBar = controlBar;
      this.loadingIcon = loadingIcon;
      this.seekBar = seekBar;
      this.danmakuView = danmakuView;
      this.bindListeners();
      // Changes the library-wide default config, so it applies to every overlay; with merging off,
      // identical comments each appear.
      DanmakuGlobalConfig.DEFAULT.setDanmakuStyle(2, 3.0F).setDuplicateMergingEnabled(false);
      danmakuView.setCallback(new DanmakuDrawCallback2(this));
      danmakuView.showFPS(false);
      danmakuView.enableDanmakuDrawingCache(true);
      final View.OnClickListener listener = new ControlClickListener(this);
      this.danmakuButton.setOnClickListener(listener);
   }

   public void addDanmaku(String s, boolean flag) {
      if(danmakuView != null && danmakuView.isPrepared()) {
         BaseDanmaku danmaku = DanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
         danmaku.text = s;
         danmaku.padding = 5;
         danmaku.priority = 1;
         danmaku.isLive = flag;
         // Scheduled 1200 ms past the overlay's current time so it scrolls in just after being
         // added.
         danmaku.time = danmakuView.getCurrentTime() + 1200L;
         // Scales with screen density: at density 2.0 the size is 25 × 1.4 = 35.0.
         danmaku.textSize = 25.0F * (parser.getDisplayer().getDensity() - 0.6F);
         danmaku.textColor = Color.RED;
         danmaku.textShadowColor = Color.WHITE;
         danmakuView.addDanmaku(danmaku);
      }
   }

   public void setControlsVisible(boolean visible) {
      if(controlBar != null) {
         if(visible) {
            controlBar.setVisibility(View.VISIBLE);

            // A failed cast or missing animation is logged, not thrown.
            try {
               AnimationDrawable animationDrawable = (AnimationDrawable)this.loadingIcon.getBackground();
               animationDrawable.start();
            } catch (Exception e) {
               Logger.logException(e);
            }
         } else {
            controlBar.setVisibility(View.GONE);

            try {
               AnimationDrawable animationDrawable = (AnimationDrawable)this.loadingIcon.getBackground();
               animationDrawable.stop();
            } catch (Exception e) {
               Logger.logException(e);

            }
         }
      }
   }
   public boolean isControlsShown() {
      return controlBar != null && controlBar.isShown();
   }

   public void releaseDanmaku() {
      // Cancels pending prepare and poll messages so neither runs against the released view;
      // danmakuButton must already be bound.
      handler.removeMessages(0);
      handler.removeMessages(-2);
      if(danmakuView != null) {
         danmakuView.release();
      }
      danmakuButton.setTextColor(Color.WHITE);
   }

   public void hideDanmaku() {
      if(null != this.danmakuView && this.danmakuView.isPrepared()) {
         this.danmakuView.hide();
      }

   }

   public void showDanmaku() {
      if(null != this.danmakuView && this.danmakuView.isPrepared()) {
         this.danmakuView.show();
      }

   }
   public void pauseDanmaku() {
      // Pause and resume act only on a prepared, shown overlay, so a hidden one is left as it is.
      if(null != danmakuView && danmakuView.isPrepared() && this.danmakuView.isShown()) {
         this.danmakuView.pause();
      }

   }

   public void resumeDanmaku() {
      if(null != danmakuView && danmakuView.isPrepared() && this.danmakuView.isShown()) {
         this.danmakuView.resume();
      }

   }
}
