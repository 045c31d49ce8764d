package app.nearby;

import android.location.LocationListener;

/**
 * 
 * 定位请求超时任务
 * <p>
 */
final class LocationTimeoutTask implements Runnable
{
    private NearbyLocation action;
    private final LocationListener listener;
    
    /**
     * 构造方法
     * @param action 所属的 {@link NearbyLocation}
     * @param listener listener
     */
    LocationTimeoutTask(NearbyLocation action, LocationListener listener)
    {
        this.action = action;
        this.listener = listener;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
        // Does nothing once an update has advanced the action. Otherwise it stops listening and
        // moves to step 2, which falls back to cached fixes.
        if (action.getCurrentStep() == 1)
        {
            action.locationManager.removeUpdates(listener);
            action.nextStep();
        }
    }

}
