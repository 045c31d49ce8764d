/*
 * Lets the user pick an image, first from a vertical list of entries and then from an image grid.
 * On creation it wires the grid's adapter and listeners to helper classes that each receive this
 * activity, then loads the entry list on a new thread. showImages turns each loaded entry into a
 * clickable view, and loadFolder and searchImages start their own background threads, loadFolder
 * after showing a progress dialog. Back brings the filled entry list into view again when it is
 * hidden, instead of closing.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.IconCache;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;

import java.util.ArrayList;
import java.util.Iterator;

public class DefaultImgTyperActivity extends com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys {
	private View toolbarView;
	TextView titleText;
	TextView tipText;
	GridView gridView;

	ImageListAdapter adapter;

	LinearLayout resultContainer;

	private void initViews() {
		toolbarView = findViewById(R.id.btn_back);

		resultContainer = (LinearLayout) findViewById(R.id.container);

		tipText = (TextView) findViewById(R.id.tip_txt);
		titleText = (TextView) findViewById(R.id.title);

		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new ImageListAdapter(this);
		gridView.setAdapter(adapter);
		// The scroll, item-click and toolbar listeners are all built with this activity, so they
		// can call back into it.
		gridView.setOnScrollListener(new DefaultImgTyperScrollListener(this));
		gridView.setOnItemClickListener(new DefaultImgTyperItemClickListener(
				this));

		DefaultImgTyperToolbarListener listener = new DefaultImgTyperToolbarListener(this);
		toolbarView.setOnClickListener(listener);

		// Runs last so that the adapter and every view the loader may touch already exist.
		loadImages();
	}

	protected void loadFolder(final String url) {
		// The dialog is opened here but not closed in this class.
		ProgressDialogHelper.showProgress(this, R.string.progress_loading_image,
				true);

		new Thread(new ImageDownloadRunnable(this, url)).start();
	}

	protected void showImages(final ArrayList items) {
		// With an empty list only a toast is shown, and the tip text and container are left as
		// they were.
		if (items.size() == 0) {
			Toast.makeText(this, R.string.no_image, Toast.LENGTH_SHORT).show();
		} else {
			tipText.setVisibility(View.GONE);
			LayoutInflater inflater = LayoutInflater.from(this);
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				// The list is raw, so any element that is not an ImageItem fails here with a
				// ClassCastException.
				ImageItem item = (ImageItem) iterator.next();
				// Inflating with no parent means the layout's own root layout parameters are
				// dropped and the container applies its defaults.
				View view = inflater.inflate(R.layout.typer_item_view, null);
				ImageView imageView = (ImageView) view
						.findViewById(R.id.content_img);
				TextView txt = (TextView) view.findViewById(R.id.comment_txt);
				txt.setText(item.getTitle());
				BitmapCache.displayImage(imageView, item.getImageUrl(),
						IconCache.getCommentIcon(this), true, true);
				view.setOnClickListener(new TypeItemClickListener(this, item));
				// Views are appended, so a second call adds to the list rather than replacing it.
				resultContainer.addView(view);
			}
		}
	}

	private void loadImages() {
		new Thread(new TypeListLoadRunnable(this)).start();
	}

	final void searchImages(final String key) {
		new Thread(new ImageListLoadRunnable(this, key)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_img_typer_activity);
		initViews();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean result = false;
		// This applies only when the entry list was filled earlier but is now hidden, for example
		// while the grid is shown.
		if (keyCode == KeyEvent.KEYCODE_BACK && !resultContainer.isShown()
				&& resultContainer.getChildCount() > 0) {
			titleText.setText(R.string.select_img);
			tipText.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			resultContainer.setVisibility(View.VISIBLE);
			// Returning true consumes the key, so the activity does not finish.
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
