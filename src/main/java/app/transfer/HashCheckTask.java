/*
 * Performs the first upload step in the background. It hashes the buffer with Digest, posts the
 * hash, the uid and a verification code to the file server's /file/upload endpoint, and reads a
 * small reply. On the UI thread, onPostExecute copies the reply's token, key and url into the
 * owning FileUploader and advances it. When the reply is empty or lacks a field, it reports a
 * server failure instead. Request and response sizes feed the owner's progress counters.
 */
package app.transfer;

import am.imsdk.config.ImConfig;
import app.im.data.SessionManager;
import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.Digest;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

final class HashCheckTask extends AsyncTask<byte[], Void, String> {
	//------------------------------------------------------------------------------------------------------------
	private FileUploader owner;
	
	//------------------------------------------------------------------------------------------------------------
	HashCheckTask(FileUploader owner) {
		super();
		this.owner = owner;
	}
	
	//------------------------------------------------------------------------------------------------------------
	private String runRequest(byte[]... input) {
		// Any IOException, including a failed second attempt, ends as an empty string, which
		// onPostExecute turns into failServer.
		String ret = "";

		try {
			ret = requestToken(input[0]);
		} catch (final IOException e) {
			e.printStackTrace();
			EmoticonText.error();
		}
		
		return ret;
	}
	
	private String requestToken(byte[] buffer) throws IOException {
		final HttpClient client = new DefaultHttpClient();
		
		client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);
	
		// Connection timeout in milliseconds, i.e. 5 seconds.
		client.getParams().setParameter("http.connection.timeout", 5000);
		
		final String hash = Digest.digest(buffer);
		
		HttpPost request = buildRequest(hash, false);
		
		HttpResponse response = null;
		
		// An unknown host triggers one more attempt with a freshly built request; a second
		// UnknownHostException propagates to runRequest.
		try {
			response = client.execute(request);
		} catch (UnknownHostException e) {
			request = buildRequest(hash, true);
			response = client.execute(request);
		}

		// Assigned rather than added, so progress restarts from the size of the form body this
		// step sent.
		owner.bytesDone = request.getEntity().getContentLength();
		owner.adjust += ((owner.bytesDone - 101));
		owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());

		if (response != null) {
			final InputStream responsBin = response.getEntity().getContent();
			try {

			final byte[] buffer1k = new byte[1024];

			int readCount = 0;
			int total = 0;

			final long bodySize = response.getEntity().getContentLength();

			// Reads at most 1024 bytes, stopping earlier at end of stream.
			while (readCount != -1 && total < 1024) {
				readCount = responsBin.read(buffer1k, total, 1024 - total);

				if (readCount != -1) {
					total += readCount;
				}
			}

			// A Content-Length that differs from the bytes read, such as -1 for an unknown length
			// or a body over 1024 bytes, makes the result empty.
			if (bodySize != total) {
				EmoticonText.error();
				return "";
			}

			owner.bytesDone += bodySize;
			owner.adjust += ((bodySize - 538));
			owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());

			return new String(buffer1k, 0, total, "UTF8");
			} finally {
				// Also runs on the early return, closing the stream and shutting down the client's
				// connections.
				responsBin.close();
				client.getConnectionManager().shutdown();
			}
		} else {
			EmoticonText.error();
		}
		
		return "";
	}

	private static HttpPost buildRequest(final String hash, final boolean useBackup) throws UnsupportedEncodingException {
		final String serverHost = ImConfig.getFileServer();

		final String FILE_UPLOAD_URL = "http://" + serverHost + "/file/upload";

		final HttpPost request = new HttpPost(FILE_UPLOAD_URL);

		// The digest of the hash string concatenated with the decimal uid.
		final String vercode = Digest.digest(hash + SessionManager.getInstance().getUid());
		
		final List<NameValuePair> nowPairs = new ArrayList<NameValuePair>();
		
		nowPairs.add(new BasicNameValuePair("hash", hash));
		nowPairs.add(new BasicNameValuePair("fromuid", ""
				+ SessionManager.getInstance().getUid()));
		nowPairs.add(new BasicNameValuePair("vercode", vercode));

		// Sent form-urlencoded in UTF-8.
		request.setEntity(new UrlEncodedFormEntity(nowPairs, HTTP.UTF_8));

		return request;
	}
	
	@Override
	protected final String doInBackground(byte[]... input) {
		return runRequest(input);
	}

	@Override
	protected final void onPostExecute(String input) {
		super.onPostExecute(input);

		// Null is handled like an empty reply.
		if (input == null) {
			input = "";
		}
		
		if (input.length() == 0) {
			owner.failServer();
		} else {
			try {
				final JSONObject o = new JSONObject(input);
				
				// getString throws JSONException for any missing field, so nextStep runs only with
				// all three fields set.
				owner.token = o.getString("token");
				owner.key = o.getString("key");
				owner.url = o.getString("url");
			} catch (final JSONException e) {
				e.printStackTrace();
				EmoticonText.log("upload result: " + input);
				owner.failServer();
				
				return;
			}
			
			owner.nextStep();
		}
	}
}
