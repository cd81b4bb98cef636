/*
 * Wraps the payload of one dispatch and carries a flag that lets a listener end that dispatch
 * early.
 */
package cn.norrovia.events;

/**
 * 事件: 携带数据，监听者可以停止其继续派发
 */
public class ULEvent {

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }

    public final Object data;
    /**
     * Package-private so only the dispatcher reads it; once set, no later listener is called for
     * this event.
     */
    boolean stopped = false;

    public ULEvent(Object data) {
        this.data = data;
    }

    /**
     * 之后的监听者不再收到此事件
     */
    public void stopImmediatePropagation() {
        stopped = true;
    }
}
