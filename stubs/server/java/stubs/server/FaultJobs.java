/*
 * Back-end stand-in: the fault tickets of order type 001, from records seeded by stubs/server/fault.json.
 * It serves the to-do list (wlbAccident cmd=wlborderwaitlist&tasktype=001: the user's tickets at
 * 签收 / 退单审核 / 填写回单 / 验证回单, paged) and the handled list (cmd=wlbhandledalltasklist: the
 * tickets the user has acted on), the detail form's lists (userService cmd=wlbpatrolGroupList, the
 * patrol groups, and cmd=wlbuserinfo, the users an audit may be passed on to), the steps of the
 * detail form (workorder cmd=wlbtaskdealsign, wlbtaskdealrefuse, wlbtaskdealrequest) and the flow
 * (ahOrder cmd=xgxorderhistory&ordertype=001). Each step moves the ticket on, so the next list and
 * flow answers show it:
 * 签收 --pass--> 填写回单 --request--> 验证回单 --pass--> 已归档, 签收 --untread--> 退单审核 --pass--> 已退单,
 * 退单审核 --reject--> 签收, 验证回单 --refuse--> 填写回单; "transfer" hands the audit to another user.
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

final class FaultJobs {

    /** The states of a ticket still to do, in the order of its steps. */
    private static final List<String> OPEN = Arrays.asList("签收", "退单审核", "填写回单", "验证回单");

    private final Store store;
    private final JSONObject seed;

    private FaultJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        FaultJobs jobs;
        try {
            jobs = new FaultJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("fault.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/fault.json could not be read", e);
        }
        Backend.chain(handlers, "wlbAccident", jobs, jobs::lists);
        Backend.chain(handlers, "userService", jobs, jobs::people);
        Backend.chain(handlers, "workorder", jobs, jobs::deal);
        Backend.chain(handlers, "ahOrder", jobs, jobs::flow);
        store.todoCounters.put("001", usercode -> {
            synchronized (jobs) {
                return jobs.open(usercode).size();
            }
        });
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject ticket(String id) {
        for (Object o : seed.getJSONArray("tickets")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONArray open(String usercode) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (String.valueOf(usercode).equals(t.getString("usercode")) && OPEN.contains(t.getString("proinsttaskstate"))) {
                rows.add(row(t));
            }
        }
        return rows;
    }

    private static JSONObject row(JSONObject t) {
        JSONObject r = (JSONObject) t.clone();
        r.remove("flow");
        r.remove("actors");
        return r;
    }

    private static void page(HttpExchange ex, Map<String, String> q, JSONArray rows) throws IOException {
        int size = parse(q.get("pagesize"), 10);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        JSONObject a = Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out);
        a.put("totalpage", (rows.size() + size - 1) / Math.max(size, 1));
        Backend.sendSealed(ex, a);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    // ---------- lists ----------

    /** wlbAccident cmd=wlborderwaitlist / wlbhandledalltasklist with tasktype=001. */
    private boolean lists(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"001".equals(q.get("tasktype"))) {
            return false;
        }
        if ("wlborderwaitlist".equals(cmd)) {
            page(ex, q, open(q.get("usercode")));
        } else if ("wlbhandledalltasklist".equals(cmd)) {
            JSONArray rows = new JSONArray();
            for (Object o : seed.getJSONArray("tickets")) {
                JSONObject t = (JSONObject) o;
                if (t.getJSONArray("actors").contains(q.get("usercode")) && contains(t.getString("taskname"), q.get("title"))
                        && contains(t.getString("taskcode"), q.get("ordernum"))) {
                    rows.add(row(t));
                }
            }
            page(ex, q, rows);
        } else {
            return false;
        }
        return true;
    }

    /** userService cmd=wlbpatrolGroupList (patrol groups, with "totalpage") and wlbuserinfo (users to pass an audit to). */
    private boolean people(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if ("wlbpatrolGroupList".equals(cmd)) {
            page(ex, q, seed.getJSONArray("patrolGroups"));
        } else if ("wlbuserinfo".equals(cmd)) {
            page(ex, q, seed.getJSONArray("auditors"));
        } else {
            return false;
        }
        return true;
    }

    // ---------- steps ----------

    /** workorder cmd=wlbtaskdealsign / wlbtaskdealrefuse / wlbtaskdealrequest&usercode&id&taskcode&pid&step&...: one step of a ticket. */
    private boolean deal(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        JSONObject t = cmd.startsWith("wlbtaskdeal") ? ticket(q.get("id")) : null;
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        String state = t.getString("proinsttaskstate");
        String error = null;
        if (!t.getString("usercode").equals(usercode)) {
            error = "工单不属于当前用户";
        } else if ("wlbtaskdealsign".equals(cmd)) {
            error = sign(t, usercode, state, q);
        } else if ("wlbtaskdealrefuse".equals(cmd)) {
            error = audit(t, usercode, state, q);
        } else if ("wlbtaskdealrequest".equals(cmd)) {
            error = request(t, usercode, state, q);
        } else {
            return false;
        }
        if (error == null) {
            Backend.log("fault ticket " + t.getString("id") + " " + cmd + " by " + usercode + ": " + t.getString("proinsttaskstate"));
        }
        Backend.sendSealed(ex, Backend.answer(cmd, error == null ? "0" : "1", error == null ? "提交成功" : error));
        return true;
    }

    /** signflag pass (with a known patrol group) or untread, signdetail the remark. */
    private String sign(JSONObject t, String usercode, String state, Map<String, String> q) {
        String flag = q.get("signflag");
        if (!"签收".equals(state)) {
            return "工单当前环节不能签收";
        } else if ("pass".equals(flag)) {
            JSONObject group = null;
            for (Object o : seed.getJSONArray("patrolGroups")) {
                if (((JSONObject) o).getString("id").equals(q.get("patrolgroupcode"))) {
                    group = (JSONObject) o;
                }
            }
            if (group == null) {
                return "请选择巡检组";
            }
            t.put("patrolgroup", group.getString("name"));
            moveOn(t, usercode, "填写回单", "签收", "签收，巡检组：" + group.getString("name") + " " + q.get("signdetail"));
        } else if ("untread".equals(flag)) {
            moveOn(t, usercode, "退单审核", "拒签", q.get("signdetail"));
        } else {
            return "请选择签收结果";
        }
        return null;
    }

    /** result pass / reject (at 退单审核) / refuse (at 验证回单) / transfer (approvercode: the sid of a user to pass it to). */
    private String audit(JSONObject t, String usercode, String state, Map<String, String> q) {
        String result = q.get("result");
        boolean returned = "退单审核".equals(state);
        if (!returned && !"验证回单".equals(state)) {
            return "工单当前环节不能审核";
        } else if ("pass".equals(result)) {
            moveOn(t, usercode, returned ? "已退单" : "已归档", returned ? "退单审核" : "验证回单", "通过 " + q.get("remark"));
        } else if (returned && "reject".equals(result)) {
            moveOn(t, usercode, "签收", "退单审核", "不通过 " + q.get("remark"));
        } else if (!returned && "refuse".equals(result)) {
            moveOn(t, usercode, "填写回单", "验证回单", "不通过 " + q.get("remark"));
        } else if ("transfer".equals(result)) {
            JSONObject to = null;
            for (Object o : seed.getJSONArray("auditors")) {
                if (((JSONObject) o).getString("sid").equals(q.get("approvercode"))) {
                    to = (JSONObject) o;
                }
            }
            if (to == null) {
                return "请选择转审人";
            }
            moveOn(t, usercode, state, state, "转审给" + to.getString("username") + " " + q.get("remark"));
            t.put("usercode", to.getString("userid"));
        } else {
            return "请选择审核结果";
        }
        return null;
    }

    /** issubmit "0" sends the reply (remark) on to its check, "1" keeps it as a draft. */
    private String request(JSONObject t, String usercode, String state, Map<String, String> q) {
        String remark = q.get("remark");
        if (!"填写回单".equals(state)) {
            return "工单当前环节不能回单";
        } else if (remark == null || remark.trim().isEmpty()) {
            return "请填写回单内容";
        } else if ("0".equals(q.get("issubmit"))) {
            moveOn(t, usercode, "验证回单", "填写回单", remark);
        } else if ("1".equals(q.get("issubmit"))) {
            t.put("dealcontent", remark);
        } else {
            return "请选择是否确认";
        }
        return null;
    }

    private void moveOn(JSONObject t, String usercode, String next, String link, String remark) {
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
        t.put("proinsttaskstate", next);
        t.put("step", String.valueOf(OPEN.indexOf(next) + 1));
        t.put("dealman", s.getString("person"));
        t.put("dealtime", s.getString("time"));
        t.put("dealcontent", remark);
        if (!t.getJSONArray("actors").contains(usercode)) {
            t.getJSONArray("actors").add(usercode);
        }
    }

    /** ahOrder cmd=xgxorderhistory&orderid&ordertype=001: the ticket's steps. */
    private boolean flow(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject t = "xgxorderhistory".equals(q.get("cmd")) && "001".equals(q.get("ordertype")) ? ticket(q.get("orderid")) : null;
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
}
