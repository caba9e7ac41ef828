/*
 * Worker thread that starts itself on construction and idles in run until start gives it a job. A
 * job is a callback that maps the due time to the next due time, and null or FunStopException ends
 * it. After each job, and on the first pass, the thread offers itself back to its pool and waits.
 * close sets a flag and wakes it so the loop exits. run holds the Task's monitor except while
 * waiting, so start and close take effect only while the thread waits.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.GYP;

import gyp.tool.exception.FunStopException;

class Task extends Thread{
    private long firstTime;
    private GYP.Fun.R1<Long, Long> handle;
    private boolean close = false;
    private final GYP.Pool<Task> pool;

    public Task(GYP.Pool<Task> pool) {
        this.pool = pool;
        // The thread starts at once. Its first pass finds no handle and calls pool.close(this),
        // which ignores an object not yet in the pool's active queue.
        super.start();
    }

    public synchronized void start(GYP.Fun.R1<Long, Long> handle, long firstTime) {
        this.handle = handle;
        this.firstTime = firstTime;
        notify();
    }

    public synchronized void close() {
        this.close = true;
        notify();
    }

    @Override
    public synchronized void run() {
        Long next;
        try {
            while (true) {
                if (this.handle != null) {
                    try {
                        // small values are a delay relative to now, large ones an absolute timestamp
                        next = this.firstTime < 500654080L ? this.firstTime + System.currentTimeMillis() : this.firstTime;
                        while (next != null) {
                            long spacing = next - System.currentTimeMillis();
                            // e.g. with next 500 ms away, the thread waits 490 ms, releasing the
                            // monitor, then spins the last stretch to hit the time closely. An
                            // early wake from start or close is also covered by the spin.
                            if (spacing > 10) wait(spacing - 10);
                            while (System.currentTimeMillis() < next) {
                            }
                            // The handle receives the time it was due, not the actual time, so
                            // returning current plus interval keeps a fixed schedule without
                            // drift.
                            next = this.handle.exec(next);
                        }
                    } catch (FunStopException ignored) {
                    }
                    this.handle = null;
                    this.firstTime = 0;
                }
                // The thread runs this after every job, handing itself back so get can reuse it.
                if (this.pool != null) this.pool.close(this);
                if (this.close) break;
                wait();
            }
        } catch(RuntimeException e){
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
