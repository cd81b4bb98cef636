/*
 * Base class for pay and channel modules, plus the static handlers behind /c/pay and
 * /c/getChannelInfo. openPay picks the ULModuleBaseSdk with the highest pay priority. If that
 * priority equals PAY_PRIORITY_CHANNEL, the request goes to the eventShowChannelPay event instead
 * of the module. Modules report outcomes through payResult, which maps the state to a code and
 * message for /c/payResult. getChannelInfo builds the common pay info and lets each module, in
 * list order, amend or replace it.
 */
package cn.norrovia.base;

import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

/**
 * 支付/渠道模块基类: 支付按优先级交给模块，结果经/c/payResult回给游戏
 */
public abstract class ULModuleBaseSdk extends ULModuleBase {

    private static final String TAG = "ULModuleBaseSdk";
    /**
     * 渠道支付的优先级，收到的支付经eventShowChannelPay事件送达
     */
    public static final int PAY_PRIORITY_CHANNEL = 100;

    public enum payState {
        paySuccess, payFailed, payCancel
    }

    public enum exitState {
    }

    public enum sortLoopLevel {
    }

    /**
     * Each module's priorities start at 0 and are set through ulPriority. openPay compares only
     * payPriority.
     */
    public static class ULPriority {
        private int payPriority = 0;
        private int exitPriority = 0;

        public void setPayPriority(int payPriority) {
            this.payPriority = payPriority;
        }

        public void setExitPriority(int exitPriority) {
            this.exitPriority = exitPriority;
        }
    }

    protected final ULPriority ulPriority = new ULPriority();

    public abstract void onOpenMoreGame(JsonValue parms);

    public abstract void onExitGame(JsonValue parms);

    public abstract void onPayResult(payState type);

    public abstract void onExitGameResult(exitState type);

    public abstract sortLoopLevel getSortLevel();

    public abstract JsonObject getPayInfoObj();

    public abstract void onOpenPay(JsonValue parms);

    /**
     * 公共计费点配置
     */
    public static JsonObject getBasePayInfo() {
        return ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_pay_info", null);
    }

    /**
     * 支付结果: 回给游戏(isStopDispatch时不回)并通知模块
     */
    public void payResult(payState state, JsonObject request, boolean isStopDispatch) {
        if (!isStopDispatch) {
            // Codes are paySuccess 1, payCancel 2 and payFailed 0, each with a matching message.
            sendPayResult(state == payState.paySuccess ? 1 : state == payState.payCancel ? 2 : 0,
                    state == payState.paySuccess ? "pay success" : state == payState.payCancel ? "pay cancel" : "pay failed",
                    request);
        }
        // The module hook runs whether or not the game was told.
        onPayResult(state);
    }

    private static void sendPayResult(int code, String msg, JsonObject request) {
        JsonObject result = new JsonObject();
        result.add("code", code);
        result.add("msg", msg);
        // payId and userData are copied from the request, with "" passed as the default, so the
        // game can match the result to its call.
        result.add("payId", ULTool.GetJsonVal(request, "payId", ""));
        result.add("userData", ULTool.GetJsonVal(request, "userData", ""));
        NorroViaManager.JsonRpcCall("/c/payResult", result);
    }

    /**
     * /c/pay: 交给支付优先级最高的模块
     */
    static void openPay(JsonObject request) {
        ULModuleBaseSdk payModule = null;
        for (ULModuleBase module : NorroViaManager.getModules()) {
            // The first SDK module is always taken, then only a strictly higher priority replaces
            // it, so ties keep the earlier module. With A and B both at 0, A is chosen.
            if (module instanceof ULModuleBaseSdk && (payModule == null
                    || ((ULModuleBaseSdk) module).ulPriority.payPriority > payModule.ulPriority.payPriority)) {
                payModule = (ULModuleBaseSdk) module;
            }
        }
        if (payModule == null) {
            ULLog.e(TAG, "no pay module");
            // With no ULModuleBaseSdk in the list, the game still gets a code 0 result.
            sendPayResult(0, "no pay module", request);
        } else if (payModule.ulPriority.payPriority == PAY_PRIORITY_CHANNEL) {
            ULEventDispatcher.getInstance().dispatchEventWith("eventShowChannelPay", request);
        } else {
            payModule.onOpenPay(request);
        }
    }

    /**
     * /c/getChannelInfo: 公共计费点加各模块的补充
     */
    static void getChannelInfo(JsonObject request) {
        JsonObject channelInfo = new JsonObject();
        JsonObject basePayInfo = getBasePayInfo();
        // The payInfo key is left out when the config has no common pay info.
        if (basePayInfo != null) {
            channelInfo.set("payInfo", basePayInfo);
        }
        for (ULModuleBase module : NorroViaManager.getModules()) {
            // Each module receives the current object and may change it in place or return a new
            // one; a null return keeps the current one.
            JsonObject replaced = module.onResultChannelInfo(channelInfo);
            if (replaced != null) {
                channelInfo = replaced;
            }
        }
        JsonObject result = new JsonObject();
        result.add("code", 1);
        result.add("msg", "channel info");
        result.add("channelInfo", channelInfo);
        result.add("userData", ULTool.GetJsonVal(request, "userData", ""));
        // Always sent with code 1; the game receives the merged info on /c/channelInfoResult.
        NorroViaManager.JsonRpcCall("/c/channelInfoResult", result);
    }
}
