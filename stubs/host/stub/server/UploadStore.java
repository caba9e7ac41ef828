// Stand-in for the app's upload store (an Aliyun OSS bucket): keeps the objects the OSS Android
// SDK PUTs and serves them back by GET at http://127.0.0.1:<port>/<key>. For an endpoint whose
// host is an IP (under Robolectric also any host name that resolves), SDK 2.9.5 requests
// "http://<ip>:<port>//<key>" with the Host header taken from ClientConfiguration.ipWithHeader,
// a request target the JDK's HttpServer rejects: hence this small socket server. Keys under
// seed/ that were never uploaded answer a generated solid-colour placeholder PNG (and the update
// package, a small zip, for .apk keys).
package stub.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves PUT, GET, HEAD and DELETE on object keys over a plain socket, one pooled daemon thread
 * per connection, keeping bytes and content types in memory. A PUT is accepted only with a
 * credential made by issue(), and every reply closes the connection.
 */
public class UploadStore {
    public static final String BUCKET = "cc-images";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> types = new ConcurrentHashMap<>();
    /** accessKeyId -> securityToken of the credentials handed out by /aliyun/oss/access/credential */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-store");
        t.setDaemon(true);
        return t;
    });

    public UploadStore(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(() -> {
            while (!socket.isClosed()) try {
                Socket s = socket.accept();
                pool.execute(() -> serve(s));
            } catch (IOException ignored) {
            }
        });
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Makes a temporary credential: {accessKeyId, accessKeySecret, securityToken}. */
    public String[] issue() {
        String id = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString() + UUID.randomUUID().toString();
        issued.put(id, token);
        return new String[]{id, UUID.randomUUID().toString().replace("-", ""), token};
    }

    /** The object's bytes, or null. */
    public byte[] get(String key) {
        return objects.get(key);
    }

    private void serve(Socket s) {
        try (Socket c = s; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            String[] line = readLine(in).split(" ");
            Map<String, String> h = new HashMap<>();
            for (String l; !(l = readLine(in)).isEmpty(); )
                if (l.indexOf(':') > 0) h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(Locale.ROOT), l.substring(l.indexOf(':') + 1).trim());
            if (line.length < 2) return;
            // The query string is dropped, so parameters such as x-oss-process have no effect
            // here, unlike OSS, which applies them.
            String method = line[0], path = line[1].replaceFirst("\\?.*", "");
            String key = URLDecoder.decode(path.replaceFirst("^/+", "").replace("+", "%2B"), "UTF-8");
            if (key.startsWith(BUCKET + "/")) key = key.substring(BUCKET.length() + 1);
            byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0"))];
            for (int n = 0; n < body.length; ) {
                int r = in.read(body, n, body.length - n);
                if (r < 0) throw new IOException("short body");
                n += r;
            }
            if ("PUT".equals(method)) {
                String auth = h.getOrDefault("authorization", ""), keyId = auth.matches("OSS [^:]+:.*") ? auth.substring(4, auth.indexOf(':')) : "";
                // Only the pair of access key id and x-oss-security-token is checked. The
                // signature after the colon in the Authorization header is never verified, unlike
                // OSS, which rejects a request whose signature does not match.
                if (key.isEmpty() || !h.getOrDefault("x-oss-security-token", "-").equals(issued.get(keyId))) {
                    error(out, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                    return;
                }
                objects.put(key, body);
                types.put(key, h.getOrDefault("content-type", "application/octet-stream"));
                StringBuilder md5 = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(body)) md5.append(String.format("%02X", b));
                reply(out, 200, "ETag: \"" + md5 + "\"\r\n", null, new byte[0]);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                byte[] data = objects.get(key);
                String type = types.get(key);
                // OSS answers NoSuchKey for any key never uploaded, but this stub generates
                // content for missing seed/ keys ending in .png or .apk.
                if (data == null && key.startsWith("seed/") && key.endsWith(".png")) {
                    data = png(key.hashCode());
                    type = "image/png";
                }
                if (data == null && key.startsWith("seed/") && key.endsWith(".apk")) {
                    data = apk(key);
                    type = "application/vnd.android.package-archive";
                }
                if (data == null) error(out, 404, "NoSuchKey", "The specified key does not exist.");
                else reply(out, 200, "", type, "HEAD".equals(method) ? null : data);
            } else if ("DELETE".equals(method)) {
                objects.remove(key);
                reply(out, 204, "", null, new byte[0]);
            } else {
                error(out, 405, "MethodNotAllowed", method);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) if (c != '\r') b.write(c);
        return new String(b.toByteArray(), "ISO-8859-1");
    }

    private static void reply(OutputStream out, int status, String headers, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status < 300 ? " OK" : " Error") + "\r\nx-oss-request-id: " + UUID.randomUUID() + "\r\n" + headers
                + (type == null ? "" : "Content-Type: " + type + "\r\n") + "Content-Length: " + (body == null ? 0 : body.length)
                + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        if (body != null) out.write(body);
        out.flush();
    }

    private static void error(OutputStream out, int status, String code, String msg) throws IOException {
        reply(out, status, "", "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>"
                + msg + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>").getBytes("UTF-8"));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 96x96 PNG of one colour taken from seed (a hand-made encoder: IHDR, one IDAT, IEND). */
    /** The update package the version answer names: a zip holding a note of its name. */
    static byte[] apk(String key) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(key.getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    static byte[] png(int seed) throws IOException {
        int w = 96, h = 96;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + w * 3];
            for (int x = 0; x < w * 3; x++) row[1 + x] = (byte) (80 + ((seed >> (8 * (x % 3))) & 0x7f));
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(), ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out), hd = new DataOutputStream(ihdr);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        byte[] t = type.getBytes("US-ASCII");
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    public void close() throws IOException {
        socket.close();
        pool.shutdownNow();
    }
}
