// Stand-in for the app's push server: runs the project's UDPPushService on PUSH_PORT, learns each
// signed-in user's address from the "register:<userId>" message MyService sends (and acknowledges
// it with "register:true"), and pushes "push:<payload>" ("1" notice, "2" comment, "3" like,
// "4" signed in elsewhere) when ApiServer reports that event.
package stub.server;

import com.welvano.protocol.udp.push.face.Receive;
import com.welvano.protocol.udp.push.service.UDPPushService;

import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushServer implements Receive {
    private final Map<Integer, InetSocketAddress> users = new ConcurrentHashMap<>();
    private final UDPPushService service;

    public PushServer(int port) throws SocketException {
        service = UDPPushService.run(port, this, 0);
    }

    @Override
    public void log(String msg) {
        if (Boolean.getBoolean("cc.push.log")) System.out.println("[stub push] " + msg);
    }

    @Override
    public void receive(String msg, InetSocketAddress from) {
        int colon = msg.indexOf(':');
        String flag = colon < 0 ? msg : msg.substring(0, colon), body = colon < 0 ? "" : msg.substring(colon + 1).trim();
        if ("register".equals(flag) && body.matches("\\d{1,9}")) {
            users.put(Integer.parseInt(body), from);
            service.send(from, "register", "true");
        } else if ("unregister".equals(flag) && body.matches("\\d{1,9}")) {
            users.remove(Integer.parseInt(body), from);
        }
    }

    /** Sends the payload to the user's device (userId 0: to every registered device). */
    public void push(int userId, String payload) {
        if (userId == 0) users.values().forEach(a -> service.send(a, "push", payload));
        else if (users.containsKey(userId)) service.send(users.get(userId), "push", payload);
    }

    public void forget(int userId) {
        users.remove(userId);
    }

    /** The address the user registered from, or null. */
    public InetSocketAddress address(int userId) {
        return users.get(userId);
    }

    public void close() {
        service.close();
    }
}
