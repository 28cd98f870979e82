/*
 * Back-end stand-in: the trouble-ticket jobs (order type 002: fault tickets 002_1 and quality
 * tickets 002_2), from records seeded by stubs/server/trouble.json. It serves the to-do list
 * (wlbAccident cmd=wlborderwaitlist, paged, filtered by tasktype), the handled list
 * (cmd=wlbhandledalltasklist, by title/ordernum), the search (taskList cmd=wlbtasksearch), the
 * detail by id (wlbFault and troubleOrder cmd=wlbfaultdetail; a quality ticket's also by qualityView&id, in the form of
 * the quality-difference tickets, other ids going on to QualityJobs, and so its reply by qualityReply and its
 * sub-tickets' photos by fileUpload, answered as QualityJobs answers its own), the alarm causes
 * (cmd=faultordercause), the reply templates for a ticket (wlbFault cmd=wlbfaultFasterReply&id: those of
 * its business type, "50" when it has none), the sign-for (trouble cmd=wlbtroubleprocessevent), the flow
 * (ahOrder cmd=xgxorderhistory), the reply form's lists (troubleOrder cmd=replyBelongAre,
 * wlbfaulttroubletype, wlbfaulttroubledetail), the reply itself (troubleOrder cmd=wlbfaultreply)
 * and the reply's attachments (fileUpload, listed by troubleOrder cmd=wlbfaultfilelist). Signing and replying change the ticket's state and
 * flow, so the next list, detail and flow answers show them; the fault tickets (002_1) count in the fault
 * statistics (FaultJobs.Statistics), a replied one as handled at its reply. The to-do count of 002 on 待办 is the
 * user's tickets of the to-do list. Seed dates are month tokens (Backend.dated).
 * An address another job also uses is shared: a request this class does not serve goes on to the
 * handler that held the address before.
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
import java.util.Date;
import java.util.Map;

final class TroubleJobs {

    private final Store store;
    private final JSONObject seed;

    private TroubleJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        TroubleJobs jobs;
        try {
            jobs = new TroubleJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(findSeed().toPath()),
                    StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/trouble.json could not be read", e);
        }
        jobs.on(handlers, "wlbAccident", jobs::lists);
        jobs.on(handlers, "taskList", jobs::search);
        jobs.on(handlers, "wlbFault", jobs::fault);
        jobs.on(handlers, "qualityView", jobs::qualityView);
        jobs.on(handlers, "qualityReply", jobs::qualityReply);
        jobs.on(handlers, "troubleOrder", jobs::troubleOrder);
        jobs.on(handlers, "trouble", jobs::sign);
        jobs.on(handlers, "ahOrder", jobs::flow);
        jobs.on(handlers, "fileUpload", jobs::upload);
        FaultJobs.Statistics.add(handlers, store, jobs, () -> {
            JSONArray records = new JSONArray();
            for (Object o : jobs.seed.getJSONArray("tickets")) {
                JSONObject t = (JSONObject) o;
                if ("002_1".equals(t.getString("workordertype"))) {
                    records.add(FaultJobs.Statistics.record(t, t.containsKey("reply") ? t.getJSONObject("reply").getString("time") : null));
                }
            }
            return records;
        });
        store.todoCounters.put("002", usercode -> {
            synchronized (jobs) {
                int n = 0;
                for (Object o : jobs.seed.getJSONArray("tickets")) {
                    n += usercode.equals(((JSONObject) o).getString("usercode")) && ofType((JSONObject) o, "002") ? 1 : 0;
                }
                return n;
            }
        });
    }

    /** stubs/server/trouble.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("trouble.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean mine(String tasktype) {
        return tasktype != null && tasktype.startsWith("002");
    }

    /** "002" takes fault and quality tickets, "002_1" / "002_2" only that kind. */
    private static boolean ofType(JSONObject t, String tasktype) {
        return "002".equals(tasktype) ? "002".equals(t.getString("ordertype")) : tasktype.equals(t.getString("workordertype"));
    }

    private JSONObject ticket(String field, String value) {
        for (Object o : seed.getJSONArray("tickets")) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    /** A list row: the ticket without its detail, related orders, flow and reply. */
    private static JSONObject row(JSONObject t) {
        JSONObject r = (JSONObject) t.clone();
        r.remove("detail");
        r.remove("orderlist");
        r.remove("flow");
        r.remove("reply");
        r.remove("quality");
        r.remove("files");
        return r;
    }

    /** One page of rows ("50" when the page is empty). */
    private static void page(HttpExchange ex, Map<String, String> q, JSONArray rows) throws IOException {
        int size = parse(q.get("pagesize"), 10);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out));
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Adds a step of usercode to the ticket's flow (the fault tickets' too) and gives it. */
    static JSONObject step(Store store, JSONObject t, String usercode, String link, String remark) {
        JSONObject user = store.user(usercode);
        JSONObject org = user == null ? null : store.org(user.getString("orgid"));
        JSONArray flow = t.getJSONArray("flow");
        JSONObject s = new JSONObject(true);
        s.put("orgname", org == null ? "" : org.getString("orgname"));
        s.put("linkname", link);
        s.put("person", user == null ? usercode : user.getString("userName"));
        s.put("time", now());
        s.put("remark", remark);
        s.put("step", String.valueOf(flow.size() + 1));
        s.put("istimeout", "0");
        flow.add(s);
        return s;
    }

    // ---------- lists ----------

    /** wlbAccident: cmd=wlborderwaitlist (the user's open tickets: replied ones wait there for audit) and wlbhandledalltasklist (replied ones). */
    private boolean lists(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        boolean handled = "wlbhandledalltasklist".equals(cmd);
        if (!mine(q.get("tasktype")) || !(handled || "wlborderwaitlist".equals(cmd))) {
            return false;
        }
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (String.valueOf(q.get("usercode")).equals(t.getString("usercode")) && ofType(t, q.get("tasktype"))
                    && (!handled || t.containsKey("reply"))
                    && contains(t.getString("taskname"), handled ? q.get("title") : q.get("key"))
                    && (!handled || contains(t.getString("taskcode"), q.get("ordernum")))) {
                rows.add(row(t));
            }
        }
        page(ex, q, rows);
        return true;
    }

    /** taskList cmd=wlbtasksearch&type=0|1 (to do | handled)&key (in name or code)&tasktype. */
    private boolean search(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbtasksearch".equals(q.get("cmd")) || !mine(q.get("tasktype"))) {
            return false;
        }
        boolean handled = "1".equals(q.get("type"));
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (String.valueOf(q.get("usercode")).equals(t.getString("usercode")) && ofType(t, q.get("tasktype"))
                    && handled == t.containsKey("reply")
                    && (contains(t.getString("taskname"), q.get("key")) || contains(t.getString("taskcode"), q.get("key")))) {
                rows.add(row(t));
            }
        }
        page(ex, q, rows);
        return true;
    }

    // ---------- detail, causes ----------

    /** wlbFault: cmd=wlbfaultdetail&id, cmd=faultordercause&alarmid, cmd=wlbfaultFasterReply&id. */
    private boolean fault(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        return detail(ex, q) || causes(ex, q) || templates(ex, q);
    }

    /** qualityView&id (QualityDifDetailActivity, which a 002_2 row opens): the quality ticket as the quality-difference deal screen reads it. */
    private boolean qualityView(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = ticket("id", q.get("id"));
        if (t == null || !"002_2".equals(t.getString("workordertype"))) {
            return false;
        }
        JSONObject v = (JSONObject) t.getJSONObject("quality").clone();
        v.put("id", t.getString("id"));
        v.put("orderCode", t.getString("taskcode"));
        v.put("orderTitle", t.getString("taskname"));
        v.put("orderState", t.getString("proinsttaskstate"));
        v.put("sendTime", t.getString("createdatedis"));
        v.put("installaddress", t.getString("installaddress"));
        v.put("phone", t.getString("phone"));
        v.put("communityName", t.getJSONObject("detail").getString("broadcomnuntyname"));
        v.put("qualityRemark", t.getJSONObject("detail").getString("description"));
        Backend.sendSealed(ex, Backend.answer(null, "0", v));
        return true;
    }

    /** qualityReply&id: the reply of a quality ticket to do, checked and kept on its quality part as QualityJobs does; the ticket then shows as replied. */
    private boolean qualityReply(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = ticket("id", q.get("id"));
        if (t == null || !"002_2".equals(t.getString("workordertype"))) {
            return false;
        }
        JSONObject v = t.getJSONObject("quality");
        String state = t.getString("proinsttaskstate");
        boolean todo = "待回单".equals(state) || "延期待回单".equals(state);
        v.put("usercode", t.getString("usercode"));
        v.put("state", todo ? "todo" : "done");
        QualityJobs.reply(store, ex, q, v);
        if ("done".equals(v.remove("state")) && todo) {
            JSONObject reply = new JSONObject(true);
            reply.put("time", v.getString("replyTime"));
            reply.put("reason", v.getString("dealResult"));
            t.put("reply", reply);
            t.put("proinsttaskstate", v.getString("orderState"));
            step(store, t, q.get("usercode"), "回单", v.getString("orderState"));
        }
        v.remove("usercode");
        return true;
    }

    /** The reply templates of the ticket's business type, paged. */
    private boolean templates(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = "wlbfaultFasterReply".equals(q.get("cmd")) ? ticket("id", q.get("id")) : null;
        if (t == null) {
            return false;
        }
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("quickReplies")) {
            if (t.getString("businesstype").equals(((JSONObject) o).getString("businesstype"))) {
                rows.add(o);
            }
        }
        page(ex, q, rows);
        return true;
    }

    /** [ticket with its detail fields, {"orderlist": related alarm orders}], as FaultDetailView and FaultReplyView read it. */
    private boolean detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = "wlbfaultdetail".equals(q.get("cmd")) ? ticket("id", q.get("id")) : null;
        if (t == null) {
            return false;
        }
        JSONObject first = row(t);
        first.putAll(t.getJSONObject("detail"));
        JSONObject reply = t.getJSONObject("reply");
        if (reply != null) {
            first.put("replytime", reply.getString("time"));
            first.put("replyreason", reply.getString("reason"));
        }
        JSONObject second = new JSONObject(true);
        second.put("orderlist", t.getJSONArray("orderlist"));
        JSONArray value = new JSONArray();
        value.add(first);
        value.add(second);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", value));
        return true;
    }

    /** The causes known for the ticket's alarm, by category, or an empty list when there are none. */
    private boolean causes(HttpExchange ex, Map<String, String> q) throws IOException {
        String alarm = q.get("alarmid");
        if (!"faultordercause".equals(q.get("cmd")) || alarm == null || alarm.isEmpty() || ticket("alarmoldcode", alarm) == null) {
            return false;
        }
        JSONObject known = seed.getJSONObject("causes").getJSONObject(alarm);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", known == null ? new JSONArray() : known));
        return true;
    }

    // ---------- sign, flow ----------

    /** trouble cmd=wlbtroubleprocessevent&userid&orderid=task code&ordertypeid=002: signs a ticket waiting for it. */
    private boolean sign(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = "wlbtroubleprocessevent".equals(q.get("cmd")) && mine(q.get("ordertypeid")) ? ticket("taskcode", q.get("orderid")) : null;
        if (t == null) {
            return false;
        }
        String usercode = q.get("userid");
        if (!t.getString("usercode").equals(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单不属于当前用户"));
        } else if (!"待签收".equals(t.getString("proinsttaskstate"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单已签收"));
        } else {
            t.put("proinsttaskstate", "待回单");
            t.put("step", "2");
            step(store, t, usercode, "签收", "已签收");
            Backend.log("trouble ticket " + t.getString("id") + " signed by " + usercode);
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "签收成功"));
        }
        return true;
    }

    /** ahOrder cmd=xgxorderhistory&orderid&ordertype: the ticket's steps ("50" when it has none). */
    private boolean flow(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = "xgxorderhistory".equals(q.get("cmd")) && mine(q.get("ordertype")) ? ticket("id", q.get("orderid")) : null;
        if (t == null) {
            return false;
        }
        JSONArray steps = new JSONArray();
        for (Object o : t.getJSONArray("flow")) {
            JSONObject s = (JSONObject) ((JSONObject) o).clone();
            s.put("id", String.valueOf(steps.size() + 1));
            steps.add(s);
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), steps.isEmpty() ? "50" : "0", steps));
        return true;
    }

    // ---------- reply ----------

    /** troubleOrder: the detail and causes again, the reply form's lists and the reply. */
    private boolean troubleOrder(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if ("replyBelongAre".equals(cmd)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "0", seed.getJSONArray("regions")));
        } else if ("wlbfaulttroubletype".equals(cmd)) {
            page(ex, q, seed.getJSONArray("troubleTypes"));
        } else if ("wlbfaulttroubledetail".equals(cmd)) {
            JSONArray rows = new JSONArray();
            for (Object o : seed.getJSONArray("troubleDetails")) {
                if (((JSONObject) o).getString("troubletypeid").equals(q.get("troubletypeid"))) {
                    rows.add(o);
                }
            }
            page(ex, q, rows);
        } else if ("wlbfaultreply".equals(cmd)) {
            return reply(ex, q);
        } else if ("wlbfaultfilelist".equals(cmd)) {
            return files(ex, q);
        } else {
            return detail(ex, q) || causes(ex, q);
        }
        return true;
    }

    /** cmd=wlbfaultreply&id&taskid&processmeasure&troubletype&troubledetail&...: the reply of a signed ticket, kept on it. */
    private boolean reply(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = ticket("id", q.get("id"));
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        String state = t.getString("proinsttaskstate");
        if (!t.getString("usercode").equals(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单不属于当前用户"));
        } else if (!"待回单".equals(state) && !"延期待回单".equals(state)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单当前状态不能回单"));
        } else {
            JSONObject reply = new JSONObject(true);
            reply.putAll(q);
            reply.put("time", now());
            reply.put("reason", nameOf("troubleTypes", q.get("troubletype")) + " " + nameOf("troubleDetails", q.get("troubledetail")));
            t.put("reply", reply);
            JSONObject user = store.user(usercode);
            t.put("proinsttaskstate", "待审核");
            t.put("step", "3");
            t.put("dealman", user == null ? usercode : user.getString("userName"));
            t.put("dealtime", reply.getString("time"));
            t.put("dealcontent", q.get("processmeasure"));
            t.put("belongare", q.get("belongAre"));
            String cleared = q.get("faultdealtime");
            if (cleared != null && !cleared.isEmpty()) {
                t.getJSONObject("detail").put("faultdealtime", cleared);
            }
            step(store, t, usercode, "回单", "已回单，待审核");
            Backend.log("trouble ticket " + t.getString("id") + " replied by " + usercode);
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "回单成功"));
        }
        return true;
    }

    /** cmd=wlbfaultfilelist&orderId: the files kept on the ticket with its reply, {id, name, size} each ("50" when none). */
    private boolean files(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = ticket("id", q.get("orderId"));
        if (t == null) {
            return false;
        }
        JSONArray out = new JSONArray();
        for (Object id : t.containsKey("files") ? t.getJSONArray("files") : new JSONArray()) {
            JSONObject f = new JSONObject(true);
            f.put("id", id);
            f.put("name", store.fileNames.getOrDefault(id, (String) id));
            f.put("size", String.valueOf(store.files.get(id).length));
            out.add(f);
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out));
        return true;
    }

    private String nameOf(String table, String id) {
        for (Object o : seed.getJSONArray(table)) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return ((JSONObject) o).getString("typename");
            }
        }
        return "";
    }

    /** fileUpload (multipart "file", id = ticket id): keeps an attachment of a ticket's reply, answers {"code","fileId"}; a quality sub-ticket's photo goes to QualityJobs.upload. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = ticket("id", q.get("id"));
        if (t == null) {
            for (Object o : seed.getJSONArray("tickets")) {
                JSONObject quality = ((JSONObject) o).getJSONObject("quality");
                for (Object c : quality == null ? new JSONArray() : quality.getJSONArray("childList")) {
                    if (((JSONObject) c).getString("id").equals(q.get("id"))) {
                        return QualityJobs.upload(store, ex, q, files, (JSONObject) c);
                    }
                }
            }
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty()) {
            a.put("code", "1");
        } else {
            Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
            String id = store.keepFile(file.getKey(), file.getValue());
            JSONArray kept = t.getJSONArray("files");
            if (kept == null) {
                kept = new JSONArray();
                t.put("files", kept);
            }
            kept.add(id);
            a.put("code", "0");
            a.put("fileId", id);
        }
        Backend.sendJson(ex, a);
        return true;
    }
}
