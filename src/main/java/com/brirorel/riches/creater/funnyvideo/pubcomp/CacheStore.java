/*
 * Persists encrypted response strings keyed by request parameters. buildCacheKey reduces each
 * parameter map to an MD5 name, and cacheFile places that name in the app cache directory.
 * saveCache writes the DesCipher("cache")-encrypted text, and loadCache reads its first line back
 * and decrypts it. When the cache copy is missing, empty or unreadable, loadCache falls back to a
 * file of the same name under the assets "data/" folder.
 */
package com.brirorel.riches.creater.funnyvideo.pubcomp;

import android.content.Context;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.utils.DesCipher;
import com.brirorel.riches.creater.funnyvideo.utils.Logger;
import com.brirorel.riches.creater.funnyvideo.utils.Md5Util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public class CacheStore {
	/**
	 * Returns the decrypted text, or null when neither the cache file nor the asset yields a
	 * non-empty value; read and decrypt errors are logged rather than thrown.
	 */
	public static String loadCache(Context context, HashMap<String, String> params) {
		String cacheString = null;
		java.io.File file = cacheFile(context, params);
		// Only the first line is read, which matches saveCache writing the ciphertext with no line
		// break.
		if (file != null && file.exists() && file.length() > 0) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				String line = reader.readLine();
				cacheString = new DesCipher("cache").decrypt(line);
			} catch (Exception e) {
				Logger.logException(e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		// With null or empty params the key is empty and cacheFile returns null, so only this
		// asset path is tried.
		if(TextUtils.isEmpty(cacheString)) {
			// fall back to the copy bundled in the assets
			cacheString = null;
			BufferedReader reader = null;
			try {
				String cacheKey = buildCacheKey(context, params);
				reader = new BufferedReader(new InputStreamReader(context.getAssets().open("data/" + cacheKey), "UTF-8"));
				String line = reader.readLine();
				cacheString = new DesCipher("cache").decrypt(line);
			} catch (Exception e) {
				Logger.logException(e);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		
		return cacheString;
	}

	/**
	 * Does nothing for null or empty results. The old file is deleted and recreated before
	 * writing, and a failed write deletes the partial file.
	 */
	public static void saveCache(Context context, HashMap<String, String> params, String results) {
		if (!TextUtils.isEmpty(results)) {
			java.io.File file = cacheFile(context, params);
			if (file != null) {
				BufferedWriter writer = null;
				try {
					file.delete();
					file.createNewFile();
					writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
					writer.write(new DesCipher("cache").encrypt(results));
					writer.flush();
				} catch (Exception e) {
					Logger.logException(e);
					file.delete();
				} finally {
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * Sorts the pairs by key length, longest first, then joins each key and value and hashes the
	 * result. Example: {"page":"2","id":"7"} gives "page2id7" before MD5. Keys of equal length
	 * keep HashMap iteration order, since Collections.sort is stable.
	 */
	private static String buildCacheKey(Context context, HashMap<String, String> params) {
		String cacheKey = "";
		if (params != null && params.size() > 0) {
			ArrayList<StringPair> arrayList = new ArrayList<StringPair>();
			
			Set<String> keys = params.keySet();
			String value = null;
			for (String key : keys) {
				value = params.get(key);
				arrayList.add(new StringPair(key, value));
			}
			
			Collections.sort(arrayList);
			
			String keyStr = "";
			for (StringPair stringPair : arrayList) {
				keyStr += stringPair.getKey() + stringPair.getValue();
			}
			
			cacheKey = Md5Util.md5(keyStr);
		}
		
		return cacheKey;
	}

	private static File cacheFile(Context context, HashMap<String, String> params) {
		File file = null;
		String cacheKey = buildCacheKey(context, params);
		if (!TextUtils.isEmpty(cacheKey)) {
			File cacheDir = context.getCacheDir();
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			file = new File(cacheDir, cacheKey);
		}

		return file;
	}
}
