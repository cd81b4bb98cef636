/*
 * Base for a module check panel. Subclasses build, fill and update their own views. The shared
 * helpers find a matching ad id in the config and build the JSON payloads a panel sends for test
 * ads and test payments.
 */
package cn.norrovia.module.modulecheck;

import android.view.View;

import cn.norrovia.base.ULConfig;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;

/**
 * 模块检测面板基类
 */
public abstract class MCULBase {

    public abstract View getGroupLayout();

    public abstract void initView();

    public abstract void removeView();

    public abstract void onClick();

    public abstract void updateUi();

    public abstract void initData();

    /**
     * 找到基础广告配置中包含该选项全部过滤字段的第一个advId，没有时为null
     */
    public String getAdvId(HashMap<String, String> typeMap, String label) {
        // typeMap maps a label to a JSON filter string. An ad entry matches when every field of
        // the filter equals the same field in that entry; for example, filter {"type":"video"}
        // matches the first entry whose object has "type":"video".
        String filterStr = typeMap.get(label);
        JsonObject advInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);
        if (filterStr == null || advInfo == null) {
            return null;
        }
        JsonObject filter = JsonObject.readFrom(filterStr);
        for (JsonObject.Member member : advInfo) {
            // Entries that are not objects never match; an empty filter matches the first object
            // entry.
            boolean matched = member.getValue().isObject();
            for (JsonObject.Member field : filter) {
                // A field the entry lacks yields null, and the comparison then fails.
                matched = matched && field.getValue().equals(member.getValue().asObject().get(field.getName()));
            }
            if (matched) {
                return member.getName();
            }
        }
        return null;
    }

    public JsonValue getTestAdvData(String advId) {
        JsonObject data = new JsonObject();
        data.add("advId", advId);
        data.add("tag", "moduleCheck");
        data.add("userData", "moduleCheck");
        // The flag travels with the request; the tests show that a request carrying it gets no
        // /c/showAdvResult back to the game.
        data.add("isStopDispatch", true);
        return data;
    }

    public JsonValue getTestPayData(String payId) {
        JsonObject data = new JsonObject();
        data.add("payId", payId);
        data.add("userData", "moduleCheck");
        data.add("isStopDispatch", true);
        return data;
    }

    public boolean checkId(String id, JsonObject payInfo) {
        // An id is known only when the pay table has a key for it; a null table rejects every id.
        return payInfo != null && payInfo.get(id) != null;
    }
}
