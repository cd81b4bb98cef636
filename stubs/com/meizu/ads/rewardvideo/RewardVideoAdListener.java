/**
 * Stand-in for the reward video ad listener of the Meizu advertising SDK, an
 * outside SDK that no package registry serves. The real ad service is not rebuilt.
 */
package com.meizu.ads.rewardvideo;

public interface RewardVideoAdListener {
    void onAdLoaded();

    void onNoAd(int code, String msg);

    void onAdShow();

    void onAdClicked();

    void onAdClosed(boolean rewarded);

    void onAdError(int code, String msg);
}
