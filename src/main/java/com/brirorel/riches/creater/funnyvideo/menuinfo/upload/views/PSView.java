/*
 * A collage view that stacks pictures and rendered text as StackItem bitmaps in items, drawing
 * them in list order over a white background with a row grid. Items can be dragged, pinched to
 * scale and rotate, or deleted through a close icon. Text goes through addText, then a
 * TextRowsTask thread that wraps it, then RowTextHandler, then renderTextToFile, which writes a
 * PNG and adds it like a picture. While an item is held, the parent ScrollView's touches are
 * routed here through ScrollTouchForwarder. getCanvas crops all items to their vertical extent,
 * and saveToFile writes that crop as a JPEG.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * @description: PSView 是使用画笔操作图片的类
 */
public class PSView extends View {

	/**
	 * Size of the selected item's bitmap at touch-down; pinch scaling multiplies these values, not
	 * the current bitmap size.
	 */
	private int selectedWidth;
	private int selectedHeight;
	/**
	 * Time of a touch-down on the top item's close icon, or 0; ACTION_UP deletes the item only
	 * within 500 ms of this time.
	 */
	private long downTime;
	/**
	 * Items in draw order; the last element is on top, is hit-tested first and carries the close
	 * icon.
	 */
	private ArrayList items;
	private StackItem selectedItem;
	/**
	 * The top item as it was before the current touch-down reordered the list.
	 */
	private StackItem lastItem;
	private PointF itemOrigin = new PointF();
	private PointF itemCenter = new PointF();
	private PointF touchDownPoint = new PointF();
	private Bitmap watermark;
	private Bitmap closeIconSource;
	private Bitmap closeIcon;
	private Paint imagePaint;
	private Paint shadowPaint;
	/**
	 * Package-private because TextRowsTask measures line widths with it.
	 */
	Paint textPaint;
	private Paint strokePaint;
	private Paint whiteTextPaint;
	private Paint whiteStrokePaint;
	private Context context;
	private PointF midPoint = new PointF();
	private float startAngle;
	/**
	 * Finger span in pixels when the second pointer goes down; it is the divisor of the pinch
	 * ratio rather than a scale factor.
	 */
	private float scale = 1f;
	/**
	 * 0 is idle, 1 is a one-finger drag and 2 is a two-finger pinch.
	 */
	private int touchMode = 0;
	/**
	 * Size of the wrapped text block, written by TextRowsTask on its own thread before it posts to
	 * handler.
	 */
	int textWidth = 0;
	int textHeight = 0;
	/**
	 * Number of grid rows; the view height is rowCount times getRectH.
	 */
	private int rowCount;
	/**
	 * Created with the view, so it delivers TextRowsTask results on the looper of the thread that
	 * built the view.
	 */
	Handler handler = new RowTextHandler(this);

	public PSView(Context context) {
		super(context);
		init(context);
	}

	public PSView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PSView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Angle in radians of the line between the first two pointers, from atan2(dx, dy); if the
	 * second pointer can't be read, the error is logged and 0 returned.
	 */
	private float calcAngle(MotionEvent me) {
		try {
			float a = me.getX(0) - me.getX(1);
			float b = me.getY(0) - me.getY(1);
			float angle = (float) Math.atan2(a, b);
			return angle;
		} catch (Throwable e) {
			Logger.logException(e);
			return 0;
		}
	}

	private void init(Context context) {
		// The context check means the paints, the list and the watermark are set up only once
		// across all three constructors.
		if (this.context == null) {
			this.context = context;
			imagePaint = new Paint();
			imagePaint.setAntiAlias(true);
			imagePaint.setColor(Color.BLACK);
			shadowPaint = new Paint();
			shadowPaint.setAntiAlias(true);
			shadowPaint.setColor(Color.argb(200, 0, 0, 0));
			textPaint = new Paint();
			textPaint.setAntiAlias(true);
			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(AppUtils.dipToPx(context, 20f));
			whiteTextPaint = new Paint(textPaint);
			whiteTextPaint.setColor(Color.WHITE);
			strokePaint = new Paint();
			strokePaint.setAntiAlias(true);
			strokePaint.setColor(Color.argb(150, 0, 0, 0));
			strokePaint.setStrokeWidth(2f);
			strokePaint.setTextSize(AppUtils.dipToPx(context, 18f));
			strokePaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
			strokePaint.setStyle(Paint.Style.STROKE);
			whiteStrokePaint = new Paint(strokePaint);
			whiteStrokePaint.setColor(Color.argb(150, 255, 255, 255));
			items = new ArrayList<StackItem>();
			try {
				// The watermark is scaled to a quarter of the width; before layout, getW falls
				// back to the screen width.
				watermark = BitmapUtils.loadScaledResource(context, R.drawable.watermark, getW()/4);
			} catch (Throwable e) {
				Logger.logException(e);
			}
			// Starts with three rows, which also updates the layout params if the view is already
			// attached.
			setRowCount(3);
		}
	}

	/**
	 * With drawToScreen the stack is painted in view coordinates, plus the close icon and the row
	 * grid; otherwise every item and the watermark are shifted up by scrollY, which getCanvas sets
	 * to the topmost item edge. height tracks the lowest item bottom plus one, so the watermark
	 * sits at the bottom right of the content, 10 px from the right edge.
	 */
	private void drawItems(Canvas canvas, boolean drawToScreen, float scrollY) {
		canvas.drawColor(Color.WHITE);
		StackItem item;
		int size = items.size();
		int height = 0;

		for (int i = 0; i < size; i++) {
			item = (StackItem) items.get(i);
			if (!BitmapRecycler.isNullOrRecycled(item.bitmap)) {
				float h = item.y + item.bitmap.getHeight();
				if (h > height) {
					height = (int) h + 1;
				}
				if (drawToScreen) {
					canvas.drawBitmap(item.bitmap, item.x, item.y, imagePaint);
					// Only the last item, the one on top, shows the close icon at its top-right
					// corner.
					if (i == size - 1 && !BitmapRecycler.isNullOrRecycled(closeIcon)) {
						float x = item.x + item.bitmap.getWidth() - closeIcon.getWidth();
						canvas.drawBitmap(closeIcon, x, item.y, shadowPaint);
					}
				} else {
					canvas.drawBitmap(item.bitmap, item.x, item.y - scrollY, imagePaint);
				}
			}
		}
		
		if (height > 0 && !BitmapRecycler.isNullOrRecycled(watermark)) {
			float x = getW() -  watermark.getWidth() - 10;
			float y = drawToScreen ? height-watermark.getHeight()-1 : height-watermark.getHeight()-scrollY-1;
			canvas.drawBitmap(watermark, x, y, imagePaint);
		}

		if (drawToScreen) {
			// For a width of 1080, rectW is 540 and rectH is 648, so three rows get a vertical
			// line at x 539 and horizontal lines at y 648 and 1296.
			float w = getRectW();
			float h = getRectH();
			canvas.drawLine(
					w - 1,
					0,
					w - 1,
					h * rowCount,
					imagePaint);
			
			for (int i = 1; i < rowCount; i++) {
				canvas.drawLine(
						0,
						h * i,
						getW(),
						h * i,
						imagePaint);
			}
		}
	}

	/**
	 * Pictures (crop) load at half the width and are scaled up when narrower than four fifths of
	 * it; a width of 1080 gives 540 with a floor of 432. Text images load at the full width, and
	 * every item is centred horizontally.
	 */
	private void addItem(final String path, final boolean crop) {
		Bitmap bitmap = null;
		StackItem item = null;
		try {
			int viewWidth = (int) getRectW();
			viewWidth = viewWidth * 4/5;
			if (crop) {
				bitmap = BitmapUtils.loadScaledFile(path, (int) getRectW());
				if (bitmap.getWidth() < viewWidth) {
					bitmap = BitmapUtils.scaleToWidth(bitmap, viewWidth, true);
				}
			} else {
				bitmap = BitmapUtils.loadScaledFile(path, getW());
			}

			float x = (getW() - bitmap.getWidth()) / 2.0f;
			// Placement starts from the scroll offset so the new item appears in the visible part
			// of the ScrollView.
			float y = getScrolledY();

			// Bitmaps taller than 1.5 grid rows start 8 px below the visible top; others start
			// half a row down.
			if (bitmap.getHeight() > getRectH()*1.5f) {
				y += 8;
			} else {
				y += getRectH() / 2;
			}

			item = new StackItem(this, path, null, bitmap, x, y, false);
			items.add(item);
			refresh();
		} catch (Throwable e) {
			// On failure the partly built item or bitmap is recycled and removed, and the view
			// redraws.
			Logger.logException(e);
			if (item != null) {
				item.recycle();
				items.remove(item);
			} else {
				BitmapRecycler.recycleBitmap(bitmap);
			}
			refresh();
		}
	}

	final float getScrolledY() {
		ViewParent parent = getParent();
		
		// Returns 0 outside a ScrollView; the result converts the visible area into this view's
		// coordinates.
		if (parent != null && parent instanceof ScrollView) {
			return ((ScrollView) parent).getScrollY();
		}

		return 0;
	}

	/**
	 * Returns 0 when two pointers can't be read, which the span checks in onTouchEvent then
	 * reject.
	 */
	private float getSpan(MotionEvent me) {
		try {
			float x = me.getX(0) - me.getX(1);
			float y = me.getY(0) - me.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		} catch (Throwable e) {
			Logger.logException(e);
			return 0;
		}
	}

	private PointF getMidpoint(MotionEvent me) {
		try {
			float x = me.getX(0) + me.getX(1);
			float y = me.getY(0) + me.getY(1);
			return new PointF(x / 2, y / 2);
		} catch (Throwable e) {
			Logger.logException(e);
		}
		// Falls back to the primary pointer when two pointers can't be read.
		return new PointF(me.getX(), me.getY());
	}

	private float getRectH() {
		// A grid cell is half the view wide and 1.2 times as tall as it is wide.
		return getRectW() * 1.2f;
	}

	private float getRectW() {
		return getW() / 2.0f;
	}

	private void refresh() {
		invalidate();
	}

	/**
	 * Runs on the handler's thread after TextRowsTask. It draws the lines into a transparent
	 * bitmap of textWidth by textHeight plus half a row, saves it as a PNG named by timestamp in
	 * the cache dir, and adds the file as an uncropped item. With 27 px rows and three lines,
	 * textHeight is 81 and the bitmap is 94 px high.
	 */
	void renderTextToFile(LinkedList strs, double gapHeight) {
		Bitmap bitmap = null;
		FileOutputStream fos = null;
		File file = null;
		try {
			// Progress is dismissed first, so it closes even when the view is hidden and nothing
			// is drawn.
			ProgressDialogHelper.dismissProgress();
			if (!isShown() || textHeight == 0) {
				return;
			}
			bitmap = Bitmap.createBitmap(textWidth, (int) (textHeight + 1 / 2D * gapHeight), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.TRANSPARENT);

			// white text with a black copy offset by one pixel as outline
			for (int i = 0; i < strs.size(); i++) {
				canvas.drawText((String) strs.get(i), 0, (float) ((i + 1) * gapHeight), whiteTextPaint);
				canvas.drawText((String) strs.get(i), 1, (float) ((i + 1) * gapHeight) + 1, textPaint);
			}

			File cacheDir = getCacheDir();

			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			file = new File(cacheDir, String.valueOf(System.currentTimeMillis()));
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
		} catch (Throwable e) {
			Logger.logException(e);
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
			// The bitmap is recycled once written; addItem reloads the image from the file.
			BitmapRecycler.recycleBitmap(bitmap);
		}

		if (file != null && file.exists() && file.length() > 0) {
			addItem(file.getAbsolutePath(), false);
		}

	}

	/**
	 * While an item is held, the ScrollView's touches are routed to this view so a drag doesn't
	 * scroll; clearing the listener gives scrolling back.
	 */
	private void setParentViewScrollable(boolean scrollable) {
		ViewParent parent = getParent();
		
		if (parent != null && parent instanceof ScrollView) {
			ScrollView scrollView = (ScrollView) parent;
			if (scrollable) {
				scrollView.setOnTouchListener(null);
			} else {
				scrollView.setOnTouchListener(new ScrollTouchForwarder(this));
			}
		}
	}

	public void addRow() {
		rowCount += 1;
		setRowCount(rowCount);
	}

	public void addText(final String text) {
		// Null or empty text does nothing and shows no progress.
		if (TextUtils.isEmpty(text)) {
			return;
		}
		try {
			ProgressDialogHelper.showProgress(context, R.string.loading, false);
			final LinkedList<String> strs = new LinkedList<String>();

			Paint.FontMetrics fm = textPaint.getFontMetrics();
			// Row height is the font's ascent-to-descent height rounded up, plus 2 px; an ascent
			// of -20 and a descent of 5 give 27.
			final double step = 2 + Math.ceil(fm.descent - fm.ascent);

			new Thread(new TextRowsTask(this, text, strs, step)).start();
		} catch (Throwable e) {
			Logger.logException(e);
		}
	}

	public void removeRow() {
		// The row count never goes below zero.
		if (rowCount > 0) {
			rowCount -= 1;
			setRowCount(rowCount);
		}
	}

	public void addPicture(final String path) {
		addItem(path, true);
	}

	/**
	 * Recycles the bitmaps of every item, the close icon and the watermark; the items themselves
	 * stay in the list.
	 */
	public void release() {
		if (items != null) {
			for (StackItem item : (ArrayList<StackItem>) items) {
				item.recycle();
			}
		}
		BitmapRecycler.recycleBitmap(closeIconSource);
		BitmapRecycler.recycleBitmap(closeIcon);
		BitmapRecycler.recycleBitmap(watermark);
	}

	/**
	 * Creates the parent directories, then renders getCanvas to a JPEG at quality 100. A failed
	 * write deletes the file, and the composite bitmap is recycled in every case. The result is
	 * true only if a non-empty file exists afterwards.
	 */
	public boolean saveToFile(String path) {
		File file = new File(path);
		File parentFile = file.getParentFile();
		if (!parentFile.exists()) {
			parentFile.mkdirs();
		}
		FileOutputStream output = null;
		Bitmap canvas = getCanvas();
		file = new File(path);
		try {
			if (!BitmapRecycler.isNullOrRecycled(canvas)) {
				output = new FileOutputStream(file);
				canvas.compress(Bitmap.CompressFormat.JPEG, 100, output);
				output.flush();
			}
		} catch (Throwable e) {
			file.delete();
			Logger.logException(e);
		} finally {
			if (output != null) {
				try {
					output.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
			BitmapRecycler.recycleBitmap(canvas);
		}
		return file != null && file.exists() && file.length() > 0;
	}

	public File getCacheDir() {
		return new File(StorageConstants.storageRootPath, "PSImgCache");
	}

	public int getImageCount() {
		return items != null ? items.size() : 0;
	}

	public int getW() {
		// Falls back to the screen width while getWidth is still 0 before layout, so sizes
		// computed early are usable.
		return getWidth() == 0 ? context.getResources().getDisplayMetrics().widthPixels : getWidth();
	}

	public int getH() {
		return getHeight() == 0 ? context.getResources().getDisplayMetrics().heightPixels : getHeight();
	}

	/**
	 * y1 becomes the smallest item top and y2 the largest bottom plus one. Items at y 100 (200
	 * high) and y 50 (100 high) give top 50 and y2 301, so the RGB_565 bitmap is 251 px tall, with
	 * every item drawn 50 px higher. With no items or on failure the result is null.
	 */
	public Bitmap getCanvas() {
		Bitmap bitmap = null;
		try {
			int y1 = -1;
			int y2 = 0;
			StackItem item;

			if (items != null) {
				for (Iterator it = items.iterator(); it.hasNext();) {
					item = (StackItem) it.next();
					// -1 marks that no item has been seen yet.
					if (y1 == -1) {
						y1 = (int) item.y;
					}
					if (y1 > item.y) {
						y1 = (int) item.y;
					}
					float y = item.y + item.bitmap.getHeight();
					if (y > y2) {
						y2 = (int) y + 1;
					}
				}
			}

			int top = y1 == -1 ? 0 : y1;
			int h = y2 - top;
			if (h > 0) {
				bitmap = Bitmap.createBitmap(getWidth(), h, Bitmap.Config.RGB_565);
				Canvas can = new Canvas(bitmap);
				drawItems(can, false, top);
			}

		} catch (Throwable e) {
			Logger.logException(e);
			BitmapRecycler.recycleBitmap(bitmap);
		}
		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawItems(canvas, true, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are ignored: the size is the full width by rowCount grid rows, the
		// same size setRowCount writes to the layout params.
		setMeasuredDimension(getW(), (int) (getRectH() * rowCount));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			// The top item is remembered before hit-testing can move another item onto it.
			if (items.size() > 0) {
				lastItem = (StackItem) items.get(items.size() - 1);
			} else {
				lastItem = null;
			}
			downTime = 0;
			selectedItem = null;
			float x = event.getX();
			float y = event.getY();
			StackItem item;
			// Hit-testing runs from the top of the stack down, and the first hit moves to the end
			// of the list so it draws on top.
			for (int i = items.size() - 1; i > -1; i--) {
				item = (StackItem) items.get(i);
				float left = item.x;
				float top = item.y;
				float right = left + item.bitmap.getWidth();
				float bottom = top + item.bitmap.getHeight();

				if (left <= x && x <= right) {
					if (top <= y && y <= bottom) {
						selectedItem = (StackItem) items.remove(i);
						items.add(selectedItem);
						refresh();
						break;
					}
				}
			}

			if (selectedItem != null) {
				if (BitmapRecycler.isNullOrRecycled(closeIconSource)) {
					try {
						closeIconSource = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stroke_delete);
					} catch (Throwable e) {
						Logger.logException(e);
					}
				}
				// The close icon is rebuilt on each touch. It starts at 40 dp and shrinks until it
				// fits inside the bitmap, but never below 30 px; at 3x density, 120 px becomes 80
				// px for a 100 by 80 item.
				int size = AppUtils.dipToPx(context, 40f);
				while (size > selectedItem.bitmap.getWidth()
						|| size > selectedItem.bitmap.getHeight())
					size--;
				if (size < 30) {
					size = 30;
				}
				Bitmap oldSource = closeIcon;
				closeIcon = BitmapUtils.scaleBitmapSafe(
						closeIconSource, size, size, false);
				BitmapRecycler.recycleBitmap(oldSource);
				// a touch on the close icon of the top item arms deletion on release
				if (lastItem != null && !BitmapRecycler.isNullOrRecycled(closeIcon)) {
					float right = selectedItem.x + selectedItem.bitmap.getWidth();
					float left = right - closeIcon.getWidth();
					float top = selectedItem.y;
					float bottom = top + closeIcon.getHeight();

					if (left <= x) {
						if (x <= right) {
							if (top <= y) {
								if (y <= bottom) {
									if (lastItem.equals(selectedItem)) {
										downTime = System.currentTimeMillis();
									}
								}
							}
						}
					}
				}

				setParentViewScrollable(false);
			} else {
				setParentViewScrollable(true);
			}

			if (selectedItem != null) {
				selectedWidth = selectedItem.bitmap.getWidth();
				selectedHeight = selectedItem.bitmap.getHeight();
				itemOrigin.set(selectedItem.x, selectedItem.y);
				itemCenter.set(selectedItem.x + selectedWidth / 2f, selectedItem.y + selectedHeight / 2f);
				touchDownPoint.set(event.getX(), event.getY());
				// Drag mode keeps the down point and the item origin so each move offsets from
				// them.
				touchMode = 1;
			}
			break;
		}

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			if (selectedItem != null) {
				// While downTime is 0 the difference is huge, so only a release within 500 ms of a
				// close-icon touch deletes. POINTER_UP counts as a release too, and touchMode
				// returns to 0 until the next down either way.
				if (System.currentTimeMillis() - downTime < 500) {
					items.remove(selectedItem);
					selectedItem.recycle();
					refresh();
				}
			}
			touchMode = 0;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if (selectedItem != null) {
				scale = getSpan(event);
				// A pinch starts only when the fingers are more than 10 px apart; otherwise
				// touchMode stays 1 and the drag continues.
				if (scale > 10f) {
					midPoint = getMidpoint(event);
					startAngle = calcAngle(event);
					touchMode = 2;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (selectedItem != null) {
				if (touchMode == 1) {
					selectedItem.x = itemOrigin.x + (event.getX() - touchDownPoint.x);
					selectedItem.y = itemOrigin.y + (event.getY() - touchDownPoint.y);
					refresh();
				} else if (touchMode == 2) {
					// The ratio of the current span to the starting span scales the size from
					// touch-down; a span of 300 over 200 turns 400 px into 600 px.
					float newScale = getSpan(event);
					if (newScale > 2f) {
						try {
							newScale /= scale;
							int newWidth = (int) (selectedWidth * newScale);
							int newHeight = (int) (selectedHeight * newScale);

							// New items have no original, so the first pinch loads one from the
							// path in text at half the width. Each step scales this original
							// rather than the last result.
							if (BitmapRecycler.isNullOrRecycled(selectedItem.original)) {
								selectedItem.original = BitmapUtils.loadScaledFile(selectedItem.text, (int) getRectW());
							}

							// Rotation since the pinch began, converted from radians to degrees
							// with the sign flipped.
							float degrees = (calcAngle(event) - startAngle);
							degrees = (float) (-(degrees * 180) / Math.PI);

							Bitmap oldBitmap = selectedItem.bitmap;
							float x = itemCenter.x;
							float y = itemCenter.y;
							
							// Beyond 1.5 view widths the step is skipped and the current bitmap is
							// kept.
							if (newWidth < getW() * 1.5f) {

								selectedItem.bitmap = BitmapUtils.scaleBitmapAnchored(
										selectedItem.original, newWidth, newHeight, x, y,
										degrees, false);

								// Moving back by half the size change keeps the centre in place;
								// growing from 400 to 600 px moves x left by 100.
								selectedItem.x = itemOrigin.x
										- ((newWidth - selectedWidth) / 2f);
								selectedItem.y = itemOrigin.y
										- ((newHeight - selectedHeight) / 2f);

								BitmapRecycler.recycleBitmap(oldBitmap);
							}
						} catch (Throwable e) {
							// An item that fails to rescale is dropped from the stack.
							Logger.logException(e);
							selectedItem.recycle();
							items.remove(selectedItem);
						}
						refresh();
					}
				}
			}
			break;
		}

		// The event is always consumed, including when the ScrollView forwards it.
		return true;
	}

	public void setRowCount(int i) {
		rowCount = i;
		ViewGroup.LayoutParams params = getLayoutParams();
		// Layout params are updated only once the view is attached; until then onMeasure applies
		// the same height.
		if (params != null) {
			params.width = getW();
			params.height = (int) (getRectH() * i);
			setLayoutParams(params);
		}

		refresh();
	}
}
