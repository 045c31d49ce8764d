/*
 * Sends the upload as a hand-built multipart/form-data POST on a background thread and hands the
 * server's reply back to the owning FileUploader. The caller fills token, key and url first, and
 * onPreExecute checks them before any network work. runUpload writes the key and token fields, the
 * file header, the raw bytes and a closing boundary, updating the owner's bytesDone, adjust and
 * progress after each write. onPostExecute parses the reply as JSON, stores its fid as the owner's
 * fileId and advances the owner, or reports an internal failure.
 */
package app.transfer;

import app.emoticon.EmoticonText;

import android.os.AsyncTask;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class FileUploadTask extends AsyncTask<byte[], Void, String> {
	//------------------------------------------------------------------------------------------------------------
	private FileUploader owner;
	
	//------------------------------------------------------------------------------------------------------------
	String token = "";
	String key = "";
	String url = "";
	
	//------------------------------------------------------------------------------------------------------------
	FileUploadTask(FileUploader owner) {
		super();
		this.owner = owner;
	}
	
	//------------------------------------------------------------------------------------------------------------
	private String runUpload(byte[]... input) {
		// Stays empty on an IOException or a non-200 status, which onPostExecute treats as
		// failure.
		String ret = "";
		HttpURLConnection conn = null;
		
		try {
			// Only the first varargs element is sent; FileUploader passes a single array to
			// execute.
			byte[] data = input[0];
			
			conn = (HttpURLConnection) new URL(url).openConnection();
			
			conn.setReadTimeout(5 * 1000);		// SecondsToMiliseconds
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);

			conn.setRequestMethod("POST");
			
			// The boundary here must match the one appended in every part marker below, or the
			// server cannot split the parts.
			conn.setRequestProperty("Content-Type", 
					"multipart/form-data"
					+ ";boundary=" + "----WebKitFormBoundaryLL7ybo6JOpDyMqfb");

			StringBuilder str;
			str = new StringBuilder();
			
			str.append("\r\n");
			str.append("--").append("----WebKitFormBoundaryLL7ybo6JOpDyMqfb").append("\r\n");
			
			str.append("Content-Disposition: form-data; name=\"key\"" + "\r\n");
			str.append("\r\n");
			str.append(key).append("\r\n");
			
			str.append("--").append("----WebKitFormBoundaryLL7ybo6JOpDyMqfb").append("\r\n");
			
			str.append("Content-Disposition: form-data; name=\"token\"" + "\r\n");
			str.append("\r\n");
			str.append(token).append("\r\n");
			
			str.append("--").append("----WebKitFormBoundaryLL7ybo6JOpDyMqfb").append("\r\n");

			final DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			byte[] bytes = str.toString().getBytes();
			
			dos.write(bytes);
			
			owner.bytesDone += bytes.length;
			// adjust collects the gap between each write's real size and a fixed estimate, and
			// getTotalSize adds it, so the total tracks the true size; for example, a 750-byte
			// write adds 49.
			owner.adjust += (bytes.length - 701);
			owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());
			
			// Appends to the same builder, so the fields above are written again before the file header
			str.append("Content-Disposition: form-data; name=\"file\"; filename=\"filename\"" + "\r\n");
			
			str.append("\r\n");
			
			bytes = str.toString().getBytes();
			dos.write(bytes);
			
			owner.bytesDone += bytes.length;
			owner.adjust += (bytes.length - 769);
			owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());
			
			dos.write(data);
			
			owner.bytesDone += data.length;
			owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());

			str = new StringBuilder();
			
			str.append("\r\n");
			str.append("--").append("----WebKitFormBoundaryLL7ybo6JOpDyMqfb").append("\r\n");

			bytes = str.toString().getBytes();
			
			dos.write(bytes);
			dos.flush();
			dos.close();
			
			owner.bytesDone += bytes.length;
			owner.adjust += (bytes.length - 44);
			owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());
			
			// On a non-200 status no body is read, and the empty result signals failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();

				return "";
			}
			
			final InputStream responsBin = conn.getInputStream();

			final byte[] buffer1k = new byte[1024];
			int readCount = 0;
			int total = 0;

			// Reads until end of stream or until the 1 KB buffer is full, so a longer reply is cut
			// off at 1024 bytes.
			while (readCount != -1 && total < 1024) {
				readCount = responsBin.read(buffer1k, total, 1024 - total);
				
				if (readCount != -1) {
					total += readCount;
				}
			}
			
			if (total == 1024) {
				EmoticonText.error();
			}
			
			owner.bytesDone += total;
			owner.adjust += (total - 63);
			owner.setProgress(100 * (double)owner.bytesDone / owner.getTotalSize());
			
			responsBin.close();
			conn.disconnect();

			// Decodes as UTF-8 only the bytes actually read.
			ret = new String(buffer1k, 0, total, "UTF8");
		} catch (IOException e) {
			e.printStackTrace();
			owner.failInternal();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		
		return ret;
	}
	
	@Override
	protected final String doInBackground(byte[]... input) {
		return runUpload(input);
	}

	@Override
	protected final void onPostExecute(String input) {
		super.onPostExecute(input);

		// An empty reply covers both the IOException and the non-200 cases from runUpload.
		if (input.length() == 0) {
			owner.failInternal();
		} else {
			try {
				final JSONObject o = new JSONObject(input);
				
				// getString throws JSONException when fid is absent, so nextStep is reached only
				// after fileId has been set.
				owner.fileId = (o.getString("fid"));
			} catch (final JSONException e) {
				e.printStackTrace();
			    owner.failInternal();
				
				return;
			}
			
			owner.nextStep();
		}
	}
	
	@Override
	protected final void onPreExecute() {
		// After cancel, AsyncTask calls onCancelled instead of onPostExecute, so the failure is
		// reported only here.
		if (token.length() == 0) {
			owner.failInternal();
			
			cancel(true);
		} else if (key.length() == 0) {
			owner.failInternal();
			
			cancel(true);
		} else if (url.length() == 0) {
			owner.failInternal();
			
			cancel(true);
		} else {
			super.onPreExecute();
		}
	}
}
