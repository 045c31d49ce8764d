/*
 * Runs on a background thread to turn tokens such as "[bq/01]" into looping animated ImageSpans.
 * It finds every token whose name is in the loader's table, stops and removes any group with the
 * same key, decodes each matched GIF resource into frames, then registers the new frames as that
 * group and posts an EmojiPostTask to show the result on the TextView's thread. Every access to
 * loader.groups is made while locked on it.
 */
package com.brirorel.riches.creater.funnyvideo.utils.emoji;

import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import app.emoticon.GifDecoder;

import java.util.ArrayList;
import java.util.List;

class EmojiParseTask implements Runnable {
	final EmojiLoader loader;
	private final String text;
	private final int group;
	private final TextView textView;
	
	EmojiParseTask(EmojiLoader loader,String text, int group,TextView textView) {
		this.loader = loader;
		this.text = text;
		this.group = group;
		this.textView = textView;
	}
	
	@Override
	public void run(){
		// 初始化像匹配的返回
		List findList = new ArrayList();
		// 遍历text 查找匹配
		for (int i = 0; i < text.length(); i++) {
			// For "[bq/01] hi", '[' at i=0 and ']' at j=6 give the name substring(1, 6) = "bq/01",
			// recorded as start 0, end 6 and its table index.
			if (text.charAt(i) == '[') {
				// a token such as [bq/01] spans at most 7 characters
				for (int j = i; j < i + 7; j++) {
					// Near the end of the text charAt throws for indexes past the last character;
					// each such exception is logged and the scan goes on, so a '[' without a ']'
					// in range is skipped.
					try {
						if (text.charAt(j) == ']') {
							for (int k = 0; k < loader.emojiNames.length; k++) {
								if (loader.emojiNames[k].equals(text
										.substring(i + 1, j))) {
									findList.add(new EmojiMatch(loader,i, j, k));
								}
							}
							// The first ']' ends the search even when its name matches nothing.
							break;
						}
					} catch (Exception e) {
						Logger.logException(e);
					}
				}
			}
		}

		// With no match the task returns, leaving the plain text set by setEmojiText and the group
		// list as they were.
		if (findList.size() == 0) {
			return;
		}
		synchronized (loader.groups) {
		// Stopping the old drawables before removing them ends their repost chain on the TextView.
		int groupId = loader.findGroupIndex("" + group);

		if (groupId != -1) {
			Log.e("hwLog", "终止:" + groupId);
			List frames = ((EmojiGroup) loader.groups.get(groupId)).getFrames();
			for (int i = 0; i < frames.size(); i++) {
				((EmojiAnimationDrawable) frames.get(i)).stop();
			}
			loader.groups.remove(groupId);

		}
		}

		SpannableString spannableStr = new SpannableString(text);
		List frames = new ArrayList();

		// 替换文本
		for (int i = 0; i < findList.size(); i++) {
			EmojiAnimationDrawable aniDrawable = new EmojiAnimationDrawable(
					textView);

			GifDecoder hw = new GifDecoder();
			 try {
				hw.read(loader.context.getResources().openRawResource(
						loader.emojiIds[((EmojiMatch) findList.get(i)).index]));
			} catch (Exception e) {
				Logger.logException(e);
				// A resource that fails to decode is skipped, so its token stays plain text and
				// frames ends up shorter than findList.
				continue;
			}
			
			BitmapDrawable drawable = new BitmapDrawable(hw.getBitmap());
			// The first frame comes from getBitmap with delay 0; each later one from nextFrame
			// with its own delay.
			aniDrawable.addFrame(drawable, hw.getDelay(0));

			for (int j = 1; j < hw.getFrameCount(); j++) {
				BitmapDrawable bd = new BitmapDrawable(hw.nextFrame());
				aniDrawable.addFrame(bd, hw.getDelay(j));
			}
			float imgH = drawable.getIntrinsicHeight();
			float imgW = drawable.getIntrinsicWidth();
			// The span size comes from the loader's dp values, not the image: 36 dp at density 2.0
			// gives 72 px each way.
			int px = loader.dipToPx(loader.context, loader.width);
			int px2 = loader.dipToPx(loader.context, loader.height);

			// 设置框体大小
			aniDrawable.setBounds(0, 0, (int) (px), (int) (px2));
			// 设置不断循环
			aniDrawable.setOneShot(false);
			ImageSpan span = new ImageSpan(aniDrawable,ImageSpan.ALIGN_BOTTOM);
			// end + 1 makes the span cover the closing ']', so the whole token is drawn as the
			// image.
			spannableStr.setSpan(span, ((EmojiMatch) findList.get(i)).start,
					((EmojiMatch) findList.get(i)).end + 1,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			frames.add(aniDrawable);
		}

		synchronized (loader.groups) {
			// Another call for this key may have added its group while the images were decoded.
			int oldId = loader.findGroupIndex("" + group);
			if (oldId != -1) {
				List oldFrames = ((EmojiGroup) loader.groups.get(oldId)).getFrames();
				for (int i = 0; i < oldFrames.size(); i++) {
					((EmojiAnimationDrawable) oldFrames.get(i)).stop();
				}
				loader.groups.remove(oldId);
			}
			loader.groups.add(new EmojiGroup(group + "", frames));
		}

		// Views must be changed on their own thread, so the text and drawables are handed over by
		// posting to the TextView.
		textView
				.post(new EmojiPostTask(this, textView, spannableStr, frames));
	}
}
