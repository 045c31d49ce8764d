/*
 * A thread with a stop flag. stopThread sets the volatile flag under a lock and then interrupts
 * the thread; isStopped lets subclasses and same-package code such as RequestTimeoutTask read the
 * flag.
 */
package am.imsdk.net.request;

/**
 * 可强行停止的线程
 * 
 */
public class StoppableThread extends Thread {

    private Object lock = new Object();
    private volatile boolean stopped = false;

    public StoppableThread(Runnable threadLogic) {
        super(threadLogic);
    }

    public void stopThread() {
        synchronized (lock) {
            this.stopped = true;
        }
        this.interrupt();
    }

    protected final boolean isStopped() {
        return this.stopped;
    }

}
