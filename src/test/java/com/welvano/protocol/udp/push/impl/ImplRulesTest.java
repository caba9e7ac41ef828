package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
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
        Integer found = $.Each.exec(10, (index, last) -> {
            runs[0]++;
            $.Each.stop(index == 3, index);
        });
        assertEquals(Integer.valueOf(3), found);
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
        Thread.sleep(300);
        assertEquals(1, runs.get());
        assertTrue(at[0] - start >= 150);
    }

    @Test
    public void ciphertextRoundTrips() {
        byte[] plain = {0, 1, -1, 127, -128, 0x17, 42, 7, 8, 9, 10, 11, 12, 13, 14};
        byte[] secret = $.Ciphertext.encrypt(plain);
        assertFalse(Arrays.equals(plain, secret));
        assertArrayEquals(plain, $.Ciphertext.decrypt(secret));
    }
}
