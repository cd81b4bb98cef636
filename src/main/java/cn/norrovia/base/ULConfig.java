/*
 * Loads the ul_config.json asset into a static JsonObject that the rest of the SDK reads.
 */
package cn.norrovia.base;

import android.content.Context;

import com.eclipsesource.json.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;

/**
 * SDK配置: assets中的ul_config.json
 */
public class ULConfig {

    private static final String TAG = "ULConfig";
    private static final String CONFIG_FILE = "ul_config.json";
    private static JsonObject configJsonObject = null;

    public static void init(Context context) {
        // try-with-resources closes the reader. A missing or malformed file is logged and replaced
        // by an empty object, so readers find no keys instead of null.
        try (Reader reader = new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8")) {
            configJsonObject = JsonObject.readFrom(reader);
        } catch (Exception e) {
            ULLog.e(TAG, "config load failed:" + e);
            configJsonObject = new JsonObject();
        }
    }

    /**
     * Null until init has run.
     */
    public static JsonObject getConfigJsonObject() {
        return configJsonObject;
    }
}
