/*
 * Back-end stand-in: the AGE (power-generation, order type 500) and complaint (order type 504)
 * tickets, from records seeded by stubs/server/age.json. It serves their to-do and handled lists
 * (wlbAccident cmd=wlborderwaitlist / wlbhandledalltasklist with tasktype 500 or 504, paged), the AGE
 * detail (wlbElectricity cmd=wlbfadiandetail / getoetaskdetail&id), its accept (wlbfadianaccept),
 * reject (wlbfadianreject&content) and delay (wlbfadiandelay&reason&content), the complaint detail
 * (wlbAhComplain cmd=wlbtousudetail&id, and groupAhComplain cmd=wlbjktousudetail&id for group
 * customers, business type C34) and its reply (wlbAhComplain cmd=wlbtousureply&id&contact&description).
 * States move on: an AGE ticket 待受理 → 已受理 (→ 延期解决) → 已回复, or 已驳回; a complaint 待回复 → 已回复.
 * A rejected or replied ticket leaves the to-do list; one the user has acted on shows in the handled list.
 * An address another job also uses is shared: a request this class does not serve goes on to the
 * handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class AgeJobs {

    /** The states of a ticket still to do. */
    private static final List<String> OPEN = Arrays.asList("待受理", "已受理", "延期解决", "待回复");

    private final Store store;
    private final JSONObject seed;

    private AgeJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        AgeJobs jobs;
        try {
            jobs = new AgeJobs(store, SeedDates.toToday(JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("age.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField)));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/age.json could not be read", e);
        }
        Backend.chain(handlers, "wlbAccident", jobs, jobs::lists);
        Backend.chain(handlers, "wlbElectricity", jobs, jobs::power);
        Backend.chain(handlers, "wlbFault", jobs, jobs::regions);
        Backend.chain(handlers, "fileUpload", jobs, jobs::upload);
        Backend.chain(handlers, "orderDetail", jobs, jobs::photos);
        Backend.chain(handlers, "wlbAhComplain", jobs, jobs::complaint);
        Backend.chain(handlers, "groupAhComplain", jobs, jobs::complaint);
        for (String type : new String[]{"500", "504"}) {
            store.todoCounters.put(type, usercode -> {
                synchronized (jobs) {
                    return jobs.rows(usercode, type, false, null).size();
                }
            });
        }
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject ticket(String type, String id) {
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (id != null && id.equals(t.getString("id")) && type.equals(t.getString("ordertype"))) {
                return t;
            }
        }
        return null;
    }

    /** The user's open tickets of the type, or those the user has acted on (with a title key). */
    private JSONArray rows(String usercode, String type, boolean handled, String key) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            boolean open = OPEN.contains(t.getString("proinsttaskstate"));
            if (String.valueOf(usercode).equals(t.getString("usercode")) && type.equals(t.getString("ordertype"))
                    && (handled ? t.containsKey("dealman") : open) && (key == null || key.isEmpty() || t.getString("taskname").contains(key))) {
                JSONObject r = (JSONObject) t.clone();
                r.remove("detail");
                r.remove("uploads");
                rows.add(r);
            }
        }
        return rows;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private void moveOn(JSONObject t, String usercode, String state, String content) {
        JSONObject user = store.user(usercode);
        t.put("proinsttaskstate", state);
        t.getJSONObject("detail").put("status", state);
        t.put("dealman", user == null ? usercode : user.getString("userName"));
        t.put("dealtime", now());
        t.put("dealcontent", content);
        Backend.log(t.getString("tasktypedis") + " " + t.getString("id") + " by " + usercode + ": " + state);
    }

    private static void done(HttpExchange ex, String cmd, String error) throws IOException {
        Backend.sendSealed(ex, Backend.answer(cmd, error == null ? "0" : "1", error == null ? "提交成功" : error));
    }

    // ---------- lists ----------

    /** wlbAccident cmd=wlborderwaitlist&key / wlbhandledalltasklist&title, tasktype 500 or 504, paged ("50" when empty). */
    private boolean lists(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        String type = q.get("tasktype");
        boolean handled = "wlbhandledalltasklist".equals(cmd);
        if (!("500".equals(type) || "504".equals(type)) || !(handled || "wlborderwaitlist".equals(cmd))) {
            return false;
        }
        JSONArray rows = rows(q.get("usercode"), type, handled, handled ? q.get("title") : q.get("key"));
        int size = parse(q.get("pagesize"), 10);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        Backend.sendSealed(ex, Backend.answer(cmd, out.isEmpty() ? "50" : "0", out));
        return true;
    }

    // ---------- AGE ----------

    /** wlbElectricity: the detail, accept, reject and delay of a 500 ticket. */
    private boolean power(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        JSONObject t = ticket("500", q.get("id"));
        if (t == null || !cmd.startsWith("wlbfadian") && !"getoetaskdetail".equals(cmd)) {
            return false;
        }
        String usercode = q.get("usercode");
        String state = t.getString("proinsttaskstate");
        JSONObject detail = t.getJSONObject("detail");
        if ("wlbfadiandetail".equals(cmd) || "getoetaskdetail".equals(cmd)) {
            JSONObject value = (JSONObject) detail.clone();
            value.put("eventflag", "待受理".equals(state) ? "0" : "1");
            Backend.sendSealed(ex, Backend.answer(cmd, "0", value));
        } else if (!t.getString("usercode").equals(usercode)) {
            done(ex, cmd, "工单不属于当前用户");
        } else if ("wlbfadianaccept".equals(cmd)) {
            if ("待受理".equals(state)) {
                moveOn(t, usercode, "已受理", "受理");
            }
            done(ex, cmd, "待受理".equals(state) ? null : "工单已受理");
        } else if ("wlbfadianreject".equals(cmd)) {
            String reason = q.get("content");
            String error = !"待受理".equals(state) ? "工单已受理，不能驳回" : reason == null || reason.trim().isEmpty() ? "请填写驳回原因" : null;
            if (error == null) {
                moveOn(t, usercode, "已驳回", reason);
            }
            done(ex, cmd, error);
        } else if ("wlbfadiandelay".equals(cmd)) {
            String kind = q.get("reason");
            String content = q.get("content");
            String error = !"已受理".equals(state) && !"延期解决".equals(state) ? "工单当前状态不能延期"
                    : !"0".equals(kind) && !"1".equals(kind) ? "请选择延期理由"
                    : "1".equals(kind) && (content == null || content.trim().isEmpty()) ? "延期理由为其它时，处理说明不能为空" : null;
            if (error == null) {
                moveOn(t, usercode, "延期解决", ("0".equals(kind) ? "等待市电恢复" : "其它") + " " + content);
                detail.put("processtime", now());
            }
            done(ex, cmd, error);
        } else if ("wlbfadianreply_new".equals(cmd)) {
            reply(ex, q, t);
        } else {
            return false;
        }
        return true;
    }

    /** wlbfadianreply_new: flag 0 / 1 start and stop generating, 2 replies; the answer's value carries totaltime. */
    private void reply(HttpExchange ex, Map<String, String> q, JSONObject t) throws IOException {
        String cmd = q.get("cmd");
        String flag = String.valueOf(q.get("flag"));
        JSONObject detail = t.getJSONObject("detail");
        String reason = name("reasons", q.get("reason"));
        String measure = name("measures", q.get("measure"));
        boolean generating = "1".equals(q.get("measure"));
        String error = !"已受理".equals(t.getString("proinsttaskstate")) && !"延期解决".equals(t.getString("proinsttaskstate")) ? "工单当前状态不能回复"
                : reason == null ? "请选择故障产生原因" : measure == null ? "请选择故障处理措施"
                : generating && (blank(q.get("stationid")) || blank(q.get("oleid"))) ? "处理措施为发电时，关联站点和油机不能为空"
                : "0".equals(flag) && "0".equals(detail.getString("flag")) ? "已在发电"
                : "1".equals(flag) && !"0".equals(detail.getString("flag")) ? "尚未开始发电"
                : !"2".equals(flag) ? null
                : generating && blank(detail.getString("totaltime")) ? "发电时长不能为空"
                : generating && (!uploaded(t, "12", q.get("elecphotobefore")) || !uploaded(t, "13", q.get("elecphotoafter"))) ? "请上传处理前后照片"
                : generating && (blank(q.get("powerload")) || blank(q.get("realoilnum"))) ? "请填写直流负载和用油量"
                : blank(q.get("belongAre")) ? "请选择所属区域" : null;
        if (error != null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", error));
            return;
        }
        detail.put("reason", reason);
        detail.put("measure", measure);
        if (generating) {
            detail.put("stationid", q.get("stationid"));
            detail.put("stationname", q.get("stationname"));
            detail.put("oleid", q.get("oleid"));
            detail.put("modelname", q.get("modelname"));
        }
        if ("0".equals(flag)) {
            t.put("genstart", now());
            detail.put("flag", "0");
        } else if ("1".equals(flag)) {
            long ms = System.currentTimeMillis() - parseTime(t.getString("genstart"));
            double before = blank(detail.getString("totaltime")) ? 0 : Double.parseDouble(detail.getString("totaltime"));
            detail.put("totaltime", String.format("%.2f", before + Math.max(ms, 0) / 3600000.0));
            detail.put("flag", "1");
        } else {
            t.put("photos12", list(q.get("elecphotobefore")));
            t.put("photos13", list(q.get("elecphotoafter")));
            t.put("belongare", q.get("belongAre"));
            detail.put("faultdealtime", q.get("cleartime"));
            moveOn(t, q.get("usercode"), "已回复", "故障原因：" + reason + "；处理措施：" + measure
                    + (generating ? "；发电" + detail.getString("totaltime") + "小时，直流负载" + q.get("powerload") + "，用油" + q.get("realoilnum") : ""));
        }
        Backend.log("AGE " + t.getString("id") + " reply flag " + flag + " by " + q.get("usercode"));
        JSONObject value = new JSONObject(true);
        value.put("totaltime", blank(detail.getString("totaltime")) ? "" : detail.getString("totaltime"));
        Backend.sendSealed(ex, Backend.answer(cmd, "0", value));
    }

    private String name(String list, String code) {
        JSONArray names = seed.getJSONArray(list);
        int i = parse(code, -1);
        return i >= 0 && i < names.size() ? names.getString(i) : null;
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text);
    }

    private static JSONArray list(String ids) {
        JSONArray out = new JSONArray();
        for (String id : String.valueOf(ids).split(",")) {
            if (!blank(id)) {
                out.add(id.trim());
            }
        }
        return out;
    }

    /** Whether the ids name at least one photo and only photos kept for this ticket in that part (12 before, 13 after). */
    private static boolean uploaded(JSONObject t, String part, String ids) {
        JSONObject kept = t.getJSONObject("uploads");
        JSONArray named = list(ids);
        for (Object id : named) {
            JSONObject f = kept == null ? null : kept.getJSONObject((String) id);
            if (f == null || !part.equals(f.getString("part"))) {
                return false;
            }
        }
        return !named.isEmpty();
    }

    private static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    /** wlbFault cmd=replyBelongAre: the areas a reply is filed under. */
    private boolean regions(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"replyBelongAre".equals(q.get("cmd"))) {
            return false;
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", seed.getJSONArray("regions")));
        return true;
    }

    /** fileUpload (multipart "file", id = a 500 ticket's id, interfaceMainType 12 / 13): keeps a reply photo, answers {"code","fileId"}. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = ticket("500", q.get("id"));
        String part = q.get("interfaceMainType");
        if (t == null || !("12".equals(part) || "13".equals(part))) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty()) {
            a.put("code", "1");
        } else {
            Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
            String id = store.keepFile(file.getValue());
            JSONObject kept = t.getJSONObject("uploads");
            if (kept == null) {
                kept = new JSONObject(true);
                t.put("uploads", kept);
            }
            JSONObject f = new JSONObject(true);
            f.put("fileid", id);
            f.put("filename", file.getKey());
            f.put("filesize", String.valueOf(file.getValue().length));
            f.put("filetype", "IMAGE");
            f.put("part", part);
            kept.put(id, f);
            a.put("code", "0");
            a.put("fileId", id);
        }
        Backend.sendJson(ex, a);
        return true;
    }

    /** orderDetail cmd=getElctricPhotoList&orderId: the photos of the ticket's reply, before and after. */
    private boolean photos(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = "getElctricPhotoList".equals(q.get("cmd")) ? ticket("500", q.get("orderId")) : null;
        if (t == null) {
            return false;
        }
        JSONObject a = Backend.answer(q.get("cmd"), "0", "");
        for (String part : new String[]{"12", "13"}) {
            JSONArray out = new JSONArray();
            JSONArray ids = t.getJSONArray("photos" + part);
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JSONObject f = (JSONObject) t.getJSONObject("uploads").getJSONObject(ids.getString(i)).clone();
                f.remove("part");
                out.add(f);
            }
            a.put("12".equals(part) ? "beforePhotos" : "afterPhotos", out);
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    // ---------- complaints ----------

    /** wlbAhComplain cmd=wlbtousudetail / wlbtousureply, groupAhComplain cmd=wlbjktousudetail: a 504 ticket's detail and reply. */
    private boolean complaint(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        JSONObject t = ticket("504", q.get("id"));
        if (t == null) {
            return false;
        }
        if ("wlbtousudetail".equals(cmd) || "wlbjktousudetail".equals(cmd)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "0", t.getJSONObject("detail")));
        } else if ("wlbtousureply".equals(cmd)) {
            String text = q.get("description");
            String error = !t.getString("usercode").equals(q.get("usercode")) ? "工单不属于当前用户"
                    : !"待回复".equals(t.getString("proinsttaskstate")) ? "工单已回复"
                    : text == null || text.trim().isEmpty() ? "处理说明不能为空" : null;
            if (error == null) {
                moveOn(t, q.get("usercode"), "已回复", text);
                t.getJSONObject("detail").put("replystatus", "0".equals(q.get("contact")) ? "已联系用户" : "未联系用户");
            }
            done(ex, cmd, error);
        } else {
            return false;
        }
        return true;
    }
}
