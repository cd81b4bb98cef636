/**
 * Stand-in for the interstitial ad listener of the Meizu advertising SDK, an
 * outside SDK that no package registry serves. The real ad service is not rebuilt.
 */
package com.meizu.ads.interstitial;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onNoAd(int code, String msg);

    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdError(int code, String msg);
}
