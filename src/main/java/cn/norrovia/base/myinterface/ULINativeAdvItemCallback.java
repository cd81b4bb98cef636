/*
 * Load result for a native item. ULNativeAdvItemCacher wraps each success and reports a failure
 * with a null response.
 */
package cn.norrovia.base.myinterface;

public interface ULINativeAdvItemCallback {
    void onLoadSuccess(ULINativeAdvItem item, Object response);

    void onLoadFailed(ULINativeAdvItem item, Object error);
}
