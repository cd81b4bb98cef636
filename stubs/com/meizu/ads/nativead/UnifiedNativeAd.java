/**
 * Stand-in for the native ad loader of the Meizu advertising SDK, an outside SDK
 * that no package registry serves. It answers with a plain local creative whose
 * images are Android framework resources, so nothing is fetched; the real ad
 * service is not rebuilt.
 */
package com.meizu.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnifiedNativeAd {
    private static final String TAG = "UnifiedNativeAd";

    public static final String ICON_URL = "android.resource://android/drawable/sym_def_app_icon";
    /** How long an ad takes to arrive. */
    public static final long LOAD_MILLIS = 500;
    public static final String IMAGE_URL = "android.resource://android/drawable/ic_dialog_info";

    /**
     * The creative the ad service serves: with an icon when true, image-only
     * (empty icon address) when false. A test may switch it to image-only ads.
     */
    public static boolean withIcon = true;

    private final String posId;
    private final UnifiedNativeAdListener listener;

    public UnifiedNativeAd(Context context, String posId, UnifiedNativeAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    Log.w(TAG, "no ad for an empty placement id");
                    listener.onNoAd(-1, "no ad for an empty placement id");
                    return;
                }
                Log.i(TAG, "loaded posId=" + posId);
                listener.onAdLoaded(new UnifiedNativeAdData("Native ad " + posId,
                        "A plain native ad for placement " + posId,
                        withIcon ? ICON_URL : "", IMAGE_URL, "Open"));
            }
        }, LOAD_MILLIS);
    }
}
