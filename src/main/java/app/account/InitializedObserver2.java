/*
 * Registered by CustomerServiceManager for the CustomerServiceInited event. It calls the stored
 * initialized listener only if the module reports itself initialized, and otherwise calls
 * EmoticonText.error().
 */
package app.account;

import app.emoticon.EmoticonText;

import java.util.Observable;
import java.util.Observer;

final class InitializedObserver2 implements Observer {
    @Override
    public final void update(Observable o, Object arg) {
        // 检查是否初始化了
        if (!CustomerServiceManager.isInitialized()) {
            EmoticonText.error();
        } else if (CustomerServiceManager.initializedListener != null) {
            CustomerServiceManager.initializedListener.onInitialized();
        }
    }
}
