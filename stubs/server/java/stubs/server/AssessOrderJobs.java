/*
 * Back-end stand-in: the assessment work orders (考核工单, order type 905), from records seeded by
 * stubs/server/assessorder.json. It serves the user's to-do list (wlbAccident cmd=wlborderwaitlist
 * &tasktype=905, paged: a monthly assessment shows its total score, summed from its assessed items,
 * and its month) and handled list (cmd=wlbhandledalltasklist, by title and order number: the orders
 * the user has handled), both searched by a word of the title (cmd=wlbtasksearch&type=0|1&key), the detail of one order (ahAssessApi cmd=wlbjktousudetail&id: its title,
 * total score, company, month, business type, deadline, process, state and assessed items by
 * project), the confirmers to choose from (ahAssess cmd=userlist&id&step; commonAccess
 * cmd=leaderlist: the leaders of a report) and the handling of a monthly assessment (ahAssess
 * cmd=saveassess&id&step&taskid&approveResult&approveRemark[&nextProcessorId][&confirmDate]).
 * A report (510) is found by its process id (pid): its monthly assessments of the month (ahAssess
 * cmd=viewreport&id) and its handling (cmd=savereport, same fields). A handling is checked (the
 * order waits for the user, a result and a remark, a known confirmer where the step asks for one),
 * kept on the order and passes it to the confirmer's next step, or closes it: it leaves the user's
 * to-do list and shows in the handled list. The to-do count of order type 905 is the number of
 * rows of the user's to-do list.
 * A request this class does not serve goes on to the handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

final class AssessOrderJobs {

    private static final String ORDER_TYPE = "905";

    private final Store store;
    private final JSONObject seed;
    /** The month the stand-in started in (GMT+8, as the app counts months): orders are dated back from it. */
    private final Calendar started = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

    private AssessOrderJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        AssessOrderJobs jobs;
        try {
            jobs = new AssessOrderJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(Backend.seedFile("assessorder.json").toPath()),
                    StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/assessorder.json could not be read", e);
        }
        Backend.chain(handlers, "wlbAccident", jobs, jobs::lists);
        Backend.chain(handlers, "ahAssessApi", jobs, jobs::detail);
        Backend.chain(handlers, "ahAssess", jobs, jobs::assess);
        Backend.chain(handlers, "commonAccess", jobs, (ex, q, files) -> "leaderlist".equals(q.get("cmd")) && jobs.people(ex, q));
        store.todoCounters.put(ORDER_TYPE, jobs::todo);
    }

    /** The orders waiting for the user (handled by the user when done is true). */
    private JSONArray orders(String usercode, boolean done) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (done ? handledBy(order, usercode) : order.getString("usercode").equals(usercode) && !order.getBooleanValue("done")) {
                out.add(order);
            }
        }
        return out;
    }

    private static boolean handledBy(JSONObject order, String usercode) {
        for (Object r : order.getJSONArray("records")) {
            if (((JSONObject) r).getString("usercode").equals(usercode)) {
                return true;
            }
        }
        return false;
    }

    /** The order whose id (or, for a report, whose process id "P" + id) is given. */
    private JSONObject order(String id) {
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(id) || ("P" + order.getString("id")).equals(id)) {
                return order;
            }
        }
        return null;
    }

    private int todo(String usercode) {
        synchronized (this) {
            return orders(usercode, false).size();
        }
    }

    /** The order's assessed month, as "yyyy-MM". */
    private String month(JSONObject order) {
        Calendar c = (Calendar) started.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -order.getIntValue("monthsAgo"));
        return String.format("%d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /** The sum of the scores of the order's assessed items. */
    private static String score(JSONObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object p : order.getJSONArray("projects")) {
            for (Object s : ((JSONObject) p).getJSONArray("subpros")) {
                sum = sum.add(new BigDecimal(((JSONObject) s).getString("SCORE")));
            }
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    /** A list row: a monthly assessment's code is its total score, and its date the assessed month. */
    private JSONObject row(JSONObject order) {
        JSONObject r = new JSONObject(true);
        r.put("id", order.getString("id"));
        r.put("pid", "P" + order.getString("id"));
        r.put("taskid", "T" + order.getString("id"));
        r.put("step", order.getString("step"));
        r.put("taskname", order.getString("title"));
        r.put("tasktypedis", order.getString("tasktypedis"));
        r.put("workordertype", order.getString("workordertype"));
        r.put("proinsttaskstate", order.getString("proinsttaskstate"));
        r.put("createdatedis", month(order) + "-28 09:00:00");
        r.put("taskcode", "月度考核".equals(order.getString("tasktypedis")) ? score(order) : order.getString("id"));
        r.put("taskdate", month(order));
        return r;
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || text.contains(key);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** wlbAccident cmd=wlborderwaitlist (key) / wlbhandledalltasklist (title, ordernum) / wlbtasksearch (type 0|1, key)&tasktype=905&page&pagesize. */
    private boolean lists(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean search = "wlbtasksearch".equals(q.get("cmd"));
        boolean done = "wlbhandledalltasklist".equals(q.get("cmd")) || search && "1".equals(q.get("type"));
        if (!ORDER_TYPE.equals(q.get("tasktype")) || !(done || search || "wlborderwaitlist".equals(q.get("cmd")))) {
            return false;
        }
        JSONArray rows = new JSONArray();
        for (Object o : orders(q.get("usercode"), done)) {
            JSONObject r = row((JSONObject) o);
            if (contains(r.getString("taskname"), done && !search ? q.get("title") : q.get("key")) && (!done || search || contains(r.getString("id"), q.get("ordernum")))) {
                rows.add(r);
            }
        }
        int size = Math.max(parse(q.get("pagesize"), 10), 1);
        JSONArray page = new JSONArray();
        for (int i = (Math.max(parse(q.get("page"), 1), 1) - 1) * size; i < rows.size() && page.size() < size; i++) {
            page.add(rows.get(i));
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), page.isEmpty() ? "50" : "0", page));
        return true;
    }

    /** ahAssessApi cmd=wlbjktousudetail&id: the order with its assessed items by project. */
    private boolean detail(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject order = "wlbjktousudetail".equals(q.get("cmd")) ? order(q.get("id")) : null;
        if (order == null) {
            return false;
        }
        JSONObject org = store.org(order.getString("orgid"));
        JSONObject v = new JSONObject(true);
        v.put("id", order.getString("id"));
        v.put("title", order.getString("title"));
        v.put("score", score(order));
        v.put("contractorName", org == null ? "" : org.getString("orgname"));
        v.put("processKey", order.getString("processKey"));
        v.put("state", order.getString("state"));
        v.put("appraiseMonth", month(order));
        v.put("businessType", order.getString("businessType"));
        if (order.containsKey("confirmDate")) {
            v.put("confirmDate", order.getString("confirmDate"));
        }
        v.put("detailList", order.getJSONArray("projects"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", v));
        return true;
    }

    /** commonAccess cmd=leaderlist / ahAssess cmd=userlist: the other users, as Approval reads them. */
    private boolean people(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONArray people = new JSONArray();
        for (Object o : store.seed.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            if (!u.getString("usercode").equals(q.get("usercode"))) {
                JSONObject p = new JSONObject(true);
                p.put("id", u.getString("usercode"));
                p.put("name", u.getString("userName"));
                people.add(p);
            }
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), people.isEmpty() ? "50" : "0", people));
        return true;
    }

    /** ahAssess: the confirmers, a report's assessments, and the handling of an assessment or a report. */
    private boolean assess(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        JSONObject order = order(q.get("id"));
        if (order == null) {
            return false;
        } else if ("userlist".equals(cmd)) {
            return people(ex, q);
        } else if ("viewreport".equals(cmd)) {
            JSONArray rows = new JSONArray();
            for (Object o : seed.getJSONArray("orders")) {
                JSONObject a = (JSONObject) o;
                if ("509".equals(a.getString("workordertype")) && a.getIntValue("monthsAgo") == order.getIntValue("monthsAgo")) {
                    JSONObject org = store.org(a.getString("orgid"));
                    JSONObject r = new JSONObject(true);
                    r.put("ID", a.getString("id"));
                    r.put("TITLE", a.getString("title"));
                    r.put("ORGNAME", org == null ? "" : org.getString("orgname"));
                    r.put("BUSINESSTYPENAME", a.getString("businessType"));
                    r.put("YEAR_MONTH", month(a));
                    r.put("TABLE_NAME", a.getString("title"));
                    r.put("CITY_SCORE_DIS", score(a));
                    r.put("CREATER", a.getString("creator"));
                    r.put("CREATE_DATE_DIS", month(a) + "-28 09:00:00");
                    rows.add(r);
                }
            }
            JSONObject v = new JSONObject(true);
            v.put("title", order.getString("title"));
            v.put("creator", order.getString("creator"));
            v.put("assessMonth", month(order));
            v.put("detailList", rows);
            Backend.sendSealed(ex, Backend.answer(cmd, "0", v));
            return true;
        } else if ("saveassess".equals(cmd) || "savereport".equals(cmd)) {
            return handle(ex, q, order);
        }
        return false;
    }

    /** saveassess / savereport: checked, kept on the order, which goes on to the confirmer's next step or closes. */
    private boolean handle(HttpExchange ex, Map<String, String> q, JSONObject order) throws IOException {
        String usercode = q.get("usercode");
        String result = q.get("approveResult");
        String next = q.get("nextProcessorId");
        boolean pass = "pass".equals(result);
        boolean toNext = pass && next != null && !next.isEmpty();
        String error = order.getBooleanValue("done") || !order.getString("usercode").equals(usercode) ? "该工单不在您的待办中"
                : !pass && !"reject".equals(result) ? "请选择审核结果"
                : q.get("approveRemark") == null || q.get("approveRemark").trim().isEmpty() ? "请填写审核意见"
                : pass && "2".equals(order.getString("step")) && !toNext || toNext && (store.user(next) == null || next.equals(usercode)) ? "请选择确认人"
                : null;
        if (error != null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", error));
            return true;
        }
        JSONObject record = new JSONObject(true);
        record.put("usercode", usercode);
        record.put("step", order.getString("step"));
        record.put("result", result);
        record.put("remark", q.get("approveRemark"));
        record.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        order.getJSONArray("records").add(record);
        if (q.get("confirmDate") != null && !q.get("confirmDate").trim().isEmpty()) {
            order.put("confirmDate", q.get("confirmDate").trim());
        }
        String step = String.valueOf(Integer.parseInt(order.getString("step")) + 1);
        String named = seed.getJSONObject("stepNames").getJSONObject(order.getString("workordertype")).getString(step);
        if (toNext && named != null) {
            order.put("usercode", next);
            order.put("step", step);
            order.put("proinsttaskstate", named);
        } else {
            order.put("done", true);
            order.put("state", pass ? "2" : order.getString("state"));
            order.put("proinsttaskstate", pass ? "已归档" : "已驳回");
        }
        Backend.log("assessment order " + order.getString("id") + " " + result + " by " + usercode + ": " + order.getString("proinsttaskstate"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "提交成功"));
        return true;
    }
}
