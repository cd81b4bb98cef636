/**
 * Stand-in for the Meizu advertising SDK entry point (com.meizu.ads.AdSDK), an
 * outside SDK that no package registry serves. It only checks the app key and
 * answers through the callback; the real ad service is not rebuilt.
 */
package com.meizu.ads;

import android.content.Context;
import android.util.Log;

public class AdSDK {
    private static final String TAG = "AdSDK";

    public interface InitCallback {
        void onSuccess();

        void onError(int code, String msg);
    }

    public static void init(Context context, String appKey, InitCallback callback) {
        if (appKey == null || appKey.isEmpty()) {
            Log.w(TAG, "init failed: app key is empty");
            callback.onError(-1, "app key is empty");
            return;
        }
        Log.i(TAG, "init appKey=" + appKey);
        callback.onSuccess();
    }
}
