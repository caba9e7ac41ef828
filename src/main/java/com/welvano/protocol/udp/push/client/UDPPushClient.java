/*
 * Talks to one push server over UDP. The constructor opens a socket on a free local port and
 * starts a listener that passes on only datagrams from the server's IP. Every send goes to that
 * same server. Sending and listening share the socket, so the server sees messages arriving from
 * the port it can reply to.
 */
package com.welvano.protocol.udp.push.client;

import com.welvano.protocol.udp.push.face.Receive;
import com.welvano.protocol.udp.push.util.ThreadUtil;
import com.welvano.protocol.udp.push.util.UDPUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class UDPPushClient {
    private final DatagramSocket socket = new DatagramSocket();// 创建接收Socket
    private final InetSocketAddress socketAddress;// 服务端地址

    private final ThreadUtil threadUtil;
    private final UDPUtil udpUtil;

    public UDPPushClient(String hostname, int port, String userID, Receive receive, int timeout) throws Exception {
        // The no-argument DatagramSocket constructor already binds to a free port; bind(null)
        // would pick one only for a socket left unbound.
        if (!socket.isBound()) socket.bind(null);// 随机绑定端口
        this.socketAddress = new InetSocketAddress(hostname, port);
        // The listener keeps one of the two threads while the socket is open, so sends run one at
        // a time on the other.
        this.threadUtil = new ThreadUtil(Executors.newFixedThreadPool(2));// 创建线程池
        this.udpUtil = new UDPUtil(socket, new DatagramPacket(new byte[1024], 1024), receive, timeout, threadUtil);// 创建UDP工具

        receive.log("绑定监听端口:\t" + socket.getLocalPort());
        udpUtil.listen(socketAddress);// 启动监听
    }

    public static UDPPushClient run(String hostname, int port,
                                    String userID,
                                    Receive receive, int timeout) throws Exception {
        return new UDPPushClient(hostname, port, userID, receive, timeout);
    }

    /*** 关闭资源* */
    public void close() {
        // The socket is closed first so the listener's blocking receive fails and its loop ends;
        // shutdown alone would not stop it.
        socket.close();
        threadUtil.close();
    }

    public void send(String msgFlag, String msg, int time) {
        udpUtil.send(socketAddress, msgFlag, msg, time);
    }

    public void send(String msgFlag, String msg) {
        udpUtil.send(socketAddress, msgFlag, msg, 1);
    }
}
