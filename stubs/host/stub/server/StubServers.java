// Stand-in for the app's servers (start): starts the HTTP API (ApiServer) and the upload store
// (UploadStore) on two loopback TCP ports, and the push server (PushServer) on a UDP port.
// main() is the start for a run; ensureStarted() is for tests.
package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public final class StubServers {
    private static StubServers started;

    public final ApiServer api;
    public final UploadStore store;
    public final PushServer push;
    public final int httpPort, pushPort, storePort;

    private StubServers(int httpPort, int pushPort, int storePort) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        this.httpPort = http.getAddress().getPort();
        store = new UploadStore(storePort);
        this.storePort = store.port();
        if (pushPort == 0) try (DatagramSocket s = new DatagramSocket(0)) {
            pushPort = s.getLocalPort();
        }
        this.pushPort = pushPort;
        api = new ApiServer(seed(), "http://127.0.0.1:" + this.storePort, store);
        push = new PushServer(pushPort);
        api.push = push::push;
        api.forget = push::forget;
        http.createContext("/", api);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    private static String seed() throws IOException {
        InputStream in = StubServers.class.getResourceAsStream("seed.json");
        if (in != null) try (InputStream i = in) {
            return new String(UploadStore.readAll(i), "UTF-8");
        }
        File f = new File(System.getProperty("cc.seed", "stubs/host/stub/server/seed.json"));
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    /** Starts the three servers (port 0: a free one). */
    public static StubServers start(int httpPort, int pushPort, int storePort) throws IOException {
        return new StubServers(httpPort, pushPort, storePort);
    }

    /**
     * Starts the servers once in this class loader on free ports and points the app at them:
     * cc.host=127.0.0.1, cc.http.port, cc.push.port. Call it before CCApi is first loaded.
     */
    public static synchronized StubServers ensureStarted() {
        if (started == null) {
            try {
                started = start(0, 0, 0);
            } catch (IOException e) {
                throw new IllegalStateException("stub servers did not start", e);
            }
            System.setProperty("cc.host", "127.0.0.1");
            System.setProperty("cc.http.port", "" + started.httpPort);
            System.setProperty("cc.push.port", "" + started.pushPort);
        }
        return started;
    }

    /** The last SMS code the stand-in sent to the phone, or null. */
    public static String lastSmsCode(String phone) {
        return ensureStarted().api.lastSmsCode(phone);
    }

    /** Usage: StubServers [httpPort (7080)] [pushPort (30000)] [storePort (7081)]; the app's defaults. */
    public static void main(String[] args) throws IOException {
        int[] p = {7080, 30000, 7081};
        for (int k = 0; k < Math.min(3, args.length); k++) p[k] = Integer.parseInt(args[k]);
        start(p[0], p[1], p[2]).printAddresses();
    }

    public void printAddresses() {
        System.out.println("HTTP API      http://127.0.0.1:" + httpPort + "/");
        System.out.println("upload store  http://127.0.0.1:" + storePort + "/ (bucket " + UploadStore.BUCKET + ")");
        System.out.println("push server   udp 127.0.0.1:" + pushPort);
        System.out.println("app settings  -Dcc.host=127.0.0.1 -Dcc.http.port=" + httpPort + " -Dcc.push.port=" + pushPort);
    }
}
