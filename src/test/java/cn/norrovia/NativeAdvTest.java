/*
 * Drives the SDK's native-ad path under Robolectric against the stub Meizu native loader. It
 * covers a splash whose Meizu splash id is blanked, banner and embedded ads the game asks for over
 * /c/showAdv, the same ads asked for through dispatcher events, a load that fails, and a click
 * followed by a close. Each test moves the main looper by hand, usually by
 * UnifiedNativeAd.LOAD_MILLIS, so that the stub's delayed onAdLoaded or onNoAd has run before
 * anything is asserted. Outcomes are read back from what the game activity received, from events
 * caught by listen, and from ULAccountTask log lines.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULCallBackManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEventDispatcher;

import com.eclipsesource.json.JsonObject;
import com.meizu.ads.nativead.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeAdvTest extends SdkTestBase {

    /**
     * Resolves the view id from its resource name in the app's package, so the tests can reach the
     * SDK's layout views without compiled R ids; the result is cast to TextView by the generic
     * findViewById.
     */
    private static TextView text(Activity activity, String name) {
        return activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** With the Meizu splash failing, the splash request reaches the native module. */
    private ActivityController<ULSplashActivity> nativeSplash(boolean resume) {
        // With an empty placement id the stub SplashAd posts onAdError instead of loading, which
        // is what sends the splash request on to the native module.
        config().set("s_sdk_adv_meizu_splashid", "");
        startGame();
        ActivityController<ULSplashActivity> splash = startSplash(resume);
        // Waits out the stub's load delay so the native creative is already on screen when the
        // controller is returned.
        idleFor(UnifiedNativeAd.LOAD_MILLIS);
        return splash;
    }

    /**
     * Turns each /c/showAdvResult body into "code msg", in arrival order; for example
     * {"code":0,"msg":"show adv failed"} becomes "0 show adv failed".
     */
    private static List<String> advMessages() {
        List<String> messages = new ArrayList<>();
        for (JsonObject result : receivedOn("/c/showAdvResult")) {
            messages.add(result.get("code").asInt() + " " + result.get("msg").asString());
        }
        return messages;
    }

    @Test
    public void nativeSplashShowsTheAdCountsDownReportsClicksAndEnds() {
        Activity splash = nativeSplash(true).get();
        // The title and description are the stub's texts built from the placement id, here
        // mz_native_splash_1.
        assertEquals("Native ad mz_native_splash_1", text(splash, "ul_native_title").getText().toString());
        assertEquals("A plain native ad for placement mz_native_splash_1", text(splash, "ul_native_desc").getText().toString());
        assertEquals(View.VISIBLE, ((View) text(splash, "ul_native_title").getParent()).getVisibility());
        // The countdown starts at 5s and drops one step per second of looper time, so after 1000
        // ms it reads 4s.
        assertEquals("5s", text(splash, "ul_native_time_text").getText().toString());
        idleFor(1000);
        assertEquals("4s", text(splash, "ul_native_time_text").getText().toString());
        ((View) text(splash, "ul_native_title").getParent().getParent()).performClick();
        // The click goes to the title's grandparent, and it has to reach the account log as a
        // splash click for advId 101.
        assertTrue(logs("ULAccountTask").contains("postData:3,ULMeizuNativeAdv,splash,clicked,,1,101,splash,Native,"));
        // Only 4000 ms have passed by now, so the splash must still be open; the next 1000 ms
        // bring the count to 0s and finish the activity.
        idleFor(3000);
        assertFalse(splash.isFinishing());
        idleFor(1000);
        assertEquals("0s", text(splash, "ul_native_time_text").getText().toString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void landscapeSplashSkipRemovesItOnlyOnceResumed() {
        config().set("screen_orientation", "landscape");
        // The splash is only created and started, not resumed, so the skip below happens before
        // onResume.
        ActivityController<ULSplashActivity> splash = nativeSplash(false);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) text(splash.get(), "ul_native_title").getLayoutParams();
        // getRule returns 0 for an unset rule, so a nonzero value means that in landscape the
        // title is laid out to the right of another view.
        assertTrue(titleParams.getRule(RelativeLayout.RIGHT_OF) != 0);
        text(splash.get(), "ul_native_skip_text").performClick();
        idleFor(200);
        // A skip on a splash that is not yet resumed must not finish it; finishing only follows
        // resume.
        assertFalse(splash.get().isFinishing());
        splash.resume();
        idle();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void noNativeSplashWithinThreeSecondsFails() throws Exception {
        config().set("s_sdk_adv_meizu_splashid", "");
        startGame();
        // The listener is added before the splash starts so that the timeout callback is caught.
        List<Object> callback = listen("eventShowMeizuSelfNativeAdvCallback");
        startSplash(true);
        // Real time is slept, 3.5 s, past the three seconds named in the test. The looper clock is
        // not moved, so idle runs only work that is due now, and the stub's native load, posted
        // LOAD_MILLIS ahead on the looper clock, is still pending.
        Thread.sleep(3500);
        idle();
        assertNull(ULSplashActivity.splashActivity);
        assertEquals(Collections.singletonList("0 show adv failed"), advMessages());
        assertEquals(Collections.singletonList("request time is too lang"), callback);
        // Lets the late native ad arrive, then checks that no success is logged for a splash that
        // already failed.
        idleFor(UnifiedNativeAd.LOAD_MILLIS);
        assertFalse(logs("ULAccountTask").contains("postData:3,ULMeizuNativeAdv,splash,success,,1,101,splash,Native,"));
    }

    @Test
    public void bannersAndEmbeddedFromTheGameAnswerTheNativeData() {
        startGame();
        List<Object> callback = listen("eventShowMeizuSelfNativeAdvCallback");
        // Each request gets its own load wait, so each answer arrives before the next request is
        // made.
        for (String advId : Arrays.asList("104", "105", "106")) {
            NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"" + advId + "\",\"userData\":\"n\"}");
            idleFor(UnifiedNativeAd.LOAD_MILLIS);
        }
        List<JsonObject> results = receivedOn("/c/showAdvResult");
        // Each of the three requests yields two results, the first carrying nativeData and the
        // second "show adv success".
        assertEquals(6, results.size());
        JsonObject nativeData = results.get(0).get("nativeData").asObject();
        // The expected nativeData maps the stub creative: the icon address as url, the title and
        // description from placement mz_native_banner_top_1, and the action text "Open" as
        // targetTitle.
        assertEquals(JsonObject.readFrom("{\"url\":\"" + UnifiedNativeAd.ICON_URL + "\",\"title\":\"Native ad mz_native_banner_top_1\","
                + "\"desc\":\"A plain native ad for placement mz_native_banner_top_1\",\"targetTitle\":\"Open\"}"), nativeData);
        assertEquals("show adv success", results.get(1).get("msg").asString());
        // The callback event carries the same native data as a JSON string.
        assertEquals(nativeData.toString(), callback.get(0));
        assertTrue(((String) callback.get(1)).contains("mz_native_banner_bottom_1"));
        // Only the prefix of the embedded placement is pinned here.
        assertTrue(((String) callback.get(2)).contains("mz_native_embedded_"));
    }

    @Test
    public void nativeEventsAnswerImageAdsWithFileMode() {
        // Makes the stub serve image-only creatives with an empty icon address; SdkTestBase turns
        // it back on before each test.
        UnifiedNativeAd.withIcon = false;
        startGame();
        List<Object> callback = listen("eventShowMeizuSelfNativeAdvCallback");
        // Each event name is paired with the advId sent in its request body.
        String[][] events = {{"eventShowMeizuSelfNativeBannerAdv", "104"}, {"eventShowMeizuSelfNativeInterAdv", "102"},
                {"eventShowMeizuSelfNativeSplashAdv", "106"}};
        for (String[] event : events) {
            JsonObject request = JsonObject.readFrom("{\"advId\":\"" + event[1] + "\"}");
            ULCallBackManager.getInstance().callBackInit(request);
            assertTrue(ULEventDispatcher.getInstance().dispatchEventWith(event[0], request));
            idleFor(UnifiedNativeAd.LOAD_MILLIS);
        }
        // Each dispatched event gives exactly one callback, and each callback must carry fileMode
        // img and the stub's image address.
        assertEquals(3, callback.size());
        for (Object data : callback) {
            JsonObject nativeData = JsonObject.readFrom((String) data);
            assertEquals("img", nativeData.get("fileMode").asString());
            assertEquals(UnifiedNativeAd.IMAGE_URL, nativeData.get("url").asString());
        }
    }

    @Test
    public void failedNativeLoadGoesToTheNextAndFails() {
        // Blanks entry "4" of the native parameter list, so the stub loader gets an empty
        // placement id and answers onNoAd(-1, ...), whose code and message reach the callback in
        // "code=;msg=" form.
        config().get("o_sdk_adv_meizu_native_parameter_list").asObject().set("4", "");
        startGame();
        List<Object> callback = listen("eventShowMeizuSelfNativeAdvCallback");
        NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"104\"}");
        idleFor(UnifiedNativeAd.LOAD_MILLIS);
        // A failed native load is reported first, then the show itself fails.
        assertEquals(Arrays.asList("0 native adv failed", "0 show adv failed"), advMessages());
        assertEquals(Collections.singletonList("code=-1;msg=no ad for an empty placement id"), callback);
    }

    @Test
    public void clickAndCloseOfTheShownNativeAd() {
        startGame();
        NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"104\",\"userData\":\"b\"}");
        idleFor(UnifiedNativeAd.LOAD_MILLIS);
        // The first click echoes advId and userData back in a single /c/clickAdvResult and is
        // logged with the banner placement.
        NorroViaManager.gameCall("/c/clickNativeAdv", "{\"advId\":\"104\",\"userData\":\"b\"}");
        idle();
        JsonObject click = receivedOn("/c/clickAdvResult").get(0);
        assertEquals(JsonObject.readFrom("{\"code\":1,\"msg\":\"show adv clicked\",\"advId\":\"104\",\"userData\":\"b\"}"), click);
        assertTrue(logs("ULAccountTask").contains("postData:3,ULMeizuNativeAdv,banner,clicked,,4,104,,Native,mz_native_banner_top_1"));
        // A second click adds no /c/clickAdvResult and is logged as clickfailed instead.
        NorroViaManager.gameCall("/c/clickNativeAdv", "{\"advId\":\"104\"}");
        idle();
        assertEquals(1, receivedOn("/c/clickAdvResult").size());
        assertTrue(logs("ULAccountTask").contains("postData:3,ULMeizuNativeAdv,banner,clickfailed,,4,104,,,"));
        NorroViaManager.gameCall("/c/closeNativeAdv", "{\"advId\":\"104\"}");
        idle();
        // The expected sequence is load, show, click, failed click, native close and show close,
        // with 1 for success and 0 for failure.
        assertEquals(Arrays.asList("1 native adv success", "1 show adv success", "1 native adv clicked",
                "0 native adv click failed", "1 native adv close", "1 show adv close"), advMessages());
    }
}
