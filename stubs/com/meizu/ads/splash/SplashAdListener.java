/**
 * Stand-in for the splash ad listener of the Meizu advertising SDK, an outside
 * SDK that no package registry serves. The real ad service is not rebuilt.
 */
package com.meizu.ads.splash;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdShow();

    void onTick(long millisUntilFinished);

    void onAdClicked();

    void onAdClosed(int type);

    void onAdError(int code, String msg);
}
