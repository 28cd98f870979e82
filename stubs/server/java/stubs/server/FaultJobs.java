/*
 * Back-end stand-in: the fault tickets of order type 001, from records seeded by stubs/server/fault.json.
 * It serves the to-do list (wlbAccident cmd=wlborderwaitlist&tasktype=001: the user's tickets at
 * 签收 / 退单审核 / 填写回单 / 验证回单, paged) and the handled list (cmd=wlbhandledalltasklist: the
 * tickets the user has acted on), the detail form's lists (userService cmd=wlbpatrolGroupList, the
 * patrol groups, and cmd=wlbuserinfo, the users an audit may be passed on to), the steps of the
 * detail form (workorder cmd=wlbtaskdealsign, wlbtaskdealrefuse, wlbtaskdealrequest) and the flow
 * (ahOrder cmd=xgxorderhistory&ordertype=001), the search (taskList cmd=wlbtasksearch&tasktype=001&type=0|1
 * to do | acted on&key in name or code), and the fault statistics (faultList, see Statistics) over these
 * tickets and those other jobs add. Each step moves the ticket on, so the next list, search, statistics and
 * flow answers show it:
 * 签收 --pass--> 填写回单 --request--> 验证回单 --pass--> 已归档, 签收 --untread--> 退单审核 --pass--> 已退单,
 * 退单审核 --reject--> 签收, 验证回单 --refuse--> 填写回单; "transfer" hands the audit to another user.
 * Seed dates are month tokens (Backend.dated), so the statistics' months hold them.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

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
            jobs = new FaultJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(Backend.seedFile("fault.json").toPath()),
                    StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/fault.json could not be read", e);
        }
        Backend.chain(handlers, "wlbAccident", jobs, jobs::lists);
        Backend.chain(handlers, "userService", jobs, jobs::people);
        Backend.chain(handlers, "workorder", jobs, jobs::deal);
        Backend.chain(handlers, "ahOrder", jobs, jobs::flow);
        Backend.chain(handlers, "taskList", jobs, jobs::search);
        Statistics.add(handlers, store, jobs, () -> {
            JSONArray records = new JSONArray();
            for (Object o : jobs.seed.getJSONArray("tickets")) {
                JSONObject t = (JSONObject) o;
                boolean handled = !OPEN.contains(t.getString("proinsttaskstate")) || "验证回单".equals(t.getString("proinsttaskstate"));
                records.add(Statistics.record(t, handled ? t.getString("dealtime") : null));
            }
            return records;
        });
        store.todoCounters.put("001", usercode -> {
            synchronized (jobs) {
                return jobs.open(usercode).size();
            }
        });
    }

    // ---------- records ----------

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

    /** taskList cmd=wlbtasksearch&tasktype=001&type=0 (the user's open tickets) or 1 (those the user acted on)&key. */
    private boolean search(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbtasksearch".equals(q.get("cmd")) || !"001".equals(q.get("tasktype"))) {
            return false;
        }
        boolean handled = "1".equals(q.get("type"));
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            boolean mine = handled ? t.getJSONArray("actors").contains(q.get("usercode"))
                    : String.valueOf(q.get("usercode")).equals(t.getString("usercode")) && OPEN.contains(t.getString("proinsttaskstate"));
            if (mine && (contains(t.getString("taskname"), q.get("key")) || contains(t.getString("taskcode"), q.get("key")))) {
                rows.add(row(t));
            }
        }
        page(ex, q, rows);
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
        JSONObject s = TroubleJobs.step(store, t, usercode, link, remark);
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

    /**
     * faultList&cityid&orgid&month (yyyy-M)&page&pagesize: per city, the fault tickets created in the month by the
     * organisations of the users they are assigned to: sent (sendnum), handled (operatenum), the handled share
     * (operaterate), the average hours from creation to handling (avgtime) and the share handled by the ticket's
     * deadline, taskdate (operateintimerate). A job adds its tickets' records (created, taskdate, handled time or
     * null, usercode); "50" when the month has none.
     */
    static final class Statistics implements Backend.Handler {
        private final Store store;
        private final List<Object[]> sources = new ArrayList<>();

        private Statistics(Store store) {
            this.store = store;
        }

        static void add(Map<String, Backend.Handler> handlers, Store store, Object job, Supplier<JSONArray> records) {
            Backend.Handler h = handlers.get("faultList");
            Statistics s = h instanceof Statistics ? (Statistics) h : new Statistics(store);
            s.sources.add(new Object[]{job, records});
            handlers.put("faultList", s);
        }

        static JSONObject record(JSONObject t, String handled) {
            JSONObject r = new JSONObject(true);
            r.put("created", t.getString("createdatedis"));
            r.put("deadline", t.getString("taskdate"));
            r.put("handled", handled == null || handled.isEmpty() ? null : handled);
            r.put("usercode", t.getString("usercode"));
            return r;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handle(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
            String month = month(q.get("month"));
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            Map<String, double[]> sums = new LinkedHashMap<>(); // per city: sent, handled, hours, in time
            for (Object[] source : sources) {
                JSONArray records;
                synchronized (source[0]) {
                    records = ((Supplier<JSONArray>) source[1]).get();
                }
                for (Object o : records) {
                    JSONObject r = (JSONObject) o;
                    JSONObject user = store.user(r.getString("usercode"));
                    JSONObject org = user == null ? null : store.org(user.getString("orgid"));
                    if (org == null || month == null || !r.getString("created").startsWith(month)
                            || !blankOr(q.get("cityid"), org.getString("regionid")) || !blankOr(q.get("orgid"), org.getString("orgid"))) {
                        continue;
                    }
                    String city = org.getString("regionname");
                    rows.computeIfAbsent(city, c -> {
                        JSONObject row = new JSONObject(true);
                        row.put("cityname", c);
                        row.put("businesstypename", "故障工单");
                        return row;
                    });
                    double[] sum = sums.computeIfAbsent(city, c -> new double[4]);
                    sum[0]++;
                    String handled = r.getString("handled");
                    if (handled != null) {
                        sum[1]++;
                        sum[2] += (time(handled) - time(r.getString("created"))) / 3600000.0;
                        sum[3] += time(handled) <= time(r.getString("deadline")) ? 1 : 0;
                    }
                }
            }
            JSONArray out = new JSONArray();
            for (Map.Entry<String, JSONObject> e : rows.entrySet()) {
                double[] sum = sums.get(e.getKey());
                JSONObject row = e.getValue();
                row.put("sendnum", String.valueOf((int) sum[0]));
                row.put("operatenum", String.valueOf((int) sum[1]));
                row.put("operaterate", String.format("%.2f%%", 100 * sum[1] / sum[0]));
                row.put("avgtime", String.format("%.2f", sum[1] == 0 ? 0 : sum[2] / sum[1]));
                row.put("operateintimerate", String.format("%.2f%%", sum[1] == 0 ? 0 : 100 * sum[3] / sum[1]));
                out.add(row);
            }
            int size = parse(q.get("pagesize"), 20);
            int from = (parse(q.get("page"), 1) - 1) * size;
            JSONArray page = new JSONArray();
            for (int i = Math.max(from, 0); i < out.size() && page.size() < size; i++) {
                page.add(out.get(i));
            }
            JSONObject a = Backend.answer("faultList", page.isEmpty() ? "50" : "0", page);
            a.put("total", out.size());
            a.put("totalPage", (out.size() + size - 1) / Math.max(size, 1));
            Backend.sendSealed(ex, a);
        }

        /** "2024-3" or "2024-03" as "2024-03-"; null when it is no month. */
        private static String month(String text) {
            try {
                String[] p = String.valueOf(text).split("-");
                return String.format("%04d-%02d-", Integer.parseInt(p[0]), Integer.parseInt(p[1]));
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static boolean blankOr(String wanted, String value) {
            return wanted == null || wanted.isEmpty() || "null".equals(wanted) || wanted.equals(value);
        }

        private static long time(String text) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
