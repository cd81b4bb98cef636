/*
 * Application subclass that loads the config first and forwards its own callbacks to per-module
 * hooks. For each configured module name it tries to create
 * cn.norrovia.module.application.Application plus that name; a module with no such class simply
 * has no hook. Hooks are collected in attachBaseContext and then called in that order from
 * onCreate, onConfigurationChanged and onLowMemory.
 */
package cn.norrovia.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.myinterface.ULIApplication;

import com.eclipsesource.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK的Application: 载入配置，并在自身回调中调用各配置模块的Application钩子
 * (cn.norrovia.module.application.Application+模块名)
 */
public class ULApplication extends Application {

    private static final String TAG = "ULApplication";
    /**
     * Set in attachBaseContext, so it is null until the process's Application has been attached.
     */
    private static Application mApplication;
    private final List<ULIApplication> applicationHooks = new ArrayList<>();

    public static Application getMApplication() {
        return mApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mApplication = this;
        // Must run before getModuleNames, which reads the config. If the load fails the module
        // list is empty and no hooks are created.
        ULConfig.init(base);
        for (JsonValue module : NorroViaManager.getModuleNames()) {
            try {
                Class<?> hookClass = Class.forName("cn.norrovia.module.application.Application" + module.asString());
                applicationHooks.add((ULIApplication) hookClass.newInstance());
            } catch (ClassNotFoundException e) {
                ULLog.d(TAG, "no application hook for " + module.asString());
            } catch (Exception e) {
                ULLog.e(TAG, "application hook failed:" + module.asString() + " " + e);
            }
        }
        for (ULIApplication hook : applicationHooks) {
            ULLog.i(TAG, "onFakeAttachBaseContext:" + hook.getClass().getSimpleName());
            hook.onFakeAttachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        for (ULIApplication hook : applicationHooks) {
            ULLog.i(TAG, "onFakeCreate:" + hook.getClass().getSimpleName());
            hook.onFakeCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ULIApplication hook : applicationHooks) {
            hook.onFakeConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (ULIApplication hook : applicationHooks) {
            hook.onFakeLowMemory();
        }
    }
}
