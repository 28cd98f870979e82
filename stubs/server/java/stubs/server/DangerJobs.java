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
 *   hazard order, stored: the report turns to handled and the order to done); and for the hazard order
 *   statistics (WorkOfDangerFilterPage, WorkOfDangerListView, WorkDangerDetailView): accidentList (per
 *   organisation and major of a month: reported, sent, closed, waiting), accidentOrders (the orders sent,
 *   paged) and accidentDetail (one order with its report's and its handling's photos), with the filters
 *   feeRegionInfo, feeOrgInfo and feeBusinessType where no other job serves those; and for the hazard
 *   situation (DangerSituationView, DangerListPage): leaderAlt dangerreport (reports and handled ones per
 *   region, organisation or major, of a month or up to now) and dangerdetail (those reports, filtered).
 * A report not handled on the spot gets a hazard order (taskId) with a deadline a week on, for its reporter
 * to handle; accidentToDoList (HiddenDangerOrderView's CodeFragment2 / TroubleListView2: usercode, page,
 * pagesize) lists the user's hazard orders still to handle, which open DangerDealActivity, and wlbAccident
 * cmd=wlbhandledalltasklist&tasktype=501 (its 已办 tab, TaskListView) those the user handled; ahOrder
 * cmd=xgxorderhistory&ordertype=501&orderid gives such an order's flow (TicketFlowActivity), built from the record.
 * The hazard orders of an organisation's reports wait to be sent out (DangerSendListView + DataQueryPresenter +
 * ReportTimeApiImpl, DispatchOrderView + DataCodePresenter + OrderActionApiImpl): accident xgxaccidentsenddata lists
 * them, xgxgetdeadline gives an order's deadline and xgxdoaccidentordersend sends it with its action, deadline and
 * opinion (stored). Store's to-do count of order type 501 counts the rows of accidentToDoList.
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
        DangerJobs jobs = new DangerJobs(store, SeedDates.toToday(load("danger.json")));
        put(handlers, "dic", jobs::businesses);
        put(handlers, "accidentNotice", jobs::levels);
        put(handlers, "accidentQuery", jobs::descriptions);
        put(handlers, "accidentAlt", jobs::c30Types);
        put(handlers, "accidentPage", jobs::sites);
        put(handlers, "transmissionImage", jobs::recognition);
        put(handlers, "accidentOrder", jobs::report);
        put(handlers, "fileUpload", jobs::photo);
        put(handlers, "accident", jobs::listOrDetail);
        put(handlers, "accident", jobs::send);
        store.todoCounters.put("501", usercode -> jobs.todoOf(usercode).size());
        put(handlers, "uploadImage", jobs::orderPhotos);
        put(handlers, "accidentOrderDeal", jobs::deal);
        put(handlers, "accidentToDoList", jobs::todo);
        put(handlers, "wlbAccident", jobs::handled);
        put(handlers, "ahOrder", jobs::flow);
        put(handlers, "accidentList", jobs::statistics);
        put(handlers, "accidentOrders", jobs::orders);
        put(handlers, "accidentDetail", jobs::orderDetail);
        put(handlers, "leaderAlt", jobs::situation);
        // the filters of the statistics screen are the fee screens' addresses: served here only where no other job does
        handlers.putIfAbsent("feeRegionInfo", (ex, q, files) -> jobs.filterList(ex, jobs.regions()));
        handlers.putIfAbsent("feeOrgInfo", (ex, q, files) -> jobs.filterList(ex, jobs.orgs()));
        handlers.putIfAbsent("feeBusinessType", (ex, q, files) -> jobs.filterList(ex, new JSONArray(new ArrayList<>(jobs.rows("businesses", null, null)))));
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
            // not handled on the spot: a hazard order is sent out for it
            d.put("state", "todo");
            d.put("taskId", "YH" + d.getString("id").substring(2));
            d.put("deadline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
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
        String images = Backend.images(ex);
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

    // ---------- sending hazard orders out (DangerSendListView, DispatchOrderView) ----------

    /**
     * accident cmd=xgxaccidentsenddata&usercode&reportTimeStart&reportTimeEnd&businessType&page&pagesize (the hazard
     * orders of the user's organisation not sent out yet, newest first), xgxgetdeadline&accidentId (the order's
     * deadline) and xgxdoaccidentordersend&id&remark&actionType(1..3)&deadline (the sending, stored on the order).
     */
    private boolean send(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!List.of("xgxaccidentsenddata", "xgxgetdeadline", "xgxdoaccidentordersend").contains(cmd)) {
            return false;
        }
        if (!known(q)) {
            Backend.sendSealed(ex, failed(cmd, "用户不存在"));
            return true;
        }
        String orgid = store.user(q.get("usercode")).getString("orgid");
        if ("xgxaccidentsenddata".equals(cmd)) {
            Long from = time(q.get("reportTimeStart"));
            Long to = time(q.get("reportTimeEnd"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : unsent(orgid)) {
                long at = time(d.getString("createTime"));
                if ((from == null || at >= from) && (to == null || at <= to)
                        && (blank(q.get("businessType")) || q.get("businessType").equals(d.getString("deptPro")))) {
                    JSONObject user = store.user(d.getString("creater"));
                    JSONObject org = store.org(user.getString("orgid"));
                    JSONObject r = new JSONObject(true);
                    r.put("id", d.getString("taskId"));
                    r.put("accidentid", d.getString("id"));
                    r.put("taskCode", d.getString("taskId"));
                    r.put("title", d.getString("name"));
                    r.put("businesstype", nameOf("businesses", "codevalue", d.getString("deptPro"), "lable"));
                    r.put("regionId", org.getString("regionid"));
                    r.put("regionname", org.getString("regionname"));
                    r.put("resName", nameOf("stations", "stationid", d.getString("stationed"), "stationname"));
                    r.put("sendtime", d.getString("createTime"));
                    r.put("username", user.getString("userName"));
                    rows.add(r);
                }
            }
            rows.sort((a, b) -> b.getString("sendtime").compareTo(a.getString("sendtime")));
            JSONObject a = page(q, rows);
            for (Object o : a.getJSONArray("value")) {
                ((JSONObject) o).put("rownumid", ((JSONObject) o).remove("rowId"));
            }
            a.put("code", rows.isEmpty() ? "50" : "0");
            a.put("total", rows.size());
            a.put("totalpage", Integer.parseInt(a.getString("totalpage")));
            Backend.sendSealed(ex, a);
            return true;
        }
        JSONObject d = danger("xgxgetdeadline".equals(cmd) ? q.get("accidentId") : q.get("id"));
        if (d == null || !unsent(orgid).contains(d)) {
            Backend.sendSealed(ex, failed(cmd, "工单不存在或已派单"));
        } else if ("xgxgetdeadline".equals(cmd)) {
            JSONObject v = new JSONObject(true);
            v.put("deadLine", text(d.getString("deadline")));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", v));
        } else if (!List.of("1", "2", "3").contains(String.valueOf(q.get("actionType")))) {
            Backend.sendSealed(ex, failed(cmd, "请选择处理操作"));
        } else if (time(q.get("deadline")) == null || time(q.get("deadline")) < System.currentTimeMillis()) {
            Backend.sendSealed(ex, failed(cmd, "处理时限须晚于当前时间"));
        } else if (blank(q.get("remark"))) {
            Backend.sendSealed(ex, failed(cmd, "请输入处理意见"));
        } else {
            JSONObject sent = new JSONObject(true);
            sent.put("sender", q.get("usercode"));
            sent.put("sendTime", now());
            sent.put("actionType", q.get("actionType"));
            sent.put("remark", q.get("remark"));
            synchronized (seed) {
                d.put("sent", sent);
                d.put("deadline", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(q.get("deadline")))));
            }
            Backend.log("hazard order sent: " + d.getString("taskId") + " by " + q.get("usercode"));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", ""));
        }
        return true;
    }

    /** The hazard orders of reports from the organisation, not handled and not sent out yet. */
    private List<JSONObject> unsent(String orgid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows("dangers", null, null)) {
            JSONObject user = store.user(d.getString("creater"));
            if (!blank(d.getString("taskId")) && !"done".equals(d.getString("state")) && d.get("sent") == null
                    && user != null && orgid.equals(user.getString("orgid"))) {
                out.add(d);
            }
        }
        return out;
    }

    /** Millis of a "yyyy-M-d[ H:m[:s]]" time (as the time pickers give it), null when blank or not a time. */
    private static Long time(String text) {
        if (blank(text)) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m", "yyyy-M-d"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text.trim()).getTime();
            } catch (java.text.ParseException e) {
                // the next pattern
            }
        }
        return null;
    }

    private static JSONObject failed(String cmd, String message) {
        JSONObject a = Backend.answer(cmd, "1", message);
        a.put("message", message);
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

    /** accidentToDoList?param=DES(usercode&page&pagesize): the user's hazard orders not handled yet, newest first (TroubleNewUnDo). */
    private boolean todo(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!known(q)) {
            return false;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : todoOf(q.get("usercode"))) {
            {
                JSONObject r = new JSONObject(true);
                r.put("ID", d.getString("taskId"));
                r.put("PID", d.getString("id"));
                r.put("TASKID", "T" + d.getString("taskId"));
                r.put("TASK_CODE", d.getString("taskId"));
                r.put("TASKNAME", d.getString("name"));
                r.put("PROCESSNAME", "隐患整改");
                r.put("PROINSTTASKSTATE", "待处理");
                r.put("STEP", "1");
                r.put("WORKORDERTYPE", "501");
                r.put("BUSINESSTYPE", d.getString("deptPro"));
                r.put("TASKTYPEDIS", nameOf("businesses", "codevalue", d.getString("deptPro"), "lable") + "隐患");
                r.put("CREATER", d.getString("creater"));
                r.put("CREATEDATEDIS", d.getString("createTime"));
                r.put("TASKDATE", text(d.getString("deadline")));
                r.put("TASKDETAIL", d.getString("positionRemark"));
                r.put("createTime", d.getString("createTime"));
                rows.add(r);
            }
        }
        rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        JSONObject a = page(q, rows);
        if (rows.isEmpty()) {
            a.put("code", "50");
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /** wlbAccident cmd=wlbhandledalltasklist&tasktype=501&usercode&title&ordernum&page&pagesize: the hazard orders the user handled, last handled first (TroubleYesDo). */
    private boolean handled(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbhandledalltasklist".equals(q.get("cmd")) || !"501".equals(q.get("tasktype")) || !known(q)) {
            return false;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : rows("dangers", "dealer", q.get("usercode"))) {
            if (!blank(d.getString("taskId")) && (blank(q.get("title")) || d.getString("name").contains(q.get("title")))
                    && (blank(q.get("ordernum")) || d.getString("taskId").contains(q.get("ordernum")))) {
                JSONObject r = new JSONObject(true);
                r.put("id", d.getString("taskId"));
                r.put("pid", d.getString("id"));
                r.put("taskid", "T" + d.getString("taskId"));
                r.put("taskcode", d.getString("taskId"));
                r.put("taskname", d.getString("name"));
                r.put("proinsttaskstate", "已处理");
                r.put("workordertype", "501");
                r.put("workordertypename", "隐患整改");
                r.put("businesstype", d.getString("deptPro"));
                r.put("tasktypedis", nameOf("businesses", "codevalue", d.getString("deptPro"), "lable") + "隐患");
                JSONObject reporter = store.user(d.getString("creater"));
                r.put("creatername", reporter == null ? "" : reporter.getString("userName"));
                r.put("createdatedis", d.getString("createTime"));
                r.put("taskdate", text(d.getString("deadline")));
                r.put("dealman", text(d.getString("dealman")));
                r.put("dealtime", text(d.getString("dealdate")));
                r.put("dealcontent", dealText(d) + " " + text(d.getString("dealstep")));
                rows.add(r);
            }
        }
        rows.sort((a, b) -> b.getString("dealtime").compareTo(a.getString("dealtime")));
        JSONObject a = page(q, rows);
        if (rows.isEmpty()) {
            a.put("code", "50");
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /** The hazard orders the user has still to handle (the reporter's, unless the order names an assignee). */
    private List<JSONObject> todoOf(String usercode) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows("dangers", null, null)) {
            String assignee = blank(d.getString("assignee")) ? d.getString("creater") : d.getString("assignee");
            if (!blank(d.getString("taskId")) && !"done".equals(d.getString("state")) && assignee.equals(usercode)) {
                out.add(d);
            }
        }
        return out;
    }

    /** ahOrder?param=DES(cmd=xgxorderhistory&orderid&ordertype=501): reported, sent for handling, handled. */
    private boolean flow(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject d = "xgxorderhistory".equals(q.get("cmd")) && "501".equals(q.get("ordertype")) ? danger(q.get("orderid")) : null;
        if (d == null || blank(d.getString("taskId"))) {
            return false;
        }
        JSONArray steps = new JSONArray();
        JSONObject reporter = store.user(d.getString("creater"));
        steps.add(step(steps, reporter, "隐患上报", d.getString("createTime"), d.getString("name")));
        String assignee = blank(d.getString("assignee")) ? d.getString("creater") : d.getString("assignee");
        steps.add(step(steps, store.user(assignee), "派发整改", d.getString("createTime"), "处理时限 " + text(d.getString("deadline"))));
        if ("done".equals(d.getString("state"))) {
            JSONObject dealer = store.user(blank(d.getString("dealer")) ? assignee : d.getString("dealer"));
            steps.add(step(steps, dealer, "隐患整改", text(d.getString("dealdate")), dealText(d) + " " + text(d.getString("dealstep"))));
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", steps));
        return true;
    }

    private JSONObject step(JSONArray steps, JSONObject user, String link, String time, String remark) {
        JSONObject org = user == null ? null : store.org(user.getString("orgid"));
        JSONObject s = new JSONObject(true);
        s.put("id", String.valueOf(steps.size() + 1));
        s.put("orgname", org == null ? "" : org.getString("orgname"));
        s.put("linkname", link);
        s.put("person", user == null ? "" : user.getString("userName"));
        s.put("time", time);
        s.put("remark", remark);
        s.put("step", String.valueOf(steps.size() + 1));
        s.put("istimeout", "0");
        return s;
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

    // ---------- hazard order statistics (WorkOfDangerFilterPage, WorkOfDangerListView, WorkDangerDetailView) ----------

    /** The reports matching cityid, orgid, businesstype and month (yyyy-M) of the query; blank ones don't filter. */
    private List<JSONObject> matching(Map<String, String> q) {
        String month = "";
        if (!blank(q.get("month")) && q.get("month").contains("-")) {
            String[] ym = q.get("month").trim().split("-");
            month = ym[0] + "-" + (ym[1].length() < 2 ? "0" : "") + ym[1];
        }
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : rows("dangers", null, null)) {
            JSONObject user = store.user(d.getString("creater"));
            JSONObject org = user == null ? null : store.org(user.getString("orgid"));
            if (org != null && d.getString("createTime").startsWith(month)
                    && (blank(q.get("cityid")) || q.get("cityid").equals(org.getString("regionid")))
                    && (blank(q.get("orgid")) || q.get("orgid").equals(org.getString("orgid")))
                    && (blank(q.get("businesstype")) || q.get("businesstype").equals(d.getString("deptPro")))) {
                out.add(d);
            }
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return out;
    }

    /** accidentList?param=DES(usercode&cityid&businesstype&orgid&month&page&pagesize): per organisation and major, reported, sent, closed. */
    private boolean statistics(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!known(q)) {
            return false;
        }
        Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
        for (JSONObject d : matching(q)) {
            JSONObject org = store.org(store.user(d.getString("creater")).getString("orgid"));
            JSONObject g = groups.computeIfAbsent(org.getString("orgid") + "/" + d.getString("deptPro"), k -> {
                JSONObject row = new JSONObject(true);
                row.put("cityname", org.getString("regionname"));
                row.put("orgname", org.getString("orgname"));
                row.put("businesstypename", nameOf("businesses", "codevalue", d.getString("deptPro"), "lable"));
                return row;
            });
            boolean sent = !blank(d.getString("taskId"));
            boolean closed = "done".equals(d.getString("state"));
            g.put("reportnum", g.getIntValue("reportnum") + 1);
            g.put("sendnum", g.getIntValue("sendnum") + (sent ? 1 : 0));
            g.put("closenum", g.getIntValue("closenum") + (sent && closed ? 1 : 0));
            g.put("waitoperatenum", g.getIntValue("waitoperatenum") + (sent && !closed ? 1 : 0));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : groups.values()) {
            int send = g.getIntValue("sendnum");
            g.put("closerate", send == 0 ? "0%" : String.format("%.2f%%", 100.0 * g.getIntValue("closenum") / send));
            for (String key : new String[]{"reportnum", "sendnum", "closenum", "waitoperatenum"}) {
                g.put(key, String.valueOf(g.getIntValue(key)));
            }
            rows.add(g);
        }
        JSONObject a = page(q, rows);
        if (a.getJSONArray("value").isEmpty()) {
            a.put("code", "50");   // the screens show their empty view for "50"
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /**
     * accidentOrders?param=DES(usercode&cityid&businesstype&orgid&month&page&pagesize): the hazard orders of those reports
     * still waiting (the screen opens it from the waiting count).
     */
    private boolean orders(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!known(q)) {
            return false;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : matching(q)) {
            if (!blank(d.getString("taskId")) && !"done".equals(d.getString("state"))) {
                JSONObject r = new JSONObject(true);
                r.put("bzid", d.getString("taskId"));
                r.put("taskcode", d.getString("taskId"));
                r.put("tilte", d.getString("name"));
                r.put("deadline", text(d.getString("deadline")));
                r.put("sendtime", d.getString("createTime"));
                r.put("tasktype", nameOf("businesses", "codevalue", d.getString("deptPro"), "lable") + "隐患");
                r.put("accidentid", d.getString("id"));
                rows.add(r);
            }
        }
        JSONObject a = page(q, rows);
        if (a.getJSONArray("value").isEmpty()) {
            a.put("code", "50");
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /** accidentDetail?param=DES(usercode&accidentid&bzid): a hazard order, its report's photos (ids) and the handling photos (addresses). */
    private boolean orderDetail(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject d = danger(q.get("accidentid"));
        if (!known(q) || d == null) {
            return false;
        }
        JSONObject v = new JSONObject(true);
        v.put("bzid", d.getString("taskId"));
        v.put("taskcode", d.getString("taskId"));
        v.put("title", d.getString("name"));
        JSONObject user = store.user(d.getString("creater"));
        v.put("reporter", user == null ? "" : user.getString("userName"));
        v.put("reporttime", d.getString("createTime"));
        v.put("deadline", text(d.getString("deadline")));
        v.put("resourcename", nameOf("stations", "stationid", d.getString("stationed"), "stationname"));
        v.put("address", d.getString("positionRemark"));
        v.put("lon", d.getString("lon"));
        v.put("lat", d.getString("lat"));
        v.put("info", d.getString("dangercontent"));
        v.put("replytime", text(d.getString("dealdate")));
        v.put("loperateresultat", dealText(d));
        v.put("detail", text(d.getString("dealstep")));
        v.put("fee", "");
        String images = Backend.images(ex);
        JSONArray photos = new JSONArray();
        JSONArray operated = new JSONArray();
        JSONArray kept = d.getJSONArray("photos");
        for (int i = 0; kept != null && i < kept.size(); i++) {
            JSONObject p = kept.getJSONObject(i);
            if ("8".equals(p.getString("interfaceMainType"))) {
                operated.add(images + p.getString("fileId"));
            } else {
                photos.add(p.getString("fileId"));
            }
        }
        v.put("photos", photos);
        v.put("operatephotos", operated);
        Backend.sendSealed(ex, Backend.answer("accidentDetail", "0", v));
        return true;
    }

    /**
     * leaderAlt?param=DES(cmd=dangerreport&type(0 region, 1 organisation, 2 major)&date(yyyy-M, "" up to now)&regionid&page&pagesize)
     * and cmd=dangerdetail&date&regionid&orgid&codevalue&dangerlevel&dealstate&page&pagesize.
     */
    private boolean situation(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"dangerreport".equals(cmd) && !"dangerdetail".equals(cmd)) {
            return false;
        }
        if (!known(q)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
            return true;
        }
        Map<String, String> filter = new java.util.HashMap<>(q);
        filter.put("cityid", q.get("regionid"));
        filter.put("month", q.get("date"));
        filter.put("businesstype", q.get("codevalue"));
        List<JSONObject> found = matching(filter);
        List<JSONObject> rows = new ArrayList<>();
        if ("dangerreport".equals(cmd)) {
            String type = String.valueOf(q.get("type"));
            Map<String, JSONObject> groups = new java.util.LinkedHashMap<>();
            for (JSONObject d : found) {
                JSONObject org = store.org(store.user(d.getString("creater")).getString("orgid"));
                String key = "1".equals(type) ? org.getString("orgid") : "2".equals(type) ? d.getString("deptPro") : org.getString("regionid");
                JSONObject g = groups.computeIfAbsent(key, k -> {
                    JSONObject row = new JSONObject(true);
                    row.put("regionid", org.getString("regionid"));
                    row.put("orgid", "1".equals(type) ? org.getString("orgid") : "");
                    row.put("codevalue", "2".equals(type) ? d.getString("deptPro") : "");
                    row.put("name", "1".equals(type) ? org.getString("orgname")
                            : "2".equals(type) ? nameOf("businesses", "codevalue", d.getString("deptPro"), "lable") : org.getString("regionname"));
                    return row;
                });
                boolean dealt = "done".equals(d.getString("state"));
                g.put("dangercount", g.getIntValue("dangercount") + 1);
                g.put("xdangercount", g.getIntValue("xdangercount") + (dealt ? 0 : 1));
                g.put("dealdangercount", String.valueOf(Integer.parseInt(g.getString("dealdangercount") == null ? "0" : g.getString("dealdangercount")) + (dealt ? 1 : 0)));
            }
            rows.addAll(groups.values());
        } else {
            String images = Backend.images(ex);
            for (JSONObject d : found) {
                JSONObject r = row(d);
                boolean dealt = "done".equals(d.getString("state"));
                if ((!blank(q.get("dealstate")) && !q.get("dealstate").equals(dealt ? "1" : "0") && !q.get("dealstate").equals(r.getString("statusDis")))
                        || (!blank(q.get("dangerlevel")) && !q.get("dangerlevel").equals(d.getString("dangerlevel")) && !q.get("dangerlevel").equals(r.getString("accidentLevel")))) {
                    continue;
                }
                JSONObject v = new JSONObject(true);
                v.put("dangercode", d.getString("id"));
                v.put("dangerdate", d.getString("createTime"));
                v.put("dangerdetail", d.getString("name") + "：" + d.getString("dangercontent"));
                v.put("dangerlevel", r.getString("accidentLevel"));
                v.put("dangerstation", r.getString("resName"));
                v.put("codevalue", r.getString("businessTypeName"));
                v.put("createrman", r.getString("createrName"));
                v.put("orgname", r.getString("orgname"));
                v.put("dealman", text(d.getString("dealman")));
                v.put("dealstate", r.getString("statusDis"));
                JSONArray pictures = new JSONArray();
                JSONArray kept = d.getJSONArray("photos");
                for (int i = 0; kept != null && i < kept.size(); i++) {
                    String id = kept.getJSONObject(i).getString("fileId");
                    JSONObject m = new JSONObject(true);
                    m.put("id", id);
                    m.put("annexid", id);
                    m.put("annexname", kept.getJSONObject(i).getString("fileName"));
                    m.put("annexurl", images + id);
                    m.put("annexthumburl", images + id);
                    pictures.add(m);
                }
                v.put("pictures", pictures);
                v.put("voices", new JSONArray());
                rows.add(v);
            }
        }
        JSONObject a = page(q, rows);
        for (Object o : a.getJSONArray("value")) {
            ((JSONObject) o).put("rowid", Integer.parseInt(((JSONObject) o).getString("rowId")));
        }
        a.put("total", rows.size());
        a.put("totalpage", Integer.parseInt(a.getString("totalpage")));
        if (rows.isEmpty()) {
            a.put("code", "50");   // "暂无隐患数据"
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /** The regions of the organisations (Store), once each. */
    private JSONArray regions() {
        JSONArray out = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("orgs")) {
            JSONObject org = (JSONObject) o;
            if (!seen.contains(org.getString("regionid"))) {
                seen.add(org.getString("regionid"));
                JSONObject r = new JSONObject(true);
                r.put("regionid", org.getString("regionid"));
                r.put("regionname", org.getString("regionname"));
                out.add(r);
            }
        }
        return out;
    }

    private JSONArray orgs() {
        JSONArray out = new JSONArray();
        for (Object o : store.seed.getJSONArray("orgs")) {
            JSONObject r = new JSONObject(true);
            r.put("orgid", ((JSONObject) o).getString("orgid"));
            r.put("orgname", ((JSONObject) o).getString("orgname"));
            out.add(r);
        }
        return out;
    }

    private void filterList(HttpExchange ex, JSONArray rows) throws IOException {
        Backend.sendSealed(ex, Backend.answer("", "0", rows));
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
