/*
 * Back-end stand-in: the expense-review jobs (费用审核: settlement bills a reviewer approves or sends
 * back), from records seeded by stubs/server/expense.json. It serves the bills waiting for the user
 * (feeBalance cmd=xgxfeereviewwaitlist) and those the user has reviewed (cmd=xgxfeereviewfinishlist),
 * both paged and filtered by keyword (in title or code), a bill's fee lines by id
 * (cmd=xgxfeebalancedetail), one line's fee tables (feeBalanceAlt cmd=xgxfeebalancemoredetail&businessType
 * &feeType: 000 the form's head, 001 yearly fees, 002 per-visit fees, 003 deductions, 004 the month's
 * sums), the review itself (taskResult cmd=xgxfeebalanceaudit: approve moves the
 * bill to the next link and its reviewer, reject sends it back to the submitter) and the bill's flow
 * (ahOrder cmd=xgxorderhistory&ordertype=502), and the costs of the bills reported in a period by city,
 * maintenance company or speciality (periodStat cmd=wlbcitycost&starttime&endtime&dimension&regionid). Amounts are summed from the fee lines. A reviewed bill
 * leaves the reviewer's to-do list and shows in the reviewed list in the next answer.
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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ExpenseJobs {

    /** The order type the flow screen names expense bills by. */
    private static final String ORDER_TYPE = "502";

    private final Store store;
    private final JSONObject seed;

    private ExpenseJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        ExpenseJobs jobs;
        try {
            jobs = new ExpenseJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(findSeed().toPath()), StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/expense.json could not be read", e);
        }
        jobs.on(handlers, "feeBalance", jobs::feeBalance);
        jobs.on(handlers, "feeBalanceAlt", jobs::tables);
        jobs.on(handlers, "taskResult", jobs::audit);
        jobs.on(handlers, "ahOrder", jobs::flow);
        jobs.on(handlers, "periodStat", jobs::costs);
    }

    /** stubs/server/expense.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("expense.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject bill(String id) {
        for (Object o : seed.getJSONArray("bills")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    private static BigDecimal money(JSONObject o, String field) {
        String v = o.getString(field);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A fee line with its totals: lines' total is base plus peer fee, payable is total less the deduction. */
    private static JSONObject line(JSONObject l, int n) {
        JSONObject r = (JSONObject) l.clone();
        BigDecimal total = money(l, "basefee").add(money(l, "peerfee"));
        r.put("feeTotal", text(total));
        r.put("aftermaybefee", text(total.subtract(money(l, "amercefee"))));
        r.put("rownumid", String.valueOf(n));
        return r;
    }

    /** A list row, under both spellings the two list screens read (orgName/orgname, taskId/taskids, taskName/taskname). */
    private static JSONObject row(JSONObject b, int n) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal amerce = BigDecimal.ZERO;
        for (Object o : b.getJSONArray("lines")) {
            JSONObject l = (JSONObject) o;
            total = total.add(money(l, "basefee")).add(money(l, "peerfee"));
            amerce = amerce.add(money(l, "amercefee"));
        }
        BigDecimal open = money(b, "openaccount");
        JSONObject r = new JSONObject(true);
        r.put("rownumid", String.valueOf(n));
        r.put("id", b.getString("id"));
        r.put("code", b.getString("code"));
        r.put("title", b.getString("title"));
        r.put("taskId", b.getString("taskId"));
        r.put("taskids", b.getString("taskId"));
        r.put("orderurl", b.getString("orderurl"));
        r.put("url", b.getString("orderurl"));
        r.put("step", b.getString("step"));
        r.put("taskName", b.getString("taskName"));
        r.put("taskname", b.getString("taskName"));
        r.put("reportDate", b.getString("reportDate"));
        r.put("orgName", b.getString("orgName"));
        r.put("orgname", b.getString("orgName"));
        r.put("businessName", b.getString("businessName"));
        r.put("username", b.getString("username"));
        r.put("taxFeeTotal", text(total));
        r.put("taxAmercefee", text(amerce));
        r.put("taxOpenaccount", text(open));
        r.put("taxAftermaybefee", text(total.subtract(amerce).subtract(open)));
        return r;
    }

    private static boolean reviewedBy(JSONObject b, String usercode) {
        JSONArray audits = b.getJSONArray("audits");
        if (audits != null) {
            for (Object o : audits) {
                if (((JSONObject) o).getString("usercode").equals(usercode)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------- lists, detail ----------

    /** feeBalance: cmd=xgxfeereviewwaitlist | xgxfeereviewfinishlist &usercode&keyword&page&pagesize, cmd=xgxfeebalancedetail&id&taskid. */
    private boolean feeBalance(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if ("xgxfeebalancedetail".equals(cmd)) {
            return detail(ex, q);
        }
        boolean done = "xgxfeereviewfinishlist".equals(cmd);
        if (!done && !"xgxfeereviewwaitlist".equals(cmd)) {
            return false;
        }
        String usercode = String.valueOf(q.get("usercode"));
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("bills")) {
            JSONObject b = (JSONObject) o;
            boolean mine = done ? reviewedBy(b, usercode) : usercode.equals(b.getString("handler"));
            if (mine && (contains(b.getString("title"), q.get("keyword")) || contains(b.getString("code"), q.get("keyword")))) {
                rows.add(row(b, rows.size() + 1));
            }
        }
        int size = Math.max(parse(q.get("pagesize"), 10), 1);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        JSONObject a = Backend.answer(cmd, out.isEmpty() ? "50" : "0", out);
        a.put("total", rows.size());
        a.put("totalPage", (rows.size() + size - 1) / size);
        Backend.sendSealed(ex, a);
        return true;
    }

    /** The bill's fee lines, found by id (and its current task, when one is given). */
    private boolean detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject b = bill(q.get("id"));
        if (b == null) {
            return false;
        }
        JSONArray lines = new JSONArray();
        for (Object o : b.getJSONArray("lines")) {
            lines.add(line((JSONObject) o, lines.size() + 1));
        }
        JSONObject a = Backend.answer(q.get("cmd"), lines.isEmpty() ? "50" : "0", lines);
        a.put("total", lines.size());
        a.put("totalPage", 1);
        Backend.sendSealed(ex, a);
        return true;
    }

    /** feeBalanceAlt cmd=xgxfeebalancemoredetail&id&businessType&feeType: the line's table, row by row, as AssessmentDetailObj reads it. */
    private boolean tables(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject b = "xgxfeebalancemoredetail".equals(q.get("cmd")) ? bill(q.get("id")) : null;
        JSONObject l = null;
        for (int i = 0; b != null && i < b.getJSONArray("lines").size(); i++) {
            JSONObject o = b.getJSONArray("lines").getJSONObject(i);
            if (o.getString("businesstype").equals(q.get("businessType"))) {
                l = line(o, i + 1);
            }
        }
        if (l == null) {
            return false;
        }
        String type = String.valueOf(q.get("feeType"));
        JSONArray rows = new JSONArray();
        if ("000".equals(type)) {
            tableRow(rows, 1, b.getString("title"));
            tableRow(rows, 1, b.getString("orgName") + " " + l.getString("businessName"));
            tableRow(rows, 1, b.getString("code"), b.getString("reportDate"), "应支付:" + l.getString("aftermaybefee"));
        } else {
            tableRow(rows, 0, "项目", "金额");
            if ("001".equals(type) || "004".equals(type)) {
                tableRow(rows, 1, "包年费用", l.getString("basefee"));
            }
            if ("002".equals(type) || "004".equals(type)) {
                tableRow(rows, 1, "按次费用", l.getString("peerfee"));
            }
            if ("004".equals(type)) {
                tableRow(rows, 1, "费用合计", l.getString("feeTotal"));
            }
            if ("003".equals(type) || "004".equals(type)) {
                tableRow(rows, 1, "考核扣款", l.getString("amercefee"));
                tableRow(rows, 1, "票据扣款", l.getString("receiptfee"));
            }
            if ("004".equals(type)) {
                tableRow(rows, 1, "应支付", l.getString("aftermaybefee"));
            }
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", rows));
        return true;
    }

    /** One table row: its cells one column each; tag 0 marks a heading. */
    private static void tableRow(JSONArray rows, int tag, String... cells) {
        JSONArray values = new JSONArray();
        for (String cell : cells) {
            JSONObject v = new JSONObject(true);
            v.put("columnno", values.size());
            v.put("columnvalue", cell);
            v.put("tag", tag);
            v.put("colspan", 1);
            v.put("rowspan", 1);
            values.add(v);
        }
        JSONObject row = new JSONObject(true);
        row.put("lineno", String.valueOf(rows.size()));
        row.put("linevalues", values);
        rows.add(row);
    }

    // ---------- review, flow ----------

    /** taskResult cmd=xgxfeebalanceaudit&usercode&id&taskid&result=1|0&reason&orderurl&step: the current reviewer's verdict. */
    private boolean audit(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject b = "xgxfeebalanceaudit".equals(q.get("cmd")) ? bill(q.get("id")) : null;
        if (b == null) {
            return false;
        }
        String cmd = q.get("cmd");
        String usercode = q.get("usercode");
        String result = q.get("result");
        if (usercode == null || !usercode.equals(b.getString("handler"))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "结算单不在当前用户的待审核中"));
        } else if (!b.getString("taskId").equals(q.get("taskid")) || !b.getString("step").equals(q.get("step"))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "结算单已处理"));
        } else if (!"1".equals(result) && !"0".equals(result)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "请选择审核结果"));
        } else {
            String time = now();
            String link = b.getString("taskName");
            JSONObject audit = new JSONObject(true);
            audit.put("usercode", usercode);
            audit.put("result", result);
            audit.put("reason", q.get("reason"));
            audit.put("time", time);
            audit.put("step", b.getString("step"));
            if (b.getJSONArray("audits") == null) {
                b.put("audits", new JSONArray());
            }
            b.getJSONArray("audits").add(audit);
            JSONObject user = store.user(usercode);
            JSONObject org = user == null ? null : store.org(user.getString("orgid"));
            JSONObject s = new JSONObject(true);
            s.put("orgname", org == null ? "" : org.getString("orgname"));
            s.put("linkname", link);
            s.put("person", user == null ? usercode : user.getString("userName"));
            s.put("time", time);
            s.put("remark", ("1".equals(result) ? "通过：" : "退回：") + q.get("reason"));
            b.getJSONArray("flow").add(s);
            String step = "1".equals(result) ? String.valueOf(parse(b.getString("step"), 1) + 1) : "1";
            b.put("step", step);
            b.put("taskName", seed.getJSONObject("links").getString(step));
            b.put("handler", seed.getJSONObject("reviewers").getString(step));
            b.put("taskId", "T" + System.currentTimeMillis());
            Backend.log("expense bill " + b.getString("id") + ("1".equals(result) ? " approved" : " sent back") + " by " + usercode);
            Backend.sendSealed(ex, Backend.answer(cmd, "0", "处理成功"));
        }
        return true;
    }

    /** ahOrder cmd=xgxorderhistory&orderid&ordertype=502: the bill's steps. */
    private boolean flow(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject b = "xgxorderhistory".equals(q.get("cmd")) && ORDER_TYPE.equals(q.get("ordertype")) ? bill(q.get("orderid")) : null;
        if (b == null) {
            return false;
        }
        JSONArray steps = new JSONArray();
        for (Object o : b.getJSONArray("flow")) {
            JSONObject s = (JSONObject) ((JSONObject) o).clone();
            s.put("id", String.valueOf(steps.size() + 1));
            s.put("step", String.valueOf(steps.size() + 1));
            s.put("istimeout", "0");
            steps.add(s);
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), steps.isEmpty() ? "50" : "0", steps));
        return true;
    }

    // ---------- cost statistics ----------

    /**
     * periodStat cmd=wlbcitycost&starttime&endtime (yyyy-MM-dd)&dimension=city|company|major&regionid (a city, or all when
     * empty): per group, the fee total of the bills reported in the period, ranked, then a "合计" row.
     */
    private boolean costs(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbcitycost".equals(q.get("cmd"))) {
            return false;
        }
        String dimension = String.valueOf(q.get("dimension"));
        String from = String.valueOf(q.get("starttime"));
        String to = String.valueOf(q.get("endtime"));
        String region = q.get("regionid");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : seed.getJSONArray("bills")) {
            JSONObject b = (JSONObject) o;
            String day = b.getString("reportDate").substring(0, 10);
            JSONObject org = store.org(b.getString("orgid"));
            if (org == null || day.compareTo(from) < 0 || day.compareTo(to) > 0
                    || (region != null && !region.isEmpty() && !region.equals(org.getString("regionid")))) {
                continue;
            }
            String id = "city".equals(dimension) ? org.getString("regionid") : "company".equals(dimension) ? org.getString("orgid") : b.getString("businessName");
            String name = "city".equals(dimension) ? org.getString("regionname") : "company".equals(dimension) ? org.getString("orgname") : b.getString("businessName");
            BigDecimal cost = new BigDecimal(row(b, 0).getString("taxFeeTotal"));
            JSONObject g = groups.computeIfAbsent(id, k -> {
                JSONObject n = new JSONObject(true);
                n.put("id", k);
                n.put("dimension", name);
                n.put("cost", BigDecimal.ZERO);
                return n;
            });
            g.put("cost", g.getBigDecimal("cost").add(cost));
            sum = sum.add(cost);
        }
        List<JSONObject> rows = new ArrayList<>(groups.values());
        rows.sort((a, b) -> b.getBigDecimal("cost").compareTo(a.getBigDecimal("cost")));
        JSONArray out = new JSONArray();
        for (JSONObject r : rows) {
            r.put("order", out.size() + 1);
            r.put("rankingtag", out.size() < 3 ? String.valueOf(out.size() + 1) : "");
            out.add(r);
        }
        if (!out.isEmpty()) {
            JSONObject total = new JSONObject(true);
            total.put("id", "");
            total.put("dimension", "合计");
            total.put("cost", sum);
            total.put("order", 0);
            total.put("rankingtag", "");
            out.add(total);
        }
        JSONObject a = Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out);
        a.put("total", out.size());
        a.put("totalpage", 1);
        Backend.sendSealed(ex, a);
        return true;
    }
}
