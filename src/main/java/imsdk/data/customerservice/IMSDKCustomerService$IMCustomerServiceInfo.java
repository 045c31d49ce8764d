package imsdk.data.customerservice;

import app.emoticon.EmoticonText;
import app.customerservice.CustomerServiceInfo;

/**
 * Read-only view over the CustomerServiceInfo captured at construction; it never re-reads it
 * afterwards.
 */
public final class IMSDKCustomerService$IMCustomerServiceInfo
{
    private CustomerServiceInfo mPrivateCSInfo;
    
    public IMSDKCustomerService$IMCustomerServiceInfo()
    {
        // Captured once; a null snapshot makes every getter log a failure and return "".
        this.mPrivateCSInfo = CustomerServiceInfo.getCurrent();
        if (this.mPrivateCSInfo == null) {
            EmoticonText.logFailure();
        }
    }
    
    public final String getEmail()
    {
        if (this.mPrivateCSInfo == null)
        {
            EmoticonText.logFailure();
            return "";
        }
        // An empty email is logged and returned as "", the same result as a missing snapshot, so
        // callers cannot tell the two apart.
        if (this.mPrivateCSInfo.getEmail().length() == 0)
        {
            EmoticonText.logFailure();
            return "";
        }
        return this.mPrivateCSInfo.getEmail();
    }
    
    /**
     * Same rule as getEmail, applied to the cid field.
     */
    public final String getID()
    {
        if (this.mPrivateCSInfo == null)
        {
            EmoticonText.logFailure();
            return "";
        }
        if (this.mPrivateCSInfo.getCid().length() == 0)
        {
            EmoticonText.logFailure();
            return "";
        }
        return this.mPrivateCSInfo.getCid();
    }
    
    public final String getNickName()
    {
        if (this.mPrivateCSInfo == null)
        {
            EmoticonText.logFailure();
            return "";
        }
        if (this.mPrivateCSInfo.getNickname().length() == 0)
        {
            EmoticonText.logFailure();
            return "";
        }
        return this.mPrivateCSInfo.getNickname();
    }
}
