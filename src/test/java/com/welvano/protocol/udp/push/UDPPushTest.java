/*
 * Tests run UDPPushService and UDPPushClient against each other on the loopback address, using a
 * port found free just before. On each side a Recorder stores what the library hands to Receive,
 * and it can answer each message by sending its flag back with "true". The tests expect the sender
 * to log "flag:true" when that answer arrives and "flag:false" when none comes. They also expect
 * acknowledgements never to reach Receive and listening to survive a Receive that throws.
 * DataDeal's encrypt and decode must round-trip a UTF-8 message.
 */
package com.welvano.protocol.udp.push;

import com.welvano.protocol.udp.push.client.UDPPushClient;
import com.welvano.protocol.udp.push.encrypt.DataDeal;
import com.welvano.protocol.udp.push.face.Receive;
import com.welvano.protocol.udp.push.service.UDPPushService;

import org.junit.After;
import org.junit.Test;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UDPPushTest {

    /** Keeps what the library hands to Receive; replies the acknowledgement when ack is set. */
    private static class Recorder implements Receive {
        /**
         * Unbounded queues, so adds never block and tests can poll with a timeout.
         */
        final BlockingQueue<String> logs = new LinkedBlockingQueue<>();
        final BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        final BlockingQueue<InetSocketAddress> senders = new LinkedBlockingQueue<>();
        /**
         * Volatile because tests set it after the library has started, and another thread may be
         * the one calling receive.
         */
        volatile BiConsumer<String, InetSocketAddress> ack;

        @Override
        public void log(String msg) {
            logs.add(msg);
        }

        @Override
        public void receive(String msg, InetSocketAddress socketAddress) {
            // The sender is queued before the message, so once a test has polled the message, a
            // plain senders.poll() finds its address. ack gets the text before the first colon:
            // "login:7" gives "login".
            senders.add(socketAddress);
            messages.add(msg);
            if (ack != null) ack.accept(msg.substring(0, msg.indexOf(':')), socketAddress);
        }

        /** Waits up to 5 s for a log line equal to line. */
        boolean logged(String line) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            // Each poll waits only for the time that is left; lines that don't match are removed
            // and lost, and a null at the deadline returns false.
            for (String l; (l = logs.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; )
                if (l.equals(line)) return true;
            return false;
        }
    }

    private UDPPushService service;
    private UDPPushClient client;

    @After
    public void close() {
        // The null checks cover a test that failed before both ends were created.
        if (client != null) client.close();
        if (service != null) service.close();
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free port, and the socket closes on return so the service
        // can bind that number.
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test(timeout = 20000)
    public void clientMessageReachesServiceWhichAcknowledgesIt() throws Exception {
        Recorder serviceSide = new Recorder(), clientSide = new Recorder();
        int port = freePort();
        service = UDPPushService.run(port, serviceSide, 1);
        serviceSide.ack = (flag, address) -> service.send(address, flag, "true");
        client = UDPPushClient.run("127.0.0.1", port, "7", clientSide, 1);

        client.send("login", "7");

        assertEquals("login:7", serviceSide.messages.poll(5, TimeUnit.SECONDS));
        assertEquals("127.0.0.1", serviceSide.senders.poll().getAddress().getHostAddress());
        assertTrue(clientSide.logged("login:true"));// 发送方收到确认
        assertNull(clientSide.messages.poll(300, TimeUnit.MILLISECONDS));// 确认不交给 Receive
    }

    @Test(timeout = 20000)
    public void serviceReachesClientAtTheAddressItLearned() throws Exception {
        Recorder serviceSide = new Recorder(), clientSide = new Recorder();
        int port = freePort();
        service = UDPPushService.run(port, serviceSide, 3);
        client = UDPPushClient.run("127.0.0.1", port, "7", clientSide, 1);
        // Only the client answers here; the service acknowledges nothing, so the client's login
        // must be logged as false.
        clientSide.ack = (flag, address) -> client.send(flag, "true");

        client.send("login", "7");
        assertEquals("login:7", serviceSide.messages.poll(5, TimeUnit.SECONDS));
        // Replies to the address learned from the login datagram, which must lead back to the
        // client.
        service.send(serviceSide.senders.poll(), "1", "notice");

        assertEquals("1:notice", clientSide.messages.poll(5, TimeUnit.SECONDS));
        assertEquals(port, clientSide.senders.poll().getPort());
        assertTrue(clientSide.logged("login:false"));// 服务端未确认
        assertTrue(serviceSide.logged("1:true"));// 客户端已确认
        assertNull(serviceSide.messages.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test(timeout = 20000)
    public void concurrentSendsEachWaitForTheirOwnAckAndListeningOutlivesAFailingReceiver() throws Exception {
        Recorder serviceSide = new Recorder(), clientSide = new Recorder();
        int port = freePort();
        service = UDPPushService.run(port, serviceSide, 1);
        serviceSide.ack = (flag, address) -> {
            // Receive throws for "bad", yet the following login must still arrive.
            if (flag.equals("bad")) throw new IllegalStateException(flag);
        };
        client = UDPPushClient.run("127.0.0.1", port, "7", clientSide, 0);
        // receive queues a message before calling ack, so the size reaches 2 only when the second
        // message arrives.
        clientSide.ack = (flag, address) -> {
            if (clientSide.messages.size() == 2) client.send("a", "true");// 两条都到后只确认 a
        };

        client.send("bad", "1");
        assertEquals("bad:1", serviceSide.messages.poll(5, TimeUnit.SECONDS));
        client.send("login", "7");
        assertEquals("login:7", serviceSide.messages.poll(5, TimeUnit.SECONDS));// 仍在监听
        InetSocketAddress address = serviceSide.senders.poll();
        service.send(address, "a", "x");
        service.send(address, "b", "y");

        // The pause lets both pending sends finish waiting for their acknowledgements before the
        // logs are read.
        Thread.sleep(2000);
        assertTrue(serviceSide.logs.contains("a:true"));
        assertTrue(serviceSide.logs.contains("b:false"));
        assertNull(serviceSide.messages.poll(300, TimeUnit.MILLISECONDS));// 确认不交给 Receive
    }

    @Test
    public void dataDealTransformRoundTrips() {
        byte[] plain = "1:通知 notice".getBytes(StandardCharsets.UTF_8);
        byte[] wire = DataDeal.encrypt(plain, plain.length);
        // Encryption must change the bytes; decode must return exactly the plain bytes when given
        // the true length.
        assertFalse(Arrays.equals(plain, wire));
        byte[] buffer = Arrays.copyOf(wire, 1024);// 接收缓冲区大于数据
        assertArrayEquals(plain, DataDeal.decode(buffer, wire.length));
    }
}
