/*
 * Static helpers for an Android app: shortening a URL through the app's server, launching gallery,
 * camera, browser and dialer intents, saving a captured photo, reading an image path back from a
 * picker result, showing or hiding the soft keyboard, parsing query strings, clearing the cache
 * and small conversions. The methods share no state and need no call order. Most of them catch
 * failures, log them through Logger and return a fallback such as null, false, 0 or the input
 * instead of throwing.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONObject;

import com.brirorel.riches.creater.funnyvideo.R;
import com.brirorel.riches.creater.funnyvideo.pubcomp.ActivityStack;
import com.brirorel.riches.creater.funnyvideo.pubcomp.AgentConfig;
import com.brirorel.riches.creater.funnyvideo.pubcomp.StorageConstants;

public class AppUtils {

	private static HashMap sharedMap = new HashMap();

	/**
	 * Sends the URL to the server's CURL.php as form field r and builds the server URL plus "?r="
	 * plus the reply. "&amp;" is first reduced to "&", then every "&" is sent as "%26" so the
	 * whole URL stays one field: "a?x=1&amp;y=2" is sent as "a?x=1%26y=2". A reply containing
	 * "error" in any case returns the URL as passed in, while an empty reply or an exception
	 * returns the URL with "amp;" already removed.
	 */
	public static String convertUrl(String url) {
		String result = url;
		try {
			url = url.replace("amp;", "");
			HashMap map = new HashMap();
			map.put("r", url.replace("&", "%26"));

			String r = HttpUtils.postWithRetry(
					AgentConfig.getServerUrl() + "CURL.php", map);
			if (!r.toLowerCase().contains("error")) {
				if (r.length() == 0)
					return url;
				result = AgentConfig.getServerUrl() + "?r=" + r;
			}

		} catch (Exception e) {
			result = url;
			Logger.logException(e);
		}
		return result;
	}

	/**
	 * 用来跳转的操作
	 * 
	 * @param activity
	 * @param requestCode
	 */
	public static void pickImage(Activity activity, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取照相机返回后的保存在本地的图片路径
	 * 
	 * @param activity
	 * @param data
	 * @return
	 */
	public static String saveCameraBitmap(Activity activity, Intent data) {
		// The image is written under StorageConstants.storageRootPath, so without mounted external
		// storage a toast is shown and null returned.
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(activity, R.string.no_sd_card, Toast.LENGTH_SHORT)
					.show();
			return null;
		}
		// The name is the current time in milliseconds, so captures at least a millisecond apart
		// get distinct files.
		String fileName = System.currentTimeMillis() + ".png";

		File imageDir = new File(StorageConstants.storageRootPath, "imgTaken");
		imageDir.mkdirs();

		File imagePath = new File(imageDir, fileName);

		FileOutputStream out = null;
		try {
			// The picture comes from the bitmap in the result's "data" extra; a null or recycled
			// bitmap writes nothing.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			if (!BitmapRecycler.isNullOrRecycled(bitmap)) {
				out = new FileOutputStream(imagePath);
				// PNG is lossless, so the quality argument of 100 does not change the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			}
		} catch (FileNotFoundException e) {
			Logger.logException(e);
		} catch (Exception e) {
			Logger.logException(e);
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
		// The FileOutputStream creates the file before compress runs, so a failed write can leave
		// an empty file; the length check makes that case return null as well.
		if (imagePath.exists() && imagePath.length()>0) {
			return imagePath.getAbsolutePath();
		}
		return null;
	}

	public static void openCamera(Activity activity, int requestCode) {
		try {
			Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			activity.startActivityForResult(takePhotoIntent, requestCode);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * 从intent中获取路径
	 * 
	 * @param activity
	 * @param data
	 * @return
	 */
	public static String getPathFromIntent(Activity activity, Intent data) {
		// Returns null without a toast when the intent or its data Uri is null; a toast appears
		// when the query finds no row or the row holds no path.
		String result = null;
		if (null != data && data.getData() != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			// managedQuery ties the cursor to the activity, which manages its lifecycle, so it is
			// not closed here.
			@SuppressWarnings("deprecation")
			Cursor cursor = activity.managedQuery(data.getData(), proj, null,
					null, null);
			if (cursor != null && cursor.getCount() != 0) {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				String path = cursor.getString(column_index);
				if (path != null) {
					Uri uri = Uri.fromFile(new File(path));
					if (Uri.parse(uri.toString()) != null) {
						String str = uri.toString().replace("file://", "");

						try {
							str = URLDecoder.decode(str, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							Logger.logException(e);
						}

						File file = new File(str);
						if (file.exists()) {
							result = str;
						}
					}
				} else {
					Toast.makeText(activity, R.string.cant_parse_pic,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(activity, R.string.cant_parse_pic,
						Toast.LENGTH_SHORT).show();
			}

		}

		return result;
	}

	/**
	 * Returns true once startActivity returns; any Throwable, such as no app being able to handle
	 * the Uri, is logged and gives false.
	 */
	public static boolean openUrl(Context context, String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			Logger.logException(e);
		} catch (Error e) {
			Logger.logException(e);
		} catch (Throwable e) {
			Logger.logException(e);
		}
		return false;
	}

	/**
	 * 拨打电话
	 * 
	 * @param context
	 * @param phoneNumber
	 * @return
	 */
	public static boolean dial(Context context, String phoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in and places no call itself.
		try {
			Uri uri = Uri.parse("tel:" + phoneNumber);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			Logger.logException(e);
		}
		return false;
	}

	public static void enableStrictMode() {
		// A policy built with permitAll turns off every StrictMode check on the calling thread, so
		// disk or network work there is not flagged; it is applied only from API 15 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			try {
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
						.permitAll().build());
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}

	public static void hideSoftInput(Activity activity, View v) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The hide request is sent only while the input method manager reports itself active.
		if (inputManager.isActive()) {
			inputManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
					0);
		}
	}

	public static void overrideTransition(Activity activity) {
		activity.overridePendingTransition(R.anim.anim_open_in,
				R.anim.anim_open_out);
	}

	public static void showSoftInput(Activity activity, View v) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is explicitly hidden.
		inputManager.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Only the text after the last '?' is read; each '&'-separated piece that splits into exactly
	 * two parts on '=' becomes an entry, values are not decoded and later duplicates overwrite
	 * earlier ones. For "p?a=1&b&c=x=y&a=2" the map is {a=2}. A null url throws.
	 */
	public static HashMap parseUrlParams(String url) {
		HashMap params = new HashMap();
		if (url.contains("?")) {
			String strParams = url.substring(url.lastIndexOf("?") + 1);
			String[] ary_param = strParams.split("&");
			for (String input : ary_param) {
				String[] ary_param0 = input.split("=");
				if (ary_param0 != null && ary_param0.length == 2)
					params.put(ary_param0[0], ary_param0[1]);
			}
		}
		return params;
	}

	/**
	 * Returns 0 when the package is not installed or the lookup fails.
	 */
	public static int getVersionCode(Context ctx, String packageName) {
		int version = 0;
		PackageManager manager = ctx.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			version = info.versionCode;
		} catch (Exception e) {
			Logger.logException(e);
		}

		return version;
	}

	/**
	 * 崩溃后清除应用缓存文件（缓存目录下的所有文件）.
	 */
	public static void clearAppData(Context context) {
		// Only the contents of the cache directory are removed; the directory itself stays.
		deleteFiles(context.getCacheDir());
	}

	/**
	 * Recursion empties each subdirectory before deleting it, since File.delete does not remove a
	 * non-empty directory; a null or unreadable directory yields a null list and stops there.
	 * Failed deletions are ignored.
	 */
	private static void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			if (file.isDirectory()) deleteFiles(file);
			file.delete();
		}
	}

	public static void finishAllActivities(Context context) {
		ActivityStack.finishAll();
	}

	public static int dipToPx(Context context,float dip){
		float scale = context.getResources().getDisplayMetrics().density;
		
		// Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.
		return (int) (dip*scale + 0.5f);
	}
	
	/**
	 * Any failure, including a missing key, a non-numeric value or a null object, yields
	 * defaultValue.
	 */
	public static double optDouble(JSONObject jsonObj, String name,
			double defaultValue) {
		try {
			return jsonObj.getDouble(name);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	/**
	 * Fails over to defaultValue the same way as optDouble; getInt truncates a fractional number,
	 * so 2.7 gives 2.
	 */
	public static int optInt(JSONObject jsonObj, String name, int defaultValue) {
		try {
			return jsonObj.getInt(name);
		} catch (Exception e) {
		}
		return defaultValue;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// False when there is no active network; otherwise whether that network is available.
		return cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo()
				.isAvailable() : false;
	}
}
