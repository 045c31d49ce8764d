/*
 * Abstract base holding the bytesDone and adjust counters that the download tasks update and
 * measure against getTotalSize.
 */
package app.transfer;

import app.account.action.BaseAction;

public abstract class TransferBase extends BaseAction
{
    private static String fileDomain;
    private static String serverIp;
    protected long adjust;
    protected long bytesDone;

    static {
        TransferBase.fileDomain = "file.example";
        TransferBase.serverIp = "203.0.113.10";
    }

    public abstract long getTotalSize();
}
