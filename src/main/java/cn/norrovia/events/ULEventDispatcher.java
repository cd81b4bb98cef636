/*
 * Keeps, for each event name, a list of listeners sorted by descending priority, and calls them in
 * that order when an event is dispatched. addEventListener finds the insert position so that equal
 * priorities keep the order they were added in. dispatchEventWith copies the list under the lock,
 * then calls each callback outside it with one shared ULEvent, stopping as soon as a callback sets
 * the stop flag.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件派发器: 监听者按优先级从高到低执行，同优先级按添加顺序
 */
public class ULEventDispatcher {

    private static final ULEventDispatcher instance = new ULEventDispatcher();

    public final Map<String, List<Listener>> eventsMap = new HashMap<>();

    public static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public synchronized void addEventListener(String name, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> listeners = eventsMap.get(name);
        if (listeners == null) {
            listeners = new ArrayList<>();
            eventsMap.put(name, listeners);
        }
        int index = 0;
        // The loop skips every listener whose priority is at least the new one, so the new
        // listener lands after its equals; for example, priorities [5,0,0] plus a new 0 gives
        // index 3.
        while (index < listeners.size() && listeners.get(index).priority >= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    /**
     * @return 是否有监听者收到了事件
     */
    public boolean dispatchEventWith(String name, Object data) {
        List<Listener> listeners;
        synchronized (this) {
            List<Listener> current = eventsMap.get(name);
            if (current == null || current.isEmpty()) {
                return false;
            }
            // The copy lets a callback add listeners for this name without a
            // ConcurrentModificationException in the loop below.
            listeners = new ArrayList<>(current);
        }
        ULEvent event = new ULEvent(data);
        for (Listener listener : listeners) {
            listener.callBack.callEvent(event);
            if (event.stopped) {
                break;
            }
        }
        // True means at least one listener ran, even if it stopped propagation.
        return true;
    }
}
