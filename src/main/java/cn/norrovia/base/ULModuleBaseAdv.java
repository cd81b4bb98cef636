/*
 * Base class for advert modules, plus the static routing of advert requests. A /c/showAdv request
 * is stored in ULCallBackManager, and its advId is mapped through the config's
 * s_sdk_common_base_adv_info to a type. showAdvByType then hands it to the first advert module in
 * list order that has not disabled that type. A module that cannot show it calls showNextAdv to
 * pass it on, and when no module is left failAdv reports failure. Progress goes through the show*
 * methods, which all feed sendAdvResult and reach the game as /c/showAdvResult.
 */
package cn.norrovia.base;

import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.EnumSet;
import java.util.List;

/**
 * 广告模块基类: 请求按配置顺序交给第一个支持该类型的模块，失败时交给下一个，
 * 都失败时回失败给游戏；各步骤经/c/showAdvResult回给游戏
 */
public abstract class ULModuleBaseAdv extends ULModuleBase {

    private static final String TAG = "ULModuleBaseAdv";

    /**
     * 去掉"type"前缀并小写即为配置中的广告类型
     */
    public enum advType {
        /**
         * For example, typeInterstitial matches the config type "interstitial".
         */
        typeSplash, typeVideo, typeBanner, typeInterstitial, typeUrl, typeIcon, typeGift, typeEmbedded
    }

    /**
     * Held per instance, so one module can opt out of a type while the next module in the list
     * still serves it.
     */
    private final EnumSet<advType> disabledTypes = EnumSet.noneOf(advType.class);

    public abstract void initModuleAdv();

    public abstract void onConstructorAdv();

    public abstract void showSplashAdv(JsonValue o);

    public abstract void showVideoAdv(JsonValue o);

    public abstract void showBannerAdv(JsonValue o);

    public abstract void showInterstitialAdv(JsonValue o);

    public abstract void showGiftAdv(JsonValue o);

    public abstract void showIconAdv(JsonValue o);

    public abstract void showUrlAdv(JsonValue o);

    public abstract void showEmbeddedAdv(JsonValue o);

    public abstract void closeAdv(JsonValue o);

    public abstract void onShowSuccess(advType type);

    public abstract void onShowFailed(advType type);

    public abstract void onShowCancel(advType type);

    private static JsonObject getBaseAdvInfo(String advId) {
        // Looks up the advId entry inside the config's s_sdk_common_base_adv_info object, passing
        // null to ULTool as the fallback at both levels.
        JsonObject advInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_adv_info", null);
        return ULTool.GetJsonValObject(advInfo, advId, null);
    }

    public static String getBaseAdvInfoTypeById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfo(advId), "type", null);
    }

    public static String getBaseAdvInfoGroupIdById(String advId) {
        return ULTool.GetJsonVal(getBaseAdvInfo(advId), "groupId", null);
    }

    /**
     * 本模块不处理这些类型的请求
     */
    public void setDisableAdvPriority(advType... types) {
        for (advType type : types) {
            disabledTypes.add(type);
        }
    }

    /**
     * /c/showAdv: 按广告位的类型分发
     */
    static void showAdvFromGame(JsonObject request) {
        // Stored before dispatch so that every later result for this advId, including an immediate
        // failure, finds the request and its userData.
        ULCallBackManager.getInstance().callBackInit(request);
        String type = getBaseAdvInfoTypeById(ULTool.GetJsonVal(request, "advId", ""));
        for (advType value : advType.values()) {
            // substring(4) drops the four-letter "type" prefix, so typeVideo becomes "video". An
            // unknown or missing type matches no value, and the request then fails with a null
            // type.
            if (value.name().substring(4).toLowerCase().equals(type)) {
                showAdvByType(value, request, null);
                return;
            }
        }
        // With isStopDispatch set the request is dropped silently; otherwise the game gets a code
        // 0 result.
        failAdv(null, request, ULTool.GetJsonValBoolean(request, "isStopDispatch", false), null);
    }

    /**
     * 交给after之后(after为null时从头)第一个支持该类型的模块，没有时请求失败
     */
    static void showAdvByType(advType type, JsonObject request, ULModuleBaseAdv after) {
        List<ULModuleBase> modules = NorroViaManager.getModules();
        // indexOf(null) is -1, so a null after starts the search at index 0; otherwise it resumes
        // just past the module that failed. Example: with modules [A, B, C] and after = A, the
        // search starts at B.
        for (int i = modules.indexOf(after) + 1; i < modules.size(); i++) {
            // Non-advert modules, and modules that disabled this type, are skipped without being
            // called.
            if (modules.get(i) instanceof ULModuleBaseAdv && !((ULModuleBaseAdv) modules.get(i)).disabledTypes.contains(type)) {
                ULModuleBaseAdv module = (ULModuleBaseAdv) modules.get(i);
                ULLog.i(TAG, "show " + type + " by " + module.getClass().getSimpleName());
                switch (type) {
                    case typeSplash:
                        module.showSplashAdv(request);
                        break;
                    case typeVideo:
                        module.showVideoAdv(request);
                        break;
                    case typeBanner:
                        module.showBannerAdv(request);
                        break;
                    case typeInterstitial:
                        module.showInterstitialAdv(request);
                        break;
                    case typeUrl:
                        module.showUrlAdv(request);
                        break;
                    case typeIcon:
                        module.showIconAdv(request);
                        break;
                    case typeGift:
                        module.showGiftAdv(request);
                        break;
                    case typeEmbedded:
                        module.showEmbeddedAdv(request);
                        break;
                }
                // Only one module handles each attempt. If it cannot show the advert, it must call
                // showNextAdv to pass the request on.
                return;
            }
        }
        // No module is left: the previous holder (after) gets onShowFailed, and when after is null
        // no module is told.
        failAdv(type, request, false, after);
    }

    /**
     * 交给下一个支持该类型的模块；isStopDispatch时直接失败
     */
    public void showNextAdv(advType type, JsonObject request, boolean isStopDispatch) {
        if (isStopDispatch) {
            // The request is ended without a result to the game, but this module still gets
            // onShowFailed.
            failAdv(type, request, true, this);
        } else {
            showAdvByType(type, request, this);
        }
    }

    private static void failAdv(advType type, JsonObject request, boolean isStopDispatch, ULModuleBaseAdv module) {
        ULLog.e(TAG, "show adv failed:" + type + " " + request);
        if (isStopDispatch) {
            // Ending the request here removes it, so sendAdvResult drops any later result for this
            // advId.
            ULCallBackManager.getInstance().getRequest(ULTool.GetJsonVal(request, "advId", ""), true);
        } else {
            // Passing end true both sends the failure and removes the stored request.
            sendAdvResult(request, 0, "show adv failed", null, true);
        }
        if (module != null) {
            module.onShowFailed(type);
        }
        if (type == advType.typeSplash) {
            ULSplashActivity.removeULSplash();
        }
    }

    /**
     * 结果带着该广告位当前请求的userData回给游戏；请求已结束时不回
     */
    private static void sendAdvResult(JsonValue request, int code, String msg, JsonObject nativeData, boolean end) {
        // The advId comes from the passed request, but userData comes from the stored current
        // request, which may be a newer request for the same advId.
        String advId = ULTool.GetJsonVal(request.asObject(), "advId", "");
        // end true removes the stored request, making this the last result delivered for it.
        // Ready, success and clicked keep the request open; showClose and failAdv end it.
        JsonObject current = ULCallBackManager.getInstance().getRequest(advId, end);
        if (current == null) {
            ULLog.d(TAG, "request ended, not sent:" + advId + " " + msg);
            return;
        }
        JsonObject result = new JsonObject();
        result.add("code", code);
        result.add("msg", msg);
        result.add("advId", advId);
        result.add("userData", ULTool.GetJsonVal(current, "userData", ""));
        if (nativeData != null) {
            result.add("nativeData", nativeData);
        }
        NorroViaManager.JsonRpcCall("/c/showAdvResult", result);
    }

    public void showReady(advType type, JsonObject request) {
        sendAdvResult(request, 1, "show adv ready", null, false);
    }

    public void showAdv(advType type, JsonObject request) {
        sendAdvResult(request, 1, "show adv success", null, false);
        // The game is told before the module's own onShowSuccess hook runs.
        onShowSuccess(type);
    }

    public void showClicked(advType type, JsonObject request) {
        sendAdvResult(request, 1, "show adv clicked", null, false);
    }

    public void showClose(advType type, JsonObject request) {
        sendAdvResult(request, 1, "show adv close", null, true);
    }

    public void showNativeAdvResultSuccess(JsonObject nativeData, JsonObject request) {
        sendAdvResult(request, 1, "native adv success", nativeData, false);
    }

    public void showNativeAdvResultFailed(JsonObject nativeData, JsonObject request) {
        sendAdvResult(request, 0, "native adv failed", nativeData, false);
    }

    public void showNativeClickResultSuccess(JsonValue request) {
        sendAdvResult(request, 1, "native adv clicked", null, false);
    }

    public void showNativeClickResultFailed(JsonValue request) {
        sendAdvResult(request, 0, "native adv click failed", null, false);
    }

    public void showNativeCloseResultSuccess(JsonValue request) {
        sendAdvResult(request, 1, "native adv close", null, false);
    }
}
