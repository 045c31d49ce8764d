/*
 * Builds the paged emoticon picker. The constructor loads the shared lookup maps and makes one
 * indicator dot per 21 emoticons; show() attaches the adapter, dots and page listener, and hide()
 * detaches them. Pages are inflated on demand into pageCache, and their icons come from
 * ImageLoader's bitmap cache, with files decoded into that cache when needed. A tapped icon's
 * index is turned into the matching emotionNames value and posted to the handler as message 5.
 */
package app.emoticon;

import am.ui.emoticon.resource.ImageLoader;
import am.ui.emoticon.resource.PictureItem;
import app.util.ResourceFinder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class EmotionPanel implements View.OnClickListener {
	/**
	 * Looked up with a value from emotionNames, it gives the icon's file name under PictureItem's
	 * directory. It is static, so a later panel can reuse it when ImageLoader reports nothing
	 * loaded.
	 */
	static LinkedHashMap emotionMap;
	/**
	 * Looked up by global icon index, counted from 0 across all pages. The value is the key into
	 * emotionMap and the object of click messages.
	 */
	static LinkedHashMap emotionNames;

	/**
	 * Maps a page number to its EmotionPageHolder. Entries survive destroyItem and hide(), so each
	 * page's view is inflated only once.
	 */
	SparseArray pageCache;
	/**
	 * Weak, so the panel does not keep the activity alive; every use dereferences it again.
	 */
	WeakReference contextRef;
	private ViewPager pager;
	private LinearLayout dotContainer;
	/**
	 * Last page selected, written by EmotionPageListener and read by show().
	 */
	int currentPage = 0;
	ArrayList dots;
	private EmotionPageListener pageListener;
	private EmotionPagerAdapter adapter;
	private Handler handler;

	EmotionPageHolder createPage(int pageNum) {
		// Icon indices on this page start at pageNum * 21; for example, page 2 starts at 42.
		int start = pageNum * 21;
		EmotionPageHolder holder = new EmotionPageHolder(this, (byte) 0);
		LayoutInflater inflater = LayoutInflater.from((Context) this.contextRef.get());
		View view = inflater.inflate(
						ResourceFinder.getResourceId((Context) this.contextRef.get(), "layout", "im_emotion_pager_classical_item"), null);
		holder.buttons = new ArrayList();

		for (int i = 0; i < 21; ++i) {
			// Buttons are found by the ids emo_1 to emo_21, so button i sits at list index i.
			int resId = ((Activity) this.contextRef.get()).getResources().getIdentifier("emo_" + (i + 1), "id",
					((Activity) this.contextRef.get()).getPackageName());
			ImageButton icon = (ImageButton) view.findViewById(resId);
			icon.setOnClickListener(this);
			// The tag holds the global icon index as a string, which onClick parses back.
			icon.setTag(String.valueOf(start + i));
			holder.buttons.add(icon);
		}

		holder.view = view;
		return holder;
	}

	/**
	 * Synchronized on the panel, so two calls never decode at once, and a bitmap cached by one
	 * call is found by the next. With a null holder it only fills the cache. Indices are global,
	 * and buttons are addressed as i - start.
	 */
	synchronized void loadIcons(int start, int end, EmotionPageHolder holder) {
		// Rechecked under the lock: at 61 or more entries every icon is read from the cache.
		if (ImageLoader.bitmapCache.size() >= 61) {
			if (holder != null)
				for (int i = start; i < end; ++i) {
					ImageButton icon = (ImageButton) holder.buttons.get(i - start);
					String fileName = (String) emotionMap.get(emotionNames.get(i));
					icon.setImageBitmap((Bitmap) ImageLoader.bitmapCache.get(fileName));
				}
		} else {
			for (int i = start; i < end; ++i) {
				String fileName = (String) emotionMap.get(emotionNames.get(i));
				// Entries without a file name are skipped. The adapter passes an end of (position
				// + 1) * 21 even on a short last page.
				if (fileName == null)
					continue;
				Bitmap bitmap = (Bitmap) ImageLoader.bitmapCache.get(fileName);
				if (bitmap != null) {
					if (holder != null)
						((ImageButton) holder.buttons.get(i - start)).setImageBitmap(bitmap);
				} else {
					FileInputStream input = null;

					try {
						input = new FileInputStream(new File(PictureItem.getDirectory(), fileName));
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}

					// Caching is enabled before read. A result of 0 counts as success; anything
					// else falls back to ImageLoader.loadBitmap.
					GifDecoder decoder = new GifDecoder();
					decoder.setCacheEnabled(true);
					int errcode = decoder.read(input);
					if (errcode != 0)
						// decoding failed, fall back to the loader's own decoding
						try {
							// If the fallback throws, the icon keeps its current image and nothing
							// is cached, so a later call tries this file again.
							bitmap = ImageLoader.loadBitmap(fileName);
							if (holder != null)
								((ImageButton) holder.buttons.get(i - start)).setImageBitmap(bitmap);

							ImageLoader.bitmapCache.put(fileName, bitmap);
						} catch (Exception e) {
							;
						}
					else {
						bitmap = decoder.getBitmap();
						if (holder != null)
							((ImageButton) holder.buttons.get(i - start)).setImageBitmap(bitmap);

						// The first decoded bitmap's height and width are stored while cacheHeight
						// is still 0; later bitmaps leave them unchanged.
						if (ImageLoader.cacheHeight == 0) {
							ImageLoader.cacheHeight = bitmap.getHeight();
							ImageLoader.cacheWidth = bitmap.getWidth();
						}

						ImageLoader.bitmapCache.put(fileName, bitmap);
					}
				}
			}
		}

	}

	/**
	 * Tries the loader's maps first, then maps kept from an earlier panel, then face.xml. Returns
	 * false only when face.xml is absent, cannot be opened or cannot be parsed, and the constructor
	 * then finishes the activity.
	 */
	private boolean loadEmotions() {
		boolean result = true;
		if (ImageLoader.isLoaded()) {
			emotionMap = ImageLoader.getEmoticonNames();
			emotionNames = ImageLoader.loadNameMap();
		} else if (emotionMap != null && emotionMap.size() > 0)
			;
		else {
			// parseFaceXml fills ImageLoader's maps, which are then read back into the static
			// fields.
			File faceXml = new File(PictureItem.getDirectory(), "face.xml");
			if (faceXml.exists()) {
				FileInputStream input = null;

				try {
					input = new FileInputStream(faceXml);
					if (ImageLoader.parseFaceXml(input)) {
						emotionMap = ImageLoader.getEmoticonNames();
						emotionNames = ImageLoader.loadNameMap();
					} else
						result = false;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					result = false;
				} finally {
					// Closed whether parsing succeeded or not; a failed close is only logged.
					if (input != null)
						try {
							input.close();
						} catch (IOException e) {
							e.printStackTrace();
						}

				}
			} else {
				// no face.xml yet: mark the emoticons as not loaded and set up the defaults
				((Activity) this.contextRef.get()).getSharedPreferences("gifLoaded", Context.MODE_PRIVATE)
						.edit().putBoolean("gifLoaded", false).commit();
				ImageLoader.initDefaults((Context) this.contextRef.get());
				result = false;
			}
		}

		return result;
	}

	private void buildDots() {
		this.dots = new ArrayList();
		// Same rounding up as the adapter's getCount: 45 emoticons give ceil(2.14) = 3 dots, and
		// 42 give exactly 2.
		int pageSize = (int) Math.ceil(emotionMap.size() / 21.0F);

		for (int i = 0; i < pageSize; ++i) {
			ImageView dot = new ImageView((Context) this.contextRef.get());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 5 px left margin spaces the dots; their images are assigned only in show().
			lp.leftMargin = 5;
			dot.setLayoutParams(lp);
			this.dots.add(dot);
		}

	}

	/**
	 * Each call adds the dots to dotContainer, so hide() must run before the next show(), since a
	 * view that already has a parent cannot be added again.
	 */
	public final void show() {
		this.pager.setAdapter(this.adapter);
		Iterator iter = this.dots.iterator();

		while (iter.hasNext()) {
			ImageView dot = (ImageView) iter.next();
			// Every dot starts unselected; only the current page's dot is switched afterwards.
			dot.setImageResource(ResourceFinder.getResourceId((Context) this.contextRef.get(),
						"drawable", "im_dot_unselect"));
			this.dotContainer.addView(dot);
		}

		this.pager.setOnPageChangeListener(this.pageListener);
		// currentPage survives hide(), so the panel reopens on the page last selected.
		int page = this.currentPage;
		ImageView selectedDot = (ImageView) this.dots.get(page);
		selectedDot.setImageResource(ResourceFinder.getResourceId((Context) this.contextRef.get(),
				"drawable", "im_dot_select"));
		this.pager.setCurrentItem(page);
	}

	public final void hide() {
		// Detaching the adapter and listener leaves pageCache and currentPage intact for the next
		// show().
		this.pager.setAdapter(null);
		this.pager.removeAllViews();
		this.dotContainer.removeAllViews();
		this.pager.setOnPageChangeListener(null);
	}

	@Override
	public final void onClick(View v) {
		// Tags are global indices set in createPage; for example, the third button on page 1 has
		// the tag "23".
		String tag = (String) v.getTag();
		if (tag != null)
			try {
				int code = Integer.parseInt(tag);
				// The value found for the index becomes the object of message 5. A tag that does
				// not parse is dropped by the empty catch.
				Message msg = this.handler.obtainMessage(5, emotionNames.get(code));
				msg.sendToTarget();
			} catch (Exception e) {
				;
			}

	}

	public EmotionPanel(Activity activity, ViewPager pager, View dotContainer, Handler handler) {
		this.contextRef = new WeakReference(activity);
		this.pager = pager;
		// The dots carry LinearLayout params, so this view must be a LinearLayout or the cast
		// throws.
		this.dotContainer = (LinearLayout) dotContainer;
		this.pageCache = new SparseArray();
		this.adapter = new EmotionPagerAdapter(this, (byte) 0);
		this.pageListener = new EmotionPageListener(this);
		this.handler = handler;
		// On a false result the activity is finished and dots stays null, so show() must not be
		// called on this panel.
		if (!this.loadEmotions()) {
			((Activity) this.contextRef.get()).finish();
		} else {
			this.buildDots();
		}
	}
}
