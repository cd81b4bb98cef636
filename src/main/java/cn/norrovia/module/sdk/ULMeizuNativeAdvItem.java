/*
 * Loads one native ad from the Meizu SDK for a placement id and reports the outcome through the
 * callback. load starts the request. onAdLoaded stores the ad data so that onClick and onDispose
 * can act on it. onNoAd passes a "code=…;msg=…" text to onLoadFailed.
 */
package cn.norrovia.module.sdk;

import android.app.Activity;

import cn.norrovia.base.myinterface.ULINativeAdvItem;
import cn.norrovia.base.myinterface.ULINativeAdvItemCallback;

import com.meizu.ads.nativead.UnifiedNativeAd;
import com.meizu.ads.nativead.UnifiedNativeAdData;
import com.meizu.ads.nativead.UnifiedNativeAdListener;

/**
 * 魅族自渲染原生广告的一条: 按广告位id加载一条广告
 */
public class ULMeizuNativeAdvItem implements ULINativeAdvItem {

    private final Activity activity;
    private final String advParam;
    private final ULINativeAdvItemCallback callback;
    /**
     * Null until onAdLoaded runs, so onClick and onDispose expect a successful load first.
     */
    private UnifiedNativeAdData adData;

    public ULMeizuNativeAdvItem(Activity activity, String advParam, ULINativeAdvItemCallback callback) {
        this.activity = activity;
        this.advParam = advParam;
        this.callback = callback;
    }

    @Override
    public void load() {
        new UnifiedNativeAd(activity, advParam, new UnifiedNativeAdListener() {
            @Override
            public void onAdLoaded(UnifiedNativeAdData data) {
                adData = data;
                // Passes this item so the callback can tell which item answered.
                callback.onLoadSuccess(ULMeizuNativeAdvItem.this, data);
            }

            @Override
            public void onNoAd(int code, String msg) {
                callback.onLoadFailed(ULMeizuNativeAdvItem.this, "code=" + code + ";msg=" + msg);
            }
        }).loadAd();
    }

    @Override
    public void onClick() {
        adData.handleClick();
    }

    @Override
    public void onDispose() {
        adData.destroy();
    }
}
