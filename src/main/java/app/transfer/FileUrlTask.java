/*
 * Resolves a file id to a download URL in the background. doInBackground posts the id, the user id
 * and a digest as a UTF-8 form to the owner's buildUrl address and reads a short JSON reply.
 * onPostExecute then stores the reply's url field in the owner and calls nextStep. Every failure
 * in the background half is reported as an empty string, which onPostExecute turns into
 * failServer. The owner's bytesDone, adjust and progress are updated after the request is sent and
 * again after the reply is read.
 */
package app.transfer;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import app.emoticon.EmoticonText;
import am.common.lib.storage.cache.Digest;
import am.imsdk.util.SdkEnvironment;

final class FileUrlTask extends AsyncTask
{
    /**
     * Set by FileTransfer from its validated user id before execute. A zero makes postAndRead
     * refuse to send.
     */
    long userId;
    private FileTransfer owner;

    FileUrlTask(final FileTransfer owner) {
        super();
        this.userId = 0L;
        this.owner = owner;
    }

    private HttpPost buildPostRequest(final String fileId, final boolean retry) throws IOException {
        // vercode is a digest of the file id followed by the user id
        final String digest = Digest.digest(fileId + this.userId);
        final String url = this.owner.buildUrl();
        final HttpPost httpPost = new HttpPost(url);
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("fid", fileId));
        list.add(new BasicNameValuePair("fromuid", new StringBuilder(String.valueOf(this.userId)).toString()));
        list.add(new BasicNameValuePair("vercode", digest));
        httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
        return httpPost;
    }

    private String postAndRead(final String fileId) throws IOException {
        // Empty or missing inputs return an empty string without touching the network, which later
        // surfaces as failServer.
        if (this.userId == 0L) {
            EmoticonText.error();
            return "";
        }
        if (fileId == null) {
            EmoticonText.error();
            return "";
        }
        if (fileId.length() == 0) {
            EmoticonText.error();
            return "";
        }
        final DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
        defaultHttpClient.getParams().setParameter("http.protocol.version", (Object)HttpVersion.HTTP_1_1);
        // Connection timeout in milliseconds; it bounds connecting only, not reading the reply.
        defaultHttpClient.getParams().setParameter("http.connection.timeout", (Object)5000);
        try {
            HttpPost httpPost = this.buildPostRequest(fileId, false);
            HttpResponse response = null;
            // Stays true only when the first attempt throws UnknownHostException. Any other
            // IOException escapes to requestUrl, which returns an empty string.
            boolean hostUnknown = true;
            try {
                response = ((HttpClient)defaultHttpClient).execute(httpPost);
                hostUnknown = false;
            }
            catch (UnknownHostException ex) {}
            // the host could not be resolved: send a fresh request once more
            if (hostUnknown) {
                httpPost = this.buildPostRequest(fileId, true);
                try {
                    response = ((HttpClient)defaultHttpClient).execute(httpPost);
                }
                catch (Exception ex) {
                    EmoticonText.error();
                    return "";
                }
            }
            if (response == null) {
                EmoticonText.error();
                return "";
            }
            // bytesDone is assigned the size of the encoded form body, so progress starts from the
            // request. That size's difference from 121 is folded into adjust; for example, a
            // 150-byte body adds 29.
            this.owner.bytesDone = httpPost.getEntity().getContentLength();
            this.owner.adjust += this.owner.bytesDone - 121L;
            this.owner.setProgress(this.owner.bytesDone * 100.0 / this.owner.getTotalSize());
            final InputStream content = response.getEntity().getContent();
            final byte[] buffer = new byte[1024];
            final long contentLength = response.getEntity().getContentLength();
            final String message = "downstep2:" + contentLength;
            SdkEnvironment.isLogEnabled();
            int read = 0;
            int total = 0;
            try {
                // Reads until end of stream or until the 1024-byte buffer is full, with each read
                // asking only for the space left.
                while (read != -1 && total < 1024) {
                    read = content.read(buffer, total, 1024 - total);
                    if (read != -1) {
                        total += read;
                    }
                }
            }
            finally {
                content.close();
            }
            // A reply that fills the whole buffer may be cut off, so it is rejected rather than
            // parsed.
            if (total == 1024) {
                EmoticonText.error();
                return "";
            }
            // The declared length must match the bytes read. A reply without a declared length
            // reports a negative value and fails here too.
            if (contentLength != total) {
                EmoticonText.error();
                return "";
            }
            // Counts the reply toward progress and folds its difference from 188 into adjust.
            this.owner.bytesDone += contentLength;
            this.owner.adjust = contentLength - 188L + this.owner.adjust;
            this.owner.setProgress(this.owner.bytesDone * 100.0 / this.owner.getTotalSize());
            return new String(buffer, 0, total, "UTF8");
        }
        finally {
            // Runs on every path, including the early returns, so the client's connections are
            // released.
            defaultHttpClient.getConnectionManager().shutdown();
        }
    }

    private String requestUrl(final String... params) {
        try {
            // Only the first parameter is used as the file id.
            return this.postAndRead(params[0]);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            EmoticonText.error();
            return "";
        }
    }

    private void handleResponse(String result) {
        super.onPostExecute((Object)result);
        if (result == null) {
            result = "";
        }
        if (result.length() == 0) {
            this.owner.failServer();
            return;
        }
        JSONObject jsonObject;
        long errorCode;
        try {
            jsonObject = new JSONObject(result);
            errorCode = 0L;
            try {
                errorCode = jsonObject.getLong("errcode");
            }
            catch (JSONException e) {}
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.owner.failInternal();
            return;
        }
        if (errorCode > 0L) {
            this.owner.failWithMessage("Illegal FileID");
            return;
        }
        try {
            this.owner.downloadUrl = jsonObject.getString("url");
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.owner.failInternal();
            return;
        }
        if (this.owner.downloadUrl.length() == 0) {
            this.owner.failInternal();
            return;
        }
        this.owner.nextStep();
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        return this.requestUrl((String[])params);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        String result = (String)o;
        super.onPostExecute((Object)result);
        if (result == null) {
            result = "";
        }
        // An empty result stands for any network or read failure in the background half.
        if (result.length() == 0) {
            this.owner.failServer();
            return;
        }
        JSONObject jsonObject;
        long errorCode;
        try {
            jsonObject = new JSONObject(result);
            errorCode = 0L;
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.owner.failInternal();
            return;
        }
        // a missing error code counts as success
        try {
            errorCode = jsonObject.getLong("errcode");
        }
        catch (JSONException e) {}
        // A positive errcode means the server refused the id; zero or negative falls through to
        // reading the url.
        if (errorCode > 0L) {
            this.owner.failWithMessage("Illegal FileID");
            return;
        }
        try {
            this.owner.downloadUrl = jsonObject.getString("url");
        }
        catch (JSONException e) {
            e.printStackTrace();
            this.owner.failInternal();
            return;
        }
        // A present but empty url is treated like a missing one.
        if (this.owner.downloadUrl.length() == 0) {
            this.owner.failInternal();
            return;
        }
        // The stored downloadUrl is what FileTransfer's second step fetches.
        this.owner.nextStep();
    }
}
