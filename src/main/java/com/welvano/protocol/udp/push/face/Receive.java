/*
 * Callbacks through which UDPUtil reports log lines and delivers received messages.
 */
package com.welvano.protocol.udp.push.face;

import java.net.InetSocketAddress;

public interface Receive {
    void log(String msg);// 记录日志

    void receive(String msg, InetSocketAddress socketAddress);// 接收消息
}
