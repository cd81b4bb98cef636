/*
 * Loads native adverts for a group and remembers the last one loaded. getAdvItem picks one
 * parameter for the group from the configured parameter and probability lists, gets an item for it
 * from the provider and loads it. On success the wrapped item becomes the group's using item and
 * is mapped back to the parameter it was loaded with. pollUsingItem hands that item out once. The
 * Activity given to setActivity is what the provider receives, so it should be set before
 * getAdvItem.
 */
package cn.norrovia.base;

import android.app.Activity;

import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;
import cn.norrovia.base.myinterface.ULINativeAdvItemProvider;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生广告获取: 按组的参数列表与概率列表抽取广告参数，由provider加载，
 * 加载成功的广告作为该组正在使用的广告保存
 */
public class ULNativeAdvItemCacher {

    private static final String TAG = "ULNativeAdvItemCacher";

    public interface CacheCallback {
        void onGetAdItem(JsonObject gameJson, Object response);

        void onGetAdItemFailed(JsonObject gameJson, Object response, Object error);
    }

    private final JsonObject paramListObj;
    private final JsonObject paramProbabilityListObj;
    private final ULINativeAdvItemProvider provider;
    /**
     * One item per group; a new successful load for the same group replaces the previous one.
     */
    private final Map<String, ULNativeAdvResponseDataItem> usingItems = new HashMap<>();
    /**
     * Maps each loaded item to the parameter chosen for it. Entries are not removed when the item
     * is polled.
     */
    public final Map<ULNativeAdvResponseDataItem, String> nativeItemParamsMap = new HashMap<>();
    private Activity activity;

    public ULNativeAdvItemCacher(JsonObject advInfoObj, JsonObject paramListObj, JsonObject paramProbabilityListObj,
                                 ULINativeAdvItemProvider provider) {
        this.paramListObj = paramListObj;
        this.paramProbabilityListObj = paramProbabilityListObj;
        this.provider = provider;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void getAdvItem(final String groupId, final JsonObject gameJson, final CacheCallback callback) {
        // ULTool picks one parameter from the group's two '|'-separated lists; the regex needs the
        // escape. A group missing from either list passes an empty string.
        final String param = ULTool.getProbabilityParamBySplit(ULTool.GetJsonVal(paramListObj, groupId, ""),
                ULTool.GetJsonVal(paramProbabilityListObj, groupId, ""), "\\|");
        ULLog.i(TAG, "getAdvItem:" + groupId + " param:" + param);
        provider.getItem(activity, param, new ULINativeAdvItemCallback() {
            @Override
            public void onLoadSuccess(ULINativeAdvItem item, Object response) {
                ULNativeAdvResponseDataItem dataItem = new ULNativeAdvResponseDataItem(item, response);
                // The load may finish on another thread, so both maps are updated under the same
                // lock that pollUsingItem uses.
                synchronized (ULNativeAdvItemCacher.this) {
                    usingItems.put(groupId, dataItem);
                    nativeItemParamsMap.put(dataItem, param);
                }
                callback.onGetAdItem(gameJson, dataItem);
            }

            @Override
            public void onLoadFailed(ULINativeAdvItem item, Object error) {
                // A failure leaves the group's current using item untouched.
                callback.onGetAdItemFailed(gameJson, null, error);
            }
        }).load();
    }

    /**
     * 取走该组正在展示的广告，没有时为null
     */
    public synchronized Object pollUsingItem(String groupId) {
        // Because the item is removed, a second poll for the same group returns null until another
        // load succeeds.
        return usingItems.remove(groupId);
    }
}
