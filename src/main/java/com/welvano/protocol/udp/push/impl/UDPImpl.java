/*
 * Sends data over one UDP socket as encrypted packets of up to 1024 payload bytes. Each packet
 * carries a 5-byte header: a flag byte, a three-byte counter and the 0x17 marker. It also receives
 * such packets into per-address Connect queues. All send overloads funnel into the SocketAddress
 * forms, which register a Connect and an optional reply callback, cut the data into chunks and
 * pass each chunk to commonSend. listen runs a receive loop that decrypts each packet, feeds it to
 * the sender's Connect, answers reply-seeking last chunks with a lone 0x17 packet, fires the
 * stored callback when such an answer arrives, and hands data to the listener, which drains chunks
 * with read.
 */
package com.welvano.protocol.udp.push.impl;

import com.welvano.protocol.udp.push.$;
import com.welvano.protocol.udp.push.GYP;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedTransferQueue;
import java.util.concurrent.TransferQueue;

/**
 * Keeps one Connect and at most one reply callback per remote address; both maps are filled from
 * the send paths as well as from the receive thread.
 */
public class UDPImpl implements GYP.UDP {
    private final DatagramSocket socket;
    private final Map<SocketAddress, GYP.UDP.Connect> map = new ConcurrentHashMap<>();
    private final Map<SocketAddress, GYP.Fun.V> mapFun = new ConcurrentHashMap<>();
    private SocketAddress defaultSocketAddress;
    /**
     * Sits at byte 4 of every header; a packet that decrypts to this single byte is a reply, not
     * data.
     */
    private final static byte endChar = (byte) 0x17;
    final private int listenPort;


    public UDPImpl(int... listenPort) throws SocketException {
        // Only the first vararg is used; with none the socket takes a system-chosen port, and
        // listenPort records the port actually bound either way.
        socket = listenPort.length == 0 ? new DatagramSocket() : new DatagramSocket(listenPort[0]);
        if (!socket.isBound())
            socket.bind(null);
        this.listenPort = socket.getLocalPort();
    }

    @Override
    public void setDefaultSendAddress(String hostName, int port) {
        // Stays null until set, so before this the address-less send overloads fail the null check
        // in the SocketAddress forms.
        defaultSocketAddress = new InetSocketAddress(hostName, port);
    }

    int[] s = {0};
    int[] count = {0};


    @Override
    public void send(SocketAddress socketAddress, InputStream is, GYP.Fun.V... success) throws IOException {
        $.Check.er(socketAddress == null, "发送地址未知,无法发送!");
        if (!map.containsKey(socketAddress))
            map.put(socketAddress, new Connect(socketAddress));
        // The Connect is registered even when there is nothing to send.
        if (is == null) return;
        byte[] msg = new byte[5];
        if (success.length != 0)
            mapFun.put(socketAddress, success[0]);
        // next holds a read-ahead chunk, so the loop knows whether the chunk in data is the last
        // one before it picks the flag.
        byte[] data = new byte[1024];
        byte[] next = new byte[1024];
        int len = -2, nextLen = -2;
        while (nextLen != -1) {
            boolean isFirst;
            // len is -2 only on the first pass; afterwards the read-ahead chunk becomes the
            // current one.
            if ((isFirst = len == -2)) {
                len = is.read(data);
            } else {
                len = nextLen;
                System.arraycopy(next, 0, data, 0, 1024);
            }
            if (len != -1) nextLen = is.read(next);
            else nextLen = -1;
            // 1/2: first/following chunk; 126/127: last chunk, negative when a reply is expected
            msg[0] = (byte) (nextLen != -1 ? isFirst ? 1 : 2 : success.length == 0 ? isFirst ? 0x7e : 0x7f : isFirst ? 0x82 : 0x81);
            // An empty stream gives len -1, so one header-only packet flagged 0x7e or 0x82 is
            // still sent.
            byte[] bytes = Arrays.copyOf(data, Math.max(len, 0));
            commonSend(socketAddress, msg, bytes);

        }
    }

    @Override
    public void send(String hostName, int port, InputStream is, GYP.Fun.V... success) throws IOException {
        send(new InetSocketAddress(hostName, port), is, success);
    }

    @Override
    public void send(InputStream is, GYP.Fun.V... success) throws IOException {
        send(defaultSocketAddress, is, success);
    }

    @Override
    public void send(SocketAddress socketAddress, byte[] data, GYP.Fun.V... success) {
        $.Check.er(socketAddress == null, "发送地址未知,无法发送!");
        if (!map.containsKey(socketAddress))
            map.put(socketAddress, new Connect(socketAddress));
        if (data == null)
            return;
        // A lone 0x17 byte is the reply marker and goes out without a header.
        if (data.length == 1 && data[0] == endChar) {
            commonSend(socketAddress, null, data);
            return;
        }
        // msg is created per call, so the counter restarts at zero for every message.
        byte[] msg = new byte[5];
        if (success.length != 0)
            mapFun.put(socketAddress, success[0]);
        // Example: 2500 bytes go out as 1024 bytes flagged 1, then 1024 flagged 2, then 452
        // flagged 0x7f, or 0x81 when a callback was given; an empty array sends nothing.
        for (int index = 0; index < data.length; ) {
            boolean isFirst;
            isFirst = index == 0;
            byte[] bytes = Arrays.copyOfRange(data, index, Math.min(data.length, index + 1024));
            index += bytes.length;
            msg[0] = (byte) (index < data.length ? isFirst ? 1 : 2 : success.length == 0 ? isFirst ? 0x7e : 0x7f : isFirst ? 0x82 : 0x81);
            commonSend(socketAddress, msg, bytes);
        }
    }

    @Override
    public void send(String hostName, int port, byte[] data, GYP.Fun.V... success) {
        send(new InetSocketAddress(hostName, port), data, success);
    }

    @Override
    public void send(byte[] data, GYP.Fun.V... success) {
        send(defaultSocketAddress, data, success);
    }

    @Override
    public void send(SocketAddress socketAddress, String data, GYP.Fun.V... success) {
        send(socketAddress, data.getBytes(StandardCharsets.UTF_8), success);
    }

    @Override
    public void send(String hostName, int port, String data, GYP.Fun.V... success) {
        send(new InetSocketAddress(hostName, port), data, success);
    }

    @Override
    public void send(String data, GYP.Fun.V... success) {
        send(defaultSocketAddress, data, success);
    }


    @Override
    public void trySend(byte[] data, GYP.Fun.V1<Integer> success, GYP.Fun.V1<Integer> error, int... time) {
        int[] counts = {0, 0};
        // Makes up to time[0] attempts, five by default. Each attempt sends, waits one second and
        // asks $.Each to stop once the reply callback has set counts[0]. counts[1] counts the
        // attempts and is passed to success or error.
        $.Each.exec(time.length == 0 ? 5 : time[0], (k, e) -> {
            counts[1]++;
            send(data, () -> counts[0] = 1);
            Thread.sleep(1000);
            $.Each.stop(counts[0] == 1, 0);
        });

        try {
            if (counts[0] == 1) success.exec(counts[1]);
            else error.exec(counts[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public GYP.UDP listen(GYP.Fun.V2<GYP.UDP, GYP.UDP.Connect> listen) {
        return listen(null, listen);
    }


    @Override
    public GYP.UDP listen(String hostName, GYP.Fun.V2<GYP.UDP, GYP.UDP.Connect> listen) {
        try {
            // The host filter is resolved once to an address string, so each packet can be
            // compared through getHostAddress.
            String hostName_ = (hostName == null ? null : InetAddress.getByName(hostName).getHostAddress());
            $.Task.once(0L, () -> {
                System.out.println("监听的主机:\t" + (hostName_ == null ? "\t自身" : hostName_) + "\t本地监听端口\t:" + listenPort);
                while (true) try {
                    // Sized for 1024 payload bytes plus the 5-byte header.
                    DatagramPacket receivePacket = new DatagramPacket(new byte[1024 + 5], 1024 + 5);
                    socket.receive(receivePacket);

                    if (hostName_ == null || receivePacket.getAddress().getHostAddress().equals(hostName_)) {
                        SocketAddress socketAddress = receivePacket.getSocketAddress();
                        if (!map.containsKey(socketAddress))
                            map.put(socketAddress, new Connect(socketAddress));
                        GYP.UDP.Connect connect = map.get(socketAddress);
                        // write classifies the decrypted packet. -1 is a last chunk wanting a
                        // reply, so 0x17 is sent back before the listener runs. 0 is a reply and
                        // fires this address's stored callback. 1 goes straight to the listener,
                        // and anything else is dropped.
                        int write = ((Connect) connect).write($.Ciphertext.decrypt(Arrays.copyOfRange(receivePacket.getData(), 0, receivePacket.getLength())));
                        if (write == -1) send(socketAddress, new byte[]{endChar});
                        else if (write == 0) {
                            GYP.Fun.V fun = mapFun.get(socketAddress);
                            if (fun != null)
                                fun.exec();
                            continue;
                        } else if (write != 1)
                            continue;
                        listen.exec(this, connect);
                    }
                } catch (SocketTimeoutException ignored) {
                } catch (Exception e) {
                    e.printStackTrace();
                    // Other errors are printed, and the loop keeps receiving until the socket has
                    // been closed, for example by close().
                    if (socket.isClosed()) break;
                }
                socket.close();//关闭监听
                System.out.println("关闭监听主机:\t" + (hostName_ == null ? "\t自身" : hostName_) + "\t本地监听端口\t:" + listenPort);
            });

        } catch (UnknownHostException unknownHostException) {
            throw new RuntimeException(unknownHostException);
        }
        return this;
    }

    @Override
    public int getListenPort() {
        return listenPort;
    }

    @Override
    public void close() {
        socket.close();
    }


    private void commonSend(SocketAddress socketAddress, byte[] msg, byte[] data) {
        byte[] temp;
        if (msg != null) {
            // Every header ends with the marker that Connect.write checks at index 4.
            msg[4] = endChar;
            if (data != null) {
                // Encryption uses the counter value before the increment below, so the first
                // packet of a message carries 0,0,0.
                temp = $.Ciphertext.encrypt($.Array.joint(byte.class, msg, data));
                // msg[1..3] form a packet counter, each byte running up to 0x7f
                if (msg[3] == (byte) 0x7f) {
                    // Example: 0,0,0x7f is followed by 0,1,0, and 0,0x7f,0x7f by 1,0,0; all three
                    // at 0x7f is the limit checked by $.Check.er.
                    if (msg[2] == (byte) 0x7f) {
                        $.Check.er(msg[1] == (byte) 0x7f, "超过最大上限");
                        msg[1]++;
                        msg[2] = 0;

                    } else {
                        msg[2]++;
                    }
                    msg[3] = 0x0;

                } else {
                    msg[3]++;
                }
            } else {
                // Header-only form that keeps the flag with a zero counter.
                temp = $.Ciphertext.encrypt(new byte[]{msg[0], 0, 0, 0, endChar});
            }
        } else {
            temp = $.Ciphertext.encrypt(data);
        }
        DatagramPacket datagramPacket = new DatagramPacket(temp, temp.length, socketAddress);
        try {
            socket.send(datagramPacket);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Buffers the payloads received from one address as a queue of chunks, with an empty array
     * queued as the end-of-message mark.
     */
    public static class Connect implements GYP.UDP.Connect {
        private final TransferQueue<byte[]> queue = new LinkedTransferQueue<>();
        /**
         * A one-element array so the read lambda can add to it.
         */
        private final long[] size = {0L};
        public final InetSocketAddress socketAddress;
        public String name;
        /**
         * Last chunk of the current message, used to skip a second end mark when the same last
         * chunk arrives again.
         */
        private byte[] end = null;


        public Connect(SocketAddress socketAddress) {
            this.socketAddress = ((InetSocketAddress) socketAddress);
        }

        // returns 0 for a reply, 1 or -1 for data (-1 when a reply is expected), -3 otherwise
        int write(byte[] data) {
            if (data == null || data.length == 0) return -3;
            if (data[0] == endChar) return 0;
            else if (data.length >= 5 && data[4] == endChar) {
                // Flags that start a message drop any chunks left from the previous one.
                if($.Math.eqIN(data[0],(byte)-1,(byte)1,(byte)0x82,(byte)0x7e)) {
                    queue.clear();
                    end = null;
                }
                byte[] bytes = Arrays.copyOfRange(data, 5, data.length);
                queue.add(bytes);
                // Last-chunk flags queue an empty end mark after the payload, unless this payload
                // equals the last chunk already ended. A start flag has just reset end, so
                // single-chunk messages always get the mark.
                if ($.Math.eqIN(data[0], (byte) 0x81, (byte) 0x7f, (byte) 0x82, (byte) 0x7e))
                    if (end == null || !Arrays.equals(end, bytes)) {
                        queue.add(new byte[0]);
                        end = bytes;
                    }
                // 0x81 and 0x82 are negative as bytes, so they return -1 and make the receive loop
                // send a reply.
                return data[0] >= 0 ? 1 : -1;
            } else
                return -3;
        }

        @Override
        public void read(GYP.Fun.V2<byte[], Boolean> read) {
            if (read == null) return;
            try {
                // remove throws on an empty queue; the exception is printed and the callback is
                // not called.
                byte[] remove = queue.remove();
                boolean e = false;
                byte[] last;
                // End is reported only when the single element left after this chunk is the empty
                // mark, which is then consumed; any other lone element is put back.
                if (queue.size() == 1 && (e = ((last = queue.remove())).length == 0) == false)
                    queue.add(last);
                read.exec(remove, e);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void readString(GYP.Fun.V2<String, Boolean> read) {
            if (read == null) return;
            // Each chunk is decoded as UTF-8 on its own.
            read((v, e) -> read.exec(new String(v, StandardCharsets.UTF_8), e));
        }

        @Override
        public void read(OutputStream os) {
            if (os == null) return;
            read((v, e) -> {
                // Each chunk adds to the running byte count; the end flag closes the stream,
                // prints the size and resets the count for the next message.
                size[0] += v.length;
                os.write(v);
                if (e) {
                    os.close();
                    System.out.println("读取到输出流完成,大小" + $.Other.fileSize(size[0]));
                    size[0] = 0L;
                }
            });
        }

        @Override
        public InetSocketAddress socketAddress() {
            return socketAddress;
        }

        @Override
        public String hostAddress() {
            return socketAddress.getAddress().getHostAddress();
        }

        @Override
        public Integer port() {
            return socketAddress.getPort();
        }
    }
}
