/*
 * Serves push clients over UDP on a fixed port. The constructor binds the socket and starts a
 * listener that accepts datagrams from any sender, handing each message and its sender address to
 * Receive. Replies go out through the same socket. A reply to one address can be repeated and
 * waits for an acknowledgement; a group reply sends once to each address with no acknowledgement.
 */
package com.welvano.protocol.udp.push.service;

import com.welvano.protocol.udp.push.face.Receive;
import com.welvano.protocol.udp.push.util.ThreadUtil;
import com.welvano.protocol.udp.push.util.UDPUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Collection;
import java.util.concurrent.Executors;

public class UDPPushService {
    private final DatagramSocket socket;

    // 线程管理
    private final ThreadUtil threadUtil;
    // UDP管理
    private final UDPUtil udpUtil;

    private UDPPushService(int port, Receive receive, int timeout) throws SocketException {
        socket = new DatagramSocket(port);// 创建发送Socket

        // One thread stays with the listener while the socket is open, leaving two for concurrent
        // sends.
        threadUtil = new ThreadUtil(Executors.newFixedThreadPool(3));// 创建线程池
        udpUtil = new UDPUtil(socket, new DatagramPacket(new byte[1024], 1024), receive, timeout, threadUtil);// 创建UDP工具

        udpUtil.listen(null);
    }

    public static UDPPushService run(int port, Receive receive, int timeout) throws SocketException {
        return new UDPPushService(port, receive, timeout);
    }

    /*** 关闭所有资源，释放内存* */
    public void close() {
        // Closing the socket first makes the listener's blocking receive fail, which ends its
        // loop.
        socket.close();
        threadUtil.close();
    }

    /*** 群发* */
    public void send(Collection<InetSocketAddress> socketAddress, String msgFlag, String msg) {
        udpUtil.send(socketAddress, msgFlag, msg);
    }

    /*** 发送持久消息* */
    public void send(InetSocketAddress socketAddress, String msgFlag, String msg, int time) {
        udpUtil.send(socketAddress, msgFlag, msg, time);
    }

    /*** 发送瞬时消息——不保证一定被接收* */
    public void send(InetSocketAddress socketAddress, String msgFlag, String msg) {
        send(socketAddress, msgFlag, msg, 1);
    }
}
