/**
 * Stand-in for the interstitial ad of the Meizu advertising SDK, an outside SDK
 * that no package registry serves. It draws nothing: a shown ad closes after
 * SHOW_MILLIS. The real ad service is not rebuilt.
 */
package com.meizu.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private static final String TAG = "InterstitialAd";

    /** How long a shown interstitial stays before it is closed. */
    public static final long SHOW_MILLIS = 3000;

    private final String posId;
    private final InterstitialAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;
    private boolean shown;

    public InterstitialAd(Activity activity, String posId, InterstitialAdListener listener) {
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

    public boolean isReady(String posId) {
        return loaded && !shown && this.posId != null && this.posId.equals(posId);
    }

    public void showAd() {
        if (!loaded || shown) {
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
                listener.onAdClosed();
            }
        }, SHOW_MILLIS);
    }
}
