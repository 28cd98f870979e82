/*
 * Back-end stand-in: the per-visit tickets (order type 502), from records seeded by
 * stubs/server/tickets.json. Ancillary tickets (基站/传输/室分/家客/集客/铁塔 按次) go to meterOrder,
 * low-end tickets (低端按次, C51) to lowNetOrderService, trunk-line tickets (一干按次) to oneMeterOrder.
 * For each (commands in COMMANDS) it serves the to-do list (e.g. xgxordermeterwaitlist: the user's
 * tickets to sign or reply, paged, by businessType and keyword) and the done list
 * (xgxordermeterfinishlist), the batch of a summary ticket by region and major (xgxbulkaudit&totalid),
 * the detail by id (xgxmeterorderdetail), the sign-for (xgxmeterordersign), the reply of one item
 * (xgxmeterorderfinishtask), the reply of the ticket (xgxreplymeterorder) and the audit of a ticket waiting
 * for it, such as a batch summary (xgxmeterorderaudit, xgxlownetorderaudit&result=1|0&reason), with the people the audit
 * screen may tell of it (workOrder cmd=xgxmeterorderreader: the users of the 查看人员 role). Signing and replying
 * change the ticket, so the next list and detail show it (a row's orderurl tells its state: orgPublishTask
 * to sign, localReply to reply, none to audit). Each to-do kind of 502 counts its to-do list ("502/基站按次" ...).
 * The resources of an item (meterOrder, for tickets of any service): their list with the distance from the
 * user (xgxmeterorderreslist), a resource's reply form with what its reply gave (xgxordertasklist), its reply
 * (xgxmeterorderfinishtask&resid&replyContents: required fields, photos kept by fileUpload interfaceMainType 6)
 * and the removal of a photo from it (xgxmeterorderdelphoto&property&fileid); an item is replied once all its
 * resources are.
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

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

final class TicketJobs {

    /** The batch answer's key of each major ("jz" + "number"/"money"/"value"), by business type. */
    private static final Map<String, String> MAJORS = new LinkedHashMap<>();

    static {
        MAJORS.put("C31", "jz");
        MAJORS.put("C30", "cs");
        MAJORS.put("C32", "zhfg");
        MAJORS.put("C34", "jk");
        MAJORS.put("C37", "jik");
        MAJORS.put("C51", "ln");
    }

    private final Store store;
    private final JSONObject seed;

    private TicketJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        TicketJobs jobs;
        try {
            jobs = new TicketJobs(store, JSON.parseObject(new String(Files.readAllBytes(findSeed().toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/tickets.json could not be read", e);
        }
        jobs.on(handlers, "meterOrder", (ex, q, files) -> jobs.serve(ex, q, "meter"));
        jobs.on(handlers, "lowNetOrderService", (ex, q, files) -> jobs.serve(ex, q, "lownet"));
        jobs.on(handlers, "oneMeterOrder", (ex, q, files) -> jobs.serve(ex, q, "onemeter"));
        jobs.on(handlers, "fileUpload", jobs::upload);
        jobs.on(handlers, "workOrder", jobs::readers);
        for (Map.Entry<String, String[]> kind : KINDS.entrySet()) {
            store.todoCounters.put("502/" + kind.getKey(), usercode -> {
                synchronized (jobs) {
                    return jobs.rows(kind.getValue()[0], usercode, kind.getValue()[1], false, null).size();
                }
            });
        }
    }

    /** The to-do kinds of 502 by name, each with the service and business type its to-do list asks for (all types when empty). */
    private static final Map<String, String[]> KINDS = new LinkedHashMap<>();

    static {
        KINDS.put("基站按次", new String[]{"meter", "C31"});
        KINDS.put("传输按次", new String[]{"meter", "C30"});
        KINDS.put("室分按次", new String[]{"meter", "C32"});
        KINDS.put("铁塔按次", new String[]{"meter", "200000007"});
        KINDS.put("集客按次", new String[]{"meter", "C34"});
        KINDS.put("家客按次", new String[]{"meter", "C37"});
        KINDS.put("低端按次", new String[]{"lownet", "C51"});
        KINDS.put("一干按次", new String[]{"onemeter", ""});
    }

    /** stubs/server/tickets.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("tickets.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    /** Each service's commands: to-do list, done list, batch, detail, sign, item reply (none for low-end), reply, audit (none for trunk-line). */
    private static final Map<String, String[]> COMMANDS = new LinkedHashMap<>();

    static {
        COMMANDS.put("meter", new String[]{"xgxordermeterwaitlist", "xgxordermeterfinishlist", "xgxbulkaudit",
                "xgxmeterorderdetail", "xgxmeterordersign", "xgxmeterorderfinishtask", "xgxreplymeterorder", "xgxmeterorderaudit"});
        COMMANDS.put("lownet", new String[]{"xgxorderlownetwaitlist", "xgxorderlownetfinishlist", "xgxbulkaudit",
                "xgxlownetorderdetail", "xgxlownetordersign", null, "xgxreplylownetorder", "xgxlownetorderaudit"});
        COMMANDS.put("onemeter", new String[]{"xgxoneordermeterwaitlist", "xgxoneordermeterfinishlist", "xgxonebulkaudit",
                "xgxonemeterorderdetail", "xgxonemeterordersign", "xgxonemeterorderfinishtask", "xgxonereplymeterorder", null});
    }

    private boolean serve(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        String[] cmds = COMMANDS.get(service);
        String cmd = String.valueOf(q.get("cmd"));
        if ("meter".equals(service) && RESOURCE_COMMANDS.contains(cmd)) {
            return resources(ex, q, cmd);
        } else if (cmd.equals(cmds[0])) {
            list(ex, q, service, false);
        } else if (cmd.equals(cmds[1])) {
            list(ex, q, service, true);
        } else if (cmd.equals(cmds[2])) {
            return batch(ex, q, service);
        } else if (cmd.equals(cmds[3])) {
            return detail(ex, q, service);
        } else if (cmd.equals(cmds[4])) {
            return sign(ex, q, service);
        } else if (cmd.equals(cmds[5])) {
            return replyItem(ex, q, service);
        } else if (cmd.equals(cmds[6])) {
            return reply(ex, q, service);
        } else if (cmd.equals(cmds[7])) {
            return audit(ex, q, service);
        } else {
            return false;
        }
        return true;
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject ticket(String service, String id) {
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (id != null && id.equals(t.getString("id")) && service.equals(t.getString("service"))) {
                return t;
            }
        }
        return null;
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private String userName(String usercode) {
        JSONObject user = store.user(usercode);
        return user == null ? usercode : user.getString("userName");
    }

    /** A row of the reading/processing record the detail lists. */
    private void record(JSONObject t, String usercode, String taskname, String status) {
        if (t.getJSONArray("readitems") == null) {
            t.put("readitems", new JSONArray());
        }
        JSONObject r = new JSONObject(true);
        r.put("id", t.getString("id") + "-" + (t.getJSONArray("readitems").size() + 1));
        r.put("taskname", taskname);
        r.put("username", userName(usercode));
        r.put("userid", usercode);
        r.put("status", status);
        r.put("createtime", now());
        r.put("updatetime", now());
        r.put("workordercode", t.getString("taskCode"));
        t.getJSONArray("readitems").add(r);
    }

    // ---------- lists ----------

    /** To do: the user's tickets not yet finished ("0" to sign, "1" to reply); done: finished ("2"). Paged, "50" when empty. */
    private void list(HttpExchange ex, Map<String, String> q, String service, boolean done) throws IOException {
        JSONArray rows = rows(service, q.get("usercode"), q.get("businessType"), done, q.get("keyword"));
        int size = parse(q.get("pagesize"), 10);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out));
    }

    /** The user's tickets of a service and business type (all when empty), to do or done, as list rows. */
    private JSONArray rows(String service, String usercode, String type, boolean done, String keyword) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (service.equals(t.getString("service")) && String.valueOf(usercode).equals(t.getString("usercode"))
                    && (type == null || type.isEmpty() || type.equals(t.getString("businessType")))
                    && done == "2".equals(t.getString("status"))
                    && (contains(t.getString("title"), keyword) || contains(t.getString("taskCode"), keyword))) {
                JSONObject r = (JSONObject) t.clone();
                for (String detail : new String[]{"items", "readitems", "files", "norms", "members", "service", "usercode"}) {
                    r.remove(detail);
                }
                rows.add(r);
            }
        }
        return rows;
    }

    /** The tickets of a summary ticket (totalid), one row per region, with count, money and rows per major. */
    private boolean batch(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        JSONObject total = ticket(service, q.get("totalid"));
        if (total == null || total.getJSONArray("members") == null) {
            return false;
        }
        Map<String, JSONObject> regions = new LinkedHashMap<>();
        for (Object id : total.getJSONArray("members")) {
            JSONObject t = null;
            for (Object o : seed.getJSONArray("tickets")) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    t = (JSONObject) o;
                }
            }
            if (t == null || !MAJORS.containsKey(t.getString("businessType"))) {
                continue;
            }
            JSONObject user = store.user(t.getString("usercode"));
            JSONObject org = user == null ? null : store.org(user.getString("orgid"));
            String regionName = org == null ? "" : org.getString("regionname");
            JSONObject region = regions.get(regionName);
            if (region == null) {
                region = new JSONObject(true);
                region.put("REGIONID", org == null ? "" : org.getString("regionid"));
                region.put("regionName", regionName);
                for (String major : MAJORS.values()) {
                    region.put(major + "number", "0");
                    region.put(major + "money", "0.00");
                    region.put(major + "value", new JSONArray());
                }
                regions.put(regionName, region);
            }
            String major = MAJORS.get(t.getString("businessType"));
            JSONObject row = new JSONObject(true);
            row.put("id", t.getString("id"));
            row.put("taskCode", t.getString("taskCode"));
            row.put("title", t.getString("title"));
            row.put("createrName", t.getString("creatorName"));
            row.put("MONEY", t.getString("totalMoney"));
            row.put("regionName", regionName);
            row.put("sendTime", t.getString("sendTime"));
            region.getJSONArray(major + "value").add(row);
            region.put(major + "number", String.valueOf(region.getJSONArray(major + "value").size()));
            region.put(major + "money", String.format("%.2f", Double.parseDouble(region.getString(major + "money"))
                    + Double.parseDouble(t.getString("totalMoney"))));
        }
        JSONArray value = new JSONArray();
        value.addAll(regions.values());
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), value.isEmpty() ? "50" : "0", value));
        return true;
    }

    // ---------- detail, sign, reply ----------

    /** The ticket with its items, reading records, files (and norms for low-end tickets). */
    private boolean detail(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        JSONObject t = ticket(service, q.get("orderid"));
        if (t == null) {
            return false;
        }
        JSONObject value = (JSONObject) t.clone();
        value.remove("service");
        value.put("userId", t.getString("usercode"));
        value.remove("usercode");
        value.put("type", t.getString("businessType"));
        value.put("step", String.valueOf(parse(t.getString("status"), 0) + 1));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", value));
        return true;
    }

    /** Signs a ticket waiting for it ("0"): it then waits for its reply ("1"). */
    private boolean sign(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        JSONObject t = ticket(service, q.get("orderid"));
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        if (!t.getString("usercode").equals(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单不属于当前用户"));
        } else if (!"0".equals(t.getString("status"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单已签收"));
        } else {
            t.put("status", "1");
            t.put("taskName", "回单");
            t.put("dostatus", "待回单");
            t.put("orderurl", "localReply");
            record(t, usercode, "签收", "已签收");
            Backend.log("per-visit ticket " + t.getString("id") + " signed by " + usercode);
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "签收成功"));
        }
        return true;
    }

    /** The reply of one item of a signed ticket (orderid, itemid, realtime, replyContents), kept on the item. */
    private boolean replyItem(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        if (q.get("resid") != null && !q.get("resid").isEmpty()) {
            return resources(ex, q, "xgxmeterorderfinishtask");
        }
        JSONObject t = ticket(service, q.get("orderid"));
        JSONObject item = null;
        for (Object o : t == null ? new JSONArray() : t.getJSONArray("items")) {
            if (String.valueOf(((JSONObject) o).getString("itemid")).equals(q.get("itemid"))) {
                item = (JSONObject) o;
            }
        }
        if (item == null) {
            return false;
        }
        if (!"1".equals(t.getString("status")) || !t.getString("usercode").equals(q.get("usercode"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单当前状态不能回复"));
        } else {
            item.put("taskstate", "已回复");
            item.put("taskstatecode", "1");
            item.put("realtime", q.get("realtime"));
            item.put("replyContents", q.get("replyContents"));
            item.put("accounttime", now());
            record(t, q.get("usercode"), item.getString("itemname"), "已回复");
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "回复成功"));
        }
        return true;
    }

    /** The reply of a signed ticket (orderid, reason): it is finished ("2") and moves to the done list. */
    private boolean reply(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        JSONObject t = ticket(service, q.get("orderid"));
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        if (!t.getString("usercode").equals(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单不属于当前用户"));
        } else if (!"1".equals(t.getString("status"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "工单当前状态不能回单"));
        } else {
            t.put("status", "2");
            t.put("taskName", "归档");
            t.put("dostatus", "已完成");
            t.put("orderurl", "");
            t.put("replyReason", q.get("reason"));
            record(t, usercode, "回单", "已回单");
            Backend.log("per-visit ticket " + t.getString("id") + " replied by " + usercode);
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "回单成功"));
        }
        return true;
    }

    /** workOrder cmd=xgxmeterorderreader&usercode&taskName: who may be told of an audit (阅知人), the users of the 查看人员 role, as AnciReaderObj reads them. */
    private boolean readers(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxmeterorderreader".equals(q.get("cmd"))) {
            return false;
        }
        JSONArray value = new JSONArray();
        for (Object o : store.seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            for (Object role : store.roles(user)) {
                if ("查看人员".equals(((JSONObject) role).getString("roleName")) && !user.getString("usercode").equals(q.get("usercode"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", user.getString("usercode"));
                    r.put("name", user.getString("userName"));
                    value.add(r);
                }
            }
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), store.user(q.get("usercode")) == null ? "1" : "0", value));
        return true;
    }

    /** The audit (orderid, result 1 pass / 0 back, reason) of a ticket waiting for it: passed it is finished, sent back it waits for its reply again. */
    private boolean audit(HttpExchange ex, Map<String, String> q, String service) throws IOException {
        JSONObject t = ticket(service, q.get("orderid"));
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        String result = q.get("result");
        String reason = q.get("reason");
        String error = !t.getString("usercode").equals(usercode) ? "工单不属于当前用户"
                : !"1".equals(t.getString("status")) || !"".equals(t.getString("orderurl")) ? "工单当前状态不能审核"
                : !"1".equals(result) && !"0".equals(result) ? "请选择审核结果"
                : reason == null || reason.isEmpty() ? "请输入审核意见" : null;
        if (error != null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", error));
            return true;
        }
        boolean pass = "1".equals(result);
        t.put("status", pass ? "2" : "1");
        t.put("taskName", pass ? "归档" : "回单");
        t.put("dostatus", pass ? "已完成" : "待回单");
        t.put("orderurl", pass ? "" : "localReply");
        t.put("auditReason", reason);
        record(t, usercode, "审核", pass ? "审核通过" : "审核不通过");
        Backend.log("per-visit ticket " + t.getString("id") + " audited by " + usercode + ": " + (pass ? "pass" : "back"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "审核成功"));
        return true;
    }

    // ---------- the resources of an item (any service; all ask meterOrder) ----------

    /** The resource list of an item, the reply form of a resource, a resource's reply and the removal of one of its photos. */
    private static final List<String> RESOURCE_COMMANDS = Arrays.asList("xgxmeterorderreslist", "xgxordertasklist", "xgxmeterorderdelphoto");

    private JSONObject anyTicket(String id) {
        for (String service : COMMANDS.keySet()) {
            JSONObject t = ticket(service, id);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static JSONObject find(JSONArray rows, String field, String value) {
        for (Object o : rows == null ? new JSONArray() : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private boolean resources(HttpExchange ex, Map<String, String> q, String cmd) throws IOException {
        JSONObject t = anyTicket(q.get("orderid"));
        JSONObject item = t == null ? null : find(t.getJSONArray("items"), "itemid", q.get("itemid"));
        if ("xgxmeterorderdelphoto".equals(cmd)) {
            item = null;
            for (Object o : t == null ? new JSONArray() : t.getJSONArray("items")) {
                for (Object r : ((JSONObject) o).getJSONArray("resources") == null ? new JSONArray() : ((JSONObject) o).getJSONArray("resources")) {
                    JSONObject replies = ((JSONObject) r).getJSONObject("replies");
                    String ids = replies == null ? null : replies.getString(q.get("property"));
                    if (ids != null && ("," + ids).contains("," + q.get("fileid") + ",")) {
                        replies.put(q.get("property"), ("," + ids).replace("," + q.get("fileid") + ",", ",").substring(1));
                        item = (JSONObject) o;
                    }
                }
            }
            Backend.sendSealed(ex, Backend.answer(cmd, item == null ? "1" : "0", item == null ? "没有该图片" : "删除成功"));
            return true;
        }
        if (item == null || item.getJSONArray("resources") == null) {
            return false;
        }
        if ("xgxmeterorderreslist".equals(cmd)) {
            JSONArray rows = new JSONArray();
            for (Object o : item.getJSONArray("resources")) {
                JSONObject r = (JSONObject) o;
                JSONObject row = new JSONObject(true);
                for (String field : new String[]{"id", "name", "completeStatus", "lon", "lat"}) {
                    row.put(field, r.getString(field));
                }
                row.put("distance", distance(r, q.get("lon"), q.get("lat")));
                row.put("abilityType", "");
                rows.add(row);
            }
            JSONObject a = Backend.answer(cmd, "0", rows);
            a.put("abilityType", "");
            Backend.sendSealed(ex, a);
            return true;
        }
        JSONObject resource = find(item.getJSONArray("resources"), "id", q.get("resid"));
        if (resource == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "没有该资源"));
        } else if ("xgxordertasklist".equals(cmd)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "0", form(item, resource)));
        } else {
            replyResource(ex, q, t, item, resource);
        }
        return true;
    }

    /** Metres from the user's position (lon, lat) to the resource, "" without a position. */
    private static String distance(JSONObject r, String lon, String lat) {
        try {
            double dy = (Double.parseDouble(lat) - r.getDoubleValue("lat")) * 111320;
            double dx = (Double.parseDouble(lon) - r.getDoubleValue("lon")) * 111320 * Math.cos(Math.toRadians(r.getDoubleValue("lat")));
            return String.valueOf(Math.round(Math.sqrt(dx * dx + dy * dy)));
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
    }

    /** The item's reply form for a resource, each field holding what the resource's reply gave it. */
    private static JSONArray form(JSONObject item, JSONObject resource) {
        JSONObject replies = resource.getJSONObject("replies") == null ? new JSONObject() : resource.getJSONObject("replies");
        JSONArray out = new JSONArray();
        for (Object o : item.getJSONArray("form")) {
            JSONObject c = (JSONObject) ((JSONObject) o).clone();
            String value = replies.getString(c.getString("property"));
            c.put("defaultValue", value == null ? "" : value);
            JSONObject parameter = c.getJSONObject("parameter") == null ? new JSONObject(true) : (JSONObject) c.getJSONObject("parameter").clone();
            JSONArray fileids = new JSONArray();
            if ("file".equals(c.getString("componentType")) && value != null) {
                for (String id : value.split(",")) {
                    if (!id.isEmpty()) {
                        JSONObject f = new JSONObject(true);
                        f.put("id", id);
                        f.put("name", id);
                        fileids.add(f);
                    }
                }
            }
            parameter.put("fileids", fileids);
            JSONObject chosen = find(parameter.getJSONArray("options"), "id", value);
            if (chosen != null) {
                parameter.put("defaultvalue", chosen);
            }
            c.put("parameter", parameter);
            out.add(c);
        }
        return out;
    }

    /** A resource's reply (replyContents: property, name, value per field): required fields filled, photos kept; the item is replied when all its resources are. */
    private void replyResource(HttpExchange ex, Map<String, String> q, JSONObject t, JSONObject item, JSONObject resource) throws IOException {
        String cmd = q.get("cmd");
        String error = null;
        JSONObject values = new JSONObject(true);
        try {
            for (Object o : JSON.parseArray(q.get("replyContents"))) {
                values.put(((JSONObject) o).getString("property"), ((JSONObject) o).getString("value"));
            }
        } catch (JSONException | NullPointerException | ClassCastException e) {
            error = "回复内容格式错误";
        }
        if (!t.getString("usercode").equals(q.get("usercode")) || !"1".equals(t.getString("status"))) {
            error = "工单当前状态不能回复";
        }
        for (int i = 0; error == null && i < item.getJSONArray("form").size(); i++) {
            JSONObject c = item.getJSONArray("form").getJSONObject(i);
            String value = values.getString(c.getString("property"));
            if ("1".equals(c.getString("required")) && (value == null || value.replace(",", "").isEmpty())) {
                error = "请填写" + c.getString("propertyCn");
            }
            for (String id : "file".equals(c.getString("componentType")) && value != null ? value.split(",") : new String[0]) {
                if (!id.isEmpty() && !store.files.containsKey(id)) {
                    error = c.getString("propertyCn") + "的图片未上传";
                }
            }
        }
        if (error != null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", error));
            return;
        }
        resource.put("replies", values);
        resource.put("completeStatus", "1");
        resource.put("replytime", now());
        resource.put("address", q.get("address"));
        boolean all = true;
        for (Object o : item.getJSONArray("resources")) {
            all &= "1".equals(((JSONObject) o).getString("completeStatus"));
        }
        if (all) {
            item.put("taskstate", "已回复");
            item.put("taskstatecode", "1");
            item.put("accounttime", now());
        }
        record(t, q.get("usercode"), item.getString("itemname") + "：" + resource.getString("name"), "已回复");
        Backend.log("per-visit ticket " + t.getString("id") + " resource " + resource.getString("id") + " replied by " + q.get("usercode"));
        Backend.sendSealed(ex, Backend.answer(cmd, "0", "回复成功"));
    }

    /** A photo of a reply form (fileUpload: id = a ticket's id, interfaceMainType 6), kept for the reply to name. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"6".equals(q.get("interfaceMainType")) || anyTicket(q.get("id")) == null) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty()) {
            a.put("code", "1");
        } else {
            a.put("code", "0");
            a.put("fileId", store.keepFile(files.values().iterator().next()));
        }
        Backend.sendJson(ex, a);
        return true;
    }
}
