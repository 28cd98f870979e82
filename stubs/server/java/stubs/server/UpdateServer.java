/*
 * Update-service stand-in: the app's update service on the fixed host update.example (UpgradeRequest,
 * UpdateManager, SettingsView, Update, DownloadService), which can't be had here, served on this machine.
 * The versions come from stubs/server/update.json with their packages and BSDIFF40 patches in
 * stubs/server/update/. It serves POST /webcloud/sso/sso_upGradeNew.html (upGradeString: Base64 of the
 * JSON {appkey, version, ...}; or appkey and version themselves when isRsa=1): when the app key is the
 * seeded product key and a published version is newer than the client's, the newest one with its
 * package's address and size, the patch from the client's version where one is kept, and shalNum, the
 * SHA-1 of the client's own package (the patch's base); a client as new says isNeedUpdate 0. GET
 * /webcloud/sso/client_findshalNum.action?productKey&version gives the SHA-1 of that version's package,
 * and GET /webcloud/package/NAME a package or patch. -Dupdate.version=NUMBER publishes the versions up to
 * NUMBER only.
 * The app's addresses stay as they are: the JVM resolves update.example to 127.0.0.1 through
 * -Djdk.net.hosts.file=stubs/server/hosts (pom.xml's surefire argLine, for the Apache client, which looks the
 * name up itself), and while this runs, the default ProxySelector sends every connection to update.example
 * through a SOCKS5 relay here, port 443 to an HTTPS server and any other to an HTTP one. The HTTPS server's
 * certificate for update.example is made at the first start (keytool) and the JVM trusts it alone
 * (javax.net.ssl.trustStore). Nothing leaves this machine.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class UpdateServer {

    static final String HOST = "update.example";
    private static final char[] PASSWORD = "update-stand-in".toCharArray();
    private static File keyStore;   // the HTTPS server's key and certificate, made once a JVM

    private final JSONObject seed;
    private final File dir;
    private final HttpServer http;
    private final HttpsServer https;
    private final ServerSocket socks;
    private final ExecutorService pool;
    private final ProxySelector before;

    private UpdateServer() throws Exception {
        File file = Backend.seedFile("update.json");
        seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        dir = new File(file.getParentFile(), "update");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "update");
            t.setDaemon(true);
            return t;
        });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext()));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.setExecutor(pool);
            s.createContext("/", this::dispatch);
            s.start();
        }
        socks = new ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"));
        pool.execute(this::accept);
        before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (HOST.equalsIgnoreCase(uri.getHost())) {
                    return Collections.singletonList(new Proxy(Proxy.Type.SOCKS, socks.getLocalSocketAddress()));
                }
                return before != null ? before.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
                if (before != null && !HOST.equalsIgnoreCase(uri.getHost())) {
                    before.connectFailed(uri, sa, e);
                }
            }
        });
    }

    public static UpdateServer start() {
        try {
            return new UpdateServer();
        } catch (Exception e) {
            throw new IllegalStateException("update-service stand-in could not start", e);
        }
    }

    public void stop() {
        ProxySelector.setDefault(before);
        http.stop(0);
        https.stop(0);
        try {
            socks.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    // ---------- the service ----------

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = new HashMap<>();
            pairs(ex.getRequestURI().getRawQuery(), q);
            pairs(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
            Backend.log("update " + ex.getRequestMethod() + " " + path);
            if (path.equals("/webcloud/sso/sso_upGradeNew.html")) {
                Backend.sendJson(ex, upgrade(q));
            } else if (path.equals("/webcloud/sso/client_findshalNum.action")) {
                Backend.sendJson(ex, shalNum(q));
            } else if (path.startsWith("/webcloud/package/") && file(path.substring("/webcloud/package/".length())) != null) {
                Backend.send(ex, 200, "application/octet-stream", Files.readAllBytes(file(path.substring("/webcloud/package/".length())).toPath()));
            } else {
                Backend.send(ex, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Backend.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The newest published version when it is newer than the client's, else isNeedUpdate 0. */
    private JSONObject upgrade(Map<String, String> q) throws Exception {
        JSONObject client = new JSONObject(new HashMap<String, Object>(q));
        if (q.containsKey("upGradeString")) {
            client = JSON.parseObject(new String(Base64.getDecoder().decode(q.get("upGradeString")), StandardCharsets.UTF_8));
        }
        JSONObject a = new JSONObject(true);
        if (!seed.getString("productKey").equals(client.getString("appkey"))) {
            a.put("retcode", "1");
            a.put("msg", "未登记的应用");
            return a;
        }
        String current = client.getString("version");
        JSONObject newest = published().getJSONObject(published().size() - 1);
        JSONObject v = new JSONObject(true);
        Backend.log("update check of version " + current + ": " + (compare(current, newest.getString("number")) >= 0 ? "current"
                : newest.getString("number") + " offered"));
        if (compare(current, newest.getString("number")) >= 0) {
            v.put("isNeedUpdate", 0);
            v.put("number", current);
        } else {
            File pkg = file(newest.getString("package"));
            v.put("isNeedUpdate", newest.getIntValue("isNeedUpdate"));
            v.put("number", newest.getString("number"));
            v.put("releaseLog", newest.getString("releaseLog"));
            v.put("url", "http://" + HOST + "/webcloud/package/" + pkg.getName());
            v.put("apk_size", pkg.length());
            JSONObject patches = newest.getJSONObject("patches");
            File patch = patches == null || current == null ? null : file(patches.getString(current));
            JSONObject base = version(current);
            if (patch != null && base != null) {
                v.put("patchUrl", "http://" + HOST + "/webcloud/package/" + patch.getName());
                v.put("patch_size", patch.length());
                v.put("shalNum", sha1(file(base.getString("package"))));
            }
        }
        a.put("retcode", "0");
        a.put("version", v);
        return a;
    }

    /** client_findshalNum: the SHA-1 of the package of a published version. */
    private JSONObject shalNum(Map<String, String> q) throws Exception {
        JSONObject a = new JSONObject(true);
        JSONObject v = version(q.get("version"));
        if (!seed.getString("productKey").equals(q.get("productKey")) || v == null) {
            a.put("retcode", "1");
            return a;
        }
        a.put("retcode", "0");
        a.put("shalNum", sha1(file(v.getString("package"))));
        return a;
    }

    /** The seed's versions up to -Dupdate.version, oldest first. */
    private JSONArray published() {
        String last = System.getProperty("update.version");
        JSONArray all = seed.getJSONArray("versions"), shown = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (last == null || compare(all.getJSONObject(i).getString("number"), last) <= 0) {
                shown.add(all.getJSONObject(i));
            }
        }
        return shown;
    }

    private JSONObject version(String number) {
        for (Object v : published()) {
            if (((JSONObject) v).getString("number").equals(number)) {
                return (JSONObject) v;
            }
        }
        return null;
    }

    /** A file the seed names, else null. */
    private File file(String name) {
        if (name == null || !seed.toJSONString().contains("\"" + name + "\"")) {
            return null;
        }
        File f = new File(dir, name);
        return f.isFile() ? f : null;
    }

    /** Dotted version numbers compared part by part; a missing number is the oldest. */
    static int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? number(x[i]) : 0, i < y.length ? number(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String sha1(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(Files.readAllBytes(f.toPath()))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static void pairs(String text, Map<String, String> q) {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------- the way there: SOCKS5 relay, certificate ----------

    private void accept() {
        while (!socks.isClosed()) {
            try {
                Socket client = socks.accept();
                pool.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One SOCKS5 CONNECT (no authentication) to update.example: port 443 goes to the HTTPS server, others to HTTP. */
    private void relay(Socket client) {
        try (Socket c = client) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            in.readUnsignedByte();
            in.readFully(new byte[in.readUnsignedByte()]);
            out.write(new byte[]{5, 0});
            byte[] head = new byte[4];
            in.readFully(head);
            int type = head[3];
            in.readFully(new byte[type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()]);
            int port = in.readUnsignedShort();
            try (Socket target = new Socket("127.0.0.1", (port == 443 ? https : http).getAddress().getPort())) {
                out.write(new byte[]{5, 0, 0, 1, 127, 0, 0, 1, (byte) (port >> 8), (byte) port});
                out.flush();
                pool.execute(() -> pump(in, target));
                pump(target.getInputStream(), c);
            }
        } catch (IOException ignored) {
        }
    }

    private static void pump(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** The HTTPS server's context; the first start makes its key pair and has the JVM trust the certificate alone. */
    private static synchronized SSLContext serverContext() throws Exception {
        if (keyStore == null) {
            File d = Files.createTempDirectory("update-stand-in").toFile();
            File keys = new File(d, "server.p12"), trust = new File(d, "trust.p12");
            Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                    "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + HOST,
                    "-ext", "san=dns:" + HOST, "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", new String(PASSWORD), "-keypass", new String(PASSWORD)).inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore ks = KeyStore.getInstance("PKCS12"), ts = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                ks.load(in, PASSWORD);
            }
            ts.load(null, PASSWORD);
            ts.setCertificateEntry(HOST, ks.getCertificate(HOST));
            try (OutputStream out = new FileOutputStream(trust)) {
                ts.store(out, PASSWORD);
            }
            System.setProperty("javax.net.ssl.trustStore", trust.getPath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
            keys.deleteOnExit();
            trust.deleteOnExit();
            d.deleteOnExit();
            keyStore = keys;
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
