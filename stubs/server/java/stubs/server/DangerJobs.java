/*
 * Back-end stand-in: the hidden-danger (hazard report) jobs. It serves what the report screen
 * (AddDangerView + DangerPresenter + DangerApi), its site search (DangerSiteSearchView + KeyListApi),
 * the reported list (DangerListView + DangerPresenter2 + PageQueryApi) and the handling screen
 * (DangerDealView + CheckPresenter2 + DealResultApi) send:
 *   dic wlbzytypelist (key=ACCIDENT_BUSINESSTYPE: the majors), accidentNotice wlbyhlevellist (levels of a
 *   major), accidentQuery wlbdangerdescription (descriptions of a major and level), accidentAlt wlbzyc30type
 *   (line types), accidentPage wlbdangersearch (sites of a major by name, paged), transmissionImage (the
 *   photos sent for recognition, kept under a recognition order id), accidentOrder wlbdangersign (a new
 *   report, stored), fileUpload (a photo of a report or hazard order, kept and linked to it), accident
 *   wlbdangerlist (the user's reports, newest first, paged) and wlbdangerdetail (one report by id, with
 *   its photos), uploadImage (the photos of a hazard order) and accidentOrderDeal (the handling of a
 *   hazard order, stored: the report turns to handled and the order to done).
 * Records come from stubs/server/danger.json; what the app submits and uploads is kept while the server runs.
 * Where another job already serves one of these addresses (dic, fileUpload, uploadImage), requests
 * that are not about a hazard are passed on to it.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class DangerJobs {

    /** A handler that answers only the requests it knows, returning false for the others. */
    private interface Part {
        boolean handle(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException;
    }

    private final Store store;
    private final JSONObject seed;
    private final AtomicInteger seq = new AtomicInteger(2000);

    private DangerJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        DangerJobs jobs = new DangerJobs(store, load("danger.json"));
        put(handlers, "dic", jobs::businesses);
        put(handlers, "accidentNotice", jobs::levels);
        put(handlers, "accidentQuery", jobs::descriptions);
        put(handlers, "accidentAlt", jobs::c30Types);
        put(handlers, "accidentPage", jobs::sites);
        put(handlers, "transmissionImage", jobs::recognition);
        put(handlers, "accidentOrder", jobs::report);
        put(handlers, "fileUpload", jobs::photo);
        put(handlers, "accident", jobs::listOrDetail);
        put(handlers, "uploadImage", jobs::orderPhotos);
        put(handlers, "accidentOrderDeal", jobs::deal);
    }

    /** Serves key with part; what part leaves goes to the handler already there, else is answered code "1". */
    private static void put(Map<String, Backend.Handler> handlers, String key, Part part) {
        Backend.Handler before = handlers.get(key);
        handlers.put(key, (ex, q, files) -> {
            if (part.handle(ex, q, files)) {
                return;
            }
            if (before != null) {
                before.handle(ex, q, files);
            } else {
                Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "unknown cmd"));
            }
        });
    }

    /** Reads stubs/server/FILE: beside the file named by -Dbackend.seed, else searched upward from the working directory. */
    private static JSONObject load(String file) {
        List<File> dirs = new ArrayList<>();
        String given = System.getProperty("backend.seed");
        if (given != null) {
            dirs.add(new File(given).getAbsoluteFile().getParentFile());
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            dirs.add(new File(dir, "stubs/server"));
        }
        for (File dir : dirs) {
            File f = new File(dir, file);
            if (f.isFile()) {
                try {
                    return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/" + file + " not found");
    }

    // ---------- the report screen's choices ----------

    /** dic?cmd=wlbzytypelist&key=ACCIDENT_BUSINESSTYPE: the majors (DangerBusiness.value). */
    private boolean businesses(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"ACCIDENT_BUSINESSTYPE".equals(q.get("key"))) {
            return false;
        }
        sendList(ex, q, rows("businesses", null, null));
        return true;
    }

    /** accidentNotice?cmd=wlbyhlevellist&businesstype: the levels of one major (DangerLevel.value). */
    private boolean levels(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbyhlevellist".equals(q.get("cmd"))) {
            return false;
        }
        JSONArray out = new JSONArray();
        for (JSONObject level : rows("levels", "businessType", q.get("businesstype"))) {
            JSONObject row = (JSONObject) level.clone();
            row.put("businessTypeName", nameOf("businesses", "codevalue", level.getString("businessType"), "lable"));
            out.add(row);
        }
        sendList(ex, q, out);
        return true;
    }

    /** accidentQuery?cmd=wlbdangerdescription&major&level (0/1/2): the descriptions (DangerDescription.value). */
    private boolean descriptions(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbdangerdescription".equals(q.get("cmd"))) {
            return false;
        }
        JSONArray out = new JSONArray();
        for (JSONObject d : rows("descriptions", "major", q.get("major"))) {
            if (d.getString("level").equals(q.get("level"))) {
                out.add(d);
            }
        }
        sendList(ex, q, out);
        return true;
    }

    /** accidentAlt?cmd=wlbzyc30type: the line types of major C30 (DangerC30Type.value). */
    private boolean c30Types(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbzyc30type".equals(q.get("cmd"))) {
            return false;
        }
        sendList(ex, q, rows("c30types", null, null));
        return true;
    }

    /** accidentPage?cmd=wlbdangersearch&key&businessType&page&pagesize: sites of the major whose name holds key. */
    private boolean sites(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbdangersearch".equals(q.get("cmd"))) {
            return false;
        }
        String key = blank(q.get("key")) ? "" : q.get("key").trim();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : rows("stations", "businessType", blank(q.get("businessType")) ? null : q.get("businessType"))) {
            if (s.getString("stationname").contains(key) || s.getString("stationaddr").contains(key)) {
                found.add(s);
            }
        }
        Backend.sendSealed(ex, page(q, found));
        return true;
    }

    /**
     * transmissionImage?param=DES(usercode&fileName=a;b), multipart "file" parts: keeps the photos under a new
     * recognition order id (TransmissionImage). No recogniser stands behind this, so no rules are found.
     */
    private boolean recognition(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!known(q) || files.isEmpty()) {
            return false;
        }
        String orderId = "TRS" + seq.incrementAndGet();
        JSONArray kept = new JSONArray();
        for (byte[] bytes : files.values()) {
            kept.add(store.keepFile(bytes));
        }
        seed.computeIfAbsent("recognitions", k -> new JSONObject());
        seed.getJSONObject("recognitions").put(orderId, kept);
        JSONObject a = new JSONObject(true);
        a.put("trsImageOrderId", orderId);
        a.put("ret_code", "00000");
        a.put("ret_message", "");
        a.put("result", new JSONArray());
        Backend.sendSealed(ex, a);
        return true;
    }

    // ---------- report, list, detail ----------

    /** accidentOrder?cmd=wlbdangersign&usercode&deptPro&dangertype&dangerlevel...: stores a new report; "data" is its id. */
    private boolean report(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"wlbdangersign".equals(cmd)) {
            return false;
        }
        if (!known(q)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
            return true;
        }
        JSONObject d = new JSONObject(true);
        d.put("id", "DG" + seq.incrementAndGet());
        d.put("taskId", "");
        d.put("creater", q.get("usercode"));
        d.put("createTime", now());
        for (String key : new String[]{"name", "deptPro", "dangertype", "dangerlevel", "stationed", "positionRemark",
                "dangercontent", "remark", "issolve", "accidentc30type", "orderType", "regionname", "trsImageOrderId",
                "trsImageMsg", "is_trsimage_similar"}) {
            d.put(key, text(q.get(key)));
        }
        d.put("lon", text(q.get("userLongtitute")));
        d.put("lat", text(q.get("userLatitute")));
        if ("1".equals(q.get("issolve"))) {
            // handled on the spot: the handling comes with the report
            d.put("state", "done");
            for (String key : new String[]{"dealresult", "dealman", "dealdate", "dealstep"}) {
                d.put(key, text(q.get(key)));
            }
        } else {
            d.put("state", "todo");
        }
        synchronized (seed) {
            seed.getJSONArray("dangers").add(d);
        }
        Backend.log("danger reported: " + d.getString("id") + " " + d.getString("name"));
        JSONObject a = Backend.answer(cmd, "0", "");
        a.put("data", d.getString("id"));
        Backend.sendSealed(ex, a);
        return true;
    }

    /** fileUpload (multipart: id, interfaceMainType, lon, lat, address, createTime, file): a photo of a report or its order. */
    private boolean photo(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject d = danger(q.get("id"));
        if (d == null || files.isEmpty()) {
            return false;
        }
        Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
        JSONObject p = new JSONObject(true);
        p.put("fileId", store.keepFile(file.getValue()));
        p.put("fileName", text(q.containsKey("uploadFileName") ? q.get("uploadFileName") : file.getKey()));
        for (String key : new String[]{"interfaceMainType", "lon", "lat", "address", "createTime"}) {
            p.put(key, text(q.get(key)));
        }
        synchronized (seed) {
            if (d.getJSONArray("photos") == null) {
                d.put("photos", new JSONArray());
            }
            d.getJSONArray("photos").add(p);
        }
        JSONObject a = new JSONObject(true);
        a.put("code", "0");
        a.put("fileId", p.getString("fileId"));
        Backend.sendJson(ex, a);
        return true;
    }

    /** accident?cmd=wlbdangerlist&usercode&page&pagesize (the user's reports) and cmd=wlbdangerdetail&id. */
    private boolean listOrDetail(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"wlbdangerlist".equals(cmd) && !"wlbdangerdetail".equals(cmd)) {
            return false;
        }
        if (!known(q)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
        } else if ("wlbdangerlist".equals(cmd)) {
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject d : rows("dangers", "creater", q.get("usercode"))) {
                mine.add(d);
            }
            mine.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            JSONObject a = page(q, mine);
            JSONArray value = new JSONArray();
            for (Object o : a.getJSONArray("value")) {
                value.add(row((JSONObject) o));
            }
            a.put("value", value);
            Backend.sendSealed(ex, a);
        } else {
            JSONObject d = danger(q.get("id"));
            if (d == null) {
                Backend.sendSealed(ex, Backend.answer(cmd, "1", "隐患不存在"));
            } else {
                Backend.sendSealed(ex, detail(ex, cmd, d));
            }
        }
        return true;
    }

    /** A list row as Danger.Value reads it. */
    private JSONObject row(JSONObject d) {
        JSONObject r = new JSONObject(true);
        r.put("rowId", d.getString("rowId"));
        r.put("id", d.getString("id"));
        r.put("name", d.getString("name"));
        r.put("createTime", d.getString("createTime"));
        r.put("createTimeDis", d.getString("createTime"));
        r.put("creater", d.getString("creater"));
        JSONObject user = store.user(d.getString("creater"));
        r.put("createrName", user == null ? "" : user.getString("userName"));
        JSONObject org = user == null ? null : store.org(user.getString("orgid"));
        r.put("orgname", org == null ? "" : org.getString("orgname"));
        r.put("businessType", d.getString("deptPro"));
        r.put("businessTypeName", nameOf("businesses", "codevalue", d.getString("deptPro"), "lable"));
        r.put("accidentType", d.getString("dangertype"));
        r.put("accidentTypeDis", nameOf("descriptions", "id", d.getString("dangertype"), "danger"));
        r.put("accidentLevel", nameOf("levels", "id", d.getString("dangerlevel"), "levelName"));
        r.put("dangerlevel", d.getString("dangerlevel"));
        r.put("dealResult", text(d.getString("dealresult")));
        r.put("dealResultDis", dealText(d));
        r.put("statusDis", "done".equals(d.getString("state")) ? "已处理" : "待处理");
        r.put("lon", d.getString("lon"));
        r.put("lat", d.getString("lat"));
        r.put("positionRemark", d.getString("positionRemark"));
        r.put("remark", d.getString("remark"));
        r.put("remarkDesc", d.getString("dangercontent"));
        r.put("resourceId", d.getString("stationed"));
        r.put("resName", nameOf("stations", "stationid", d.getString("stationed"), "stationname"));
        r.put("taskId", d.getString("taskId"));
        return r;
    }

    /** The detail as DangerDetail reads it: its fields beside cmd and code, photos as MediaObj with image addresses. */
    private JSONObject detail(HttpExchange ex, String cmd, JSONObject d) {
        JSONObject r = row(d);
        JSONObject a = Backend.answer(cmd, "0", "");
        a.remove("value");
        a.put("id", d.getString("id"));
        a.put("taskcode", d.getString("taskId"));
        a.put("title", d.getString("name"));
        a.put("name", d.getString("name"));
        a.put("reporter", r.getString("createrName"));
        a.put("reportdate", d.getString("createTime"));
        a.put("createrName", r.getString("createrName"));
        a.put("createTime", d.getString("createTime"));
        a.put("createrorgname", r.getString("orgname"));
        JSONObject user = store.user(d.getString("creater"));
        a.put("createrphone", user == null ? "" : text(user.getString("phone")));
        a.put("businesstype", d.getString("deptPro"));
        a.put("businessType", r.getString("businessTypeName"));
        a.put("accidenttype", r.getString("accidentTypeDis"));
        a.put("accidentTypeName", r.getString("accidentTypeDis"));
        a.put("accidentLevel", r.getString("accidentLevel"));
        a.put("positionRemark", d.getString("positionRemark"));
        a.put("positionremark", d.getString("positionRemark"));
        a.put("remark", d.getString("dangercontent"));
        a.put("resname", r.getString("resName"));
        a.put("resourcename", r.getString("resName"));
        a.put("lon", d.getString("lon"));
        a.put("lat", d.getString("lat"));
        a.put("dealresult", r.getString("dealResultDis"));
        a.put("handler", text(d.getString("dealman")));
        a.put("handletime", text(d.getString("dealdate")));
        a.put("handlemeasure", text(d.getString("dealstep")));
        a.put("measure", text(d.getString("dealstep")));
        a.put("handleremark", text(d.getString("dealremark")));
        a.put("step", r.getString("statusDis"));
        String images = "http://" + ex.getRequestHeaders().getFirst("Host") + "/nbspweb/mobile/image?param=";
        JSONArray pictures = new JSONArray();
        JSONArray photos = d.getJSONArray("photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject p = photos.getJSONObject(i);
            JSONObject m = new JSONObject(true);
            m.put("id", p.getString("fileId"));
            m.put("annexId", p.getString("fileId"));
            m.put("annexName", p.getString("fileName"));
            m.put("annexUrl", images + p.getString("fileId"));
            m.put("annexthumburl", images + p.getString("fileId"));
            pictures.add(m);
        }
        a.put("pictures", pictures);
        a.put("voices", new JSONArray());
        return a;
    }

    // ---------- handling a hazard order ----------

    /** uploadImage (form: usercode, id): the photos kept for the hazard order (DangerPhoto.PhotosList). */
    private boolean orderPhotos(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject d = danger(q.get("id"));
        if (d == null) {
            return false;
        }
        JSONArray list = new JSONArray();
        JSONArray photos = d.getJSONArray("photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject p = new JSONObject(true);
            p.put("fileName", photos.getJSONObject(i).getString("fileName"));
            p.put("url", "/mobile/image");
            p.put("fileId", photos.getJSONObject(i).getString("fileId"));
            list.add(p);
        }
        JSONObject a = Backend.answer("uploadImage", "0", "");
        a.remove("value");
        a.put("message", "");
        a.put("PhotosList", list);
        Backend.sendSealed(ex, a);
        return true;
    }

    /** accidentOrderDeal?param=DES(usercode&id&pid&taskid&dealresult&dealman&dealdate&remark&dealstep&processname). */
    private boolean deal(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject d = danger(q.get("id"));
        if (!known(q) || d == null) {
            Backend.sendSealed(ex, Backend.answer("accidentOrderDeal", "1", d == null ? "工单不存在" : "用户不存在"));
            return true;
        }
        synchronized (seed) {
            d.put("dealresult", text(q.get("dealresult")));
            d.put("dealman", text(q.get("dealman")));
            d.put("dealdate", text(q.get("dealdate")));
            d.put("dealremark", text(q.get("remark")));
            d.put("dealstep", text(q.get("dealstep")));
            d.put("dealer", q.get("usercode"));
            d.put("state", "done");
        }
        // the hazard order of the report is done now (the to-do counts read it)
        for (Object o : store.seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(d.getString("taskId"))) {
                order.put("state", "done");
            }
        }
        Backend.log("danger dealt: " + d.getString("id") + " result=" + q.get("dealresult"));
        Backend.sendSealed(ex, Backend.answer("accidentOrderDeal", "0", ""));
        return true;
    }

    // ---------- helpers ----------

    private boolean known(Map<String, String> q) {
        return q.get("usercode") != null && store.user(q.get("usercode")) != null;
    }

    /** The report with this id, or the one whose hazard order has this id. */
    private JSONObject danger(String id) {
        if (blank(id)) {
            return null;
        }
        for (JSONObject d : rows("dangers", null, null)) {
            if (id.equals(d.getString("id")) || id.equals(d.getString("taskId"))) {
                return d;
            }
        }
        return null;
    }

    /** The records of table whose field equals value (all of them when field is null). */
    private List<JSONObject> rows(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (seed) {
            for (Object o : seed.getJSONArray(table)) {
                JSONObject r = (JSONObject) o;
                if (field == null || String.valueOf(r.getString(field)).equals(value)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    private String nameOf(String table, String field, String value, String name) {
        List<JSONObject> found = rows(table, field, value);
        return found.isEmpty() ? "" : text(found.get(0).getString(name));
    }

    private static String dealText(JSONObject d) {
        if (!"done".equals(d.getString("state"))) {
            return "";
        }
        return "1".equals(d.getString("dealresult")) ? "已解决" : "未解决";
    }

    private static void sendList(HttpExchange ex, Map<String, String> q, List<?> rows) throws IOException {
        JSONObject a = Backend.answer(q.get("cmd"), "0", new JSONArray(new ArrayList<>(rows)));
        a.put("total", String.valueOf(rows.size()));
        Backend.sendSealed(ex, a);
    }

    /** One page (page from 1, pagesize) of rows, with rowId, total and totalpage. */
    private static JSONObject page(Map<String, String> q, List<JSONObject> rows) {
        int size = number(q.get("pagesize"), 10);
        int page = number(q.get("page"), 1);
        JSONArray value = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject r = (JSONObject) rows.get(i).clone();
            r.put("rowId", String.valueOf(i + 1));
            value.add(r);
        }
        JSONObject a = Backend.answer(q.get("cmd"), "0", value);
        a.put("total", String.valueOf(rows.size()));
        a.put("totalpage", String.valueOf((rows.size() + size - 1) / size));
        return a;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s);
    }

    private static String text(String s) {
        return s == null || "null".equals(s) ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
