/*
 * Starts the Meizu ad SDK when the host calls onFakeCreate, using the app key read from the shared
 * JSON config. The init callbacks only write the outcome to the log. The other three lifecycle
 * hooks are empty.
 */
package cn.norrovia.module.application;

import android.content.Context;
import android.content.res.Configuration;

import cn.norrovia.base.ULApplication;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.myinterface.ULIApplication;
import cn.norrovia.utils.ULTool;

import com.meizu.ads.AdSDK;

/**
 * 魅族广告SDK配置初始化
 */
public class ApplicationULMeizuAdv implements ULIApplication {

    private final static String TAG = "ApplicationULMeizuAdv";

    @Override
    public void onFakeCreate() {
        // A missing config key gives the empty-string default, and that value is still passed to
        // AdSDK.init.
        String appkey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_adv_meizu_appkey", "");
        // Neither callback retries or raises the error; onError logs the code and message and
        // nothing else.
        AdSDK.init(ULApplication.getMApplication(), appkey, new AdSDK.InitCallback() {
            @Override
            public void onSuccess() {
                ULLog.i(TAG,"sdk init successfully");
            }

            @Override
            public void onError(int i, String s) {
                ULLog.i(TAG,"sdk init failed:code="+i+";msg="+s);
            }
        });
    }

    @Override
    public void onFakeAttachBaseContext(Context base) {

    }

    @Override
    public void onFakeConfigurationChanged(Configuration config) {

    }

    @Override
    public void onFakeLowMemory() {

    }
}
