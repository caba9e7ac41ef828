/*
 * Serves a canned JSON answer and status per request path on the fixed local port. It records the
 * method, accessToken header and body of the most recent request for assertions. Paths without an
 * answer get HTTP 200 with a code 404 JSON body.
 */
package com.cc.http;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A local HTTP server on 127.0.0.1 for tests that go through CCApi. CCApi reads cc.host and
 * cc.http.port once per class loader, so the port is chosen once per JVM (before CCApi loads)
 * and every server binds to it.
 */
public class LocalApiServer {
    static {
        // Values already set, for example on the command line, are kept.
        if (System.getProperty("cc.host") == null) {
            System.setProperty("cc.host", "127.0.0.1");
        }
        if (System.getProperty("cc.http.port") == null) {
            // Asks the OS for a free port and releases it at once. Nothing holds the port between
            // this point and start binding it.
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty("cc.http.port", String.valueOf(socket.getLocalPort()));
            } catch (IOException e) {
                throw new ExceptionInInitializerError(e);
            }
        }
    }

    /**
     * Keyed by path. Concurrent maps are used because the server's handler thread reads what the
     * test thread writes.
     */
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private HttpServer server;
    /**
     * Volatile so the test thread sees values written on the server's thread. Each request
     * overwrites all three.
     */
    public volatile String method;
    public volatile String token;
    public volatile String body;

    /** Sets the properties without starting a server. */
    public static void configure() {
    }

    public void answer(String path, int status, String json) {
        // A later answer for the same path replaces the earlier one.
        answers.put(path, json);
        statuses.put(path, status);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("cc.http.port")), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            method = exchange.getRequestMethod();
            token = exchange.getRequestHeaders().getFirst("accessToken");
            body = read(exchange.getRequestBody());
            byte[] out = answers.getOrDefault(path, "{\"code\":404,\"flag\":false,\"msg\":\"无此接口\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length is the byte count of the UTF-8 body, not the string length, since Chinese
            // text takes several bytes per character.
            exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        // Stops when read returns -1 at end of stream.
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
