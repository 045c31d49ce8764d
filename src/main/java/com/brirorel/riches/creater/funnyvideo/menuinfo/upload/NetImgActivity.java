/*
 * Lets the user search for pictures online and hand one back to the caller as a Bitmap result.
 * initViews wires the grid and buttons to helper listeners and at once runs a search with a
 * default keyword from resources. Each search hides the keyboard, shows a progress dialog and runs
 * a NetImgListTask on a new thread. parseImageUrls fetches the server's imgsearch page over HTTP
 * and scrapes thumbnail URLs out of it. A chosen URL goes through loadImage, which returns a
 * cached bitmap at once or else downloads it on a thread, and finishWithImage returns the result
 * and closes.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.HttpUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLEncoder;
import java.util.ArrayList;

public class NetImgActivity extends com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys {
	private View backButton;
	private Button searchButton;
	private EditText searchEdit;

	GridView gridView;
	ImageListAdapter adapter;

	private void initViews() {
		backButton = findViewById(R.id.toolbar);

		searchButton = (Button) findViewById(R.id.search);

		searchEdit = (EditText) findViewById(R.id.search_edittext);

		gridView = (GridView) findViewById(R.id.gridView);
		adapter = new ImageListAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnScrollListener(new NetImgScrollListener(this));
		gridView.setOnItemClickListener(new NetImgItemClickListener(this));

		NetImgClickListener listener = new NetImgClickListener(this);
		backButton.setOnClickListener(listener);
		searchButton.setOnClickListener(listener);

		// The first results are shown without any input, using the same default keyword that
		// onSearch falls back to.
		searchImages(getString(R.string.fudao));
	}

	protected void finishWithImage(final Bitmap bitmap) {
		Bundle bundle = new Bundle();
		// The caller reads the bitmap from the "data" extra of a RESULT_OK result.
		bundle.putParcelable("data", bitmap);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	protected void loadImage(final String url) {
		Bitmap bitmap = BitmapCache.loadCachedBitmap(url);
		// On a cache hit the activity finishes right away, with no progress dialog or thread.
		if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
			finishWithImage(bitmap);
		} else {
			ProgressDialogHelper.showProgress(this,
					R.string.progress_loading_image, true);
			new Thread(new NetImgBitmapTask(this, url)).start();
		}
	}

	final void onSearch() {
		String key = searchEdit.getText().toString().trim();
		// Input that is empty after trimming falls back to the default keyword.
		if (key.length() == 0) {
			key = getString(R.string.fudao);
		}
		searchImages(key);
	}

	private void searchImages(final String key) {
		AppUtils.hideSoftInput(this, searchEdit);
		ProgressDialogHelper.showProgress(this, R.string.searching, true);
		new Thread(new NetImgListTask(this, key)).start();
	}

	final ArrayList parseImageUrls(final String key) {
		ArrayList urls = new ArrayList();

		String url = null;
		try {
			// The keyword is percent-encoded as GBK; if encoding fails, the raw key is used as it
			// is.
			url = URLEncoder.encode(key, "GBK");
		} catch (Exception e) {
			Logger.logException(e);
			url = key;
		}

		// 图片搜索页的地址跟随服务器地址设置
		url = AgentConfig.getServerUrl() + "imgsearch?word=" + url;

		String html = HttpUtils.httpGet(url);

		BufferedReader reader = null;
		try {
			// Each quote-comma pair becomes a line break, so every quoted field lands on its own
			// line for readLine.
			reader = new BufferedReader(new StringReader(html.replace("\",", "\n")));
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.contains("thumbURL")) {
					String[] items = line.split("\":\"");
					for (int i = 0; i < items.length; i++) {
						if (items[i].contains("thumbURL")) {
							if (i + 1 < items.length) {
								String temp = items[i + 1];
								String[] urls2 = temp.split("\"");
								if (urls2.length > 0) {
									url = urls2[0];
									if (url.startsWith("http://")
											&& url.endsWith(".jpg")) {
										urls.add(url);
									}
									// Only the first thumbURL value on a line is looked at,
									// whether it was kept or not.
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A parse failure is logged and the URLs gathered so far are still returned.
			Logger.logException(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
		// The list may be empty when nothing matched.
		return urls;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_img_activity);
		initViews();
	}
}
