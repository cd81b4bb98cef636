/*
 * Runs each trigger once on the main thread's looper at its fire time, keeping at most one pending
 * runnable per trigger name. schedule first cancels any runnable under the same name. Each
 * runnable removes its own entry before firing.
 */
package cn.norrovia.utils.timer.schedule;

import android.os.Handler;
import android.os.Looper;

import cn.norrovia.utils.timer.trigger.Trigger;

import java.util.HashMap;
import java.util.Map;

/**
 * 定时任务管理: 按名称调度与取消，同名任务只保留最新的一个
 */
public class ScheduledManager {

    private static final ScheduledManager instance = new ScheduledManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> scheduled = new HashMap<>();

    public static ScheduledManager getInstance() {
        return instance;
    }

    public synchronized void schedule(final Trigger trigger) {
        // An earlier trigger with this name is dropped and never fires.
        cancel(trigger.getName());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ScheduledManager.this) {
                    // The removal comes before fire, so a job that schedules the same name again
                    // keeps its new entry.
                    scheduled.remove(trigger.getName());
                }
                trigger.fire();
            }
        };
        scheduled.put(trigger.getName(), runnable);
        // A fire time already in the past gives a delay of 0, so the trigger runs on a later turn
        // of the main loop.
        long delay = Math.max(0, trigger.getFireTime().getTime() - System.currentTimeMillis());
        handler.postDelayed(runnable, delay);
    }

    public synchronized void cancel(String name) {
        Runnable runnable = scheduled.remove(name);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
