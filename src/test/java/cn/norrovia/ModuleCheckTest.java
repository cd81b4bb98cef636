/*
 * Drives the module check screen as a tester would. It opens the screen after the game starts,
 * takes one of its three panels, works the panel's control row, and reads toasts and the callback
 * text. Panel 0 is payment, 1 is the Meizu ads and 2 is native ads. In each panel, child 0 is the
 * callback text and child 1 is the control row, where item 2 is the input field or spinner and
 * item 4 is the button.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.norrovia.module.modulecheck.MCULManager;

import com.meizu.ads.nativead.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ModuleCheckTest extends SdkTestBase {

    private LinearLayout panel;

    /** Opens the module check screen from the running app and takes the panel at that place. */
    private void openPanel(int index) {
        startGame();
        MCULManager screen = Robolectric.buildActivity(MCULManager.class).setup().get();
        idle();
        ScrollView scroll = (ScrollView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout panels = (LinearLayout) scroll.getChildAt(0);
        // One panel for each loaded module.
        assertEquals(3, panels.getChildCount());
        panel = (LinearLayout) panels.getChildAt(index);
    }

    private TextView callbackText() {
        return (TextView) panel.getChildAt(0);
    }

    private Object row(int index) {
        return ((ViewGroup) panel.getChildAt(1)).getChildAt(index);
    }

    /**
     * setSelection with animate false, then idle so the selection takes effect before the click;
     * waiting for the native load time lets native results arrive.
     */
    private void pickAndClick(int position) {
        ((Spinner) row(2)).setSelection(position, false);
        idle();
        ((TextView) row(4)).performClick();
        idleFor(UnifiedNativeAd.LOAD_MILLIS);
    }

    @Test
    public void payPanelChecksTheIdAndShowsTheAnswer() {
        // An empty id, the unknown id 99, then id 1: the first two are refused by toast, and the
        // last reaches the pay flow, whose failure text lands in the callback text.
        openPanel(0);
        ((TextView) row(4)).performClick();
        assertEquals("请先输入计费点id", ShadowToast.getTextOfLatestToast());
        ((EditText) row(2)).setText("99");
        ((TextView) row(4)).performClick();
        assertEquals("该计费点不存在", ShadowToast.getTextOfLatestToast());
        ((EditText) row(2)).setText("1");
        ((TextView) row(4)).performClick();
        idle();
        assertEquals("pay failed: the order was not paid", callbackText().getText().toString());
    }

    @Test
    public void advPanelShowsTheAdsOfTheMeizuModule() {
        // Empty interstitial and video ids make both ads fail with the empty-placement message.
        config().set("s_sdk_adv_meizu_interid", "");
        config().set("s_sdk_adv_meizu_videoid", "");
        openPanel(1);
        ((TextView) row(4)).performClick();
        assertEquals("请先选择要展示的广告", ShadowToast.getTextOfLatestToast());
        pickAndClick(2);
        assertEquals("code=-1;msg=no ad for an empty placement id", callbackText().getText().toString());
        // Clearing the text makes sure the next message comes from the next click.
        callbackText().setText("");
        pickAndClick(3);
        assertEquals("code=-1;msg=no ad for an empty placement id", callbackText().getText().toString());
        // Position 1, the splash, is not offered from this panel.
        pickAndClick(1);
        assertEquals("开屏广告功能暂未开放!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nativePanelShowsTheNativeData() {
        // Entry 106 is removed so that position 5 has no ad entry, and clicking it gives the toast
        // checked below.
        config().get("s_sdk_common_base_adv_info").asObject().remove("106");
        openPanel(2);
        // Placement ids expected for positions 2 to 4; the first two slots pad the array so it
        // lines up with spinner positions.
        String[] params = {"", "", "mz_native_inter_1", "mz_native_banner_top_1", "mz_native_banner_bottom_1"};
        for (int position = 2; position <= 4; position++) {
            pickAndClick(position);
            assertTrue(callbackText().getText().toString().contains("\"title\":\"Native ad " + params[position] + "\""));
        }
        pickAndClick(5);
        assertEquals("游戏对应的广告位不存在!", ShadowToast.getTextOfLatestToast());
    }
}
