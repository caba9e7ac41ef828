/*
 * Sends and receives text messages as scrambled datagrams over one shared socket, running every
 * job as a ThreadUtil task. A single-address send puts msgFlag:true into the pending set, sends,
 * waits timeout seconds, and counts as confirmed only if the listener has meanwhile removed that
 * entry. The listener removes it when a datagram decodes to exactly that text, so listen must be
 * running for acknowledgements to register.
 */
package com.welvano.protocol.udp.push.util;

import com.welvano.protocol.udp.push.encrypt.DataDeal;
import com.welvano.protocol.udp.push.face.Receive;
import com.welvano.protocol.udp.push.face.RunThread;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UDPUtil {

    private final DatagramSocket socket;
    private final DatagramPacket receivePacket;
    private final Receive receive;
    private final int timeout;
    private final ThreadUtil threadUtil;
    /**
     * Entries are the exact text an acknowledgement must decode to; sends that share a flag share
     * one entry.
     */
    private final Set<String> message = ConcurrentHashMap.newKeySet();// 等待确认的消息

    public UDPUtil(DatagramSocket socket, DatagramPacket receivePacket, Receive receive, int timeout, ThreadUtil threadUtil) {
        this.socket = socket;
        this.receivePacket = receivePacket;
        this.receive = receive;
        this.timeout = Math.max(timeout, 0);
        this.threadUtil = threadUtil;
    }

    public void send(InetSocketAddress socketAddress, String msgFlag, String msg, int time) {
        threadUtil.runTimeOut(0, new RunThread<Boolean>() {
            @Override
            public Boolean run() throws Exception {
                message.add(msgFlag + ":true");

                String m = msgFlag + ":" + msg;
                byte[] bytes = m.getBytes(StandardCharsets.UTF_8);
                byte[] encrypt = DataDeal.encrypt(bytes, bytes.length);
                DatagramPacket datagramPacket = new DatagramPacket(encrypt, encrypt.length, socketAddress);// 创建传送包
                receive.log("发送数据:" + m);
                // A time of zero or less still sends once; time 3 sends the same packet three
                // times.
                for (int i = 0; i < (time <= 0 ? 1 : time); i++) socket.send(datagramPacket);// 发送数据
                if (timeout == 0) return true;// 不处理确认
                Thread.sleep(timeout * 1000);
                // If the listener consumed the acknowledgement during the sleep, remove finds
                // nothing and the send counts as confirmed; otherwise this remove clears the entry
                // and the result is unconfirmed.
                if (!message.remove(msgFlag + ":true")) return true;// 获取到确认
                return null;// 未被确认
            }

            @Override
            public void call(Boolean status) {
                // Logs msgFlag:true when confirmed or not waiting, and msgFlag:false when
                // unconfirmed or when run threw.
                receive.log(msgFlag + ":" + (status != null));
            }
        });
    }

    public void send(Collection<InetSocketAddress> socketAddress, String msgFlag, String msg) {
        // Scrambling and the address snapshot happen on the caller's thread, so later changes to
        // the collection do not affect this send.
        String m = msgFlag + ":" + msg;
        byte[] bytes = m.getBytes(StandardCharsets.UTF_8);
        byte[] encrypt = DataDeal.encrypt(bytes, bytes.length);
        DatagramPacket datagramPacket = new DatagramPacket(encrypt, encrypt.length);// 创建传送包
        receive.log("发送数据:" + m);
        final InetSocketAddress[] inetSocketAddresses = socketAddress.toArray(new InetSocketAddress[socketAddress.size()]);

        threadUtil.runTimeOut(0, new RunThread<Boolean>() {
            @Override
            public Boolean run() throws Exception {
                for (InetSocketAddress address : inetSocketAddresses) {
                    // One packet is re-addressed for each destination, and each destination gets a
                    // single copy; a send failure skips the remaining addresses.
                    datagramPacket.setSocketAddress(address);
                    socket.send(datagramPacket);
                }
                return true;
            }

            @Override
            public void call(Boolean data) {
            }
        });
    }

    /*** 监听数据包* @param socketAddress : 是否只接收指定服务端发送的数据包，为null所有人* */
    public void listen(InetSocketAddress socketAddress) {
        threadUtil.runTimeOut(0, new RunThread<Boolean>() {
            @Override
            public Boolean run() throws Exception {
                String msg = "" + (socketAddress == null ? socket.getLocalSocketAddress() : socketAddress);
                receive.log("启动监听:\t" + msg);
                while (true) try {
                    socket.receive(receivePacket);// 接收数据
                    // Only getLength bytes are decoded, so leftovers in the shared buffer from a
                    // longer earlier datagram are ignored.
                    byte[] bytes = DataDeal.decode(receivePacket.getData(), receivePacket.getLength());

                    // Only the sender's IP is compared, not its port.
                    if (socketAddress != null && !receivePacket.getAddress().equals(socketAddress.getAddress())) continue;

                    String result = new String(bytes, StandardCharsets.UTF_8);
                    receive.log("接收数据:" + result);
                    // A text matching a pending msgFlag:true entry is consumed as an
                    // acknowledgement and not delivered.
                    if (!message.remove(result))
                        receive.receive(result, (InetSocketAddress) receivePacket.getSocketAddress());
                } catch (SocketTimeoutException ignored) {
                } catch (Exception e) {
                    e.printStackTrace();
                    // Other errors keep the loop going until the socket is closed, which is how
                    // close stops the listener.
                    if (socket.isClosed()) break;
                }
                receive.log("关闭监听:\t" + msg);
                return true;
            }

            @Override
            public void call(Boolean data) {
            }
        });
    }
}
