package imsdk.data.mainphoto;

import app.account.CustomUserPhoto;

import android.graphics.Bitmap;
import android.net.Uri;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

/**
 * 
 * 当前登录用户的主头像操作类，存取当前用户的主头像
 * <p>Developer can refer to {@link imsdk}'s classes' method & attribute by package name,
 * for detailed introductions or further function packages.</p>
 *
 */
public final class IMMyselfMainPhoto
{
	
	/**
	 * 获取本地缓存的主头像
	 */
	public static Bitmap get()
	{
		// All methods here pass straight through to CustomUserPhoto, and this class keeps no state
		// of its own.
		return CustomUserPhoto.getBitmap();
	}
	
	/**
	 * 获取本地缓存，并根据传入的宽高进行缩放的主头像
	 * @param scaleWidth
	 * 缩放宽度
	 * @param scaleHeight
	 * 缩放高度
	 */
	public static Bitmap get(int scaleWidth, int scaleHeight)
	{
		// Width and height are passed on unchanged. Zero or negative sizes are not checked here.
		return CustomUserPhoto.getScaledBitmap(scaleWidth, scaleHeight);
	}
	
	/**
	 * 获取最后一次错误原因
	 */
	public static String getLastError()
	{
		return CustomUserPhoto.getFilePath();
	}
	
	/**
	 * 获取本地缓存的主头像，为文件的字节流
	 */
	public static byte[] getLocalBuffer()
	{
		return CustomUserPhoto.getBytes();
	}
	
	/**
	 * 获取本地缓存，并根据传入的宽高进行缩放的主头像，为文件的字节流
	 * @param scaleWidth
	 * 缩放宽度
	 * @param scaleHeight
	 * 缩放高度
	 */
	public static byte[] getLocalBuffer(int scaleWidth, int scaleHeight)
	{
		return CustomUserPhoto.getScaledBytes(scaleWidth, scaleHeight);
	}
	
	/**
	 * 获取主头像的本地文件所在的绝对路径的Uri
	 */
	public static Uri getLocalUri()
	{
		return CustomUserPhoto.getUri();
	}
	
	/**
	 * 获取主头像的本地文件所在的绝对路径的Uri
	 * @param scaleWidth
	 * 缩放宽度
	 * @param scaleHeight
	 * 缩放高度
	 */
	public static Uri getLocalUri(int scaleWidth, int scaleHeight)
	{
		return CustomUserPhoto.getScaledUri(scaleWidth, scaleHeight);
	}
	
	
	/**
	 * 主头像模块是否已初始化
	 */
	public static boolean isInitialized()
	{
		// Until this reports true, register setOnInitializedListener to learn when the module
		// becomes ready.
		return CustomUserPhoto.isReady();
	}
	
	
	/**
	 * 设置主头像模块初始化回调函数
	 * @param onInitializedListener
	 * 初始化回调
	 */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener onInitializedListener)
	{
		CustomUserPhoto.setInitializedListener(onInitializedListener);
	}
	
	
	/**
	 * 上传主头像到服务器
	 * @param bitmap
	 * 要上传的Bitmap对象
	 * @param onProgressListener
	 * 进度回调函数
	 */
	public static void upload(Bitmap bitmap, IMSDK.OnActionProgressListener onProgressListener)
	{
		// The bitmap and listener are passed on as given. Because this returns nothing, progress
		// and outcome arrive only through the listener.
		CustomUserPhoto.uploadBitmap(bitmap, onProgressListener);
	}
}
