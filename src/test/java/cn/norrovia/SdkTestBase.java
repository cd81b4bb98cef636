/*
 * Gives each Robolectric test a fresh starting point and shared helpers. It wipes the statics
 * before every test, launches the game activity and then the splash activity it started, and moves
 * the main looper either to tasks due now or by a set time. It also reads back what the game
 * received on a path, messages logged under a tag, and event data dispatched under a name.
 */
package cn.norrovia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULConfig;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.module.sdk.ULMeizu;

import com.eclipsesource.json.JsonObject;
import com.example.game.GameActivity;
import com.meizu.ads.nativead.UnifiedNativeAd;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device would (the manifest's application, then the game's launcher
 * activity) and clears what the SDK keeps in statics between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected GameActivity game;

    @Before
    public void resetStatics() {
        // These are statics that outlive a test; clearing them keeps one test's listeners,
        // modules, received messages and splash out of the next.
        ULEventDispatcher.getInstance().eventsMap.clear();
        NorroViaManager.getModules().clear();
        GameActivity.received.clear();
        ULSplashActivity.splashActivity = null;
        // Restores the stub default that nativeEventsAnswerImageAdsWithFileMode turns off.
        UnifiedNativeAd.withIcon = true;
        // Disposing a fresh ULMeizu is how the Meizu module's static state is reset here; the
        // instance itself is not kept.
        new ULMeizu().onDisposeModule();
    }

    protected static JsonObject config() {
        return ULConfig.getConfigJsonObject();
    }

    protected GameActivity startGame() {
        // setup() takes the activity through create, start, postCreate, resume and visible; idle
        // then runs what those callbacks posted.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    /** Creates the splash activity that the game started, resumed or only created. */
    protected ActivityController<ULSplashActivity> startSplash(boolean resume) {
        // Takes the next intent that was started and removes it from the queue, so each call gets
        // a different one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The splash is only created and started unless resume is asked for, which lets a test act
        // on it before onResume.
        ActivityController<ULSplashActivity> splash = Robolectric.buildActivity(ULSplashActivity.class, intent).create().start();
        if (resume) {
            splash.resume();
        }
        idle();
        return splash;
    }

    protected static void idle() {
        // Runs only tasks already due and leaves the looper clock where it is.
        ShadowLooper.idleMainLooper();
    }

    protected static void idleFor(long millis) {
        // Moves the looper clock forward by millis and runs each delayed task as it comes due.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** What the game received on that path, oldest first. */
    protected static List<JsonObject> receivedOn(String path) {
        List<JsonObject> bodies = new ArrayList<>();
        for (String line : GameActivity.received) {
            // The trailing space makes the match exact, so "/c/pay" does not pick up "/c/payResult
            // ..." lines; the body is parsed from after that space.
            if (line.startsWith(path + " ")) {
                bodies.add(JsonObject.readFrom(line.substring(path.length() + 1)));
            }
        }
        return bodies;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Returns only the message text of each entry logged under the tag, in logged order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Records every event of that name that reaches a listener at the highest priority. */
    protected static List<Object> listen(String name) {
        final List<Object> seen = new ArrayList<>();
        // The event's data object is stored as it is, with no copy or parsing.
        ULEventDispatcher.getInstance().addEventListener(name, 10, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                seen.add(event.data);
            }
        });
        return seen;
    }
}
