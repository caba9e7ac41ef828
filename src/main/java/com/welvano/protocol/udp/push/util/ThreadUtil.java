/*
 * Runs RunThread tasks on a supplied executor, either once after a delay or repeatedly until
 * cleanInterval is called; times are in seconds. Each task's result goes to its call, and an
 * exception is printed and turned into call(null).
 */
package com.welvano.protocol.udp.push.util;

import com.welvano.protocol.udp.push.face.RunThread;

import java.util.concurrent.ExecutorService;

public class ThreadUtil {
    /*** 线程池工具对象* */
    private final ExecutorService executorService;
    private boolean close = false;

    public ThreadUtil(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /*** 延时执行* */
    public <T> void runTimeOut(int time, RunThread<T> runThread) {
        executorService.submit(() -> {
            try {
                Thread.sleep(time * 1000);
                runThread.call(runThread.run());
            } catch (Exception e) {
                e.printStackTrace();
                runThread.call(null);
            }
        });
    }

    /*** 定时执行* @param time : 每次执行后强制间隔时间* */
    public <T> void runInterval(int time, RunThread<T> runThread) {
        executorService.submit(() -> {
            // The flag is checked before each sleep, so a loop ends after the pass in progress;
            // one flag stops every interval task of this instance.
            while (!close) {
                try {
                    Thread.sleep(time * 1000);
                    runThread.call(runThread.run());
                } catch (Exception e) {
                    e.printStackTrace();
                    runThread.call(null);
                    break;
                }
            }
        });
    }

    /*** 清除定时任务，当正在执行的任务完成后，关闭线程* */
    public void cleanInterval() {
        this.close = true;
    }

    public void close() {
        // Tasks already submitted still run; new submissions, such as a later send, are rejected
        // by the executor.
        executorService.shutdown();
    }
}
