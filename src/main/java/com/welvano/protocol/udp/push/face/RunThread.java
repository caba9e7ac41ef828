/*
 * Task for ThreadUtil: run's result, or null on failure, goes to call.
 */
package com.welvano.protocol.udp.push.face;

public interface RunThread<T> {
    /*** 线程执行* */
    T run() throws Exception;

    /*** 执行完毕后回调* */
    void call(T data);
}
