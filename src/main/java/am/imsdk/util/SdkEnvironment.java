/*
 * Static holder for the SDK's application context and main-thread Handler, with helpers for
 * posting work, checking the network and building storage paths. init must run with a non-null
 * context first. Until then postDelayed and cancelCallback do nothing, getMainHandler returns
 * null, isLogEnabled and isNetworkAvailable return false, and getContext falls back to the
 * IMSDKService instance. Storage and cache paths are computed on first use and cached in static
 * fields.
 */
package am.imsdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import imsdk.data.IMSDKService;

import java.io.File;

/**
 * SDK的上下文和环境
 * 
 */
public final class SdkEnvironment
{
    /**
     * Final and false, so isTestMode and isLogEnabled always return false.
     */
    private static final boolean debugEnabled = false; // 是否显示调试信息
    private static Handler mainHandler = null; // 主线程handler，用于post方法
    private static Context appContext = null;
    /**
     * getDbFileName replaces only null with "IMSDK.im", so this starting value and any value set
     * later are used as given.
     */
    private static String dbFileName = ""; // 存储目录名
    private static String cacheDirPath = null; // 文件缓存路径
    private static String storageDirPath = null;

    // -- static --

    public static Context getContext() {
        // Before init, this falls back to the IMSDKService instance and returns null if that is
        // absent too.
        if (SdkEnvironment.appContext == null) {
            if (IMSDKService.getInstance() != null) {
                return IMSDKService.getInstance();
            } else {
                return null;
            }
        }
        return SdkEnvironment.appContext;
    }

    /**
     * The delay is in seconds: postDelayed(1, r) runs r on the main thread after 1000 ms. Without
     * a handler, the runnable is dropped without notice.
     */
    public static void postDelayed(long delaySeconds, Runnable runnable) {
        if (mainHandler != null) {
            mainHandler.postDelayed(runnable, delaySeconds * 1000);
        }
    }

    public static boolean isTestMode() {
        return SdkEnvironment.debugEnabled;
    }

    public static Handler getMainHandler() {
        return mainHandler == null ? null : mainHandler;
    }

    // 获取存储目录：存储路径加上包名
    public static String getStoragePath() {
        // Computed once as the storage path plus the package name, for example
        // <root>/IMSDK.im/<package> with a mounted card and no file name set. Later changes to
        // dbFileName or to the card state do not affect it.
        if (SdkEnvironment.storageDirPath == null) {
            SdkEnvironment.storageDirPath = new File(SdkEnvironment.buildStoragePath(), SdkEnvironment.getPackageName2())
                    .toString();
        }
        return SdkEnvironment.storageDirPath;
    }

    // 获取是否启用LOG功能
    public static boolean isLogEnabled() {
        // Returns false before init, and debugEnabled afterwards.
        if (SdkEnvironment.appContext == null) {
            // not initialized
            return false;
        }
        return SdkEnvironment.debugEnabled;
    }

    public static void init(Context context) {
        // A null context is ignored and leaves earlier state as it was. The handler is bound to
        // the main looper, so everything posted through it runs on the main thread.
        if (context != null) {
            appContext = context;
            mainHandler = new Handler(context.getMainLooper());
        }
    }

    public static void cancelCallback(Runnable callback) {
        // A null callback and a missing handler are both ignored.
        if (callback != null) {
            if (mainHandler != null)
                mainHandler.removeCallbacks(callback);
        }
    }

    public static boolean isMainThread() {
        // Returns false when no context exists, which is why ReconnectTask refuses to run then.
        return getContext() != null && (Looper.myLooper() == getContext().getMainLooper());
    }

    public static void setDbFileName(String dbFileName) {
        SdkEnvironment.dbFileName = dbFileName;
    }

    public static boolean isNetworkAvailable() {
        // False before init, when the service is missing, or when there is no active network.
        if (SdkEnvironment.appContext == null) {
            return false;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) SdkEnvironment.appContext.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo == null ? false : networkInfo.isAvailable();
    }

    // 存储目录名，未设置时使用默认名
    private static String getDbFileName() {
        // A null name falls back to "IMSDK.im"; any other value is used as is.
        return SdkEnvironment.dbFileName == null ? "IMSDK.im" : SdkEnvironment.dbFileName;
    }

    // 构建存储路径
    private static String buildStoragePath() {
        String storagePath = null;

        // 有SD卡 ==> 保存在SD卡根目录下
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdCardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String dbFileName = SdkEnvironment.getDbFileName();
            storagePath = new File(sdCardRootPath, dbFileName).toString();

        } else {
            // 确定文件缓存路径
            if (SdkEnvironment.cacheDirPath == null) {

                // 有SD卡则是SD卡根目录加上应用包名，无SD卡则是应用的文件目录
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdCardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    String packageName = SdkEnvironment.getPackageName2();
                    SdkEnvironment.cacheDirPath = new File(sdCardRootPath, packageName).toString();
                } else {
                    if (SdkEnvironment.getContext() != null)
                        SdkEnvironment.cacheDirPath = SdkEnvironment.getContext().getFilesDir().getPath();
                    else
                        SdkEnvironment.cacheDirPath = "";
                }
            }
            String cacheDirPath = SdkEnvironment.cacheDirPath;

            // 存储目录, 路径加上存储目录名
            String dbFileName = SdkEnvironment.getDbFileName();
            storagePath = new File(cacheDirPath, dbFileName).toString();
        }

        return storagePath;
    }

    // 获取当前应用的包名
    private static String getPackageName2() {
        // Without a context, the fixed literal below stands in for the package name.
        String packageName = "";
        if (SdkEnvironment.getContext() != null)
            packageName = SdkEnvironment.getContext().getPackageName();
        else
            packageName = "am.imsdk.demo";
        return packageName;
    }

    private static String getCacheDirPath() {
        // This method and buildStoragePath fill the same cached field, so whichever runs first
        // fixes the value for both.
        if (SdkEnvironment.cacheDirPath != null) {
            return SdkEnvironment.cacheDirPath;
        }
        // 有SD卡则是SD卡根目录加上应用包名，无SD卡则是应用的文件目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdCardRootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String packageName = SdkEnvironment.getPackageName2();
            SdkEnvironment.cacheDirPath = new File(sdCardRootPath, packageName).toString();
        } else {
            if (SdkEnvironment.getContext() != null)
                SdkEnvironment.cacheDirPath = SdkEnvironment.getContext().getFilesDir().getPath();
            else
                SdkEnvironment.cacheDirPath = "";
        }
        return SdkEnvironment.cacheDirPath;
    }

    private static void cancelAllCallbacks() {
        if (mainHandler != null) {
            // Passing null removes every pending runnable and message on the main handler,
            // including chains of RetryRequestTask.
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

}
