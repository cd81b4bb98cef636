/*
 * Builds a test row for native ads: a label, a spinner of ad kinds and a tap target, placed under
 * a text view that shows callback messages. initView must run first. It fills the choice data,
 * builds the views, registers the callback listener and wires the tap handler. A tap turns the
 * chosen label into an ad id and builds test data from it. It then reports the request through the
 * dispatcher and sends a show event picked by the ad's type. removeView drops the listener and
 * clears the views.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULCallBackManager;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.util.HashMap;

public class MCULMeizuNativeAdv extends MCULBase {

  private static final String TAG = "MCULMeizuNativeAdv";
  private final String textAdv = "魅族原生广告:";
  private Activity mainActivity;
  private TextView textCallback;
  private TextView textModuleName;
  private LinearLayout meizuNativeAdvLayout;
  private LinearLayout linearLayout;
  private TextView textAction;
  /**
   * Label of the current spinner choice. It stays null until the spinner reports a selection, and
   * the tap handler compares it with the default label.
   */
  private String selectType;
  /**
   * Spinner entries. Each one is also a key in advTypeMap, because the tap handler looks the
   * selected label up in that map.
   */
  private String[] advTypeArray;
  private HashMap<String, String> advTypeMap;

  /**
   * Returns null until initView has built the layout.
   */
  @Override
  public View getGroupLayout() {
    return meizuNativeAdvLayout;
  }

  @Override
  public void initView() {
    // Keeps an activity that was set earlier and otherwise falls back to the manager's shared
    // activity; every view below is created from it.
    if (mainActivity == null) {
      mainActivity = MCULManager.sActivity;
    }
    addBackListener();
    // Must run before the adapter is built, since the adapter reads advTypeArray.
    initData();
    meizuNativeAdvLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);
    textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
    MCULModuleLayoutCreater.setInterceptListener(textCallback);
    linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);
    textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textAdv);
    Spinner spinner = new Spinner(mainActivity);
    // 设置样式
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2);
    spinner.setGravity(Gravity.CENTER);
    spinner.setLayoutParams(layoutParams);
    // 将adapter 添加到spinner中
    ArrayAdapter<String> adapter =
        new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, advTypeArray);
    spinner.setAdapter(adapter);
    //添加事件Spinner事件监听
    spinner.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The selected view is a row built from simple_spinner_item, which is a TextView, so
            // the cast holds; it is restyled to fill its slot in the row.
            TextView tv = (TextView) view;
            LinearLayout.LayoutParams textLayoutParams =
                new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tv.setTextSize(10f);
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(textLayoutParams);
            // The position indexes advTypeArray because the adapter was built from that same
            // array; for example, position 2 gives the interstitial label.
            selectType = advTypeArray[position];
          }

          @Override
          public void onNothingSelected(AdapterView<?> parent) {
            ULLog.i(TAG, "onNothingSelected");
          }
        });
    textAction = MCULModuleLayoutCreater.getSameText(mainActivity, "点击展示");
    linearLayout.addView(textModuleName);
    linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
    linearLayout.addView(spinner);
    linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
    linearLayout.addView(textAction);
    meizuNativeAdvLayout.addView(textCallback);
    meizuNativeAdvLayout.addView(linearLayout);
    // Attaches the tap handler, which needs textAction, so it runs only after that view is created
    // above.
    onClick();
  }

  private void addBackListener() {
    ULEventDispatcher.getInstance()
        .addEventListener(
            "eventShowMeizuSelfNativeAdvCallback",
            -1,
            new ULEvent.EventCallBack() {
              @Override
              public void callEvent(final ULEvent event) {
                // Keeps other listeners from receiving this event; the cast below expects the
                // event data to be a String.
                event.stopImmediatePropagation();
                // The text is set inside runOnUiThread, so the TextView is only touched on the UI
                // thread, whatever thread dispatches the event.
                mainActivity.runOnUiThread(
                    new Runnable() {
                      @Override
                      public void run() {
                        textCallback.setText((String) event.data);
                      }
                    });
              }
            });
  }

  @Override
  public void removeView() {
    ULLog.i(TAG, "removeView:");
    // The listener is removed before the views are cleared, so callbacks stop writing into
    // textCallback once the layout is emptied.
    removeEventListener();
    if (linearLayout != null) {
      linearLayout.removeAllViews();
      linearLayout.removeAllViewsInLayout();
    }
    if (meizuNativeAdvLayout != null) {
      meizuNativeAdvLayout.removeAllViews();
      meizuNativeAdvLayout.removeAllViewsInLayout();
    }
  }

  private void removeEventListener() {
    // Removes the whole entry stored under this event name in the dispatcher's map, not only the
    // listener added in addBackListener.
    ULEventDispatcher.getInstance().eventsMap.remove("eventShowMeizuSelfNativeAdvCallback");
  }

  @Override
  public void onClick() {
    textAction.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Resets the callback text to the placeholder on each tap, before any new callback
            // arrives.
            textCallback.setText("这里显示广告或者支付的回调信息");
            if ("默认".equals(selectType)) {
              Toast.makeText(mainActivity, "请先选择要展示的广告", Toast.LENGTH_SHORT).show();
            } else {
              String advId = getAdvId(advTypeMap, selectType);
              // Null and empty ids both stop here with a log line and a toast; only a non-empty id
              // reaches openAdv.
              if (advId == null || advId.equals("")) {
                ULLog.e(TAG, "advId为空");
                Toast.makeText(MCULManager.sActivity, "游戏对应的广告位不存在!", Toast.LENGTH_SHORT).show();
              } else {
                openAdv(getTestAdvData(advId));
              }
            }
          }
        });
  }

  /**
   * Reads advId from the test data and looks up its group and type, then resets callback state
   * with the data and reports one request. After that it sends a show event by type.
   * dispatchEventWith returning false triggers the toast. Splash only shows a toast, and a type
   * without a case does nothing further.
   */
  private void openAdv(JsonValue data) {
    JsonObject dataJson = data.asObject();
    String advId = dataJson.get("advId").asString();
    String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
    String advType = ULModuleBaseAdv.getBaseAdvInfoTypeById(advId);
    String advEventDesc = ULTool.GetJsonVal(dataJson, "tag", "");
    // 请求广告数
    ULCallBackManager.getInstance().callBackInit(dataJson);
    // Reports one ad request with action code 3, carrying the ad's type, group, id and tag; the
    // other slots are left empty.
    ULEventDispatcher.getInstance()
        .dispatchEventWith(
            "eventULAccountTask",
            ULTool.getStrArray(
                String.valueOf(3),
                "",
                advType,
                "totalAdvRequest",
                "",
                advGroupId,
                advId,
                advEventDesc,
                "",
                ""));
    switch (advType) {
      case "splash":
        // 开屏
        Toast.makeText(MCULManager.sActivity, "开屏广告功能暂未开放!", Toast.LENGTH_SHORT).show();
        break;
      case "interstitial":
        // 插屏
        if (!ULEventDispatcher.getInstance()
            .dispatchEventWith("eventShowMeizuSelfNativeInterAdv", data)) {
          Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
        }
        break;
      case "banner":
        if (!ULEventDispatcher.getInstance()
            .dispatchEventWith("eventShowMeizuSelfNativeBannerAdv", data)) {
          Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
        }
        break;
      // Embedded ads are sent on the splash-named show event.
      case "embedded":
        if (!ULEventDispatcher.getInstance()
            .dispatchEventWith("eventShowMeizuSelfNativeSplashAdv", data)) {
          Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  @Override
  public void updateUi() {}

  @Override
  public void initData() {
    // Each label maps to a JSON string with the ad type and, for banners, its gravity; the tap
    // handler passes this map and the selected label to getAdvId. The default label is intercepted
    // before that lookup.
    advTypeArray =
        new String[] {
            "默认", "开屏", "插屏", "Banner上", "Banner下", "嵌入式",
        };
    advTypeMap = new HashMap<>();
    advTypeMap.put("默认", "default");
    advTypeMap.put("开屏", "{\"type\":\"splash\"}");
    advTypeMap.put("插屏", "{\"type\":\"interstitial\"}");
    advTypeMap.put("Banner上", "{\"type\":\"banner\",\"gravity\":\"top\"}");
    advTypeMap.put("Banner下", "{\"type\":\"banner\",\"gravity\":\"bottom\"}");
    advTypeMap.put("嵌入式", "{\"type\":\"embedded\"}");
  }
}
