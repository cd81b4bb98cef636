/**
 * Stand-in for the native ad listener of the Meizu advertising SDK, an outside
 * SDK that no package registry serves. The real ad service is not rebuilt.
 */
package com.meizu.ads.nativead;

public interface UnifiedNativeAdListener {
    void onAdLoaded(UnifiedNativeAdData data);

    void onNoAd(int code, String msg);
}
