/*
 * Back-end stand-in: the quality-difference tickets (质差工单, order type 530) and the quality indices,
 * from records seeded by stubs/server/quality.json. It serves the user's to-do and handled lists
 * (qualityTodoList / qualityDoneList: usercode, orderCode as search key in code or title, page, pagesize;
 * "50" when empty), the detail with its sub-tickets (qualityView: usercode, id), the photos of a
 * sub-ticket (fileUpload: id of the sub-ticket, interfaceMainType 1001 before / 1002 after) and the
 * reply (qualityReply: usercode, id, dealRemark, dealResult 1, or -1 to send it back where the ticket
 * allows, and ahQualityReceiptVos: per sub-ticket its result, remark, terminal change and visit). A
 * reply is checked against the sub-tickets and the photos each needs; it moves the ticket to the
 * handled list, whose detail then shows the results and the photos. The to-do count of 530 is the
 * to-do list's length. The indices (leaderAlt cmd=wlbcityquality by region, wlbcompanyquality by
 * maintenance organisation; date yyyy-M, major, regionid) count each organisation's faults of the
 * month against its maintained sites, and the share of them handled in time.
 * An address another job also uses is shared: a request this class does not serve goes on to the
 * handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class QualityJobs {

    /** The deal results the reply sends (1-5), as the detail shows them. */
    private static final String[] RESULTS = {null, "已整改", "用户不同意整改", "无法整改", "其他", "非用户侧弱光"};

    private final Store store;
    private final JSONObject seed;

    private QualityJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        QualityJobs jobs;
        try {
            jobs = new QualityJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(
                    Backend.seedFile("quality.json").toPath()), StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/quality.json could not be read", e);
        }
        Backend.chain(handlers, "qualityTodoList", jobs, (ex, q, files) -> jobs.list(ex, q, "todo"));
        Backend.chain(handlers, "qualityDoneList", jobs, (ex, q, files) -> jobs.list(ex, q, "done"));
        Backend.chain(handlers, "qualityView", jobs, jobs::detail);
        Backend.chain(handlers, "qualityReply", jobs, (ex, q, files) -> reply(store, ex, q, jobs.ticket(q.get("id"))));
        Backend.chain(handlers, "fileUpload", jobs, (ex, q, files) -> upload(store, ex, q, files, jobs.child(q.get("id"))));
        Backend.chain(handlers, "leaderAlt", jobs, jobs::indices);
        store.todoCounters.put("530", usercode -> {
            synchronized (jobs) {
                return jobs.rows(usercode, "todo", null).size();
            }
        });
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JSONObject ticket(String id) {
        for (Object o : seed.getJSONArray("tickets")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject child(String id) {
        for (Object o : seed.getJSONArray("tickets")) {
            for (Object c : ((JSONObject) o).getJSONArray("childList")) {
                if (id != null && id.equals(((JSONObject) c).getString("id"))) {
                    return (JSONObject) c;
                }
            }
        }
        return null;
    }

    private static String userName(Store store, String usercode) {
        JSONObject user = store.user(usercode);
        return user == null ? usercode : user.getString("userName");
    }

    /** The user's tickets in the given state (done lists the sent-back ones too), as list rows. */
    private JSONArray rows(String usercode, String state, String key) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            boolean todo = "todo".equals(t.getString("state"));
            if (String.valueOf(usercode).equals(t.getString("usercode")) && todo == "todo".equals(state)
                    && (key == null || key.isEmpty() || t.getString("orderCode").contains(key) || t.getString("orderTitle").contains(key))) {
                JSONObject r = new JSONObject(true);
                for (String field : new String[]{"id", "orderCode", "orderTitle", "orderState", "taskName", "sendTime", "replyTime",
                        "city", "country", "orgName", "checkStatus", "isNeedFee", "satisficing", "installaddress", "phone"}) {
                    r.put(field, t.getString(field));
                }
                rows.add(r);
            }
        }
        return rows;
    }

    // ---------- lists, detail ----------

    private boolean list(HttpExchange ex, Map<String, String> q, String state) throws IOException {
        JSONArray rows = rows(q.get("usercode"), state, q.get("orderCode"));
        int size = parse(q.get("pagesize"), 10);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        JSONObject a = Backend.answer(null, out.isEmpty() ? "50" : "0", out);
        a.put("total", rows.size());
        a.put("totalpage", (rows.size() + size - 1) / Math.max(size, 1));
        Backend.sendSealed(ex, a);
        return true;
    }

    /** The ticket with its sub-tickets; sub-tickets keep the photos of their reply, not the ones still waiting for it. */
    private boolean detail(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = ticket(q.get("id"));
        if (t == null) {
            Backend.sendSealed(ex, Backend.answer(null, "1", "工单不存在"));
            return true;
        }
        JSONObject value = (JSONObject) t.clone();
        value.remove("usercode");
        value.remove("state");
        JSONArray children = new JSONArray();
        for (Object c : t.getJSONArray("childList")) {
            JSONObject child = (JSONObject) ((JSONObject) c).clone();
            child.remove("pending");
            children.add(child);
        }
        value.put("childList", children);
        Backend.sendSealed(ex, Backend.answer(null, "0", value));
        return true;
    }

    // ---------- photos, reply ----------

    /** A photo of a sub-ticket c to do (id, interfaceMainType 1001 before / 1002 after), kept until its reply; also of a ticket TroubleJobs holds. */
    static boolean upload(Store store, HttpExchange ex, Map<String, String> q, Map<String, byte[]> files, JSONObject c) throws IOException {
        String kind = q.get("interfaceMainType");
        if (c == null || !("1001".equals(kind) || "1002".equals(kind))) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty()) {
            a.put("code", "1");
        } else {
            String fileId = store.keepFile(files.values().iterator().next());
            JSONObject photo = new JSONObject(true);
            photo.put("fileId", fileId);
            photo.put("fileName", q.get("uploadFileName"));
            photo.put("url", "/mobile/image");
            JSONObject pending = c.getJSONObject("pending");
            if (pending == null) {
                pending = new JSONObject(true);
                c.put("pending", pending);
            }
            if (pending.getJSONArray(kind) == null) {
                pending.put(kind, new JSONArray());
            }
            pending.getJSONArray(kind).add(photo);
            a.put("code", "0");
            a.put("fileId", fileId);
        }
        Backend.sendJson(ex, a);
        return true;
    }

    /** The reply of a ticket t to do (also of one TroubleJobs holds): each sub-ticket's result (with the photos it needs), or, where allowed, sending it back. */
    static boolean reply(Store store, HttpExchange ex, Map<String, String> q, JSONObject t) throws IOException {
        String usercode = q.get("usercode");
        String remark = q.get("dealRemark") == null ? "" : q.get("dealRemark").trim();
        boolean back = "-1".equals(q.get("dealResult"));
        String error = null;
        JSONArray receipts = null;
        try {
            receipts = back ? new JSONArray() : JSON.parseArray(q.get("ahQualityReceiptVos"));
        } catch (JSONException e) {
            error = "子工单数据格式错误";
        }
        if (t == null || !String.valueOf(usercode).equals(t.getString("usercode")) || !"todo".equals(t.getString("state"))) {
            error = "工单当前状态不能回单";
        } else if (back && !"true".equals(t.getString("isShowBackButton"))) {
            error = "工单不能退单";
        } else if (back && remark.isEmpty()) {
            error = "请填写退单原因";
        } else if (!back && !"1".equals(q.get("dealResult"))) {
            error = "请选择处理结果";
        }
        Map<JSONObject, JSONObject> replies = new LinkedHashMap<>();
        for (int i = 0; error == null && !back && i < t.getJSONArray("childList").size(); i++) {
            JSONObject c = t.getJSONArray("childList").getJSONObject(i);
            for (Object r : receipts == null ? new JSONArray() : receipts) {
                if (c.getString("id").equals(((JSONObject) r).getString("childId"))) {
                    replies.put(c, (JSONObject) r);
                }
            }
            JSONObject r = replies.get(c);
            int result = r == null ? 0 : parse(r.getString("dealResult"), 0);
            JSONObject pending = c.getJSONObject("pending");
            boolean photos = pending != null && pending.getJSONArray("1001") != null && pending.getJSONArray("1002") != null;
            String need = c.getString("isNeedPhotos");
            if (r == null || result < 1 || result >= RESULTS.length) {
                error = "子工单" + c.getString("orderCode") + "未回单";
            } else if (r.getString("dealRemark") == null || r.getString("dealRemark").trim().isEmpty()) {
                error = "子工单" + c.getString("orderCode") + "处理备注未填写";
            } else if (!photos && ("1".equals(need) || ("2".equals(need) && result == 1) || ("3".equals(need) && result != 1))) {
                error = "子工单" + c.getString("orderCode") + "整改前后照片未上传";
            }
        }
        if (error != null) {
            Backend.sendSealed(ex, Backend.answer(null, "1", error));
            return true;
        }
        String name = userName(store, usercode);
        for (Map.Entry<JSONObject, JSONObject> e : replies.entrySet()) {
            JSONObject c = e.getKey();
            JSONObject r = e.getValue();
            c.put("dealResult", RESULTS[parse(r.getString("dealResult"), 1)]);
            c.put("dealRemark", r.getString("dealRemark"));
            c.put("userUpdateTerminalRecently", yesNo(r.getString("userUpdateTerminalRecently")));
            c.put("visiting", yesNo(r.getString("visiting")));
            c.put("dealUser", name);
            c.put("dealDate", now());
            JSONObject pending = c.getJSONObject("pending");
            if (pending != null) {
                c.put("prePhotosList", pending.getJSONArray("1001") == null ? new JSONArray() : pending.getJSONArray("1001"));
                c.put("afterPhotosList", pending.getJSONArray("1002") == null ? new JSONArray() : pending.getJSONArray("1002"));
                c.remove("pending");
            }
        }
        t.put("state", "done");
        t.put("taskName", "归档");
        t.put("orderState", back ? "已退单" : "已回单");
        t.put("dealResult", back ? "退单" : RESULTS[1]);
        t.put("dealRemark", remark);
        t.put("dealUser", name);
        t.put("dealDate", now());
        t.put("replyTime", now());
        Backend.log("quality ticket " + t.getString("id") + (back ? " sent back by " : " replied by ") + usercode);
        Backend.sendSealed(ex, Backend.answer(null, "0", back ? "退单成功" : "回单成功"));
        return true;
    }

    private static String yesNo(String flag) {
        return "true".equals(flag) ? "是" : "false".equals(flag) ? "否" : null;
    }

    // ---------- indices ----------

    /** Faults of the month (yyyy-M) and the rate per hundred maintained sites, per region or per organisation of a region. */
    private boolean indices(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        boolean byRegion = "wlbcityquality".equals(cmd);
        if (!byRegion && !"wlbcompanyquality".equals(cmd)) {
            return false;
        }
        String month = month(q.get("date"));
        String regionid = q.get("regionid") == null ? "" : q.get("regionid");
        Map<String, int[]> counts = new LinkedHashMap<>();   // dimension -> {sites, faults, faults handled in time}
        Map<String, String> regions = new LinkedHashMap<>();
        for (Object o : seed.getJSONArray("indices")) {
            JSONObject index = (JSONObject) o;
            JSONObject org = store.org(index.getString("orgid"));
            if (org == null || !index.getString("major").equals(q.get("major"))
                    || (!regionid.isEmpty() && !regionid.equals(org.getString("regionid")))) {
                continue;
            }
            String dimension = byRegion ? org.getString("regionname") : org.getString("orgname");
            regions.put(dimension, org.getString("regionid"));
            int[] n = counts.computeIfAbsent(dimension, k -> new int[3]);
            n[0] += index.getIntValue("sites");
            for (Object f : index.getJSONArray("faults")) {
                if (((JSONObject) f).getString("month").equals(month)) {
                    n[1]++;
                    n[2] += ((JSONObject) f).getBooleanValue("intime") ? 1 : 0;
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, int[]> e : counts.entrySet()) {
            int[] n = e.getValue();
            JSONObject r = new JSONObject(true);
            r.put("rowid", rows.size() + 1);
            r.put("dimension", e.getKey());
            r.put("regionid", regions.get(e.getKey()));
            // Each major's screen reads the count, the rate and the share handled in time under names of its own.
            for (String count : new String[]{"byzacs", "byjkzacs", "fault", "glzacs"}) {
                r.put(count, n[1]);
            }
            r.put("zal", n[0] == 0 ? 0 : Math.round(n[1] * 10000.0 / n[0]) / 100.0);
            r.put("zaclcscs", n[1] - n[2]);
            r.put("residential", n[1] == 0 ? 0 : (n[1] - n[2]) * 100 / n[1]);
            for (String inTime : new String[]{"zacljsl", "gzcljsl"}) {
                r.put(inTime, n[1] == 0 ? 100 : n[2] * 100 / n[1]);
            }
            rows.add(r);
        }
        Backend.sendSealed(ex, Backend.answer(cmd, rows.isEmpty() ? "50" : "0", rows));
        return true;
    }

    /** The app's yyyy-M as the seed's yyyy-MM. */
    private static String month(String date) {
        String[] parts = String.valueOf(date).split("-");
        return parts.length == 2 ? parts[0] + "-" + (parts[1].length() == 1 ? "0" + parts[1] : parts[1]) : String.valueOf(date);
    }
}
