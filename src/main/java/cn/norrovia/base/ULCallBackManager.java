/*
 * Keeps one pending advert request per advId. A new request for the same advId replaces the old
 * one, so later results carry the newer userData.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 记录每个广告位当前的请求: 结果带着它的userData回给游戏，请求结束后不再回调
 */
public class ULCallBackManager {

    private static final ULCallBackManager instance = new ULCallBackManager();
    private final Map<String, JsonObject> requests = new HashMap<>();

    public static ULCallBackManager getInstance() {
        return instance;
    }

    public synchronized void callBackInit(JsonObject request) {
        // A request without an advId is stored under the empty string.
        requests.put(ULTool.GetJsonVal(request, "advId", ""), request);
    }

    /**
     * @param end 为true时结束该请求
     * @return 该广告位当前的请求，没有或已结束时为null
     */
    public synchronized JsonObject getRequest(String advId, boolean end) {
        // With end true the entry is removed, so the first ending result is the last one delivered
        // for that request.
        return end ? requests.remove(advId) : requests.get(advId);
    }
}
