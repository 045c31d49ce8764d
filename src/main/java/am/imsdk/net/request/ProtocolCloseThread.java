/*
 * A StoppableThread whose stop also stops an optional wrapped thread and closes the native
 * IMProtocol. stopThread first flags and interrupts this thread, then stops the wrapped one and
 * clears the reference so it is stopped only once, and finally calls IMProtocol.Close().
 */
package am.imsdk.net.request;

import am.core.jni.IMProtocol;
import am.imsdk.util.SdkEnvironment;

/**
 * 停止时一并停止关联线程并关闭协议
 */
public final class ProtocolCloseThread extends StoppableThread {

    private StoppableThread wrappedThread = null;

    public ProtocolCloseThread(Runnable logic) {
        super(logic);
    }

    public final Thread getWrappedThread() {
        return this.wrappedThread;
    }

    public final void setWrappedThread(StoppableThread thread) {
        this.wrappedThread = thread;
    }

    @Override
    public final void stopThread() {
        super.stopThread();
        if (this.wrappedThread != null) {
            this.wrappedThread.stopThread();
            this.wrappedThread = null;
        }
        
        SdkEnvironment.isLogEnabled();
        IMProtocol.Close();
        SdkEnvironment.isLogEnabled();
    }
}
