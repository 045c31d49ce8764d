/*
 * Registered by CustomerServiceManager for CustomerServiceListUpdated. It calls the stored
 * data-changed listener only when the module reports itself initialized, and otherwise calls
 * EmoticonText.error().
 */
package app.account;

import app.emoticon.EmoticonText;

import java.util.Observable;
import java.util.Observer;

final class ServiceListUpdatedObserver implements Observer {
    @Override
    public final void update(Observable o, Object arg) {
        // 检查是否初始化了
        if (!CustomerServiceManager.isInitialized()) {
            EmoticonText.error();
        } else if (CustomerServiceManager.dataChangedListener != null) {
            CustomerServiceManager.dataChangedListener.onDataChanged();
        }
    }
}
