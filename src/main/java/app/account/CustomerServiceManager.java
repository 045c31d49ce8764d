/*
 * Static entry point for the customer service module. Loading the class registers
 * InitializedObserver2 and ServiceListUpdatedObserver on the EventBus, and these read the two
 * static listener fields set here. requestCustomerService checks initialization and the id,
 * reporting failures through posted Runnables. Otherwise it starts a ResolveUserAction whose
 * message goes to ActionFailureForwarder5 and whose completion goes to
 * CustomerServiceInfoForwarder. getCustomerServiceInfo maps a cid to SDK info through
 * CustomerServiceMgr.
 */
package app.account;

import app.account.action.ResolveUserAction;
import app.emoticon.EmoticonText;
import app.im.data.SessionManager;
import app.im.data.Validator;
import app.customerservice.CustomerServiceInfo;
import app.customerservice.CustomerServiceMgr;
import am.imsdk.lib.core.util.EventBus;
import am.imsdk.util.SdkEnvironment;

import imsdk.data.IMMyself;
import imsdk.data.IMSDK;
import imsdk.data.customerservice.IMSDKCustomerService;

import java.util.ArrayList;

public final class CustomerServiceManager {
    static {
        // 注册事件
        EventBus.getInstance().addObserver("CustomerServiceInited", new InitializedObserver2());
        EventBus.getInstance().addObserver("CustomerServiceListUpdated", new ServiceListUpdatedObserver());

        CustomerServiceManager.lastErrorMessage = "";
    }

    /**
     * Read by InitializedObserver2 when the CustomerServiceInited event fires; null means no
     * callback.
     */
    static IMMyself.OnInitializedListener initializedListener;
    /**
     * Read by ServiceListUpdatedObserver when CustomerServiceListUpdated fires; null means no
     * callback.
     */
    static IMSDK.OnDataChangedListener dataChangedListener;

    /**
     * 最后一次错误信息
     */
    private static String lastErrorMessage = "";

    /**
     * 请求客服id
     *
     * @param customerServiceCid 客服uid
     * @param listener 回调
     *
     * @return 本地时间戳
     */
    public static long requestCustomerService(String customerServiceCid, IMMyself.OnActionResultListener listener) {
        // 保存时间戳
        long timestamp = System.currentTimeMillis() / 1000;

        // 如果尚未初始化
        if (!SessionManager.getInstance().isCustomerServiceInited()) {
            lastErrorMessage = "Customer Service Module Not Initialized Yet";

            // 通知listener
            if (listener != null) {
                // The failure goes through SdkEnvironment.postDelayed with zero delay instead of a
                // direct call. It is posted only when a listener exists, because
                // NotInitializedFailure calls its listener without a null check.
                SdkEnvironment.postDelayed(0, new NotInitializedFailure(listener));
            }
        } else if (!Validator.isValidCustomerServiceId(customerServiceCid)) { // 验证客服id
            lastErrorMessage = Validator.getLastError();

            // 回调失败信息
            if (listener != null) {
                // FailureMessageNotifier keeps the string captured here, so a later change to
                // lastErrorMessage does not alter what the listener receives.
                SdkEnvironment.postDelayed(0, new FailureMessageNotifier(listener, lastErrorMessage));
            }
        } else {
            // 解析用户信息
            ResolveUserAction action = new ResolveUserAction();
            // The app key is sent as the password and the customer service id as the account.
            action.password = IMMyself.getAppKey();
            action.account = (customerServiceCid);
            action.doneEndListener = new EmptySuccessCallback();
            // Any message from the action reaches the caller as a failure.
            action.messageListener = new ActionFailureForwarder5(listener);
            action.doneEndListener = new CustomerServiceInfoForwarder(listener, customerServiceCid);
            action.start();
        }

        // This is seconds since the epoch taken at entry and truncated, so 12,345 ms gives 12. It
        // is returned whether or not the request went ahead.
        return timestamp;
    }

    /**
     * Returns null when the cid maps to uid 0 or when no info exists for that uid, calling
     * EmoticonText.error() in both cases. getInfoByUid is called even for uid 0, but its result is
     * unused then.
     */
    public static IMSDKCustomerService.IMCustomerServiceInfo getCustomerServiceInfo(String cid) {
        IMSDKCustomerService.IMCustomerServiceInfo info = null;

        long uid = CustomerServiceMgr.getInstance().getUidByCid(cid);
        CustomerServiceInfo customerServiceInfo = CustomerServiceMgr.getInstance().getInfoByUid(uid);
        if (uid == 0L) {
            EmoticonText.error();
        } else if (customerServiceInfo == null) {
            EmoticonText.error();
        } else {
            info = customerServiceInfo.getSdkInfo();
        }

        return info;
    }

    public static void setInitializedListener(IMMyself.OnInitializedListener initializedListener) {
        CustomerServiceManager.initializedListener = initializedListener;
    }

    public static void setDataChangedListener(IMSDK.OnDataChangedListener dataChangedListener) {
        CustomerServiceManager.dataChangedListener = dataChangedListener;
    }

    /**
     * 检查客服模块是否初始化完毕
     *
     * @return 是否初始化完毕
     */
    public static boolean isInitialized() {
        return SessionManager.getInstance().isCustomerServiceInited();
    }

    /**
     * Returns CustomerServiceMgr's cid list, typed here as a raw ArrayList.
     */
    public static ArrayList getServiceList() {
        ArrayList<String> cids = CustomerServiceMgr.getInstance().getAllCids();
        return cids;
    }
}
