/**
 * Stand-in for the payment listener of the Meizu game center SDK, an outside SDK
 * that no package registry serves. The real billing service is not rebuilt.
 */
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
    void onPayResult(int code, Bundle info, String msg);
}
