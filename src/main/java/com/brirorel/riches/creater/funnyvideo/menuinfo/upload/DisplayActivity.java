/*
 * Shows a preview of a post, made of a title and an ordered list of text and image entries passed
 * in through the launching intent, before upload. initViews reads the "data" and "title" extras,
 * wires the back and confirm views to one shared click listener and lays out every entry in order.
 * Image entries are decoded from a file path, given rounded corners and sized to keep their aspect
 * ratio; text entries go into editable fields. upload shows a progress dialog and runs the upload
 * on a new thread, and isReady reports whether setup ran and the activity is not finishing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

public class DisplayActivity extends com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys {
	private View backButton;
	TextView confirmButton;

	String title;

	private EditText titleEdit;

	private LinearLayout contentContainer;

	private LayoutInflater inflater;

	ArrayList<ContentItem> items;

	private void initViews() {
		// The "data" extra must be present, since populateItems iterates it with no null check.
		items = (ArrayList) getIntent().getSerializableExtra("data");
		title = getIntent().getStringExtra("title");
		inflater = LayoutInflater.from(this);
		backButton = findViewById(R.id.toolbar);
		titleEdit = (EditText) findViewById(R.id.title_edittext);
		confirmButton = (TextView) findViewById(R.id.confirm);
		contentContainer = (LinearLayout) findViewById(R.id.content_container);
		DisplayClickListener clickListener = new DisplayClickListener(this);
		backButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		populateItems();
	}

	private void addImageView(ContentItem item) {
		// 图像
		View containerView = inflater.inflate(R.layout.image_content_view,
				null);
		View view = containerView.findViewById(R.id.image);
		try {
			int width = computeImageWidth();
			String path = item.getContent();

			// The file path held by the entry is decoded and scaled to the target width.
			Bitmap bitmap = BitmapUtils.loadScaledFile(path, width);

			// Corners are rounded with a 3 dp radius, converted to pixels first.
			bitmap = BitmapUtils.roundCorners(bitmap,
					AppUtils.dipToPx(this, 3.0F), true);

			// 图片的高度
			int imageHeight = bitmap.getHeight();
			// 图片的宽度
			int imageWidth = bitmap.getWidth();

			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			SoftReference<BitmapDrawable> reference = new SoftReference<BitmapDrawable>(
					drawable);

			// The drawable is used only while it is still reachable and its bitmap has not been
			// recycled.
			if (!BitmapRecycler.isDrawableNullOrRecycled(reference.get())) {
				BitmapCache.setBackground(view, reference.get());
			}
			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.width = width;
			// The height keeps the bitmap's aspect ratio: for a 608 px width and a 600x400 bitmap,
			// 608*400/600f = 405.33, which truncates to 405.
			params.height = (int) (width * imageHeight / (float) imageWidth);
			view.setLayoutParams(params);
		} catch (Exception e) {
			Logger.logException(e);
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
		}
		contentContainer.addView(containerView);
	}

	private void addTextView(final ContentItem item) {
		// 文字
		View view = inflater.inflate(R.layout.text_content_view, null);

		EditText editText = (EditText) view.findViewById(R.id.edittext);
		// The text is put in an EditText, so it stays editable in the preview.
		editText.setText(item.getContent());
		contentContainer.addView(view);
	}

	private void populateItems() {
		titleEdit.setText(title);
		// Entries are laid out in list order, each dispatched by isImage.
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			ContentItem item = (ContentItem) iterator.next();
			if (item.isImage()) {
				addImageView(item);
			} else {
				addTextView(item);
			}
		}
	}

	private int computeImageWidth() {
		// The short side, less a 56 dp margin, gives the image width; for instance, 720 px less
		// 112 px gives 608.
		int result = ScreenSize.getShortSide();
		result -= AppUtils.dipToPx(this, 56.0F);
		return result;
	}

	final void upload() {
		ProgressDialogHelper.showProgress(this, R.string.uploading, true);
		new Thread(new PicTextUploadRunnable(this)).start();
	}

	public boolean isReady() {
		// backButton is set only in initViews, so this is false until the views have been set up.
		return backButton != null && !isFinishing();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_activity);
		initViews();
	}
}
