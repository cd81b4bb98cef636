/**
 * Stand-in for the splash ad of the Meizu advertising SDK, an outside SDK that
 * no package registry serves. It shows a plain local "AD" view and closes it
 * after SHOW_MILLIS; the real ad service is not rebuilt and nothing is fetched.
 */
package com.meizu.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    private static final String TAG = "SplashAd";

    /** How long the splash ad shows before the user closes/skips it. */
    public static final long SHOW_MILLIS = 5000;

    public SplashAd(final Activity activity, final ViewGroup container, final String posId,
            final SplashAdListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (posId == null || posId.isEmpty()) {
            Log.w(TAG, "no ad for an empty placement id");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdError(-1, "no ad for an empty placement id");
                }
            });
            return;
        }
        Log.i(TAG, "load posId=" + posId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded();
                TextView view = new TextView(activity);
                view.setText("AD");
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(0, 0, 139));
                view.setGravity(Gravity.CENTER);
                container.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "closed posId=" + posId);
                        listener.onAdClosed(0);
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
