/*
 * Static factories for the views every module check panel shares: a vertical column per module, a
 * grey text for callback messages that scrolls within itself, and a horizontal row of fixed height
 * whose cells share its width by weight. Text cells take weight 1 and edit fields weight 2, so a
 * label, an edit and another label split the free width 1:2:1. Blank views add 10-pixel gaps
 * between cells. setInterceptListener is applied to the callback text so it can scroll inside the
 * outer ScrollView.
 */
package cn.norrovia.module.modulecheck;

import android.app.Activity;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 模块检测面板的通用视图
 */
public class MCULModuleLayoutCreater {

    /**
     * 一个模块的整体布局: 回调信息在上，操作行在下
     */
    public static LinearLayout getModuleCommonLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding and sizes here are raw pixels, not dp.
        layout.setPadding(10, 10, 10, 10);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * 显示回调信息的文本，可在自身内滚动
     */
    public static TextView getModuleCommonText(Activity activity) {
        TextView textView = new TextView(activity);
        textView.setText("这里显示广告或者支付的回调信息");
        textView.setTextColor(Color.BLACK);
        textView.setBackgroundColor(Color.rgb(230, 230, 230));
        // Four visible lines; longer text scrolls inside the view through the movement method
        // rather than making the panel taller.
        textView.setMaxLines(4);
        textView.setMovementMethod(new ScrollingMovementMethod());
        return textView;
    }

    /**
     * 触摸回调文本时不让外层滚动视图拦截，使文本自身可以滚动
     */
    public static void setInterceptListener(TextView textView) {
        textView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent not to intercept while the finger is down or moving, and lets it
                // intercept again on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP);
                // Returning false leaves the event to the TextView's own handling, so its
                // scrolling still works.
                return false;
            }
        });
    }

    public static LinearLayout getSameLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Every row is 120 pixels high.
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        return layout;
    }

    public static TextView getSameText(Activity activity, String text) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // Width 0 with a weight makes the row divide its free width among the cells by weight.
        textView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return textView;
    }

    public static EditText getSameEdit(Activity activity, String hint) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setTextSize(12);
        editText.setSingleLine(true);
        // Weight 2 makes an edit field twice as wide as a text cell in the same row.
        editText.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
        return editText;
    }

    public static View getBlankView(Activity activity) {
        View view = new View(activity);
        view.setLayoutParams(new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }
}
