/*
 * Declares a factory that builds a native ad item for an activity, a placement parameter and a
 * callback.
 */
package cn.norrovia.base.myinterface;

import android.app.Activity;

public interface ULINativeAdvItemProvider {
    ULINativeAdvItem getItem(Activity activity, String advParam, ULINativeAdvItemCallback callback);
}
