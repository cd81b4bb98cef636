/*
 * Abstract base for every configured module. Subclasses need a public no-argument constructor
 * because the manager creates them by reflection.
 */
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

/**
 * 所有模块共有的接口，NorroViaManager按配置创建并初始化
 */
public abstract class ULModuleBase {

    public abstract void onInitModule();

    public abstract void onDisposeModule();

    public abstract String onJsonAPI(String paramInJson);

    /**
     * 补充渠道信息，返回非空时替换之
     */
    public abstract JsonObject onResultChannelInfo(JsonObject baseChannelInfo);

    public abstract String onJsonRpcCall(String jsonRpcCallStr);
}
