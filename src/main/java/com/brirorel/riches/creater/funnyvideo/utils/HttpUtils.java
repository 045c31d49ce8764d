/*
 * Performs blocking HTTP requests and reports network availability. Text responses from httpGet
 * and httpPost pass through readStream, which turns a failure into an empty string. postWithRetry
 * relies on that empty string as its signal to try once more, while httpGetBytes returns null on
 * failure instead. Most failures are swallowed and logged only through Logger.
 */
package com.brirorel.riches.creater.funnyvideo.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {

	/**
	 * read stream
	 */
	private static String readStream(InputStream stream) {
		if (stream == null) {
			return "";
		}
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					stream, "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			try {
				// readLine strips line terminators, so a multi-line body comes back joined, e.g.
				// "a\nb" becomes "ab". A read error midway discards everything read so far and
				// returns an empty string.
				while ((line = in.readLine()) != null) {
					sb.append(line);
				}
			} catch (IOException e) {
				Logger.logException(e);
				return "";
			} finally {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
			return sb.toString();
		} catch (Exception e) {
			Logger.logException(e);
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
		}

		return "";
	}

	/**
	 * do http get
	 */
	public static String httpGet(String url) {
		InputStream stream = null;
		try {
			URL urlTmp = new URL(url); // 创建URL
			// If the URL is malformed or cannot be opened, stream stays null and readStream
			// returns an empty string.
			stream = urlTmp.openStream(); // 建立连接通道
		} catch (MalformedURLException e) {
			Logger.logException(e);
		} catch (IOException e) {
			Logger.logException(e);
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
		}

		return readStream(stream);
	}

	/**
	 * post, retrying once on an empty result
	 */
	public static String postWithRetry(String url, Map params) {

		String result;
		result = httpPost(url, params);
		// An empty body from the server cannot be told apart from a failed request, so it also
		// triggers the single retry.
		if (result.length() == 0) {
			result = httpPost(url, params);
		}

		return result;

	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the answer is false; otherwise the active network's own
		// availability flag decides.
		if (cm.getActiveNetworkInfo() != null) {
			return cm.getActiveNetworkInfo().isAvailable();
		} else {
			return false;
		}

	}

	/**
	 * http post request
	 */
	public static String httpPost(String url, Map params) {
		HttpParams param = new BasicHttpParams();
		// Connect and socket-read timeouts are both 60 seconds.
		HttpConnectionParams.setConnectionTimeout(param, 60000);
		HttpConnectionParams.setSoTimeout(param, 60000);
		DefaultHttpClient client = new DefaultHttpClient(param);
		HttpPost request = new HttpPost(url.replace(" ", "%20"));
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		if (params != null) {
			Set<String> keySet = params.keySet();
			for (String string : keySet) {
				// Keys and values must be Strings; another type throws ClassCastException here,
				// outside the try, so it reaches the caller.
				pairs.add(new BasicNameValuePair(string, (String) params
						.get(string)));
			}
		}

		String result = "";
		try {
			request.setEntity(new UrlEncodedFormEntity(pairs, "utf-8"));
			// Any exception leaves result empty without logging; only OutOfMemoryError is logged.
			// The connection manager is shut down in every case.
			result = readStream(client.execute(request).getEntity().getContent());
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
			result = "";
		} finally {
			client.getConnectionManager().shutdown();
		}
		Logger.logWithLabel("result url", url);
		Logger.logWithLabel("result parmas", params);
		Logger.logWithLabel("result json", result);
		return result;
	}

	public static byte[] httpGetBytes(final String url) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			final String modified = url.replace(" ", "%20");
			final URL urlLink = new URL(modified);
			connection = (HttpURLConnection) urlLink.openConnection();
			connection.setRequestMethod("GET");
			int responseCode = connection.getResponseCode();
			// Only a 200 response yields bytes; any other status, and any exception, gives null.
			// The body is read in 100 KB chunks into memory.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				int len = 0;
				final byte[] buf = new byte[1024 * 100];
				while ((len = inputStream.read(buf)) != -1) {
					baos.write(buf, 0, len);
				}
				return baos.toByteArray();
			}
			return null;
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			Logger.logException(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
				}
			}
		}
		// out of memory: no complete content available
		return null;
	}

}
