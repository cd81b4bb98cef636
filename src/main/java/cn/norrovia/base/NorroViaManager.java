/*
 * Bridges the game and the SDK modules. onCreate stores the game's Activity and receiver, builds
 * the module list from the config's a_sdk_module_list once per process, forwards the create
 * callback and opens ULSplashActivity. Game calls enter through gameCall, which parses the body as
 * JSON and dispatches it as an event named by the path. Results flow back through JsonRpcCall to
 * the receiver. All state is static, so every lifecycle forwarder and the advert and pay
 * dispatchers read the same module list, in config order.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULAccountTask;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK与游戏之间的桥: 游戏主Activity交给它后，创建并初始化配置中的模块
 * (cn.norrovia.module.sdk.+模块名)，转发生命周期，启动闪屏；游戏的调用(路径+JSON)作为同名事件派发，
 * 结果经JsonRpcCall交还游戏
 */
public class NorroViaManager {

    private static final String TAG = "NorroViaManager";
    /**
     * Filled only by initModules, in config order, and that order decides which advert module gets
     * a request first. getModules returns this list itself, not a copy.
     */
    private static final List<ULModuleBase> modules = new ArrayList<>();
    private static Activity gameActivity;
    /**
     * Null until onCreate; JsonRpcCall drops results silently while it is null.
     */
    private static JsonRpcReceiver jsonRpcReceiver;

    /**
     * 游戏接收SDK结果的一端
     */
    public interface JsonRpcReceiver {
        void onJsonRpcCall(String path, String body);
    }

    public static JsonArray getModuleNames() {
        // A missing key or a non-array value gives an empty array, so no modules load.
        // ULApplication also reads this before any Activity exists, so ULConfig.init must have run
        // first.
        JsonValue list = ULConfig.getConfigJsonObject().get("a_sdk_module_list");
        return list != null && list.isArray() ? list.asArray() : new JsonArray();
    }

    public static List<ULModuleBase> getModules() {
        return modules;
    }

    public static Activity getGameActivity() {
        return gameActivity;
    }

    public static void onCreate(Activity activity, JsonRpcReceiver receiver) {
        gameActivity = activity;
        jsonRpcReceiver = receiver;
        // The emptiness check keeps a recreated Activity from loading modules twice. If every
        // class failed to load, the list stays empty and loading is tried again on the next
        // onCreate.
        if (modules.isEmpty()) {
            initModules();
        }
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onCreate();
        }
        ULEventDispatcher.getInstance().dispatchEventWith("eventOnInitSdkInMainActivity", activity);
        // The splash screen starts only after the modules are initialised, because its onCreate
        // looks up splash advert modules in this list.
        activity.startActivity(new Intent(activity, ULSplashActivity.class));
    }

    /**
     * 每个进程一次: 创建并初始化模块，注册监听
     */
    private static void initModules() {
        for (JsonValue name : getModuleNames()) {
            try {
                // Each name becomes a class in cn.norrovia.module.sdk; for example "Foo" loads
                // cn.norrovia.module.sdk.Foo through its no-argument constructor. A missing class,
                // or one that is not a ULModuleBase, is logged and skipped, and the rest still
                // load.
                modules.add((ULModuleBase) Class.forName("cn.norrovia.module.sdk." + name.asString()).newInstance());
            } catch (Exception e) {
                ULLog.e(TAG, "module load failed:" + name.asString() + " " + e);
            }
        }
        // Listeners are registered before any module's onInitModule runs, so they already exist
        // while module init code executes.
        ULAccountTask.addListener();
        addListener();
        for (ULModuleBase module : modules) {
            // Advert modules get onConstructorAdv before onInitModule and initModuleAdv after it;
            // other modules get only onInitModule.
            if (module instanceof ULModuleBaseAdv) {
                ((ULModuleBaseAdv) module).onConstructorAdv();
            }
            module.onInitModule();
            if (module instanceof ULModuleBaseAdv) {
                ((ULModuleBaseAdv) module).initModuleAdv();
            }
            ULLog.i(TAG, "module initialised:" + module.getClass().getSimpleName());
        }
    }

    private static void addListener() {
        ULEventDispatcher.getInstance().addEventListener("/c/showAdv", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                // The event data is the JsonValue parsed in gameCall; asObject throws if the game
                // sent a body that is not a JSON object.
                ULModuleBaseAdv.showAdvFromGame(((JsonValue) event.data).asObject());
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/pay", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULModuleBaseSdk.openPay(((JsonValue) event.data).asObject());
            }
        });
        ULEventDispatcher.getInstance().addEventListener("/c/getChannelInfo", 0, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                ULModuleBaseSdk.getChannelInfo(((JsonValue) event.data).asObject());
            }
        });
    }

    /**
     * 游戏调用SDK: 作为该路径的事件派发
     *
     * @return 是否有监听者收到
     */
    public static boolean gameCall(String path, String body) {
        ULLog.i(TAG, "gameCall:" + path + " " + body);
        // readFrom throws on malformed JSON, so a bad body ends in an exception rather than a
        // false result.
        return ULEventDispatcher.getInstance().dispatchEventWith(path, JsonValue.readFrom(body));
    }

    /**
     * SDK调用游戏
     */
    public static void JsonRpcCall(String path, JsonObject json) {
        ULLog.i(TAG, "JsonRpcCall:" + path + " " + json);
        if (jsonRpcReceiver != null) {
            // The object is serialised here, so the receiver gets the path and JSON text, not the
            // JsonObject.
            jsonRpcReceiver.onJsonRpcCall(path, json.toString());
        }
    }

    /**
     * Rebuilt on every call by filtering for ULILifeCycle, so modules that do not implement it are
     * skipped by every forwarder below.
     */
    private static List<ULILifeCycle> lifeCycles() {
        List<ULILifeCycle> lifeCycles = new ArrayList<>();
        for (ULModuleBase module : modules) {
            if (module instanceof ULILifeCycle) {
                lifeCycles.add((ULILifeCycle) module);
            }
        }
        return lifeCycles;
    }

    public static void onStart() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onStart();
        }
    }

    public static void onResume() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onResume();
        }
    }

    public static void onPause() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onPause();
        }
    }

    public static void onStop() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onStop();
        }
    }

    public static void onRestart() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onRestart();
        }
    }

    public static void onDestroy() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onDestroy();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every lifecycle module receives every result whatever its requestCode, so each has to
        // recognise its own codes.
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onBackPressed() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onBackPressed();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onConfigurationChanged(newConfig);
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onNewIntent(intent);
        }
    }

    public static void onAttachedToWindow() {
        for (ULILifeCycle lifeCycle : lifeCycles()) {
            lifeCycle.onAttachedToWindow();
        }
    }
}
