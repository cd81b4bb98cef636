/*
 * Unit checks for the event dispatcher's ordering and stop rule, the JSON readers' defaults, the
 * weighted draw, and the scheduler's replace and cancel by name. Each test uses the shared
 * singletons directly and advances the main looper where timing matters.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.ULTool;
import cn.norrovia.utils.timer.schedule.Job;
import cn.norrovia.utils.timer.schedule.ScheduledManager;
import cn.norrovia.utils.timer.trigger.SimpleTrigger;
import cn.norrovia.utils.timer.trigger.Trigger;

import com.eclipsesource.json.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CoreRulesTest extends SdkTestBase {

    /**
     * Adds a listener on event "e" that records its name and, when stop is set, ends the dispatch.
     */
    private static void listenAs(final List<String> order, final String name, int priority, final boolean stop) {
        ULEventDispatcher.getInstance().addEventListener("e", priority, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                order.add(name);
                if (stop) {
                    event.stopImmediatePropagation();
                }
            }
        });
    }

    @Test
    public void listenersRunByPriorityThenOrderAddedUntilStopped() {
        List<String> order = new ArrayList<>();
        // Priorities 0, 5, 0 with stop, and -1 give the order b, a, c: b is highest, a and c keep
        // their added order, and c's stop keeps d from running.
        listenAs(order, "a", 0, false);
        listenAs(order, "b", 5, false);
        listenAs(order, "c", 0, true);
        listenAs(order, "d", -1, false);
        assertTrue(ULEventDispatcher.getInstance().dispatchEventWith("e", null));
        assertEquals(Arrays.asList("b", "a", "c"), order);
        // An event with no listeners reports false.
        assertFalse(ULEventDispatcher.getInstance().dispatchEventWith("nobody", null));
    }

    @Test
    public void jsonValuesFallBackToTheDefault() {
        JsonObject json = JsonObject.readFrom("{\"n\":600,\"s\":\"x\",\"o\":{}}");
        // The number 600 comes back as its text "600".
        assertEquals("600", ULTool.GetJsonVal(json, "n", "d"));
        assertEquals("x", ULTool.GetJsonVal(json, "s", "d"));
        assertEquals("d", ULTool.GetJsonVal(json, "missing", "d"));
        assertEquals("d", ULTool.GetJsonVal(null, "s", "d"));
        // A string value where an object or a boolean is asked for gives the default.
        assertEquals(null, ULTool.GetJsonValObject(json, "s", null));
        assertTrue(ULTool.GetJsonValBoolean(json, "s", true));
    }

    @Test
    public void paramsAreDrawnByWeight() {
        assertEquals("", ULTool.getProbabilityParamBySplit("", "", "\\|"));
        Set<String> drawn = new HashSet<>();
        Set<String> weighted = new HashSet<>();
        // With 200 draws, equal weights make it near certain that both params appear, while
        // weights 0|1 only ever yield b.
        for (int i = 0; i < 200; i++) {
            drawn.add(ULTool.getProbabilityParamBySplit("a|b", "", "\\|"));
            weighted.add(ULTool.getProbabilityParamBySplit("a|b", "0|1", "\\|"));
        }
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), drawn);
        assertEquals(new HashSet<>(Arrays.asList("b")), weighted);
    }

    @Test
    public void scheduledJobsFireOnceAtTheirTimeAndCancelByName() {
        final List<String> fired = new ArrayList<>();
        Job job = new Job() {
            @Override
            public void execute(Trigger trigger) {
                fired.add(trigger.getName());
            }
        };
        // Rescheduling "t" replaces the 1000 ms trigger with the 2000 ms one, and "u" is cancelled
        // before it can fire.
        ScheduledManager.getInstance().schedule(new SimpleTrigger("t", new Date(System.currentTimeMillis() + 1000), job));
        ScheduledManager.getInstance().schedule(new SimpleTrigger("t", new Date(System.currentTimeMillis() + 2000), job));
        ScheduledManager.getInstance().schedule(new SimpleTrigger("u", new Date(System.currentTimeMillis() + 500), job));
        ScheduledManager.getInstance().cancel("u");
        // Nothing fires by 1500 ms; "t" fires once by 2500 ms and never again.
        idleFor(1500);
        assertTrue(fired.isEmpty());
        idleFor(1000);
        assertEquals(Arrays.asList("t"), fired);
        idleFor(5000);
        assertEquals(1, fired.size());
    }
}
