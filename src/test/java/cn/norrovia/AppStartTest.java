/*
 * Checks startup: the hooks the application runs when created, how an empty ad app key is handled,
 * and what starting the game does. The assertions read log lines by tag, static fields recorded by
 * the SDK classes, and the next activity the application was asked to start.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;

import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.qihoo360.replugin.RePlugin;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends SdkTestBase {

    @Test
    public void applicationHooksRunFromTheApplication() {
        assertNotNull(RePlugin.App.attachedConfig);
        assertTrue(RePlugin.App.created);
        assertEquals("3120001", MzGameCenterPlatform.initAppId);
        assertTrue(logs("ApplicationULMeizuAdv").contains("sdk init successfully"));
    }

    @Test
    public void emptyAdvAppKeyIsLoggedAndStartGoesOn() {
        config().set("s_sdk_adv_meizu_appkey", "");
        // onCreate runs again after the config change so the ad SDK init sees the empty key; its
        // failure is the second ApplicationULMeizuAdv log line, and the game still loads all 3
        // modules.
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(logs("ApplicationULMeizuAdv").get(1).startsWith("sdk init failed:code="));
        startGame();
        assertEquals(3, NorroViaManager.getModules().size());
    }

    @Test
    public void gameStartInitialisesModulesAndStartsTheSplash() {
        startGame();
        // One "module initialised:" line for each of the three modules.
        assertEquals(3, logs("NorroViaManager").stream().filter(m -> m.startsWith("module initialised:")).count());
        assertSame(game, MzGameCenterPlatform.createdActivity);
        // Starting the game launches the splash activity next.
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ULSplashActivity.class.getName(), splash.getComponent().getClassName());
    }
}
