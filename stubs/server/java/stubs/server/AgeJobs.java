/*
 * Back-end stand-in: the AGE (power-generation, order type 500) and complaint (order type 504)
 * tickets, from records seeded by stubs/server/age.json. It serves their to-do and handled lists
 * (wlbAccident cmd=wlborderwaitlist / wlbhandledalltasklist with tasktype 500 or 504, paged), the AGE
 * detail (wlbElectricity cmd=wlbfadiandetail / getoetaskdetail&id), its accept (wlbfadianaccept),
 * reject (wlbfadianreject&content) and delay (wlbfadiandelay&reason&content), the complaint detail
 * (wlbAhComplain cmd=wlbtousudetail&id, and groupAhComplain cmd=wlbjktousudetail&id for group
 * customers, business type C34) and its reply (wlbAhComplain cmd=wlbtousureply&id&contact&description).
 * States move on: an AGE ticket 待受理 → 已受理 (→ 延期解决) or 已驳回; a complaint 待回复 → 已回复.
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
            jobs = new AgeJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("age.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/age.json could not be read", e);
        }
        Backend.chain(handlers, "wlbAccident", jobs, jobs::lists);
        Backend.chain(handlers, "wlbElectricity", jobs, jobs::power);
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
        } else {
            return false;
        }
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
