/*
 * Scheduling front end in which every method ends in custom. custom takes a Task from the shared
 * pool, or builds an unpooled one when there is no pool, and gives it a callback that returns the
 * next run time. cycle wraps a plain action with a run limit and a fixed interval, and once is the
 * one-run case. second, minute, hour and day turn a count of units into a millisecond interval;
 * for a negative firstTime they align the first run through $.Date.reset.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;

import gyp.tool.enums.DateType;

public class TaskImpl implements GYP.Task {

    @Override
    public void once(long firstTime, GYP.Fun.V handle) {
        // With time 1 and interval 0, the action runs once and the callback then returns null.
        cycle(1, firstTime, 0, handle);
    }

    @Override
    public void cycle(int interval, GYP.Fun.V handle) {
        // The first run comes with firstTime equal to interval, then repeats every interval.
        cycle(interval, interval, handle);
    }

    @Override
    public void cycle(long firstTime, int interval, GYP.Fun.V handle) {
        // interval must be at least 1; time 0 means no run limit.
        $.Check.er(interval < 1, "间隔时间需大于0");
        cycle(0, firstTime, interval, handle);
    }

    @Override
    public void cycle(int time, long firstTime, int interval, GYP.Fun.V handle) {
        int[] count = {0};
        this.custom(firstTime, current -> {
            // e.g. time 3 with interval 1000: calls 1 to 3 run and schedule the next call, and
            // call 4 returns null without running. A time below 1 never stops on count.
            if (++count[0] <= time || time < 1) {
                handle.exec();
                if (interval > 0) return current + interval;
            }
            return null;
        });
    }

    @Override
    public void second(long firstTime, int n, GYP.Fun.V handle) {
        common(DateType.SECOND, handle, n, firstTime);
    }

    @Override
    public void second(GYP.Fun.V handle) {
        // -1 asks common for an aligned start, with one run each second.
        second(-1, 1, handle);
    }

    @Override
    public void minute(long firstTime, int n, GYP.Fun.V handle) {
        common(DateType.MINUTE, handle, n, firstTime);
    }

    @Override
    public void minute(GYP.Fun.V handle) {
        minute(-1, 1, handle);
    }

    @Override
    public void hour(long firstTime, int n, GYP.Fun.V handle) {
        common(DateType.HOUR, handle, n, firstTime);
    }

    @Override
    public void hour(GYP.Fun.V handle) {
        hour(-1, 1, handle);
    }

    @Override
    public void day(long firstTime, int n, GYP.Fun.V handle) {
        common(DateType.DATE, handle, n, firstTime);
    }

    @Override
    public void day(GYP.Fun.V handle) {
        day(-1, 1, handle);
    }

    @Override
    public void custom(long firstTime, GYP.Fun.R1<Long, Long> handle) {
        (PoolImpl.taskPool == null ? new Task(null) : PoolImpl.taskPool.get()).start(handle, firstTime);
    }

    private void common(DateType dateType, GYP.Fun.V handle, int n, long firstTime) {
        // e.g. minute with n 5 gives 5 * 60000 = 300000 ms; n below 1 is treated as 1.
        int interval = Math.max(n, 1) * dateType.millisecond.intValue();
        // A negative firstTime passes now plus one interval to $.Date.reset for this DateType; a
        // non-negative one is used as given.
        this.cycle(firstTime < 0 ? $.Date.reset(dateType, (System.currentTimeMillis() + interval)) : firstTime, interval, handle);
    }
}
