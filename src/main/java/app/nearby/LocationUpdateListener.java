/*
 * Receives position updates for step 1 of NearbyLocation. The first fix unregisters this listener,
 * so only one position is taken, and stores it as the action's lastLocation. If the action is
 * still in step 1, it then moves the action on. The provider callbacks only call
 * SdkEnvironment.isLogEnabled.
 */
package app.nearby;

import am.imsdk.util.SdkEnvironment;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * 
 * 位置改变的回调监听
 * <p>
 */
final class LocationUpdateListener implements LocationListener
{
    private NearbyLocation action;
    
    /**
     * 构造方法
     * @param action 所属的 {@link NearbyLocation}
     */
    LocationUpdateListener(NearbyLocation action)
    {
        this.action = action;
    }
    
    public void onLocationChanged(Location location)
    {
        // 当坐标改变时触发此函数
        SdkEnvironment.isLogEnabled();
        
        // Unregistering before anything else stops further fixes from reaching this listener once
        // one has been taken.
        action.locationManager.removeUpdates(this);
        action.lastLocation = location;
        // If LocationTimeoutTask has already moved the action past step 1, a late fix is still
        // stored but does not advance the action a second time.
        if (action.getCurrentStep() == 1)
        {
            action.nextStep();
        }
    }

    public void onProviderDisabled(String provider)
    {
        // Provider被disable时触发此函数，比如GPS被关闭
        SdkEnvironment.isLogEnabled();
    }

    public void onProviderEnabled(String provider)
    {
        // Provider被enable时触发此函数，比如GPS被打开
        SdkEnvironment.isLogEnabled();
    }

    public void onStatusChanged(String provider, int status, Bundle extras)
    {
        // Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        SdkEnvironment.isLogEnabled();
    }
}
