/*
 * Base for triggers: a fixed name, by which ScheduledManager keys and cancels them, plus an
 * abstract fire time and an abstract fire action.
 */
package cn.norrovia.utils.timer.trigger;

import java.util.Date;

/**
 * 定时触发器: 名称、触发时间与要执行的任务
 */
public abstract class Trigger {

    private final String name;

    protected Trigger(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Date getFireTime();

    public abstract void fire();
}
