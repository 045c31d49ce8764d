package imsdk.data.mainphoto;

import app.account.MainPhotoManager;

import android.graphics.Bitmap;
import android.net.Uri;

import imsdk.data.IMSDK;

/**
 * SDK获取所有账户的主头像
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMSDKMainPhoto
{
	
    /**
     * 获取指定用户的本地缓存的主头像
     * @param customUserID
     * 指定用户的自定义用户ID
     */
    public static Bitmap get(String customUserID)
    {
    	// These getters read what is cached locally for the user. The request methods fetch the
    	// photo.
    	return MainPhotoManager.getMainPhotoBitmap(customUserID);
    }
	
    /**
     * 获取指定用户的本地缓存，并根据传入的宽高进行缩放的主头像
     * @param customUserID
     * 指定用户的自定义用户ID
     * @param scaleWidth
     * 缩放宽度
     * @param scaleHeight
     * 缩放高度
     */
    public static Bitmap get(String customUserID, int scaleWidth, int scaleHeight)
    {
    	// The sized getters pass width and height to MainPhotoManager unchanged. Zero or negative
    	// values are not checked here.
    	return MainPhotoManager.getMainPhotoBitmapSized(customUserID, scaleWidth, scaleHeight);
    }
    
    /**
     * 获取主头像模块最后一次错误原因
     */
    public static String getLastError()
    {
    	return MainPhotoManager.getLastError();
    }
    
    /**
     * 获取指定用户的本地缓存的主头像，为文件的字节流
     * @param customUserID
     * 指定用户的自定义用户ID
     */
    public static byte[] getLocalBuffer(String customUserID)
    {
    	return MainPhotoManager.getMainPhotoBytes(customUserID);
    }
    
    /**
     * 获取指定用户的本地缓存，并根据传入的宽高进行缩放的主头像，为文件的字节流
     * @param customUserID
     * 指定用户的自定义用户ID
     * @param scaleWidth
     * 缩放宽度
     * @param scaleHeight
     * 缩放高度
     */
    public static byte[] getLocalBuffer(String customUserID, int scaleWidth, int scaleHeight)
    {
    	return MainPhotoManager.getMainPhotoBytesSized(customUserID, scaleWidth, scaleHeight);
    }
    
    /**
     * 获取指定用户的主头像的本地文件所在的绝对路径的Uri
     * @param customUserID
     * 指定用户的自定义用户ID
     */
    public static Uri getLocalUri(String customUserID)
    {
    	return MainPhotoManager.getMainPhotoUri(customUserID);
    }
    
    /**
     * 获取指定用户的主头像的本地文件所在的绝对路径的Uri
     * @param customUserID
     * 指定用户的自定义用户ID
     * @param scaleWidth
     * 缩放宽度
     * @param scaleHeight
     * 缩放高度
     */
    public static Uri getLocalUri(String customUserID, int scaleWidth, int scaleHeight)
    {
    	return MainPhotoManager.getMainPhotoUriSized(customUserID, scaleWidth, scaleHeight);
    }
    
    /**
     * 添加主头像更新的消息监听
     * @param customUserID
     * 要监听主头像变化的用户ID
     * @param listener
     * 主头像更新的监听
     */
    public static void addOnDataChangedListener(String customUserID, IMSDK.OnDataChangedListener listener)
    {
    	// Registration is keyed by customUserID, but removal takes only the listener, not the user
    	// ID.
    	MainPhotoManager.addDataChangedListener(customUserID, listener);
    }
    
    
    /**
     * 删除主头像更新的消息回调监听
     * @param listener
     * 主头像更新回调监听
     */
    public static void removeOnDataChangedListener(IMSDK.OnDataChangedListener listener)
    {
    	// No user ID is given. Which registrations of this listener are dropped is decided by
    	// MainPhotoManager.
    	MainPhotoManager.removeDataChangedListener(listener);
    }
    
    /**
     * 请求指定用户的主头像
     * @param customUserID
     * 指定用户的自定义用户ID
     * @param scaleWidth
     * 缩放宽度
     * @param scaleHeight
     * 缩放高度
     * @param onProgressListener
     * 请求进度回调函数
     */
    public static long request(String customUserID, int scaleWidth, int scaleHeight, IMSDKMainPhoto.OnBitmapRequestProgressListener onProgressListener)
    {
    	// The long from MainPhotoManager is returned unchanged. Results come through the listener:
    	// onProgress while the request runs, then either onSuccess with both the bitmap and the
    	// raw bytes, or onFailure with a message.
    	return MainPhotoManager.requestMainPhotoBitmap(customUserID, scaleWidth, scaleHeight, onProgressListener);
    }
    
    /**
     * 使用SDK请求指定用户的主头像
     * @param customUserID
     * 指定用户的自定义用户ID
     * @param timeoutSeconds
     * 超时秒数
     * @param onProgressListener
     * 请求进度回调函数
     */
    public static long request(String customUserID, long timeoutSeconds, IMSDKMainPhoto.OnBitmapRequestProgressListener onProgressListener)
    {
    	// This overload names a photo uid instead of a target size. Results use the same listener
    	// callbacks.
    	return MainPhotoManager.requestMainPhotoBitmapForUid(customUserID, timeoutSeconds, onProgressListener);
    }

    /**
     * 请求主头像类的进度回调监听
     * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
     * for detailed introductions or further function packages.</p>
     *
     */
    public interface OnBitmapRequestProgressListener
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
}
