/*
 * Builds a test panel for Meizu payment: a callback text area plus a row with a label, a
 * billing-point input and a "pay" text button. A click checks the typed billing-point id against
 * the "s_sdk_common_base_pay_info" config object, then dispatches "eventOpenMeizuPay" with test
 * pay data. Results come back through the "eventOpenMeizuPayCallback" event, whose listener shows
 * the event's string data in the callback text. initView registers that listener and builds the
 * views; removeView removes the listener and clears both layouts.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULLog;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;

public class MCULMeizu extends MCULBase {

    private static final String TAG = "MCULMeizu";
    /**
     * Taken from MCULManager.sActivity on the first initView. It is used both as the view context
     * and to post callback text to the UI thread.
     */
    private Activity mainActivity;
    private LinearLayout meizuPayLayout, linearLayout;
    private TextView textCallback, textModuleName, textAction;
    /**
     * Holds the full current text of the input field. It stays null until the user first edits the
     * field.
     */
    private String editPayInfo;
    private final String textPay = "魅族支付:";

    @Override
    public View getGroupLayout() {
        return meizuPayLayout;
    }

    @Override
    public void initView() {
        if (mainActivity == null) {
            mainActivity = MCULManager.sActivity;
        }
        //添加监听
        addBackListener();
        //初始化layout
        meizuPayLayout = MCULModuleLayoutCreater.getModuleCommonLayout(mainActivity);
        //创建回调text
        textCallback = MCULModuleLayoutCreater.getModuleCommonText(mainActivity);
        MCULModuleLayoutCreater.setInterceptListener(textCallback);
        //创建线性布局，包含模块说明、输入框
        linearLayout = MCULModuleLayoutCreater.getSameLayout(mainActivity);
        //创建模块说明text
        textModuleName = MCULModuleLayoutCreater.getSameText(mainActivity, textPay);
        //创建edit  输入计费点id
        final String infoTip = "请输入计费点";
        EditText payIdEdit = MCULModuleLayoutCreater.getSameEdit(mainActivity, infoTip);
        // beforeTextChanged clears the value and onTextChanged replaces it with the whole
        // sequence. Each edit therefore leaves editPayInfo equal to the field's full text, not
        // just the changed part.
        payIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editPayInfo = "";
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editPayInfo = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //创建Button
        final String buttonName = "点击支付";
        textAction = MCULModuleLayoutCreater.getSameText(mainActivity, buttonName);


        //====组装UI，最外为整体布局，包含线性布局、功能模块
        linearLayout.addView(textModuleName);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(payIdEdit);
        linearLayout.addView(MCULModuleLayoutCreater.getBlankView(mainActivity));
        linearLayout.addView(textAction);

        meizuPayLayout.addView(textCallback);
        meizuPayLayout.addView(linearLayout);
        // The click listener is attached here because textAction exists only after the steps above
        // have created it.
        onClick();
    }

    /**
     * 增加后台返回界面的监听
     */
    private void addBackListener() {

        // The callback stops immediate propagation, so listeners that would run after it for this
        // event are skipped. The text update is posted with runOnUiThread because the dispatch
        // thread is not known here.
        ULEventDispatcher.getInstance().addEventListener("eventOpenMeizuPayCallback", -1, new ULEvent.EventCallBack() {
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
        // The listener is dropped first, so a late callback cannot write into views that are being
        // cleared.
        removeEventListener();
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            linearLayout.removeAllViewsInLayout();
        }
        if (meizuPayLayout != null) {
            meizuPayLayout.removeAllViews();
            meizuPayLayout.removeAllViewsInLayout();
        }

    }

    private void removeEventListener() {
        // This removes the whole entry for the event name from the dispatcher's map. Any other
        // listener registered under "eventOpenMeizuPayCallback" is removed with it.
        ULEventDispatcher.getInstance().eventsMap.remove("eventOpenMeizuPayCallback");
    }

    @Override
    public void onClick() {
        textAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCallback.setText("这里显示广告或者支付的回调信息");
                // A null value (never edited) and an empty value (edited back to blank) both stop
                // the request with a toast.
                if (editPayInfo == null || editPayInfo.equals("")) {
                    Toast.makeText(mainActivity, "请先输入计费点id", Toast.LENGTH_SHORT).show();
                } else {
                    // If the config lacks the pay-info object, null is passed on to checkId.
                    JsonObject demoPayInfo = ULTool.GetJsonValObject(ULConfig.getConfigJsonObject(), "s_sdk_common_base_pay_info", null);
                    if (checkId(editPayInfo, demoPayInfo)) {
                        ULEventDispatcher.getInstance().dispatchEventWith("eventOpenMeizuPay", getTestPayData(editPayInfo));
                    } else {
                        Toast.makeText(mainActivity, "该计费点不存在", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void updateUi() {

    }

    @Override
    public void initData() {

    }
}
