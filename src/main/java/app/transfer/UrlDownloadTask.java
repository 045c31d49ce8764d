/*
 * Fetches the resolved download URL with an HTTP GET in the background and reads exactly the
 * declared number of bytes. onPostExecute hands them to the owner's buffer and then calls
 * nextStep. Any failure returns null, which onPostExecute stores just the same. Progress is
 * reported after the request and after every chunk read.
 */
package app.transfer;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import app.emoticon.EmoticonText;
import am.imsdk.util.SdkEnvironment;

final class UrlDownloadTask extends AsyncTask
{
    private FileTransfer owner;

    UrlDownloadTask(final FileTransfer fileTransfer) {
        super();
        this.owner = fileTransfer;
    }

    @Override
    protected final Object doInBackground(final Object... params) {
        DefaultHttpClient defaultHttpClient = null;
        try {
            final String url = ((String[]) params)[0];
            if (url == null) {
                EmoticonText.error();
                return null;
            }
            if (url.length() == 0) {
                EmoticonText.error();
                return null;
            }
            defaultHttpClient = new DefaultHttpClient();
            defaultHttpClient.getParams().setParameter("http.protocol.version", (Object)HttpVersion.HTTP_1_1);
            defaultHttpClient.getParams().setParameter("http.connection.timeout", (Object)5000);
            final HttpResponse response = ((HttpClient)defaultHttpClient).execute(new HttpGet(url));
            // Progress counts the URL length as the request's bytes, and adjust takes its
            // difference from 166.
            this.owner.bytesDone += url.length();
            this.owner.adjust += url.length() - 166;
            this.owner.setProgress(this.owner.bytesDone * 100.0 / this.owner.getTotalSize());
            if (response == null) {
                EmoticonText.error();
                return null;
            }
            final InputStream content = response.getEntity().getContent();
            // Setting realLength switches getTotalSize from the fixed 1048576 cap to the real
            // size. For example, 10000 bytes with adjust 40 gives 10515.
            this.owner.realLength = (int)response.getEntity().getContentLength();
            final String message = "mRealFileLength:" + this.owner.realLength;
            SdkEnvironment.isLogEnabled();
            // An undeclared length comes back negative and fails here, as does anything over
            // 1048576 bytes.
            if (this.owner.realLength < 0 || this.owner.realLength > 1048576) {
                EmoticonText.error();
                this.owner.failInternal();
                return null;
            }
            // The array is exactly the declared size; a zero length returns an empty array without
            // reading.
            final byte[] data = new byte[this.owner.realLength];
            int i = 0;
            int n = 0;
            while (n != -1 && i < this.owner.realLength) {
                n = content.read(data, i, this.owner.realLength - i);
                if (n != -1) {
                    i += n;
                    this.owner.bytesDone += n;
                    this.owner.setProgress(this.owner.bytesDone * 100.0 / this.owner.getTotalSize());
                }
            }
            // The stream ending before the declared length is reached fails the download.
            if (this.owner.realLength != i) {
                EmoticonText.error();
                return null;
            }
            return data;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            EmoticonText.error();
            return null;
        }
        finally {
            if (defaultHttpClient != null) {
                defaultHttpClient.getConnectionManager().shutdown();
            }
        }
    }

    @Override
    protected final void onPostExecute(final Object o) {
        super.onPostExecute((Object)(byte[])o);
        // Stored even when the download failed, in which case buffer becomes null.
        this.owner.buffer = (byte[])o;
        this.owner.nextStep();
    }
}
