/*
 * Pairs a loaded native advert item with the response data its provider returned. Clicks and
 * disposal go to the item, and getResponse exposes the response.
 */
package cn.norrovia.base;

import cn.norrovia.base.myinterface.ULINativeAdvItem;

/**
 * 加载完成的原生广告: 渠道SDK的广告数据，点击与销毁交给其条目
 */
public class ULNativeAdvResponseDataItem {

    private final ULINativeAdvItem item;
    private final Object response;

    public ULNativeAdvResponseDataItem(ULINativeAdvItem item, Object response) {
        this.item = item;
        this.response = response;
    }

    public Object getResponse() {
        return response;
    }

    public void onClick() {
        item.onClick();
    }

    public void onDispose() {
        item.onDispose();
    }
}
