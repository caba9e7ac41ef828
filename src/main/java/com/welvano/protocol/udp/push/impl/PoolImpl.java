/*
 * Generic object pool that keeps an idle queue and an active queue, creating objects with the
 * config's CREATE and discarding them with CLOSE. get moves an object from idle to active,
 * creating new ones while active is below MAX and waiting otherwise. close hands an object back to
 * idle and wakes one waiter, or closes it when the pool is full. taskPool is the shared pool of
 * Task threads that TaskImpl draws from.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.bean.PoolConfig;

import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.TransferQueue;

public class PoolImpl<T> implements GYP.Pool<T> {
    static GYP.Pool<Task> taskPool = $.Pool(new PoolConfig<Task>(3, 10, Task::new, Task::close, "线程池"));


    private final TransferQueue<T> idle = new LinkedTransferQueue<>();
    private final TransferQueue<T> active = new LinkedTransferQueue<>();
    private final PoolConfig<T> poolConfig;
    /**
     * Idle count at the previous sweep; a sweep trims only when the count has not changed since
     * then.
     */
    private int lastIdleNumber;

    public PoolImpl(PoolConfig<T> poolConfig) {
        $.Check.er(poolConfig == null, "池配置不能为null!");
        this.poolConfig = poolConfig;
        $.Each.exec(this.poolConfig.INIT, (index, stop) -> idle.add(this.poolConfig.CREATE.exec(this)));
        lastIdleNumber = this.poolConfig.INIT;
        // e.g. with MAX_IDLE 3, idle at 5 on two sweeps in a row closes 2 objects. An idle count
        // still moving between sweeps is left alone.
        if (this.poolConfig.IDLE_TIME > 0) $.Task.second(-1, this.poolConfig.IDLE_TIME, () -> {
            int excess = idle.size() - this.poolConfig.MAX_IDLE;
            if (excess > 0) {
                // Trimmed objects are removed from the queue and closed.
                if (lastIdleNumber == idle.size()) $.Each.exec(excess, (index, stop) -> {
                    this.poolConfig.CLOSE.exec(idle.remove());
                });
            }
            lastIdleNumber = idle.size();
        });
    }

    @Override
    public synchronized T get() {
        try {
            // The loop rechecks after each wake, since another caller may take the idle object
            // first. wait releases this monitor so that the synchronized close can run.
            while (idle.isEmpty()) {
                if (active.size() < this.poolConfig.MAX) {
                    idle.add(this.poolConfig.CREATE.exec(this));
                } else wait();
            }
            T t = idle.remove();
            active.add(t);
            return t;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public PoolConfig<T> config() {
        // The live counts are written into the shared config object on each call, so every caller
        // sees the same updated instance.
        this.poolConfig.CURRENT_ACTIVE = active.size();
        this.poolConfig.CURRENT_IDLE = idle.size();
        return this.poolConfig;
    }

    @Override
    public synchronized void close(T t) {
        try {
            if (active.remove(t)) {
                // The count is taken after removal, e.g. with MAX 10, 9 active and 1 idle, 10 is
                // not below 10 so the object is closed. Objects not found in active are ignored.
                if ((active.size() + idle.size()) < this.poolConfig.MAX) {
                    idle.add(t);
                    notify();
                } else this.poolConfig.CLOSE.exec(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
