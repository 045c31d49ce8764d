package app.im.data;

import am.imsdk.lib.core.util.EventBus;
import imsdk.data.mainphoto.IMSDKMainPhoto;

import android.graphics.Bitmap;

/**
 * 登录后请求自己头像的回调：请求结束(成功或失败)后头像和昵称模块即初始化完成
 */
final class MainPhotoRequestListener implements IMSDKMainPhoto.OnBitmapRequestProgressListener {
    private final SessionManager session;

    MainPhotoRequestListener(SessionManager session) {
        this.session = session;
    }

    @Override
    public void onFailure(String errorMessage) {
        finish();
    }

    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onSuccess(Bitmap photoBitmap, byte[] photoBuffer) {
        finish();
    }

    private void finish() {
        if (this.session.mainPhotoInited) {
            return;
        }
        this.session.mainPhotoInited = true;
        this.session.saveFile();
        EventBus.getInstance().post("MainPhotoModuleInitialized");
        this.session.nicknameInited = true;
        EventBus.getInstance().post("NicknameModuleInitialized");
    }
}
