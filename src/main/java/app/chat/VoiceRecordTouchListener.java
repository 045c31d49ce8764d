/*
 * Drives press-to-talk recording from the record button. A down touch stores the edit text's
 * visible rectangle as the record area, restyles the button, creates the record dialog on first
 * use with the owner as its callback, and starts recording through the owner. Each move stores the
 * finger position and tells the dialog whether that position is inside the area. Up or cancel
 * restores the button and releases the dialog. It then either stops with sending through
 * RecorderManager or stops without sending through IMMyself.
 */
package app.chat;

import app.im.data.RecorderManager;
import app.util.ResourceFinder;
import am.imsdk.util.SdkEnvironment;
import app.emoticon.EmoticonText;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import imsdk.data.IMMyself;

/**
 * Down starts recording and shows the dialog, moves track the record area, up sends or
 * discards, and a cancel discards.
 */
final class VoiceRecordTouchListener implements View.OnTouchListener {
	ChatView owner;
	/**
	 * Time of the last up or cancel, used to ignore touches that follow too soon.
	 */
	private long lastRecordTime;
	/**
	 * Set on down and cleared after up or cancel; when it is null, an up takes the discard branch.
	 */
	private Rect recordArea;
	private float downX;
	private float downY;

	VoiceRecordTouchListener(ChatView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Every path returns false except the debounce, so the button still receives the events.
		boolean intercept = false;
		// Touches within 500 ms of the last release are consumed
		if (System.currentTimeMillis() - this.lastRecordTime < 500L) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.recordArea = new Rect();
			this.owner.mContentEditText.getLocalVisibleRect(this.recordArea);
			// Without a later move, this down position is the one tested on release.
			this.downX = event.getX();
			this.downY = event.getY();
			this.owner.mRecordBtn.setText(this.owner.mActivityReference
					.get()
					.getString(
							ResourceFinder.getResourceId(
									this.owner.mActivityReference.get(),
									"string", "str_voice_up")));
			this.owner.mRecordBtn.setBackground(this.owner.getResources()
					.getDrawable(
							ResourceFinder.getResourceId(
									this.owner.mActivityReference.get(),
									"drawable", "im_chatting_send_btn_bg_pressed")));
			// Created once and reused for later recordings.
			if (this.owner.mVoiceRecordDialog == null)  {
				this.owner.mVoiceRecordDialog = new VoiceRecordDialog(this.owner.mActivityReference.get(),
						 ResourceFinder.getResourceId(this.owner.mActivityReference
						 .get(), "style", "custom_dialog_transparent"));
				this.owner.mVoiceRecordDialog.setCallback(this.owner);
			}
			// When the owner cannot start recording, the dialog is not shown.
			if (!this.owner.onStartRecording()) {
				EmoticonText.error();
				intercept = false;
			} else {
				owner.mVoiceRecordDialog.show();
				if (!owner.mVoiceRecordDialog.isShowing()) {
					owner.mVoiceRecordDialog.show();
				}
				intercept = false;
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			this.lastRecordTime = System.currentTimeMillis();
			// Clears all pending callbacks and messages on the shared main handler, not only ones
			// posted for recording.
			SdkEnvironment.getMainHandler().removeCallbacksAndMessages(null);
			this.owner.mRecordBtn.setText(this.owner.mActivityReference
					.get()
					.getString(
							ResourceFinder.getResourceId(
									this.owner.mActivityReference.get(),
									"string", "str_voice_press")));
			this.owner.mRecordBtn.setBackground(this.owner.getResources()
					.getDrawable(
							ResourceFinder.getResourceId(
									this.owner.mActivityReference.get(),
									"drawable", "im_chatting_send_btn_bg")));
			// The dialog is released before the send decision, which then reads isCanceled from
			// the same dialog.
			this.owner.mVoiceRecordDialog.onRelease();
			// downX and downY hold the last moved position, so the recording is sent only if the
			// finger ends inside the area, the gesture was not cancelled and the dialog was not
			// canceled.
			if ((this.recordArea == null) || (event.getAction() == MotionEvent.ACTION_CANCEL)
					|| (!this.recordArea.contains((int) this.downX,
							(int) this.downY))
					|| (this.owner.mVoiceRecordDialog.isCanceled())) {
				// False asks IMMyself to stop without sending.
				IMMyself.stopRecording(false, 0L, null);
			} else {
				// Seconds since the epoch go with the stop request, together with 10 and a
				// callback wrapping this listener.
				long nowSec = System.currentTimeMillis() / 1000L;
				// If RecorderManager refuses, the method returns false at once and recordArea
				// stays set.
				if (!RecorderManager.getInstance().stopRecording(true,
						10L, new RecordStopCallback(this),
						nowSec)) {
					EmoticonText.error();
					return false;
				}

				intercept = false;
			}
			// With the area cleared, a later stray up discards instead of sending.
			this.recordArea = null;

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			this.downX = event.getX();
			this.downY = event.getY();
			// A move with no area set only updates the position.
			if (this.recordArea != null)
				if (!this.recordArea.contains((int) this.downX,
						(int) this.downY)) {
					if (this.owner.mVoiceRecordDialog != null)
						this.owner.mVoiceRecordDialog.onLeaveRecordArea();
				} else if (this.owner.mVoiceRecordDialog != null) {
					this.owner.mVoiceRecordDialog.onEnterRecordArea();
				}
		}

		return intercept;
	}
}
