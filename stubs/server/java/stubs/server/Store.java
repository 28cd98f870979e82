/*
 * Back-end stand-in: the record store. It is seeded from stubs/server/seed.json (organisations,
 * roles with their menus, users with passwords, menus, work-order types and orders) and keeps what
 * the running server learns: login tokens, failed logins, captcha and SMS codes, uploaded files. The pictures
 * of the seed files (stubs/server/pictures) are kept files from the start, under their file names.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.ToIntFunction;

final class Store {

    /** Failed password logins after which an account is locked (answer code "83"). */
    static final int MAX_FAILURES = 5;
    /** How long an SMS code stays valid. */
    static final long SMS_VALID_MS = 5 * 60 * 1000L;

    final JSONObject seed;
    final Map<String, String> tokens = new ConcurrentHashMap<>();      // usercode -> token of its latest login
    final Map<String, Integer> failures = new ConcurrentHashMap<>();   // usercode -> failed password logins
    final Map<String, String> captchas = new ConcurrentHashMap<>();    // vnum -> captcha code
    final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();  // phone -> {code, expiry millis}
    final Map<String, byte[]> files = new ConcurrentHashMap<>();       // file id -> uploaded bytes
    final Map<String, String> fileNames = new ConcurrentHashMap<>();   // file id -> its file name, where known
    /**
     * Per order type, the job that serves its to-do list counts a user's rows there (ordertype -> usercode -> count).
     * The kinds of 502 that the list tells apart by name are counted under "502/" + ordername (e.g. "502/基站按次").
     */
    final Map<String, ToIntFunction<String>> todoCounters = new ConcurrentHashMap<>();
    private final AtomicInteger fileSeq = new AtomicInteger();

    Store(File seedFile) throws Exception {
        seed = JSON.parseObject(Backend.dated(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)), Feature.OrderedField);
        File[] pictures = new File(seedFile.getParentFile(), "pictures").listFiles();
        for (File f : pictures == null ? new File[0] : pictures) {
            files.put(f.getName(), Files.readAllBytes(f.toPath()));
            fileNames.put(f.getName(), f.getName());
        }
    }

    /** Finds the seed file: the system property "backend.seed", else stubs/server/seed.json above the working directory. */
    static File findSeed() {
        String given = System.getProperty("backend.seed");
        if (given != null) {
            return new File(given);
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/seed.json");
            if (f.isFile()) {
                return f;
            }
        }
        throw new IllegalStateException("stubs/server/seed.json not found; set -Dbackend.seed=FILE");
    }

    private JSONObject find(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (Object o : seed.getJSONArray(table)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject user(String usercode) {
        return find("users", "usercode", usercode);
    }

    JSONObject userByPhone(String phone) {
        return find("users", "phone", phone);
    }

    JSONObject org(String orgid) {
        return find("orgs", "orgid", orgid);
    }

    /** The user's roles, as the login answer lists them (without their menu lists). */
    JSONArray roles(JSONObject user) {
        JSONArray out = new JSONArray();
        for (Object id : user.getJSONArray("roles")) {
            JSONObject role = (JSONObject) find("roles", "roleId", (String) id).clone();
            role.remove("menus");
            out.add(role);
        }
        return out;
    }

    /** The menus under parentId that one of the user's roles grants, in seed order. */
    JSONArray menus(JSONObject user, String parentId) {
        List<Object> granted = new ArrayList<>();
        for (Object id : user.getJSONArray("roles")) {
            granted.addAll(find("roles", "roleId", (String) id).getJSONArray("menus"));
        }
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("menus")) {
            JSONObject menu = (JSONObject) o;
            if (menu.getString("PARENTID").equals(parentId) && granted.contains(menu.getString("MENUID"))) {
                out.add(menu);
            }
        }
        return out;
    }

    /** Per work-order type, the number of the user's orders still to do. */
    JSONArray todoCounts(String usercode) {
        JSONArray out = new JSONArray();
        for (Object t : seed.getJSONArray("orderTypes")) {
            JSONObject type = (JSONObject) t;
            ToIntFunction<String> counter = todoCounters.getOrDefault(type.getString("ordertype") + "/" + type.getString("ordername"),
                    todoCounters.get(type.getString("ordertype")));
            int n = counter != null ? counter.applyAsInt(usercode) : 0;
            for (Object o : counter == null ? seed.getJSONArray("orders") : new JSONArray()) {
                JSONObject order = (JSONObject) o;
                if (usercode.equals(order.getString("usercode")) && "todo".equals(order.getString("state"))
                        && type.getString("ordertype").equals(order.getString("ordertype"))) {
                    n++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("ordertype", type.getString("ordertype"));
            row.put("ordername", type.getString("ordername"));
            row.put("number", n);
            out.add(row);
        }
        return out;
    }

    String keepFile(byte[] bytes) {
        String id = "F" + System.currentTimeMillis() + "_" + fileSeq.incrementAndGet();
        files.put(id, bytes);
        return id;
    }

    /** A signed-in user's upload, its first file kept: {"code":"0","fileId"}, or code "1" without a file or user. */
    JSONObject keepUpload(Map<String, String> q, Map<String, byte[]> files) {
        JSONObject a = new JSONObject(true);
        if (files.isEmpty() || user(q.get("usercode")) == null) {
            a.put("code", "1");
        } else {
            a.put("code", "0");
            a.put("fileId", keepFile(files.values().iterator().next()));
        }
        return a;
    }

    /** Keeps an upload with the name it was sent under. */
    String keepFile(String name, byte[] bytes) {
        String id = keepFile(bytes);
        fileNames.put(id, name);
        return id;
    }
}
