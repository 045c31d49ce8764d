package imsdk.data.mainphoto;

import android.graphics.Bitmap;

/**
 * 请求主头像类的进度回调监听
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public interface IMSDKMainPhoto$OnBitmapRequestProgressListener
{

	
	/**
	 * 请求失败的回调
	 */
	public void onFailure(String errorMessage);
	
	/**
	 * 请求进度的回调
	 */
	public void onProgress(double progress);
	
	/**
	 * 请求成功的回调
	 */
	public void onSuccess(Bitmap photoBitmap, byte[] photoBuffer);
}
