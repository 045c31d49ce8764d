/*
 * A SurfaceView video player that plays a list of URL strings through an Android MediaPlayer.
 * setDataSource stores the list and starts at index 0. Each source goes through setDataSourceStr,
 * which defers it through the handler unless the drawing surface exists or forcePlay is set; it
 * then rebuilds the MediaPlayer and prepares it asynchronously. The helper callbacks built in init
 * each receive this player and read its package-private state and user listeners, as
 * ErrorQuitHandler does. The surface callbacks attach the display to the current player, and
 * release tears down both players and cancels pending deferred sources.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

public class MPlayer extends SurfaceView implements SurfaceHolder.Callback {

	int bufferedPercent;

	OnAllCompletionListener allCompletionListener;
	OnAllCompletionListener allCompletionHandler;

	private OnBufferingUpdateListener bufferingListener;
	OnBufferingUpdateListener userBufferingListener;

	private OnCompletionListener completionListener;
	OnCompletionListener userCompletionListener;

	private String dataSource;
	/**
	 * Playlist; position indexes into it, from 0 to length - 1.
	 */
	String[] dataSources;

	private OnErrorListener errorListener;
	OnErrorListener userErrorListener;

	OnErrorQuitListener errorQuitListener;
	OnErrorQuitListener errorQuitHandler;

	private boolean forcePlay;

	private Context context;

	/**
	 * Set true by pause and release, false by start.
	 */
	boolean paused;
	int position;

	/**
	 * Cleared when the main player starts preparing and on release; isReady requires it.
	 */
	boolean ready;

	/**
	 * Second player; release frees it together with mediaPlayer.
	 */
	MediaPlayer backupPlayer;
	MediaPlayer mediaPlayer;

	/**
	 * startTime is stamped each time prepare begins.
	 */
	long startTime, lastTime;
	
	/**
	 * Receives the delayed messages (what 0) posted by setDataSourceStr; release removes any that
	 * are still pending.
	 */
	private Handler handler = new DataSourceHandler(this);
	OnPreparedListener preparedListener;

	OnPreparedListener userPreparedListener;

	OnVideoSizeChangedListener userVideoSizeListener;

	private OnVideoSizeChangedListener videoSizeListener;

	OnSurfaceDestroyedListener surfaceDestroyedListener;
	private OnSurfaceDestroyedListener surfaceDestroyedHandler;

	OnVisibilityChangedListener visibilityListener;

	private OnVisibilityChangedListener visibilityHandler;

	/**
	 * True between surfaceCreated and surfaceDestroyed. It decides whether a source loads at once
	 * and whether setMediaPlayer attaches the display.
	 */
	private boolean surfaceReady;
	private final String tag = "VideoPlayer";

	private SurfaceHolder surfaceHolder;

	public MPlayer(Context context) {
		super(context);
		init(context);
	}
	public MPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MPlayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The first call wins, so listeners and the surface callback are built only once.
		if (this.context != null) return;
		this.context = context;
		preparedListener = new PlayPreparedListener(this);
		videoSizeListener = new VideoSizeForwarder(this);
		visibilityHandler = new BufferStateForwarder(this);
		completionListener = new CompletionHandler(this);
		errorListener = new ErrorHandler(this);
		bufferingListener = new BufferingUpdateHandler(this);
		allCompletionHandler = new AllCompletedHandler(this);
		errorQuitHandler = new ErrorQuitHandler(this);
		surfaceDestroyedHandler = new OnPreparedForwarder(this);

		surfaceHolder = getHolder();
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// Registers this view for the surfaceCreated, surfaceChanged and surfaceDestroyed
		// callbacks below.
		surfaceHolder.addCallback(this);

	}
	

	/**
	 * The source must be non-null, because it is trimmed before the try. Only the main player
	 * clears ready and records the source, so preparing another player, such as one from
	 * createPlayer, leaves the current state alone. Every exception is logged and swallowed, which
	 * leaves that player unprepared.
	 */
	final void prepare(MediaPlayer mediaPlayer, String dataSource) {
		dataSource = dataSource.trim();
		try {
			startTime = System.currentTimeMillis();

			Logger.logWithLabel("mplayer setdata source", dataSource);
			if (mediaPlayer == this.mediaPlayer) {
				ready = false;
				this.dataSource = dataSource;
			}
			mediaPlayer.setDataSource(context, Uri.parse(dataSource));// 设置路径

			// 异步准备方式
			mediaPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			Logger.logException(e);
		} catch (SecurityException e) {
			Logger.logException(e);
		} catch (IllegalStateException e) {
			Logger.logException(e);
		} catch (IOException e) {
			Logger.logException(e);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Frees both old players first, then wires a fresh main player with the internal listeners.
	 */
	private void resetPlayer() {
		release();
		mediaPlayer = new MediaPlayer();
		setMediaPlayer(mediaPlayer);
	}
	
	/**
	 * Builds a separate player that has a LoadingPreparedListener and the shared error listener;
	 * it is not stored in any field here.
	 */
	final MediaPlayer createPlayer() {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new LoadingPreparedListener(this));
		mediaPlayer.setOnErrorListener(errorListener);
		return mediaPlayer;
	}

	private void playFromStart() {
		position = 0;
		// Every new list starts at index 0.
		setDataSourceStr(dataSources[position]);
	}

	private void setData(String dataSource) {
		resetPlayer();
		prepare(mediaPlayer, dataSource);
	}

	final void setDataSourceStr(String dataSource) {
		// Without a surface and with forcePlay off, the source is not loaded; it is put in a
		// message with what 0 and sent to handler with a 100 ms delay.
		if (surfaceReady || forcePlay) {
			setData(dataSource);
		} else {
			Logger.logWithLabel(tag, "surface has not been created, can not to play, now is to retry!");
			Logger.log("surface has not been created, can not to play, now is to retry!");
			Message message = new Message();
			message.getData().putString("dataSource", dataSource);
			message.what = 0;
			handler.sendMessageDelayed(message, 100);
		}
	}

	/**
	 * The display is attached only if the surface already exists; otherwise surfaceCreated
	 * attaches it later. Screen-on-while-playing is requested only when forcePlay is off.
	 */
	final void setMediaPlayer(MediaPlayer mediaPlayer) {
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(preparedListener);// 准备监听
		mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);// 视频大小监听
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener);

		if (surfaceReady) mediaPlayer.setDisplay(surfaceHolder);
		if (!forcePlay) mediaPlayer.setScreenOnWhilePlaying(true);
	}

	public boolean isReady() {
		try {
			// It returns true once the player is prepared, a player and sources exist and
			// isPlaying() does not throw.
			if (ready && mediaPlayer != null && dataSources != null && dataSources.length > 0) {
				// throws if the player is in an invalid state
				mediaPlayer.isPlaying();
				return true;
			}
		} catch (Exception e) {
			Logger.logException(e);
		} catch (Error e) {
			Logger.logException(e);
		}
		return false;
	}

	/**
	 * @param timeInMillisecond
	 *            [0, duration]<br/>
	 * @return done
	 */
	public boolean seek(long timeInMillisecond) {
		// The bounds are inclusive: with a 60000 ms duration, seek(60000) runs, while seek(60001)
		// and seek(-1) return false. A player that is not ready fails before the duration is read.
		if (!isReady() || timeInMillisecond < 0 || timeInMillisecond > getDuration()) return false;

		// The cast cannot lose data, because the value is at most getDuration(), which came from
		// an int.
		mediaPlayer.seekTo((int) timeInMillisecond);
		return true;
	}

	public boolean isPaused() {
		return paused;
	}

	public void start() {
		// Unlike pause, start needs only a player and a non-empty list, not the ready flag.
		if (mediaPlayer != null && dataSources != null && dataSources.length > 0) {
			mediaPlayer.start();
			paused = false;
		}
	}

	public void pause() {
		if (!isReady()) return;

		mediaPlayer.pause();
		paused = true;
	}

	/**
	 * @return done
	 */
	public boolean release() {
		// Flags are reset first, so isReady reports false even if releasing the players throws.
		paused = true;
		ready = false;

		// After release, each new source again waits for the surface unless setForcePlay(true) is
		// called again.
		setForcePlay(false);
		// Cancels any deferred source posted by setDataSourceStr.
		handler.removeMessages(0);
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (backupPlayer != null) {
				backupPlayer.release();
				backupPlayer = null;
			}
		} catch (Exception e) {
			Logger.logException(e);
		} catch (Error e) {
			Logger.logException(e);
		}

		Logger.log("release--------");
		// Returns true even when an exception was caught and logged.
		return true;
	}

	/**
	 * @return [0, 100]<br/>
	 */
	public int getBufferedPercent() {
		return bufferedPercent;
	}

	/**
	 * @return [0, duration]<br/>
	 */
	public long getCurrentPosition() {
		// Falls back to 0 when not ready, so a caller can't tell "not ready" from a real position
		// of 0; getDuration behaves the same way.
		return isReady() ? mediaPlayer.getCurrentPosition() : 0;
	}

	/**
	 * @return dataSource
	 */
	public String getDataSource() {
		return dataSource;
	}

	/**
	 * @return duration in milliseconds, 0 when not ready<br/>
	 */
	public long getDuration() {
		return isReady() ? (long) mediaPlayer.getDuration() : 0;
	}

	/**
	 * @return [0, n-1]<br/>
	 */
	public int getPosition() {
		return position;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Passes the current player, which may be null, and whether the view is now VISIBLE.
		visibilityHandler.onVisibilityChanged(mediaPlayer, visibility == View.VISIBLE);
	}

	public void setDataSource(Uri dataSource) {
		setDataSource(new String[] { dataSource.toString() });
	}

	public void setDataSource(String dataSource) {
		setDataSource(new String[] { dataSource });
	}

	/**
	 * Copies each element into a new array as a String; a null or empty list is ignored, and the
	 * old playlist and playback continue.
	 */
	public void setDataSource(ArrayList dataSources) {
		if (dataSources == null) return;
		int len = dataSources.size();
		if (len == 0) return;
		this.dataSources = new String[len];
		for (int i = 0; i < len; ++i) {
			this.dataSources[i] = (String) dataSources.get(i);
		}

		playFromStart();
	}

	/**
	 * url[0] is the first video to play<br/>
	 */
	public void setDataSource(String[] dataSources) {
		if (dataSources == null || dataSources.length == 0) return;
		// Keeps the caller's array itself, so later changes to that array change the playlist.
		this.dataSources = dataSources;

		playFromStart();
	}

	public void setForcePlay(boolean force) {
		forcePlay = force;
	}

	public void setOnAllCompletionListener(OnAllCompletionListener listener) {
		allCompletionListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		userBufferingListener = listener;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		userCompletionListener = listener;
	}

	public void setOnErrorListener(OnErrorListener listener) {
		this.userErrorListener = listener;
	}

	public void setOnErrorQuitListener(OnErrorQuitListener listener) {
		errorQuitListener = listener;
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		this.userPreparedListener = listener;
	}

	public void setOnSurfaceDestoryedListener(OnSurfaceDestroyedListener listener) {
		surfaceDestroyedListener = listener;
	}

	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		this.userVideoSizeListener = listener;
	}

	public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
		this.visibilityListener = listener;
	}


	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.log("surfaceChanged");
		// Fixes the buffer size to the surface's new width and height.
		surfaceHolder.setFixedSize(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.log("surfaceCreated");
		surfaceReady = true;
		// Attaches the display to a player that was created before the surface existed.
		if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.log("surfaceDestroyed");
		surfaceReady = false;
		// Hands over the current player, which may be null after release.
		surfaceDestroyedHandler.onSurfaceDestroyed(mediaPlayer);
	}
}
