/**
 * Stand-in for the Meizu game center SDK platform (offline edition), an outside
 * SDK that no package registry serves. It records the calls for tests; billing
 * is not rebuilt, so every order is answered as unpaid unless a test sets the
 * answer. The real game center service is not rebuilt.
 */
package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meizu.gamesdk.model.callback.MzPayListener;

public class MzGameCenterPlatform {
    private static final String TAG = "MzGameCenterPlatform";

    public static final int UNPAID_CODE = 1;
    private static final String UNPAID_MSG = "pay failed: the order was not paid";

    /** The last order handed to singlePay. */
    public static Bundle lastPayInfo;
    /** The appId of the last init. */
    public static String initAppId;
    /** The activity of the last onActivityCreate. */
    public static Activity createdActivity;

    private static int nextCode = UNPAID_CODE;
    private static String nextMsg = UNPAID_MSG;

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId);
        initAppId = appId;
    }

    public static void onActivityCreate(Activity activity) {
        Log.i(TAG, "onActivityCreate " + activity);
        createdActivity = activity;
    }

    public static void singlePay(Activity activity, Bundle payInfo, final MzPayListener listener) {
        lastPayInfo = payInfo;
        final Bundle outInfo = new Bundle();
        if (payInfo != null) {
            Log.i(TAG, "singlePay orderId=" + payInfo.getString("orderId")
                    + " amount=" + payInfo.getString("amount")
                    + " sign=" + payInfo.getString("sign"));
            outInfo.putString("orderId", payInfo.getString("orderId"));
        }
        final int code = nextCode;
        final String msg = nextMsg;
        nextCode = UNPAID_CODE;
        nextMsg = UNPAID_MSG;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPayResult(code, outInfo, msg);
            }
        });
    }

    /**
     * Sets the answer for the next singlePay only; after it the answer is unpaid
     * again. Only a test's own call may use it.
     */
    public static void setPayAnswerForTest(int code, String msg) {
        nextCode = code;
        nextMsg = msg;
    }
}
