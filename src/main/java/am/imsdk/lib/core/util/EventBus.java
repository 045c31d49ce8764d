/*
 * Name-keyed publish/subscribe built on java.util.Observable. Each event name gets its own Topic,
 * and post notifies that topic's observers on the calling thread, passing the given data as the
 * argument.
 */
package am.imsdk.lib.core.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

/**
 * SDK内部的事件通知中心：按事件名登记观察者，post时通知该事件名下的所有观察者
 */
public final class EventBus {
    private static EventBus instance = null;

    // 事件名 -> 该事件的观察者集合
    private final HashMap<String, Topic> topics = new HashMap<String, Topic>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    public synchronized void addObserver(String name, Observer observer) {
        // A null name or observer is ignored. Observable also ignores an observer already
        // registered under the same name.
        if (name == null || observer == null) {
            return;
        }
        Topic topic = topics.get(name);
        if (topic == null) {
            topic = new Topic();
            topics.put(name, topic);
        }
        topic.addObserver(observer);
    }

    // 从所有事件中移除该观察者
    public synchronized void removeObserver(Observer observer) {
        Iterator<Topic> iterator = topics.values().iterator();
        while (iterator.hasNext()) {
            iterator.next().deleteObserver(observer);
        }
    }

    // 移除该事件名下的所有观察者
    public synchronized void removeObserver(String name) {
        topics.remove(name);
    }

    public void post(String name) {
        post(name, null);
    }

    public void post(String name, Object data) {
        // Only the lookup holds the bus lock, so observers run unlocked and can add or remove
        // observers without deadlocking on the bus. A name with no topic does nothing.
        Topic topic;
        synchronized (this) {
            topic = topics.get(name);
        }
        if (topic != null) {
            topic.notify(data);
        }
    }

    private static final class Topic extends Observable {
        void notify(Object data) {
            // Required because Observable.notifyObservers does nothing unless the changed flag is
            // set.
            setChanged();
            notifyObservers(data);
        }
    }
}
