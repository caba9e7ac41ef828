/*
 * Checks, one test each, a loop that stops early, a delayed one-shot task, a pool that hands a
 * returned object to waiters and closes the idle objects it trims, UDP delivery, flattening of
 * nested collections and an encrypt/decrypt round trip. Each test builds its own objects and
 * shares no state with the others. The tests that use threads, delays or sockets carry JUnit
 * timeouts, so a hang fails the test instead of stalling the run.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;
import com.welvano.protocol.udp.push.bean.PoolConfig;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImplRulesTest {

    @Test
    public void eachStopsEarlyAndReturnsTheStopValue() {
        int[] runs = {0};
        // The body counts its runs and asks to stop at index 3 with that index as the result.
        Integer found = $.Each.exec(10, (index, last) -> {
            runs[0]++;
            $.Each.stop(index == 3, index);
        });
        assertEquals(Integer.valueOf(3), found);
        // Four runs means indexes 0 to 3 ran and none ran after the stop.
        assertEquals(4, runs[0]);
    }

    @Test(timeout = 10000)
    public void taskOnceRunsOnceAfterItsDelay() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CountDownLatch ran = new CountDownLatch(1);
        long[] at = {0};
        long start = System.currentTimeMillis();
        $.Task.once(150L, () -> {
            at[0] = System.currentTimeMillis();
            runs.incrementAndGet();
            ran.countDown();
        });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        // Waits past the first run so that a second run, if any, would be counted.
        Thread.sleep(300);
        assertEquals(1, runs.get());
        // The run must come at least the 150 ms delay after scheduling.
        assertTrue(at[0] - start >= 150);
    }

    @Test(timeout = 10000)
    public void poolWaiterWaitsOnWhenAnotherCallerTakesTheFreedObject() throws Exception {
        // With this configuration a second get blocks while the first object is out, which the
        // waiter thread below relies on.
        GYP.Pool<Object> pool = $.Pool(new PoolConfig<>(0, 1, p -> new Object(), o -> { }));
        Object first = pool.get();
        Object[] got = {null};
        Thread waiter = new Thread(() -> got[0] = pool.get());
        waiter.start();
        while (waiter.getState() != Thread.State.WAITING) Thread.sleep(10);
        synchronized (pool) {// 归还后、等待者醒来前, 另一调用者先取走
            pool.close(first);
            // The object just returned goes to this caller, not to the thread already waiting.
            assertEquals(first, pool.get());
        }
        Thread.sleep(200);
        // After losing the race, the waiter must keep waiting rather than return empty-handed.
        assertTrue(waiter.isAlive());
        // The second return is the one the waiter finally receives.
        pool.close(first);
        waiter.join(2000);
        assertEquals(first, got[0]);
    }

    @Test(timeout = 10000)
    public void poolClosesTheIdleTasksItTrimsAndTheyEnd() throws Exception {
        List<Task> made = new CopyOnWriteArrayList<>();
        // Every object the factory creates is recorded, so the test can see how many are still
        // running after the pool trims its idle ones.
        $.Pool(new PoolConfig<Task>(3, 1, 3, 1, 1, p -> {
            Task task = new Task(p);
            made.add(task);
            return task;
        }, Task::close));
        // Polls for up to 5 s until the closed objects have ended.
        long end = System.currentTimeMillis() + 5000;
        while (made.stream().filter(Thread::isAlive).count() > 1 && System.currentTimeMillis() < end) Thread.sleep(50);
        assertEquals(1, made.stream().filter(Thread::isAlive).count());
    }

    @Test(timeout = 30000)
    public void udpDeliversRepeatedStreamedAndEmptyMessagesAfterAFailingListener() throws Exception {
        UDPImpl from = new UDPImpl(), to = new UDPImpl();
        try (DatagramSocket elsewhere = new DatagramSocket()) {
            // The default send address is a bound local socket that nothing reads.
            from.setDefaultSendAddress("127.0.0.1", elsewhere.getLocalPort());
            BlockingQueue<String> got = new LinkedBlockingQueue<>();
            int[] calls = {0};
            to.listen((udp, connect) -> {
                // The first connection's listener throws; later connections must still be
                // delivered.
                if (calls[0]++ == 0) throw new IllegalStateException("listener fails once");
                connect.read((v, e) -> got.add(v.length + ":" + e));
            });
            CountDownLatch acked = new CountDownLatch(1);
            from.listen((udp, connect) -> { });
            InetSocketAddress address = new InetSocketAddress("127.0.0.1", to.getListenPort());

            // The "x" message meets the failing listener, so only the two identical "hi" messages
            // are recorded, and the repeat must not be dropped.
            from.send(address, "x");
            from.send(address, "hi");
            from.send(address, "hi");
            assertEquals("2:true", got.poll(5, TimeUnit.SECONDS));
            assertEquals("2:true", got.poll(5, TimeUnit.SECONDS));
            from.send(address, new ByteArrayInputStream(new byte[1500]), acked::countDown);
            // 1500 streamed bytes arrive as 1024 and then 476, and only the last piece carries the
            // true flag.
            assertEquals("1024:false", got.poll(5, TimeUnit.SECONDS));
            assertEquals("476:true", got.poll(5, TimeUnit.SECONDS));
            assertTrue(acked.await(5, TimeUnit.SECONDS));
            // An empty stream still gives one final read of length 0.
            from.send(address, new ByteArrayInputStream(new byte[0]));
            assertEquals("0:true", got.poll(5, TimeUnit.SECONDS));
        } finally {
            from.close();
            to.close();
        }
    }

    @Test
    public void arraysFlattenTheCollectionsTheyHold() {
        // Only the list itself is flattened: [1, 2] and 3 give [1, 2, 3].
        assertEquals(Arrays.asList(1, 2, 3), $.Array.asList(Arrays.asList(1, 2), 3));
        // The inner list's items are written, with the string quoted and null left bare.
        assertEquals("\"a\",null", $.Str.toString(new Object[]{Arrays.asList("a", null)}));
    }

    @Test
    public void ciphertextRoundTrips() {
        // Includes 0, -1, 127 and -128 so that the byte range edges round-trip.
        byte[] plain = {0, 1, -1, 127, -128, 0x17, 42, 7, 8, 9, 10, 11, 12, 13, 14};
        byte[] secret = $.Ciphertext.encrypt(plain);
        assertFalse(Arrays.equals(plain, secret));
        assertArrayEquals(plain, $.Ciphertext.decrypt(secret));
    }
}
