package app.account.action;

//进度监听
public interface ProgressListener
{
    //回调
    public void onProgress(double progress);
}
