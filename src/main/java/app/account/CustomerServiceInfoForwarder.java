/*
 * When the ResolveUserAction started by CustomerServiceManager.requestCustomerService finishes,
 * this looks up the customer service info for the stored cid and delivers it through onSuccess.
 * The delivered info is null when getCustomerServiceInfo's lookup fails. The lookup is skipped
 * when there is no listener.
 */
package app.account;

import app.account.action.ActionDoneEndListener;

import imsdk.data.IMMyself;
import imsdk.data.customerservice.IMSDKCustomerService;

final class CustomerServiceInfoForwarder implements ActionDoneEndListener {
    private final IMMyself.OnActionResultListener listener;
    private final String cid;

    CustomerServiceInfoForwarder(IMMyself.OnActionResultListener listener, String cid) {
        this.listener = listener;
        this.cid = cid;
    }

    @Override
    public void onActionDoneEnd() {
        if (listener != null) {
            IMSDKCustomerService.IMCustomerServiceInfo sdkInfo = CustomerServiceManager.getCustomerServiceInfo(cid);
            listener.onSuccess(sdkInfo);
        }
    }
}
