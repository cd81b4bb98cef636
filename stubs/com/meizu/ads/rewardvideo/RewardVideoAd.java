/**
 * Stand-in for the reward video ad of the Meizu advertising SDK, an outside SDK
 * that no package registry serves. It plays no video: a shown ad closes as
 * watched to the end after SHOW_MILLIS. The real ad service is not rebuilt.
 */
package com.meizu.ads.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class RewardVideoAd {
    private static final String TAG = "RewardVideoAd";

    /** How long a shown video plays before it closes, watched to the end. */
    public static final long SHOW_MILLIS = 3000;

    private final String posId;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public RewardVideoAd(Activity activity, String posId, RewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    Log.w(TAG, "no ad for an empty placement id");
                    listener.onNoAd(-1, "no ad for an empty placement id");
                    return;
                }
                Log.i(TAG, "loaded posId=" + posId);
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void showAd() {
        if (!isReady()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(-2, "ad is not loaded");
                }
            });
            return;
        }
        shown = true;
        Log.i(TAG, "show posId=" + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onAdClosed(true);
            }
        }, SHOW_MILLIS);
    }
}
