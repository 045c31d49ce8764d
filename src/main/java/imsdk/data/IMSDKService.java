/*
 * Keeps a static reference to the running service so other code can reach it as a Context.
 * getInstance returns null before onCreate and after onDestroy.
 */
package imsdk.data;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * SDK的后台服务，运行时作为SDK的Context
 */
public class IMSDKService extends Service {
    private static IMSDKService instance = null;

    public static IMSDKService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder gives bound clients no interface.
        return null;
    }
}
