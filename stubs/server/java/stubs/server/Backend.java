/*
 * Back-end stand-in: a small HTTP server on 127.0.0.1 in place of the app's back-end, which can't
 * be had here. It serves the addresses CommonUtils builds on the server address
 * (baseUrl + "nbspweb/mobile/<name>?param=" + DESede query) for the start path: captcha image,
 * SMS code (printed to stdout instead of sent), password and SMS login, high-voltage login,
 * the menus and to-do counts of the main tabs, the heartbeat that tells of a login elsewhere, the server time,
 * and the avatar upload and image fetch of the "mine" tab, also a kept file's download. Records come from Store (seed.json).
 * Start: Backend.start(port) from tests, or `java stubs.server.Backend PORT`. For scripted runs,
 * -Dbackend.captcha=CODE makes every captcha show CODE (still single-use and checked) instead of a random one,
 * and -Dbackend.sms=CODE makes every SMS login code CODE (still checked, in time and once).
 * Seed files write their dates relative to the month the stand-in starts in (see dated()).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class Backend {

    private static final String PREFIX = "/nbspweb/mobile/";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    interface Handler {
        void handle(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException;
    }

    private final Store store;
    private final HttpServer server;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final UpdateServer update;

    private Backend(int port) throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store(Store.findSeed());
        handlers.put("verifyCode", this::captcha);
        handlers.put("userWebservice", this::userWebservice);
        handlers.put("userInfo", this::userInfo);
        handlers.put("msCode", this::smsCode);
        handlers.put("msLogin", this::smsLogin);
        handlers.put("login", this::highVoltageLogin);
        handlers.put("ahOrder", this::todoCounts);
        handlers.put("user", this::headUpload);
        handlers.put("image", this::image);
        handlers.put("download", this::image);
        handlers.put("sysInfo", this::sysTime);
        FlyCheckJobs.register(handlers, store);
        TicketJobs.register(handlers, store);
        FaultJobs.register(handlers, store);
        AgeJobs.register(handlers, store);
        ProjectParameterJobs.register(handlers, store);
        QualityJobs.register(handlers, store);
        PeopleJobs.register(handlers, store);
        ResourceJobs.register(handlers, store);
        AssessJobs.register(handlers, store);
        MaterialJobs.register(handlers, store);
        EmergencyJobs.register(handlers, store);
        HighVoltageJobs.register(handlers, store);
        ExpenseJobs.register(handlers, store);
        TroubleJobs.register(handlers, store);
        DangerJobs.register(handlers, store);
        NoticeJobs.register(handlers, store);
        InspectJobs.register(handlers, store);
        SettlementJobs.register(handlers, store);
        ReportJobs.register(handlers, store);
        AccountJobs.register(handlers, store);
        ExpertJobs.register(handlers, store);
        AnalysisJobs.register(handlers, store);
        AssessOrderJobs.register(handlers, store);
        PatrolJobs.register(handlers, store);
        MapJobs.register(handlers, store);
        LinePatrolJobs.register(handlers, store);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::dispatch);
        server.start();
        update = UpdateServer.start();
    }

    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (Exception e) {
            throw new IllegalStateException("back-end stand-in could not start on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The captcha code issued for vnum and not yet used, as the log prints it (null if none). */
    public String captcha(String vnum) {
        return store.captchas.get(vnum);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        update.stop();
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8003);
        log("listening on http://127.0.0.1:" + b.port() + "/");
    }

    static void log(String line) {
        System.out.println("[backend] " + line);
    }

    // ---------- plumbing ----------

    private void dispatch(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Handler h = path.startsWith(PREFIX) ? handlers.get(path.substring(PREFIX.length()))
                    : handlers.get(path.replaceFirst("^/(?:nbspweb/)?([^/]+)/.*$", "$1/")); // other folders: "poll/", "accident/"; "materiel/" at the root
            Map<String, String> q = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readRequest(ex, q, files);
            log(ex.getRequestMethod() + " " + path + " cmd=" + q.get("cmd") + " usercode=" + q.get("usercode"));
            if (h == null) {
                send(ex, 404, "text/plain", ("no such address: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                h.handle(ex, q, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The query (DESede after "param=", or after "?" itself, else plain), then a form or multipart body. */
    private static void readRequest(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            String sealed = raw.startsWith("param=") ? raw.substring("param=".length()) : raw;
            String plain = RequestCipher.decrypt(URLDecoder.decode(sealed, StandardCharsets.UTF_8));
            parsePairs(plain != null ? plain : raw, plain == null, q);
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), true, q);
        } else if (type.startsWith("application/json")) {
            q.put("json", new String(body, StandardCharsets.UTF_8)); // a JSON body (the material application), whole
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            Pattern name = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = name.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) {
                    continue;
                }
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                if (m.group(3) != null) {
                    files.put(m.group(3), content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    q.put(m.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }
    }

    /** The app joins its plain queries unescaped, so only form bodies and plain URLs are decoded. */
    private static void parsePairs(String text, boolean decode, Map<String, String> q) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String v = pair.substring(eq + 1);
                q.put(pair.substring(0, eq), decode ? URLDecoder.decode(v, StandardCharsets.UTF_8) : v);
            }
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void sendJson(HttpExchange ex, JSONObject answer) throws IOException {
        send(ex, 200, "application/json;charset=utf-8", answer.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Answers {"param": DESede(answer)}, as CipherHolder/DesCipher.decrypt read it. */
    static void sendSealed(HttpExchange ex, JSONObject answer) throws IOException {
        JSONObject outer = new JSONObject();
        outer.put("param", RequestCipher.encrypt(answer.toJSONString()));
        sendJson(ex, outer);
    }

    static JSONObject answer(String cmd, String code, Object value) {
        JSONObject a = new JSONObject(true);
        a.put("cmd", cmd);
        a.put("code", code);
        a.put("value", value);
        return a;
    }

    /** A job's part of an address: false when the request is not the job's, so the address's earlier handler serves it. */
    interface Part {
        boolean serve(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException;
    }

    /** Puts part in front of the address's earlier handler (else "unknown cmd"), serving one request of job at a time. */
    static void chain(Map<String, Handler> handlers, String address, Object job, Part part) {
        Handler before = handlers.get(address);
        handlers.put(address, (ex, q, files) -> {
            boolean served;
            synchronized (job) {
                served = part.serve(ex, q, files);
            }
            if (served) {
                return;
            }
            if (before != null) {
                before.handle(ex, q, files);
            } else {
                sendSealed(ex, answer(q.get("cmd"), "1", "unknown cmd"));
            }
        });
    }

    /** stubs/server/NAME in the working directory or above it: a job's seed records. */
    static File seedFile(String name) {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/" + name);
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/" + name + " not found");
    }

    /** A month token of the seed files: {M0} this month, {M-1} last month, {M+1} next; ":pattern" formats it (default yyyy-MM). */
    private static final Pattern MONTH_TOKEN = Pattern.compile("\\{M([+-]?\\d+)(?::([^}]+))?\\}");

    /** A seed file's text with its month tokens written out, counted from the month the stand-in starts in (GMT+8, as the app counts). */
    static String dated(String text) {
        YearMonth now = YearMonth.now(ZoneId.of("GMT+08:00"));
        Matcher m = MONTH_TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String month = now.plusMonths(Integer.parseInt(m.group(1)))
                    .format(DateTimeFormatter.ofPattern(m.group(2) != null ? m.group(2) : "yyyy-MM"));
            m.appendReplacement(out, Matcher.quoteReplacement(month));
        }
        m.appendTail(out);
        return out.toString();
    }

    // ---------- login ----------

    /** GET verifyCode?param=DES(cmd=xgxvcode&vnum=...): a PNG showing the code kept for that vnum. */
    private void captcha(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String fixed = System.getProperty("backend.captcha");
        StringBuilder code = new StringBuilder(fixed != null ? fixed : "");
        for (int i = 0; fixed == null && i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        store.captchas.put(String.valueOf(q.get("vnum")), code.toString());
        log("captcha vnum=" + q.get("vnum") + " code=" + code);
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(235, 242, 250));
        g.fillRect(0, 0, 100, 40);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 28 + random.nextInt(7) - 3);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** cmd=xgxlogin (password login), xgxgetsubmenuslist (menus of the main tabs), heartbeat. */
    private void userWebservice(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if ("xgxgetsubmenuslist".equals(cmd)) {
            userInfo(ex, q, files);
        } else if ("heartbeat".equals(cmd)) {
            String token = store.tokens.get(String.valueOf(q.get("usercode")));
            sendSealed(ex, answer(cmd, token != null && token.equals(q.get("token")) ? "0" : "82", ""));
        } else if ("xgxlogin".equals(cmd)) {
            String usercode = String.valueOf(q.get("usercode"));
            String expected = store.captchas.remove(String.valueOf(q.get("vnum")));
            JSONObject user = store.user(usercode);
            int failed = store.failures.getOrDefault(usercode, 0);
            if (expected == null || !expected.equalsIgnoreCase(String.valueOf(q.get("vcode")))) {
                sendSealed(ex, answer(cmd, "2", "验证码错误"));
            } else if (user == null) {
                sendSealed(ex, answer(cmd, "1", "账号或密码错误"));
            } else if (failed >= Store.MAX_FAILURES) {
                sendSealed(ex, answer(cmd, "83", "密码输入错误次数超限"));
            } else if (!user.getString("password").equals(q.get("password"))) {
                store.failures.put(usercode, failed + 1);
                sendSealed(ex, answer(cmd, "1", "账号或密码错误"));
            } else {
                sendSealed(ex, loggedIn(cmd, user));
            }
        } else {
            sendSealed(ex, answer(cmd, "1", "unknown cmd"));
        }
    }

    /** A new token for the user (an older login then gets "82" on its heartbeat) and the login answer LoginView reads. */
    private JSONObject loggedIn(String cmd, JSONObject user) {
        String usercode = user.getString("usercode");
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(usercode, token);
        store.failures.remove(usercode);
        JSONObject org = store.org(user.getString("orgid"));
        JSONObject value = new JSONObject(true);
        // after userHeadId: the deal forms read "userName":"…" as an entry of its own between commas
        value.put("userHeadId", user.getString("userHeadId") == null ? "" : user.getString("userHeadId"));
        value.put("userName", user.getString("userName"));
        value.put("orgid", org.getString("orgid"));
        value.put("orgname", org.getString("orgname"));
        value.put("deptName", org.getString("deptName"));
        value.put("regionid", org.getString("regionid"));
        value.put("regionname", org.getString("regionname"));
        value.put("appname", "android");
        int todo = 0;
        for (Object row : store.todoCounts(usercode)) {
            todo += ((JSONObject) row).getIntValue("number");
        }
        value.put("taskNum", String.valueOf(todo));
        value.put("roles", store.roles(user));
        value.put("menus", store.menus(user, "0"));
        JSONObject a = answer(cmd, "0", value);
        a.put("usercode", usercode);
        a.put("token", token);
        a.put("personId", user.getString("personId"));
        String pw = user.getString("password");
        if (pw.length() < 8 || !pw.matches(".*[0-9].*") || !pw.matches(".*[A-Za-z].*")) {
            a.put("vadpasscode", "15"); // weak password: the app asks the user to change it on the web
        }
        log("login ok: " + usercode + " token=" + token);
        return a;
    }

    /** msCode?param=DES(phone=...): makes a 6-digit code (or -Dbackend.sms) for a registered phone and prints it. */
    private void smsCode(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String phone = String.valueOf(q.get("phone"));
        if (store.userByPhone(phone) == null) {
            sendSealed(ex, answer("mscode", "1", "该手机号码未注册"));
            return;
        }
        String fixed = System.getProperty("backend.sms");
        String code = fixed != null ? fixed : String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + Store.SMS_VALID_MS)});
        log("SMS to " + phone + ": login code " + code);
        sendSealed(ex, answer("mscode", "0", "验证码已发送"));
    }

    /** msLogin?param=DES(phone&mscode&IMEI&type): the SMS code, once and in time, logs the phone's user in. */
    private void smsLogin(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String phone = String.valueOf(q.get("phone"));
        String[] sent = store.smsCodes.get(phone);
        JSONObject user = store.userByPhone(phone);
        if (user == null || sent == null || !sent[0].equals(q.get("mscode")) || System.currentTimeMillis() > Long.parseLong(sent[1])) {
            sendSealed(ex, answer("mslogin", "1", "短信验证码错误"));
            return;
        }
        store.smsCodes.remove(phone);
        sendSealed(ex, loggedIn("mslogin", user));
    }

    /** login?userid=..&password=.. (plain GET): the high-voltage login, answered {"status","data"}. */
    private void highVoltageLogin(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject user = store.user(q.get("userid"));
        boolean ok = user != null && user.getBooleanValue("highVoltage") && user.getString("password").equals(q.get("password"));
        JSONObject a = new JSONObject(true);
        a.put("status", ok ? "0" : "1");
        a.put("data", ok ? "登录成功" : "用户名或密码错误");
        sendJson(ex, a);
    }

    // ---------- main tabs ----------

    /** cmd=xgxgetsubmenuslist&usercode&parentmenukey: the sub-menus the user's roles grant ("50" when none). */
    private void userInfo(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            sendSealed(ex, answer(q.get("cmd"), "1", new JSONArray()));
            return;
        }
        JSONArray menus = store.menus(user, String.valueOf(q.get("parentmenukey")));
        sendSealed(ex, answer(q.get("cmd"), menus.isEmpty() ? "50" : "0", menus));
    }

    /** ahOrder?param=DES(cmd=xgxordertodonumbers&usercode): per order type, the user's orders to do. */
    private void todoCounts(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String usercode = q.get("usercode");
        boolean known = usercode != null && store.user(usercode) != null;
        sendSealed(ex, answer(q.get("cmd"), known ? "0" : "1", known ? store.todoCounts(usercode) : new JSONArray()));
    }

    /** user?param=DES(cmd=xgxheadupload&usercode..), multipart part "file": keeps it as the user's avatar. */
    private void headUpload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject user = store.user(q.get("usercode"));
        if (user == null || files.isEmpty()) {
            sendSealed(ex, answer(q.get("cmd"), "1", ""));
            return;
        }
        String id = store.keepFile(files.values().iterator().next());
        user.put("userHeadId", id);
        sendSealed(ex, answer(q.get("cmd"), "0", id));
    }

    /** sysInfo cmd=getsystime: the server's clock, which the app stamps its photos with. */
    private void sysTime(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String now = java.time.LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        sendSealed(ex, answer(q.get("cmd"), "0", now));
    }

    /** Where the app fetches a kept upload from this server: image?param= followed by the upload's encrypted query. */
    static String images(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/nbspweb/mobile/image?param=";
    }

    /** image?param=DES(cmd=getFile&usercode&imageId), download?param=DES(fileid&userid&...): an uploaded file's bytes. */
    private void image(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        byte[] bytes = store.files.get(String.valueOf(q.getOrDefault("imageId", q.get("fileid"))));
        if (bytes == null) {
            send(ex, 404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/png", bytes);
        }
    }
}
