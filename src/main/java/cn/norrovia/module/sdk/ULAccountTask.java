package cn.norrovia.module.sdk;

import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

/**
 * 统计记录: 类别, 模块, 广告类型, 事件, 信息, 组id, advId, tag, 标题, 广告参数(支付记录为类别, 模块, 空, 价格, 状态)。
 * 统计服务器不在本工程中，每条记录写一行日志
 */
public class ULAccountTask {

    private static final String TAG = "ULAccountTask";

    public static void addListener() {
        ULEventDispatcher.getInstance().addEventListener("eventULAccountTask", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                postData((String[]) event.data);
            }
        });
    }

    public static void postData(String[] data) {
        ULLog.i(TAG, "postData:" + String.join(",", data));
    }
}
