/*
 * Robolectric tests of the ad flow, from the game's call to the results it gets back. Each test
 * adjusts the config, starts the game through the shared base class, and advances the main looper
 * by the SDK classes' timing constants. It then checks the messages the game received on
 * /c/showAdvResult as "code msg" strings, so a whole sequence of results can be compared in one
 * assertion.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;

import com.eclipsesource.json.JsonArray;
import com.eclipsesource.json.JsonObject;
import com.meizu.ads.nativead.UnifiedNativeAd;
import com.meizu.ads.rewardvideo.RewardVideoAd;
import com.meizu.ads.splash.SplashAd;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdvTest extends SdkTestBase {

    /**
     * Checks that each received result carries the expected advId and userData, and keeps only its
     * code and message.
     */
    private static List<String> advResults(String advId, String userData) {
        List<String> messages = new ArrayList<>();
        for (JsonObject result : receivedOn("/c/showAdvResult")) {
            assertEquals(advId, result.get("advId").asString());
            assertEquals(userData, result.get("userData").asString());
            messages.add(result.get("code").asInt() + " " + result.get("msg").asString());
        }
        return messages;
    }

    @Test
    public void splashIsShownInItsContainerAndRemovedOnceResumed() {
        startGame();
        ActivityController<ULSplashActivity> splash = startSplash(false);
        // The splash content holds the ad container as its second child, and the SDK's view inside
        // the container shows the text AD.
        ViewGroup container = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("AD", ((TextView) container.getChildAt(0)).getText().toString());
        // After the show time the container is detached, but the splash finishes only once it has
        // been resumed.
        idleFor(SplashAd.SHOW_MILLIS);
        assertNull(container.getParent());
        assertFalse(splash.get().isFinishing());
        splash.resume();
        idle();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void failedSplashWithNoModuleLeftFailsAndIsRemoved() {
        // An empty splash id with only the ULMeizu and ULMeizuAdv modules leaves nothing to fall
        // back to, so id 101 fails with empty userData and the splash finishes.
        config().set("s_sdk_adv_meizu_splashid", "");
        config().set("a_sdk_module_list", new JsonArray().add("ULMeizu").add("ULMeizuAdv"));
        startGame();
        ActivityController<ULSplashActivity> splash = startSplash(true);
        assertTrue(splash.get().isFinishing());
        assertEquals(Collections.singletonList("0 show adv failed"), advResults("101", ""));
    }

    @Test
    public void noSplashConfiguredRemovesTheSplash() {
        // An empty ad table means no splash is configured, so the splash activity finishes at
        // once.
        config().set("s_sdk_common_base_adv_info", new JsonObject());
        startGame();
        assertTrue(startSplash(true).get().isFinishing());
    }

    @Test
    public void videoAndInterstitialAreReadyShownAndClosed() {
        startGame();
        // Ids 103 and 102 each report ready, success and close within the show time; the received
        // list is cleared so each id is checked on its own.
        for (String advId : Arrays.asList("103", "102")) {
            com.example.game.GameActivity.received.clear();
            NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"" + advId + "\",\"userData\":\"v\"}");
            idleFor(RewardVideoAd.SHOW_MILLIS);
            assertEquals(Arrays.asList("1 show adv ready", "1 show adv success", "1 show adv close"), advResults(advId, "v"));
        }
    }

    @Test
    public void videoWithNoAdFailsToTheGame() {
        config().set("s_sdk_adv_meizu_videoid", "");
        startGame();
        // listen records what the named event carries, here the Meizu failure text.
        List<Object> callback = listen("eventShowMeizuAdvCallBack");
        NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"103\",\"userData\":\"v\"}");
        idle();
        assertEquals(Collections.singletonList("0 show adv failed"), advResults("103", "v"));
        assertEquals(Collections.singletonList("code=-1;msg=no ad for an empty placement id"), callback);
        // A second request with isStopDispatch true sends no result back, so the count stays at
        // one.
        NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"103\",\"isStopDispatch\":true}");
        idle();
        assertEquals(1, receivedOn("/c/showAdvResult").size());
    }

    @Test
    public void interstitialWithNoAdGoesToTheNativeModule() {
        config().set("s_sdk_adv_meizu_interid", "");
        startGame();
        // With no interstitial id, the request for 102 goes to the native module, whose load
        // success arrives before the show success.
        NorroViaManager.gameCall("/c/showAdv", "{\"advId\":\"102\",\"userData\":\"i\"}");
        idleFor(UnifiedNativeAd.LOAD_MILLIS);
        assertEquals(Arrays.asList("1 native adv success", "1 show adv success"), advResults("102", "i"));
    }
}
