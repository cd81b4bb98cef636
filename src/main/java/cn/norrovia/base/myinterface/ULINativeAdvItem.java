/*
 * Implemented per advert source; the cacher calls load right after getItem returns the item.
 */
package cn.norrovia.base.myinterface;

/**
 * 一条原生广告: 加载，点击与销毁交给渠道SDK
 */
public interface ULINativeAdvItem {
    void load();

    void onClick();

    void onDispose();
}
