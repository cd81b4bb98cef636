/*
 * Reads the Meizu game SDK's app id and key from the shared JSON config, using "000000" when a key
 * is absent. It then starts the RePlugin plugin framework and the Meizu game platform on the host
 * application. The work happens in the onFake* hooks that this class overrides from
 * ULIApplication, not in Application's own lifecycle methods. The configuration and low-memory
 * hooks do nothing.
 */
package cn.norrovia.module.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.myinterface.ULIApplication;
import cn.norrovia.utils.ULTool;

import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.offline.core.MzPluginConfig;
import com.qihoo360.replugin.RePlugin;

/**
 * 魅族游戏SDK初始化
 */
public class ApplicationULMeizu extends Application implements ULIApplication {

    @Override
    public void onFakeCreate() {
        String AppId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_appid", "000000");
        String AppKey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_appkey", "000000");
        String AppSecret = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_appsecret", "000000");
        // RePlugin's app-level onCreate runs before MzGameCenterPlatform.init, so the plugin
        // framework is up before the game platform starts.
        RePlugin.App.onCreate();
        MzGameCenterPlatform.init(ULApplication.getMApplication(), AppId, AppKey);
    }

    @Override
    public void onFakeAttachBaseContext(Context base) {
        // The base argument is not used; RePlugin is attached to the application returned by
        // ULApplication.getMApplication(), with the plugin config that MzPluginConfig creates.
        RePlugin.App.attachBaseContext(ULApplication.getMApplication(), MzPluginConfig.createConfig());
    }

    @Override
    public void onFakeConfigurationChanged(Configuration config) {

    }

    @Override
    public void onFakeLowMemory() {

    }
}
