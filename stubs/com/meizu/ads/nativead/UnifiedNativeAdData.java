/**
 * Stand-in for the native ad data of the Meizu advertising SDK, an outside SDK
 * that no package registry serves. It only holds the creative's texts and image
 * addresses; the real ad service (click tracking, landing pages) is not rebuilt.
 */
package com.meizu.ads.nativead;

import android.util.Log;

public class UnifiedNativeAdData {
    private static final String TAG = "UnifiedNativeAdData";

    private final String title;
    private final String description;
    private final String iconUrl;
    private final String imageUrl;
    private final String actionText;

    public UnifiedNativeAdData(String title, String description, String iconUrl,
            String imageUrl, String actionText) {
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.actionText = actionText;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getActionText() {
        return actionText;
    }

    public void handleClick() {
        Log.i(TAG, "click title=" + title);
    }

    public void destroy() {
        Log.i(TAG, "destroy title=" + title);
    }
}
