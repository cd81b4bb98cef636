/*
 * Activity that shows a vertical, scrollable stack with one check panel per loaded module. For
 * each module it loads a class named by prefixing MC to the module's simple class name, creates it
 * by reflection, calls initView before adding its layout, and keeps the panel. onDestroy then
 * calls removeView on each kept panel.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块检测界面: 已加载的模块各有一个面板(cn.norrovia.module.modulecheck.MC+模块名)，上下排列
 */
public class MCULManager extends Activity {

    private static final String TAG = "MCULManager";
    public static Activity sActivity;
    private final List<MCULBase> panels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static so code without a reference to this screen can reach it; it is assigned before
        // any panel's initView runs.
        sActivity = this;
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(content);
        for (ULModuleBase module : NorroViaManager.getModules()) {
            try {
                Class<?> panelClass = Class.forName("cn.norrovia.module.modulecheck.MC" + module.getClass().getSimpleName());
                MCULBase panel = (MCULBase) panelClass.newInstance();
                panel.initView();
                content.addView(panel.getGroupLayout());
                panels.add(panel);
            } catch (ClassNotFoundException e) {
                ULLog.d(TAG, "no panel for " + module.getClass().getSimpleName());
            } catch (Exception e) {
                ULLog.e(TAG, "panel failed:" + module.getClass().getSimpleName() + " " + e);
            }
        }
        setContentView(scrollView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MCULBase panel : panels) {
            panel.removeView();
        }
        panels.clear();
    }
}
