/*
 * Hooks a module provides to follow the Application lifecycle. ULApplication calls
 * onFakeAttachBaseContext from attachBaseContext and the others from the matching Application
 * callbacks.
 */
package cn.norrovia.base.myinterface;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 模块的Application钩子，由ULApplication在自身回调中调用
 */
public interface ULIApplication {
    void onFakeCreate();

    void onFakeAttachBaseContext(Context base);

    void onFakeConfigurationChanged(Configuration config);

    void onFakeLowMemory();
}
