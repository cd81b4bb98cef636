package cn.norrovia.events;

/**
 * 事件: 名称与数据，监听者可以停止其继续派发
 */
public class ULEvent {

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }

    public final String name;
    public final Object data;
    boolean stopped = false;

    public ULEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    /**
     * 之后的监听者不再收到此事件
     */
    public void stopImmediatePropagation() {
        stopped = true;
    }
}
