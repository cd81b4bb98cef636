/*
 * Builds a test panel for Meizu ads: a callback text area plus a row with a label, an ad-type
 * spinner and a "show" text button. initData fills the spinner entries and maps each entry to a
 * string passed to getAdvId. A click resolves that string to an ad id and then calls openAdv.
 * openAdv looks up the ad's type and group and reports a "totalAdvRequest" account task. For
 * interstitial and video ads it dispatches the show event; for splash ads it shows a "not
 * available yet" toast. Ad callbacks arrive on "eventShowMeizuAdvCallBack" and are shown in the
 * callback text.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

public class MCULMeizuAdv extends MCULBase {

    private static final String TAG = "MCULMeizuAdv";
    private Activity mainActivity;
    private LinearLayout meizuAdvLayout, linearLayout;
    private TextView textCallback, textModuleName, textAction;
    /**
     * The spinner entries. The same strings are the keys of advTypeMap, so a selection can be
     * looked up directly.
     */
    private String[] advTypeArray;
    private HashMap<String, String> advTypeMap;
    /**
     * The spinner entry chosen most recently; it is null until the spinner first reports a
     * selection.
     */
    private String selectType;
    private final String textAdv = "魅族广告:";

    @Override
    public View getGroupLayout() {
        return meizuAdvLayout;
    }

    @Override
    public void initView() {
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }
        //添加后台回调监听
        addBackListener();
        //初始化广告数据
        initData();
        //初始化layout
        meizuAdvLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);
        //创建回调text
        textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);
        //创建线性布局，包含模块说明、下拉框
        linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);
        //创建模块说明text
        textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textAdv);
        //创建下拉框
        Spinner spinner = new Spinner(mainActivity);
        // A width of 0 with weight 2.0 lets the spinner take a share of the row's width in
        // proportion to the other children's weights.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f);
        spinner.setGravity(Gravity.CENTER);
        spinner.setLayoutParams(params);
        //设置adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mainActivity, android.R.layout.simple_spinner_item, advTypeArray);
        spinner.setAdapter(adapter);
        //为下拉列表框设置选择事件
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item's view is cast to TextView and restyled each time a selection
                // is made. The cast relies on simple_spinner_item producing a TextView.
                TextView tv = (TextView) view;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setTextSize(10.0f);
                tv.setGravity(Gravity.CENTER);
                tv.setLayoutParams(params);
                // Because entries and positions come from the same array, position 0 gives "默认", 2
                // gives "插屏", and so on.
                selectType = advTypeArray[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                ULLog.i(TAG,"onNothingSelected");
            }
        });
        //创建Button
        final String buttonName = "点击展示";
        textAction = MCULModuleLayoutCreater.getSameText(mainActivity, buttonName);

        //====组装UI，最外为整体布局，包含线性布局、功能模块
        linearLayout.addView(textModuleName);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(spinner);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(textAction);

        meizuAdvLayout.addView(textCallback);
        meizuAdvLayout.addView(linearLayout);
        onClick();
    }

    /**
     * 添加后台回调监听 显示在界面上
     */
    private void addBackListener() {
        ULEventDispatcher.getInstance().addEventListener("eventShowMeizuAdvCallBack", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();
                mainActivity.runOnUiThread(new Runnable() {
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
        removeEventListener();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.removeAllViewsInLayout();
        }
        if (meizuAdvLayout != null) {
            meizuAdvLayout.removeAllViews();
            meizuAdvLayout.removeAllViewsInLayout();
        }
    }

    private void removeEventListener() {
        ULEventDispatcher.getInstance().eventsMap.remove("eventShowMeizuAdvCallBack");
    }

    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCallback.setText("这里显示广告或者支付的回调信息");
                // "默认" is the placeholder entry, so choosing it only shows a toast and no ad is
                // requested.
                if ("默认".equals(selectType)) {
                    Toast.makeText(mainActivity, "请先选择要展示的广告", Toast.LENGTH_SHORT).show();
                } else {
                    // advTypeMap gives a JSON type string for each entry, for example "插屏" maps to
                    // {"type":"interstitial"}. getAdvId turns that string into an ad id; a null or
                    // empty result shows a "slot not found" toast.
                    String advId = getAdvId(advTypeMap, selectType);
                    if (advId != null && !advId.equals("")) {
                        openAdv(getTestAdvData(advId));
                    } else {
                        ULLog.e(TAG, "advId为空");
                        Toast.makeText(MCULManager.sActivity, "游戏对应的广告位不存在!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void openAdv(JsonValue data) {
        // The data must be a JSON object with a string "advId"; the optional "tag" becomes the
        // event description, defaulting to empty.
        JsonObject dataJson = data.asObject();
        String advId = dataJson.get("advId").asString();
        String advGroupId = ULModuleBaseAdv.getBaseAdvInfoGroupIdById(advId);
        String advEventDesc = ULTool.GetJsonVal(dataJson, "tag", "");
        String advType = ULModuleBaseAdv.getBaseAdvInfoTypeById(advId);
        // The callback manager is initialised with the request data before anything is dispatched.
        ULCallBackManager.getInstance().callBackInit(dataJson);
        // The account-task event carries a positional string array: "3" first, then the ad type,
        // "totalAdvRequest", the group id, the ad id and the tag, with empty strings in the unused
        // positions.
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), "", advType, "totalAdvRequest", "", advGroupId, advId, advEventDesc, "", ""));
        switch (advType) {
            case "splash":
                Toast.makeText(MCULManager.sActivity, "开屏广告功能暂未开放!", Toast.LENGTH_SHORT).show();
                break;
            case "interstitial":
                // dispatchEventWith returns a boolean. A false result is taken to mean the ad is
                // not set up in the configuration, and a toast asks the user to check it.
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuInterAdv", data)) {
                    Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
                }
                break;
            case "video":
                if (!ULEventDispatcher.getInstance().dispatchEventWith("eventShowMeizuVideoAdv", data)) {
                    Toast.makeText(MCULManager.sActivity, "请检查cop是否配置该广告!", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other type reported for the ad id is ignored silently.
            default:
                break;
        }
    }

    @Override
    public void updateUi() {

    }

    @Override
    public void initData() {
        // Array order fixes the spinner order, and index 0 is the placeholder the click handler
        // rejects.
        advTypeArray = new String[]{"默认", "开屏", "插屏", "视频"};
        advTypeMap = new HashMap<>();
        // The placeholder's value "default" is never looked up, because the click handler stops
        // before calling getAdvId for it.
        advTypeMap.put("默认", "default");
        advTypeMap.put("开屏", "{\"type\":\"splash\"}");
        advTypeMap.put("插屏", "{\"type\":\"interstitial\"}");
        advTypeMap.put("视频", "{\"type\":\"video\"}");
    }

}
