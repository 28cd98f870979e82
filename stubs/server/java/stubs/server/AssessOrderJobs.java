/*
 * Back-end stand-in: the assessment work orders (考核工单, order type 905), from records seeded by
 * stubs/server/assessorder.json. It serves the user's to-do list (wlbAccident cmd=wlborderwaitlist
 * &tasktype=905, paged: a monthly assessment shows its total score, summed from its assessed items,
 * and its month) and handled list (cmd=wlbhandledalltasklist, by title and order number), and the
 * detail of one order (ahAssessApi cmd=wlbjktousudetail&id: its title, total score, company,
 * process, state and assessed items by project). The to-do count of order type 905 is the number
 * of rows of the user's to-do list.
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
import java.util.Calendar;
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
            jobs = new AssessOrderJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("assessorder.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/assessorder.json could not be read", e);
        }
        Backend.chain(handlers, "wlbAccident", jobs, jobs::lists);
        Backend.chain(handlers, "ahAssessApi", jobs, jobs::detail);
        store.todoCounters.put(ORDER_TYPE, jobs::todo);
    }

    /** The orders waiting for the user (handled by the user when done is true). */
    private JSONArray orders(String usercode, boolean done) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("usercode").equals(usercode) && order.getBooleanValue("done") == done) {
                out.add(order);
            }
        }
        return out;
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

    /** wlbAccident cmd=wlborderwaitlist (key) / wlbhandledalltasklist (title, ordernum)&tasktype=905&page&pagesize. */
    private boolean lists(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean done = "wlbhandledalltasklist".equals(q.get("cmd"));
        if (!ORDER_TYPE.equals(q.get("tasktype")) || !(done || "wlborderwaitlist".equals(q.get("cmd")))) {
            return false;
        }
        JSONArray rows = new JSONArray();
        for (Object o : orders(q.get("usercode"), done)) {
            JSONObject r = row((JSONObject) o);
            if (contains(r.getString("taskname"), done ? q.get("title") : q.get("key")) && (!done || contains(r.getString("id"), q.get("ordernum")))) {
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
        JSONObject order = null;
        for (Object o : "wlbjktousudetail".equals(q.get("cmd")) ? seed.getJSONArray("orders") : new JSONArray()) {
            if (((JSONObject) o).getString("id").equals(q.get("id"))) {
                order = (JSONObject) o;
            }
        }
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
        v.put("month", month(order));
        v.put("detailList", order.getJSONArray("projects"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", v));
        return true;
    }
}
