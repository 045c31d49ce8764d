/*
 * Downloads a file by id in two asynchronous steps. Once validate has checked the id and captured
 * the session user id, runStep(1) asks the file server for a download URL through FileUrlTask.
 * runStep(2) then fetches that URL through UrlDownloadTask into buffer. The tasks write
 * downloadUrl, buffer, realLength and the shared progress counters back into this object.
 */
package app.transfer;

import am.imsdk.config.ImConfig;
import app.im.data.SessionManager;
import app.im.data.Validator;
import am.imsdk.util.SdkEnvironment;

public class FileTransfer extends TransferBase
{
    private static int maxFileSize = 0;
    public byte[] buffer;
    /**
     * Holds the session user id set by validate. A zero there fails the transfer before any
     * request is made.
     */
    private long offset;
    protected String downloadUrl;
    public String fileId;
    public int realLength;

    static {
        FileTransfer.maxFileSize = 1048576;
    }

    public FileTransfer() {
        super();
        this.fileId = "";
        this.downloadUrl = "";
        this.maxStep = 2;
    }

    protected String buildUrl() {
        return "http://" + ImConfig.getFileServer() + "/file" + "/download";
    }

    @Override
    public final long getTotalSize() {
        // Until UrlDownloadTask learns the real length, progress is measured against the 1048576
        // cap. For example, realLength 2000 with adjust 25 gives 2000 + 475 + 25 = 2500.
        if (this.realLength == 0) {
            return FileTransfer.maxFileSize;
        }
        return this.realLength + 475 + this.adjust;
    }

    @Override
    public final void runStep(int n) {
        switch (n) {
            default:
                return;
            case 1:
                final FileUrlTask fileUrlTask = new FileUrlTask(this);
                fileUrlTask.userId = this.offset;
                fileUrlTask.execute(new String[] { this.fileId });
                return;
            case 2:
                final String message = "mRealURL:" + this.downloadUrl;
                SdkEnvironment.isLogEnabled();
                if (this.downloadUrl == null) {
                    this.failInternal();
                    return;
                }
                if (this.downloadUrl.length() == 0) {
                    this.failInternal();
                    return;
                }
                new UrlDownloadTask(this).execute(new String[] { this.downloadUrl });
        }
    }

    @Override
    public final void validate() {
        if (!Validator.isValidFileId(this.fileId)) {
            this.failInternal();
            return;
        }
        this.offset = SessionManager.getInstance().getUid();
        if (this.offset == 0L) {
            this.failInternal();
        }
    }
}
