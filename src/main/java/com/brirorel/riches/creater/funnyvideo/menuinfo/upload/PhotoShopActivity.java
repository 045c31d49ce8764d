/*
 * An Android activity for arranging pictures on an editor view, then saving the result to the
 * Download folder or uploading it as a Base64, URL-encoded JPEG inside a JSON request parameter.
 * onCreate sets the layout and calls initViews, which wires one shared toolbar listener and a
 * gallery item listener, then starts a background model-loading task. Pictures reach the editor
 * from a cached bitmap, from a file path, or from another activity's result, and are first written
 * to files under the storage root so the editor can add them by path. Slow work runs on plain
 * threads (PhotoModelsLoadTask, PhotoBitmapTask, UploadLimitTask), each given this activity.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.utils.base64.Base64Encoder;
import com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views.PSView;
import com.brirorel.riches.creater.funnyvideo.pubcomp.Activitys;
import com.brirorel.riches.creater.funnyvideo.pubcomp.DialogFactory;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;
import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;
import com.brirorel.riches.creater.funnyvideo.pubcomp.UserPrefs;
import com.brirorel.riches.creater.funnyvideo.utils.AppUtils;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapCache;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;
import com.brirorel.riches.creater.funnyvideo.utils.BitmapUtils;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.ScreenSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;

public class PhotoShopActivity extends Activitys {
	private View overlayView;
	View toolbarView;

	/**
	 * The canvas holding the added pictures; most methods use it without a null check, so they
	 * rely on initViews having run first.
	 */
	PSView editorView;
	Gallery thumbnailGallery;
	GridAdapter thumbnailAdapter;
	private TextView hintText;

	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button fourthButton;
	private Button fifthButton;
	private Button sixthButton;
	LinearLayout bottomLayout;

	private RelativeLayout headerLayout;

	/**
	 * Kept so showOptionsDialog can dismiss the previous dialog before building a new one.
	 */
	Dialog optionDialog;

	/**
	 * Returns the absolute path of the written file, or null when storage is not mounted (a toast
	 * is shown then), when writing fails, or when the file ends up empty. The suffix only names
	 * the file; the bytes are always PNG. With recycle true the bitmap is recycled in the finally
	 * block, even when writing fails.
	 */
	private String saveBitmap(Bitmap bitmap, String suffix, boolean recycle) {
		String resultPath = null;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {

			FileOutputStream fos = null;
			try {

				if (TextUtils.isEmpty(suffix)) {
					suffix = ".png";
				}

				// A millisecond count plus the suffix, so a call at 12345 ms with ".jpg" yields
				// "12345.jpg" in the imgUpload folder.
				String fileName = System.currentTimeMillis() + suffix;
				File folder = new File(StorageConstants.storageRootPath,
						"imgUpload");
				folder.mkdirs();
				File file = new File(folder, fileName);
				fos = new FileOutputStream(file);
				// A null or recycled bitmap still leaves an empty file behind, which the length
				// check below rejects, so the method returns null.
				if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
					bitmap.compress(CompressFormat.PNG, 100, fos);
					fos.flush();
				}

				if (file.exists() && file.length() > 0) {
					resultPath = file.getAbsolutePath();
				}

			} catch (Exception ex) {
				Logger.logException(ex);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						Logger.logException(e);
					}
				}
				if (recycle) {
					BitmapRecycler.recycleBitmap(bitmap);
				}
			}
		} else {
			Toast.makeText(this, R.string.sdcard_unavailable_hint,
					Toast.LENGTH_SHORT).show();
		}
		return resultPath;
	}

	/**
	 * Writes the bitmap once per name into the PSImgCache folder, then adds that file to the
	 * editor. The bitmap is not recycled here. Nothing happens when editorView is null.
	 */
	final void cacheBitmap(Bitmap bitmap, String realName) {
		if (null != editorView) {
			File folder = new File(StorageConstants.storageRootPath,
					"PSImgCache");
			if (!folder.exists()) {
				folder.mkdirs();
			}
			File file = new File(folder, BitmapCache.cacheFileName(realName));
			// A zero-length file counts as missing, so an earlier failed write is redone rather
			// than reused.
			if (!file.exists() || file.length() == 0) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file);
					bitmap.compress(CompressFormat.PNG, 100, fos);
					fos.flush();
				} catch (Exception ex) {
					Logger.logException(ex);
				} finally {
					if (null != fos) {
						try {
							fos.close();
						} catch (IOException ioEx) {
							Logger.logException(ioEx);
						}
					}
				}
			}

			if (file.exists() && file.length() > 0) {
				editorView.addPicture(file.getAbsolutePath());
			}
		}
	}

	/**
	 * Uses an already cached bitmap right away; otherwise it shows a progress dialog and loads the
	 * image by name on a new thread.
	 */
	void loadImage(String name) {
		Bitmap bitmap = BitmapCache.loadCachedBitmap(name);
		if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
			cacheBitmap(bitmap, name);
		} else {
			ProgressDialogHelper.showProgress(this, R.string.loading, true);
			new Thread(new PhotoBitmapTask(this, name)).start();
		}

	}

	/**
	 * true shows the hint text and hides the gallery; false does the reverse.
	 */
	void showGallery(boolean flag) {
		if (flag) {
			hintText.setVisibility(View.VISIBLE);
			thumbnailGallery.setVisibility(View.GONE);
		} else {
			hintText.setVisibility(View.GONE);
			thumbnailGallery.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads the file scaled against 450, narrows it to width 450 if it is still wider (a
	 * 600-pixel-wide result becomes 450), saves a copy without recycling, and adds the copy's path
	 * to the editor. A null path does nothing; exceptions and out-of-memory errors are logged and
	 * swallowed.
	 */
	void addImageFromPath(String absFilePath) {
		try {
			if (null != absFilePath) {
				Bitmap bitmap = BitmapUtils.loadScaledFile(absFilePath, 450);
				try {
					if (bitmap.getWidth() > 450) {
						bitmap = BitmapUtils.scaleToWidth(bitmap, 450, true);
					}
				} catch (Exception ex) {
					Logger.logException(ex);
				} catch (OutOfMemoryError memory) {
					Logger.logException(memory);
				}

				// The extension comes from the last dot in the file name, so "/x/a.jpg" gives
				// ".jpg". A file name with no dot gives null, and the file is then saved as ".png".
				String ext = absFilePath.lastIndexOf(".") > absFilePath.lastIndexOf("/") ? absFilePath
						.substring(absFilePath.lastIndexOf(".")) : null;
				String filePath = saveBitmap(bitmap, ext, false);
				if (null != filePath) {
					editorView.addPicture(filePath);
				}
			}
		} catch (Exception ex) {
			Logger.logException(ex);
		} catch (OutOfMemoryError memory) {
			Logger.logException(memory);
		}
	}

	/**
	 * The hint stays visible until the loading thread changes it.
	 */
	private void startLoading() {
		showGallery(true);
		new Thread(new PhotoModelsLoadTask(this)).start();
	}

	/**
	 * With no pictures it shows a toast and stops. Otherwise the canvas is narrowed to at most 450
	 * pixels wide and compressed to JPEG at quality 100. Any failure leaves encoded null, which
	 * leads to the failure toast. The bitmap is recycled in the finally block either way.
	 */
	final void uploadCanvas() {
		if (editorView.getImageCount() == 0) {
			Toast.makeText(this, R.string.ps_no_photo_hint, Toast.LENGTH_SHORT)
					.show();
			return;
		}

		String encoded = null;
		ByteArrayOutputStream bos = null;
		Bitmap bitmap = null;
		long length = 0;
		try {
			bitmap = editorView.getCanvas();
			if (!BitmapRecycler.isNullOrRecycled(bitmap)) {

				if (bitmap.getWidth() > 450) {
					bitmap = BitmapUtils.scaleToWidth(bitmap, 450, true);
				}

				bos = new ByteArrayOutputStream();
				bitmap.compress(CompressFormat.JPEG, 100, bos);
				bos.flush();

				byte[] byteArray = bos.toByteArray();
				length = byteArray.length;

				encoded = new String(Base64Encoder.encode(byteArray));
				// Base64 output can contain '+', '/' and '=', which URL-encoding escapes so they
				// survive as a form value.
				encoded = URLEncoder.encode(encoded, "UTF-8");
			}
		} catch (Throwable ex) {
			Logger.logException(ex);
		} finally {
			BitmapRecycler.recycleBitmap(bitmap);
			if (null != bos) {
				try {
					bos.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}

		// The length field holds the raw JPEG byte count, not the encoded size: a 30000-byte JPEG
		// is sent with length "30000" although its Base64 text is 40000 characters.
		if (null != encoded) {
			// JSON list with one image entry (type 2) holding the encoded JPEG
			String content = "[{\"type\":\"2\",\"content\":\"" + encoded
					+ "\",\"endWith\":\".jpg\",\"length\":\"" + length + "\"}]";
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("action", "pic_text_upload_new");
			param.put("userName", UserPrefs.getUserName(this));
			param.put("title", "");
			param.put("content", content);

			// The progress dialog is shown before the upload thread starts, so it is already on
			// screen when the task begins.
			ProgressDialogHelper.showProgress(this, R.string.ps_uploading_hint,
					true);
			new Thread(new UploadLimitTask(this, param)).start();
		} else {
			Toast.makeText(this, R.string.ps_upload_fail, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * The EditText is handed to the OK listener so it can read the typed text; Cancel only closes
	 * the dialog.
	 */
	final void showInputDialog() {
		AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this);
		builder.setTitle(R.string.upload_add_text);

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dialog_input_layout, null);
		EditText editText = (EditText) view.findViewById(R.id.inputText);

		builder.setView(view)
				.setPositiveButton(R.string.ref_ok,
						new PhotoInputConfirmListener(this, editText))
				.setNegativeButton(R.string.ref_cancel, null).create().show();
	}

	/**
	 * Each of the four items in the inflated layout gets its own listener, each given this
	 * activity.
	 */
	final void showOptionsDialog() {
		if (null != optionDialog) {
			optionDialog.dismiss();
			optionDialog = null;
		}

		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.ps_select_opentype_fade, null);

		LinearLayout item1 = (LinearLayout) view.findViewById(R.id.item1);
		LinearLayout item2 = (LinearLayout) view.findViewById(R.id.item2);
		LinearLayout item3 = (LinearLayout) view.findViewById(R.id.item3);
		LinearLayout item4 = (LinearLayout) view.findViewById(R.id.item4);

		item1.setOnClickListener(new PhotoOpenTyperListener(this));
		item2.setOnClickListener(new PhotoPickImageListener(this));
		item3.setOnClickListener(new PhotoShopPickClickListener(this));
		item4.setOnClickListener(new PhotoShopNetImgClickListener(this));

		optionDialog = DialogFactory.newDialog(this);
		optionDialog.setContentView(view);
		optionDialog.show();

		// The window size is set after show(): width to the screen's short side, height to its
		// long side.
		Window window = optionDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenSize.getShortSide();
		params.height = ScreenSize.getLongSide();
		window.setAttributes(params);
	}

	/**
	 * Writes the editor's image to a millisecond-named ".jpg" file in the Download folder of
	 * external storage. saveToFile's boolean result picks the success or failure toast.
	 */
	final void saveToDownload() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			if (editorView.getImageCount() == 0) {
				Toast.makeText(this, R.string.ps_no_photo_hint,
						Toast.LENGTH_SHORT).show();
			} else {
				File extFolder = Environment.getExternalStorageDirectory();
				File folder = new File(extFolder, "Download");
				if (!folder.exists()) {
					folder.mkdirs();
				}

				File file = new File(folder, System.currentTimeMillis()
						+ ".jpg");
				boolean success = editorView.saveToFile(file.getAbsolutePath());
				if (success) {
					String msg = getString(R.string.ps_download_success,
							"SDCard/Download");
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this, R.string.ps_download_fail,
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			Toast.makeText(this, R.string.sdcard_unavailable_hint,
					Toast.LENGTH_SHORT).show();
		}
	}

	final void showExitDialog() {
		AlertDialog.Builder builder = DialogFactory.newAlertBuilder(this);
		builder.setTitle(R.string.exit_dialog_title);
		builder.setMessage(R.string.ps_editor_exit_hint);
		builder.setPositiveButton(R.string.ref_ok,
				new PhotoExitClickListener(this))
				.setNegativeButton(R.string.ref_cancel, null).create().show();
	}

	/**
	 * True once initViews has found overlayView and while the activity is not finishing.
	 */
	public boolean isViewReady() {
		return (null != overlayView && !isFinishing());
	}

	/**
	 * Must run after setContentView, since every lookup reads the inflated layout. The overlay,
	 * the header and all six buttons share one PhotoShopToolbarListener instance. It ends by
	 * starting the background load.
	 */
	public void initViews() {
		overlayView = findViewById(R.id.overlayView);
		toolbarView = findViewById(R.id.toolbarView);
		editorView = (PSView) findViewById(R.id.psView);
		thumbnailGallery = (Gallery) findViewById(R.id.thumbnailGallery);
		hintText = (TextView) findViewById(R.id.hintText);
		firstButton = (Button) findViewById(2131296795);
		secondButton = (Button) findViewById(2131296796);
		thirdButton = (Button) findViewById(2131296797);
		fourthButton = (Button) findViewById(2131296794);
		fifthButton = (Button) findViewById(2131296798);
		sixthButton = (Button) findViewById(2131296799);
		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		headerLayout = (RelativeLayout) findViewById(R.id.btn_back);

		thumbnailAdapter = new GridAdapter(this);
		thumbnailGallery.setAdapter(thumbnailAdapter);
		thumbnailGallery
				.setOnItemClickListener(new PhotoItemClickListener(this));

		OnClickListener listener = new PhotoShopToolbarListener(this);
		overlayView.setOnClickListener(listener);
		fifthButton.setOnClickListener(listener);
		sixthButton.setOnClickListener(listener);
		headerLayout.setOnClickListener(listener);
		firstButton.setOnClickListener(listener);
		secondButton.setOnClickListener(listener);
		thirdButton.setOnClickListener(listener);
		fourthButton.setOnClickListener(listener);

		startLoading();
	}

	/**
	 * Only RESULT_OK is handled. Each known request code gets a file path in its own way: 1003
	 * from the returned intent, 1004 and 1006 by saving the camera bitmap, and 1005 from the
	 * "filePath" extra. Other codes are ignored, and a null path is ignored by addImageFromPath.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			String path = null;
			switch (requestCode) {
			case 1003:
				path = AppUtils.getPathFromIntent(this, data);
				addImageFromPath(path);
				break;
			case 1004:
				path = AppUtils.saveCameraBitmap(this, data);
				addImageFromPath(path);
				break;
			case 1005:
				String filePath = data.getStringExtra("filePath");
				addImageFromPath(filePath);
				break;
			case 1006:
				path = AppUtils.saveCameraBitmap(this, data);
				addImageFromPath(path);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_editor_layout);
		initViews();
	}

	/**
	 * The editor is released before super.onDestroy runs.
	 */
	@Override
	protected void onDestroy() {
		if (null != editorView) {
			editorView.release();
		}
		super.onDestroy();
	}

	/**
	 * Back opens the exit confirmation instead of closing; returning true consumes the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
