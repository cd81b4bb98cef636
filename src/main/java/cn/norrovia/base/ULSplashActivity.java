/*
 * Full-screen Activity started over the game by NorroViaManager. On creation it notifies the
 * splash-lifecycle modules, then finds the first advId in s_sdk_common_base_adv_info whose type is
 * splash, registers a request for it and hands it to the advert modules. removeULSplash closes it
 * from any thread; it is called here when no splash advert is configured, and by failAdv when a
 * splash request fails. Every lifecycle callback is forwarded to modules implementing
 * ULISplashLifeCycle.
 */
package cn.norrovia.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏: 盖在游戏之上，请求开屏广告(第一个类型为splash的广告位)，removeULSplash后关闭露出游戏
 */
public class ULSplashActivity extends Activity {

    private static final String TAG = "ULSplashActivity";
    /**
     * Holds the live splash instance so the static removeULSplash can find it. It is cleared on
     * removal and in onDestroy.
     */
    public static Activity splashActivity;

    public static void removeULSplash() {
        // Posting to the main looper lets callers on any thread use this. The null check makes a
        // second call a no-op.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (splashActivity != null) {
                    ULLog.i(TAG, "removeULSplash");
                    splashActivity.finish();
                    splashActivity = null;
                }
            }
        });
    }

    /**
     * Rebuilt on each callback from the current module list.
     */
    private static List<ULISplashLifeCycle> splashLifeCycles() {
        List<ULISplashLifeCycle> lifeCycles = new ArrayList<>();
        for (ULModuleBase module : NorroViaManager.getModules()) {
            if (module instanceof ULISplashLifeCycle) {
                lifeCycles.add((ULISplashLifeCycle) module);
            }
        }
        return lifeCycles;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActivity = this;
        setContentView(new FrameLayout(this));
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashCreate();
        }
        JsonObject advInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);
        if (advInfo != null) {
            // Members are read in the config object's order, so the first splash-typed entry is
            // used and any others are ignored.
            for (JsonObject.Member member : advInfo) {
                if ("splash".equals(ULModuleBaseAdv.getBaseAdvInfoTypeById(member.getName()))) {
                    JsonObject request = new JsonObject();
                    request.add("advId", member.getName());
                    request.add("tag", "splash");
                    request.add("userData", "");
                    // Registered the same way showAdvFromGame does, so results and failures for
                    // the splash advId reach /c/showAdvResult like any game request.
                    ULCallBackManager.getInstance().callBackInit(request);
                    // Called directly because the type is already known, which skips
                    // showAdvFromGame's type lookup.
                    ULModuleBaseAdv.showAdvByType(ULModuleBaseAdv.advType.typeSplash, request, null);
                    return;
                }
            }
        }
        ULLog.i(TAG, "no splash adv configured");
        // Without a splash advert the screen closes right away.
        removeULSplash();
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashStop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashRestart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still points at this instance, so an older instance
        // being destroyed cannot clear a newer one.
        if (splashActivity == this) {
            splashActivity = null;
        }
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (ULISplashLifeCycle lifeCycle : splashLifeCycles()) {
            lifeCycle.onSplashDispatchTouchEvent(ev);
        }
        // Modules only observe touches; the event is still dispatched normally.
        return super.dispatchTouchEvent(ev);
    }
}
