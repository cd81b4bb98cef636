/*
 * A trigger with a fixed fire time; firing it runs its job once, passing the trigger so the job
 * can read its name.
 */
package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

import java.util.Date;

/**
 * 在指定时间触发一次
 */
public class SimpleTrigger extends Trigger {

    private final Date fireTime;
    private final Job job;

    public SimpleTrigger(String name, Date fireTime, Job job) {
        super(name);
        this.fireTime = fireTime;
        this.job = job;
    }

    @Override
    public Date getFireTime() {
        return fireTime;
    }

    @Override
    public void fire() {
        job.execute(this);
    }
}
