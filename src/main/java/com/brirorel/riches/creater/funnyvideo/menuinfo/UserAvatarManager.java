/*
 * Starts avatar work on new background threads, handing each task this manager so the task can
 * reach the context, ResultHandler and IconUploader. Three of the four entry points first show a
 * progress dialog. fetchAvatarIfValid shows no dialog and starts nothing when the path is empty or
 * null.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.brirorel.riches.creater.funnyvideo.pubcomp.ProgressDialogHelper;

public class UserAvatarManager {

	Context context;
	Handler handler = new ResultHandler(this);
	IconUploader helper;

	public UserAvatarManager(Context context) {
		this.context = context;
		helper = new IconUploader(context);
	}

	// 上传用户头像文件
	public void uploadAvatar(Context context, Bitmap bitmap) {
		ProgressDialogHelper.showProgress(context, 2131362106,
				true);
		new Thread(new BitmapUploadTask(this, bitmap)).start();
	}

	// 路径为空时不处理
	public void fetchAvatarIfValid(Context context, String imagePath) {
		if (!TextUtils.isEmpty(imagePath)) {
			new Thread(new FileUploadTask(this, imagePath)).start();
		}
	}

	// 获取用户头像
	public void fetchAvatar(String userName) {
		// Uses the context given at construction, while the other methods show the dialog on the
		// context passed to them.
		ProgressDialogHelper.showProgress(context, 2131362106,
				true);
		Thread getIcon = new Thread(new UserInfoIconTask(this, userName));
		getIcon.start();
	}

	// 重置图标
	public void refreshAvatar(Context context, String userName) {
		ProgressDialogHelper.showProgress(context, 2131362106,
				true);
		new Thread(new ScaledFileUploadTask(this, userName)).start();
	}

}
