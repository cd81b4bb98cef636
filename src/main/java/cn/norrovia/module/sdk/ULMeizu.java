/*
 * Connects the game to the MzGameCenterPlatform payment SDK. It reads app credentials from config,
 * initializes the platform and listens for two pay events, both of which lead to onOpenPay.
 * onOpenPay runs on the main thread, finds the pay point in the table from getPayInfoObj, signs
 * the order and starts singlePay. The SDK callback maps result codes to success, cancel or failure
 * through payResult. Credentials, the cached pay table, the last pay parameters and the last price
 * are all static fields, and onPayResult reads the price to report the amount.
 */
package cn.norrovia.module.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseSdk;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.meizu.gamesdk.model.callback.MzPayListener;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.meizu.gamesdk.utils.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class ULMeizu extends ULModuleBaseSdk implements ULILifeCycle {

  private static final String TAG = "ULMeizu";
  /**
   * Parameters of the most recent onOpenPay call; the pay callback reads this field, not a local
   * copy.
   */
  private static JsonObject mParms = null;
  /**
   * Cached pay table built by getPayInfoObj; onDisposeModule clears it so the next call rebuilds
   * it.
   */
  private static JsonObject meizuPayInfoObj = null;
  /**
   * Filled in onInitModule; AppSecret is used only to sign orders.
   */
  private static String AppId = null, AppKey = null, AppSecret = null;
  /**
   * Price string of the latest pay point; onPayResult divides it by 100 for reporting.
   */
  private static String mPrice = "";

  @Override
  public void onCreate() {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onStop() {
  }

  @Override
  public void onRestart() {
  }

  @Override
  public void onDestroy() {
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
  }

  @Override
  public void onBackPressed() {
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
  }

  @Override
  public void onNewIntent(Intent intent) {
  }

  @Override
  public void onInitModule() {
    ULLog.i(TAG, "onInitModule");
    ulPriority.setPayPriority(PAY_PRIORITY_CHANNEL);
    ulPriority.setExitPriority(-2);
    // Listeners are registered before the credentials are read, and the credentials are not used
    // until a pay is opened.
    addListener();
    // Each credential is read with "000000" passed as its fallback value.
    AppId = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_appid", "000000");
    AppKey = ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_appkey", "000000");
    AppSecret =
        ULTool.GetJsonVal(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_appsecret", "000000");
    // Initialization uses the game activity, the id and the key; the secret is kept only for
    // signing.
    MzGameCenterPlatform.init(NorroViaManager.getGameActivity(), AppId, AppKey);
  }

  private void addListener() {
    // Both events carry pay parameters as a JsonValue and end in onOpenPay; each one stops further
    // propagation, so no other listener handles the same pay.
    ULEventDispatcher.getInstance()
        .addEventListener(
            "eventShowChannelPay",
            -1,
            new ULEvent.EventCallBack() {
              @Override
              public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                onOpenPay((JsonValue) event.data);
              }
            });
    ULEventDispatcher.getInstance()
        .addEventListener(
            "eventOpenMeizuPay",
            -1,
            new ULEvent.EventCallBack() {
              @Override
              public void callEvent(ULEvent event) {
                event.stopImmediatePropagation();
                onOpenPay((JsonValue) event.data);
              }
            });
  }

  @Override
  public void onDisposeModule() {
    ULLog.e(TAG, "onDisposeModule");
    meizuPayInfoObj = null;
  }

  @Override
  public String onJsonAPI(String paramInJson) {
    return null;
  }

  @Override
  public void onAttachedToWindow() {
    // Posts to the main looper so the platform's activity-create hook runs on the UI thread.
    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                MzGameCenterPlatform.onActivityCreate(NorroViaManager.getGameActivity());
              }
            });
  }

  @Override
  public JsonObject onResultChannelInfo(JsonObject baseChannelInfo) {
    // When the channel info already holds a payInfo object, it is merged with this module's table;
    // otherwise the table is set only if one exists. The passed object is changed in place and the
    // method returns null.
    JsonObject payInfoJson = ULTool.GetJsonValObject(baseChannelInfo, "payInfo", null);
    if (payInfoJson != null) {
      JsonObject targetJson = ULTool.mergeJson(payInfoJson, getPayInfoObj(), false);
      baseChannelInfo.set("payInfo", targetJson);
    } else {
      if (getPayInfoObj() != null) {
        baseChannelInfo.set("payInfo", getPayInfoObj());
      }
    }
    return null;
  }

  @Override
  public void onOpenMoreGame(JsonValue parms) {
  }

  @Override
  public void onExitGame(JsonValue parms) {
  }

  @Override
  public void onPayResult(payState type) {
    // Each result is reported with code 2 and the stored price divided by 100; for example, "600"
    // is reported as "6.0".
    switch (type) {
      case paySuccess:
        ULEventDispatcher.getInstance()
            .dispatchEventWith(
                "eventULAccountTask",
                ULTool.getStrArray(
                    String.valueOf(2),
                    "ULMeizu",
                    "",
                    String.valueOf(Float.parseFloat(mPrice) / 100f),
                    "success"));
        break;
      case payFailed:
        ULEventDispatcher.getInstance()
            .dispatchEventWith(
                "eventULAccountTask",
                ULTool.getStrArray(
                    String.valueOf(2),
                    "ULMeizu",
                    "",
                    String.valueOf(Float.parseFloat(mPrice) / 100f),
                    "failed"));
        break;
      case payCancel:
        ULEventDispatcher.getInstance()
            .dispatchEventWith(
                "eventULAccountTask",
                ULTool.getStrArray(
                    String.valueOf(2),
                    "ULMeizu",
                    "",
                    String.valueOf(Float.parseFloat(mPrice) / 100f),
                    "cancel"));
        break;
    }
  }

  @Override
  public void onExitGameResult(exitState type) {
  }

  @Override
  public sortLoopLevel getSortLevel() {
    return null;
  }

  @Override
  public String onJsonRpcCall(String jsonRpcCallStr) {
    return null;
  }

  @Override
  public JsonObject getPayInfoObj() {
    // Builds the table only on the first call; later calls return the cached object.
    if (meizuPayInfoObj == null) {
      meizuPayInfoObj =
          ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_pay_meizu_pay_info", null);
      JsonObject basePayInfo = getBasePayInfo();
      // With no base table, the config value is returned as it is; if that value is null, nothing
      // is cached and the next call tries again.
      if (basePayInfo == null) {
        return meizuPayInfoObj;
      }
      // Round-tripping through text gives a separate object, so the removals below leave the base
      // table untouched.
      JsonObject tmpPayInfoObj = JsonObject.readFrom(basePayInfo.toString());
      // Keys with payPolicy "2" are collected first and removed after the loop, so the object is
      // not changed while it is being iterated.
      List<String> keyList = new ArrayList<>();
      for (JsonObject.Member member : tmpPayInfoObj) {
        JsonValue jsonValue = member.getValue();
        String payPolicy = ULTool.GetJsonVal(jsonValue.asObject(), "payPolicy", "");
        if ("2".equals(payPolicy)) {
          keyList.add(member.getName());
        }
      }
      // 去掉payPolicy为2的计费点
      for (String key : keyList) {
        tmpPayInfoObj.remove(key);
      }
      // A config table replaces the filtered base table only when it is non-empty and its first
      // key is not "0". For example, {"0":{...}} or {} keeps the filtered table, while
      // {"p1":{...}} replaces it entirely.
      if (!(meizuPayInfoObj == null
          || meizuPayInfoObj.names().size() < 1
          || "0".equals(meizuPayInfoObj.names().get(0)))) {
        tmpPayInfoObj = meizuPayInfoObj;
      }
      meizuPayInfoObj = tmpPayInfoObj;
      return meizuPayInfoObj;
    }
    return meizuPayInfoObj;
  }

  @Override
  public void onOpenPay(final JsonValue parms) {
    // The work is posted to the main looper, so singlePay is always started from the UI thread.
    new Handler(Looper.getMainLooper())
        .post(
            new Runnable() {
              @Override
              public void run() {
                ULLog.e("thrChannel", "pay!!");
                // Reports a pay request (code 2, requestPay) before the pay point is looked up.
                ULEventDispatcher.getInstance()
                    .dispatchEventWith(
                        "eventULAccountTask",
                        ULTool.getStrArray(
                            String.valueOf(2), "", "", "", "requestPay"));
                mParms = parms.asObject();
                String payId = mParms.get("payId").asString();
                JsonObject payIdDataObj = ULTool.GetJsonValObject(getPayInfoObj(), payId, null);
                String price = ULTool.GetJsonVal(payIdDataObj, "price", "0");
                // The same price is also kept in the static mPrice, which onPayResult uses later.
                mPrice = ULTool.GetJsonVal(payIdDataObj, "price", "0");
                String goodsName = ULTool.GetJsonVal(payIdDataObj, "proName", "0");
                String cpUserInfo = "ultralisk";
                // Divides the integer price by 100; for example, a price of "600" gives "6.0" here
                // and in the signature.
                String totalPrice = String.valueOf(Integer.parseInt(price) / 100f); // cny
                // The current time in milliseconds serves as the merchant order id.
                String orderId = System.currentTimeMillis() + ""; // 商户订单ID
                String productId = payId; // 产品ID
                String productSubject = goodsName; // 商品标题
                String productBody = ""; // 商品描述
                int payType = 0; // 支付类型
                long createTime = System.currentTimeMillis(); // 创建支付的时间
                String appid = AppId;
                // Signs the fields as key=value pairs joined by '&' in alphabetical key order,
                // followed by ':' and the secret. The same values go into the Bundle below, so a
                // field changed in one place must change in the other for the signature to match.
                String sign =
                    MD5Utils.sign(
                        "app_id="
                            + appid
                            + "&"
                            + "cp_order_id="
                            + orderId
                            + "&"
                            + "create_time="
                            + createTime
                            + "&"
                            + "pay_type="
                            + payType
                            + "&"
                            + "product_body="
                            + productBody
                            + "&"
                            + "product_id="
                            + productId
                            + "&"
                            + "product_subject="
                            + productSubject
                            + "&"
                            + "total_price="
                            + totalPrice
                            + "&"
                            + "user_info="
                            + cpUserInfo
                            + ":"
                            + AppSecret);
                String signType = "md5"; // 加密类型
                Bundle payInfo = new Bundle();
                payInfo.putString("orderAppid", appid); // 应用ID
                payInfo.putString("cpInfo", cpUserInfo);
                payInfo.putString("amount", totalPrice); // 支付总额(单位为RMB)
                payInfo.putString("orderId", orderId); // 商户订单ID
                payInfo.putString("productBody", productBody);
                payInfo.putString("productId", productId); // 产品ID
                payInfo.putString("productSubject", productSubject); // 商品标题
                payInfo.putInt("payType", payType); // 支付类型
                payInfo.putString("sign", sign); // 签名
                payInfo.putString("signType", signType); // 加密类型
                payInfo.putBoolean("dis_sms", true); // 是否屏蔽魅族的短信计费通道
                payInfo.putLong("createTime", createTime); // 商户订单创建时间的时间戳
                payInfo.putInt("payChannel", 3); // 支付通道
                // Read once here and captured by the callback, which passes it on to payResult.
                final boolean isStopDispatch =
                    ULTool.GetJsonValBoolean(mParms, "isStopDispatch", false);
                MzGameCenterPlatform.singlePay(
                    NorroViaManager.getGameActivity(),
                    payInfo,
                    new MzPayListener() {
                      @Override
                      public void onPayResult(int code, Bundle info, String msg) {
                        String orderId = "";
                        if (info != null) {
                          orderId = info.getString("orderId"); // 获取商户订单ID
                        }
                        ULLog.e("caocao", code + msg);
                        // Code 0 reports success; 2, 5 and 6 report cancel; -1 reports nothing.
                        // Any other code reports failure and also dispatches the SDK message on
                        // the callback event.
                        switch (code) {
                          case 0: // 支付成功
                            payResult(payState.paySuccess, mParms, isStopDispatch);
                            break;
                          case -1:
                            break;
                          case 2:
                            payResult(payState.payCancel, mParms, isStopDispatch);
                            break;
                          case 6:
                            payResult(payState.payCancel, mParms, isStopDispatch);
                            break;
                          case 5: // 取消支付
                            payResult(payState.payCancel, mParms, isStopDispatch);
                            break;
                          default: // 支付失败
                            payResult(payState.payFailed, mParms, isStopDispatch);
                            ULEventDispatcher.getInstance()
                                .dispatchEventWith("eventOpenMeizuPayCallback", msg);
                            break;
                        }
                        ULLog.i("MzGameSDK", msg + code);
                      }
                    });
              }
            });
  }
}
