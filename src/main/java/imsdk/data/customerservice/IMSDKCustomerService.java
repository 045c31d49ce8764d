/*
 * Static entry point for the customer service feature; every method forwards straight to
 * CustomerServiceManager, which holds the initialization state, the listeners and the fetched
 * service list. Callers register listeners, call request to fetch a fresh list for a language,
 * then read it with getList or look up one entry with getCustomerServiceInfo. The nested
 * IMCustomerServiceInfo reads the current CustomerServiceInfo when it is constructed and exposes
 * its fields, giving an empty string where data is absent.
 */
package imsdk.data.customerservice;

import app.account.CustomerServiceManager;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;

import java.util.ArrayList;
import app.emoticon.EmoticonText;
import app.customerservice.CustomerServiceInfo;

/**
 * 接入客服功能
 */
public final class IMSDKCustomerService {
	/** 
	 * 查询是否已初始化
	 * @return true为已初始化，否则为false
	 */
	public static boolean isInitialized(){
		return CustomerServiceManager.isInitialized();
	}
	
	/**
	 * 设置初始化回调
	 * @param listener 客服模块初始化完成后回调的监听器
	 */
	public static void setOnInitializedListener(IMMyself.OnInitializedListener listener){
		CustomerServiceManager.setInitializedListener(listener);
	}
	
	/**
	 * 设置客服列表更新回调
	 * @param listener 客服列表更新后回调的监听器
	 */
	public static void setOnDataChangedListener(IMSDK.OnDataChangedListener listener){
		CustomerServiceManager.setDataChangedListener(listener);
	}
	
	/**
	 * 请求最新的客服列表。如果只是想得到已经请求得到的客服列表，可以调用getList方法
	 * 
	 * @param languageCode 客服语言
	 * @param timeout 超时时间，该参数未被使用
	 * @param listener 请求结果的回调
	 * @return 返回本次操作的ID
	 */
	public static long request(String languageCode, long timeout, IMMyself.OnActionResultListener listener){
		// The timeout argument is not forwarded; only the language code and the listener reach the
		// manager, and the manager's operation ID is returned unchanged.
		return CustomerServiceManager.requestCustomerService(languageCode, listener);
	}
	
	/**
	 * 获取已经拉取到的客服列表
	 * @return 客服列表
	 */
	public static ArrayList getList(){
		return CustomerServiceManager.getServiceList();
	}
	
	public static IMSDKCustomerService.IMCustomerServiceInfo getCustomerServiceInfo(String customUserId){
		return CustomerServiceManager.getCustomerServiceInfo(customUserId);
	}

	public static final class IMCustomerServiceInfo
	{
	    /**
	     * Taken from CustomerServiceInfo.getCurrent() once, at construction, so an instance
	     * reflects whichever entry was current then; null sends every getter down its empty-string
	     * path.
	     */
	    private CustomerServiceInfo mPrivateCSInfo;
    
	    public IMCustomerServiceInfo()
	    {
	        this.mPrivateCSInfo = CustomerServiceInfo.getCurrent();
	        if (this.mPrivateCSInfo == null) {
	            EmoticonText.error();
	        }
	    }
    
	    public final String getEmail()
	    {
	        // Each getter follows the same pattern: a missing snapshot or a field of length 0 is
	        // reported through EmoticonText.error() and turned into "", so an empty nickname, for
	        // example, yields "" rather than the raw value.
	        if (this.mPrivateCSInfo == null)
	        {
	            EmoticonText.error();
	            return "";
	        }
	        if (this.mPrivateCSInfo.getEmail().length() == 0)
	        {
	            EmoticonText.error();
	            return "";
	        }
	        return this.mPrivateCSInfo.getEmail();
	    }
    
	    public final String getID()
	    {
	        if (this.mPrivateCSInfo == null)
	        {
	            EmoticonText.error();
	            return "";
	        }
	        if (this.mPrivateCSInfo.getCid().length() == 0)
	        {
	            EmoticonText.error();
	            return "";
	        }
	        return this.mPrivateCSInfo.getCid();
	    }
    
	    public final String getNickName()
	    {
	        if (this.mPrivateCSInfo == null)
	        {
	            EmoticonText.error();
	            return "";
	        }
	        if (this.mPrivateCSInfo.getNickname().length() == 0)
	        {
	            EmoticonText.error();
	            return "";
	        }
	        return this.mPrivateCSInfo.getNickname();
	    }
	}
}
