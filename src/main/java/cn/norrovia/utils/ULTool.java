/*
 * Helpers that read typed values from eclipsesource JSON objects with defaults, merge config
 * objects, draw a weighted random choice and read keys from the loaded config. The Get* readers
 * treat a null object, a missing key and a wrong type alike by returning the default. mergeJson
 * and the config readers build on those readers.
 */
package cn.norrovia.utils;

import cn.norrovia.base.ULConfig;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.Random;

public class ULTool {

    private static final Random random = new Random();

    /**
     * 取字符串值: 对象为空或没有该键时返回默认值，非字符串的值返回其文本
     */
    public static String GetJsonVal(JsonObject json, String key, String defaultVal) {
        JsonValue value = json == null ? null : json.get(key);
        // A JSON null counts as missing, so {"k":null} also gives the default.
        if (value == null || value.isNull()) {
            return defaultVal;
        }
        // Numbers, booleans, arrays and objects come back as their JSON text; for example, 600
        // gives "600".
        return value.isString() ? value.asString() : value.toString();
    }

    public static JsonObject GetJsonValObject(JsonObject json, String key, JsonObject defaultVal) {
        JsonValue value = json == null ? null : json.get(key);
        return value != null && value.isObject() ? value.asObject() : defaultVal;
    }

    public static boolean GetJsonValBoolean(JsonObject json, String key, boolean defaultVal) {
        JsonValue value = json == null ? null : json.get(key);
        return value != null && value.isBoolean() ? value.asBoolean() : defaultVal;
    }

    /**
     * 合并: target的值覆盖source的同名值，两边都是对象时逐层合并；
     * keepSourceKeys为false时只保留target中有的键
     */
    public static JsonObject mergeJson(JsonObject source, JsonObject target, boolean keepSourceKeys) {
        if (target == null) {
            // With no target the source itself is returned, not a copy.
            return source;
        }
        JsonObject merged = new JsonObject();
        // Source keys are copied first so that target entries overwrite them below.
        if (keepSourceKeys && source != null) {
            for (JsonObject.Member member : source) {
                merged.set(member.getName(), member.getValue());
            }
        }
        for (JsonObject.Member member : target) {
            JsonValue value = member.getValue();
            JsonObject sourceObj = GetJsonValObject(source, member.getName(), null);
            // Values are merged recursively only when both sides hold objects, and nested merges
            // always keep source keys. For example, source {"a":{"x":1,"y":2}} and target
            // {"a":{"y":3}} with keepSourceKeys false give {"a":{"x":1,"y":3}}.
            if (sourceObj != null && value.isObject()) {
                value = mergeJson(sourceObj, value.asObject(), true);
            }
            merged.set(member.getName(), value);
        }
        return merged;
    }

    /**
     * Varargs already arrive as an array, so this returns it unchanged.
     */
    public static String[] getStrArray(String... values) {
        return values;
    }

    /**
     * 按权重随机取一个参数，权重缺失或个数不符时等概率；没有参数时返回""
     */
    public static String getProbabilityParamBySplit(String values, String weights, String splitRegex) {
        // A null or empty list yields "" before any splitting.
        if (values == null || values.isEmpty()) {
            return "";
        }
        String[] params = values.split(splitRegex);
        String[] weightStrs = weights == null || weights.isEmpty() ? new String[0] : weights.split(splitRegex);
        int[] weightValues = new int[params.length];
        int total = 0;
        for (int i = 0; i < params.length; i++) {
            try {
                // Weights are used only when their count equals the number of params; otherwise
                // every param gets weight 1.
                weightValues[i] = weightStrs.length == params.length ? Integer.parseInt(weightStrs[i].trim()) : 1;
            } catch (NumberFormatException e) {
                // A weight that is not an integer counts as 1.
                weightValues[i] = 1;
            }
            total += weightValues[i];
        }
        // If the weights sum to zero or less, one param is picked with equal chance.
        if (total <= 0) {
            return params[random.nextInt(params.length)];
        }
        // draw lies in [0,total), and subtracting the weights in order picks the param whose range
        // holds it. For example, with "a|b" and weights "0|1": total is 1, draw is 0, the first
        // step leaves 0 and the second leaves -1, so the result is "b".
        int draw = random.nextInt(total);
        for (int i = 0; i < params.length; i++) {
            draw -= weightValues[i];
            if (draw < 0) {
                return params[i];
            }
        }
        return params[params.length - 1];
    }

    /**
     * 在线参数服务不在本工程中，值取自配置
     */
    public static String getCopOrConfigString(String key, String defaultVal) {
        // Reads from the loaded config through GetJsonVal, so the same default rules apply.
        return GetJsonVal(ULConfig.getConfigJsonObject(), key, defaultVal);
    }

    public static JsonObject getCopOrConfigObject(String key, JsonObject defaultVal) {
        return GetJsonValObject(ULConfig.getConfigJsonObject(), key, defaultVal);
    }
}
