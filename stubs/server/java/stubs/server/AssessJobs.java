/*
 * Back-end stand-in: the assessment jobs (monthly contractor assessments and their audit), from
 * records seeded by stubs/server/assess.json. It serves the progress list of the 考核进度 menu
 * (assessProcessList: month, status 1 = done / 0 = open, paged; the whole answer sealed, as
 * AssessmentProgressPresenter reads it), and on provinceAssess the user's to-do and done lists
 * (cmd=xgxprovinceassesswaitlist / xgxprovinceassessfinishlist, by month or keyword, paged), the
 * detail table of one assessment (xgxprovinceassessdetail&id), its flow (xgxresreviewhistory&id),
 * its checks (xgxprovinceassesscheck&id) and the audit (xgxprovinceassesseaudit: result 1 passes
 * to the next step, 0 returns it to the step before; stored, so the next lists, detail and flow
 * show it). The 考核明细 screen gets the assessed items of a city and month (assessDetailList,
 * score = full marks less the penalties) and an item's penalties (assessDetailScore&bzid&type),
 * both sealed whole; its city list (feeProgressRegion) is served from the orgs of seed.json
 * unless an earlier handler serves that address.
 * A request of another cmd goes on to the handler that held the address before.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

final class AssessJobs {

    private static final String FINISHED = "9";

    private final Store store;
    private final JSONObject seed;

    private AssessJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        for (Object o : seed.getJSONArray("assessments")) {
            JSONObject a = (JSONObject) o;
            Calendar m = (Calendar) c.clone();
            m.add(Calendar.MONTH, -a.getIntValue("monthsAgo"));
            a.put("month", String.format("%d-%02d", m.get(Calendar.YEAR), m.get(Calendar.MONTH) + 1));
        }
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        AssessJobs jobs;
        try {
            jobs = new AssessJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(findSeed().toPath()), StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/assess.json could not be read", e);
        }
        jobs.on(handlers, "assessProcessList", jobs::progress);
        jobs.on(handlers, "provinceAssess", jobs::provinceAssess);
        jobs.on(handlers, "assessDetailList", jobs::items);
        jobs.on(handlers, "assessDetailScore", jobs::penalties);
        Backend.Handler regionsBefore = handlers.get("feeProgressRegion");
        jobs.on(handlers, "feeProgressRegion", (ex, q, files) -> regionsBefore == null && jobs.regions(ex, q));
    }

    /** stubs/server/assess.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("assess.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONArray assessments() {
        return seed.getJSONArray("assessments");
    }

    private JSONObject assessment(String id) {
        for (Object o : assessments()) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean finished(JSONObject a) {
        return FINISHED.equals(a.getString("step"));
    }

    private String stepName(String step) {
        return seed.getJSONObject("steps").getString(step);
    }

    private String userName(String usercode) {
        JSONObject user = store.user(usercode);
        return user == null ? String.valueOf(usercode) : user.getString("userName");
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    /** An item's score: its full marks less each penalty times its weight. */
    private static BigDecimal score(JSONObject item) {
        return new BigDecimal(item.getString("full")).subtract(deducted(item));
    }

    private static BigDecimal deducted(JSONObject item) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object p : item.getJSONArray("penalties")) {
            JSONObject penalty = (JSONObject) p;
            sum = sum.add(new BigDecimal(penalty.getString("score")).multiply(new BigDecimal(penalty.getString("weight"))));
        }
        return sum.stripTrailingZeros();
    }

    /** One page of rows ("50" when the page is empty), as the whole answer or sealed in "param". */
    private static void page(HttpExchange ex, Map<String, String> q, JSONArray rows, boolean whole) throws IOException {
        int size = parse(q.get("pagesize"), 10);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        JSONObject answer = Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out);
        answer.put("total", rows.size());
        answer.put("totalpage", (rows.size() + size - 1) / size);
        if (whole) {
            sendWhole(ex, answer);
        } else {
            Backend.sendSealed(ex, answer);
        }
    }

    /** The answer DESede-sealed as the whole body, for the screens that decrypt the body itself. */
    private static void sendWhole(HttpExchange ex, JSONObject answer) throws IOException {
        Backend.send(ex, 200, "text/plain;charset=utf-8", RequestCipher.encrypt(answer.toJSONString()).getBytes(StandardCharsets.UTF_8));
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------- progress ----------

    /** assessProcessList usercode&status (1 done, 0 open)&month&page&pagesize: every assessment of the month. */
    private boolean progress(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean done = "1".equals(q.get("status"));
        JSONArray rows = new JSONArray();
        for (Object o : assessments()) {
            JSONObject a = (JSONObject) o;
            if (finished(a) == done && a.getString("month").equals(q.get("month"))) {
                JSONObject r = new JSONObject(true);
                for (String field : new String[]{"id", "cityname", "orgname", "regionname", "businesstypename"}) {
                    r.put(field, a.getString(field));
                }
                r.put("statusname", finished(a) ? "已完成" : "考核中");
                r.put("stepname", stepName(a.getString("step")));
                rows.add(r);
            }
        }
        page(ex, q, rows, true);
        return true;
    }

    // ---------- provinceAssess ----------

    private boolean provinceAssess(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        switch (cmd) {
            case "xgxprovinceassesswaitlist":
            case "xgxprovinceassessfinishlist":
                list(ex, q, "xgxprovinceassessfinishlist".equals(cmd));
                return true;
            case "xgxprovinceassessdetail":
                return detail(ex, q);
            case "xgxresreviewhistory":
                return flow(ex, q);
            case "xgxprovinceassesscheck":
                return checks(ex, q);
            case "xgxprovinceassesseaudit":
                return audit(ex, q);
            default:
                return false;
        }
    }

    /** The user's assessments waiting at a step they audit, or those they have handled; by month and/or keyword (title or task name). */
    private void list(HttpExchange ex, Map<String, String> q, boolean done) throws IOException {
        String usercode = String.valueOf(q.get("usercode"));
        JSONArray rows = new JSONArray();
        for (Object o : assessments()) {
            JSONObject a = (JSONObject) o;
            String handled = lastHandled(a, usercode);
            boolean mine = done ? handled != null : !finished(a) && usercode.equals(a.getJSONObject("auditors").getString(a.getString("step")));
            if (mine && contains(a.getString("month"), q.get("month"))
                    && (contains(a.getString("title"), q.get("keyword")) || contains(stepName(a.getString("step")), q.get("keyword")))) {
                JSONObject r = new JSONObject(true);
                for (String field : new String[]{"id", "businessid", "tableid", "taskid", "title", "step"}) {
                    r.put(field, a.getString(field));
                }
                r.put("taskname", stepName(a.getString("step")));
                r.put("time", a.getString("month"));
                if (done) {
                    r.put("createtime", handled);
                    r.put("rownumid", String.valueOf(rows.size() + 1));
                }
                rows.add(r);
            }
        }
        page(ex, q, rows, false);
    }

    /** When the user last handled a step of the assessment, or null. */
    private static String lastHandled(JSONObject a, String usercode) {
        String time = null;
        for (Object s : a.getJSONArray("flow")) {
            if (usercode.equals(((JSONObject) s).getString("usercode"))) {
                time = ((JSONObject) s).getString("time");
            }
        }
        return time;
    }

    /** The assessment as a table: a header line (tag 0) and one line per item, as AssessmentDetailPage lays it out. */
    private boolean detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject a = assessment(q.get("id"));
        if (a == null) {
            return false;
        }
        JSONArray lines = new JSONArray();
        lines.add(line(0, 0, "考核项目", "专业", "满分", "扣分", "得分"));
        for (Object o : a.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            lines.add(line(lines.size(), 1, item.getString("title"), a.getString("businesstypename"), item.getString("full"),
                    deducted(item).toPlainString(), score(item).toPlainString()));
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", lines));
        return true;
    }

    private static JSONObject line(int lineno, int tag, String... values) {
        JSONArray cells = new JSONArray();
        for (int i = 0; i < values.length; i++) {
            JSONObject cell = new JSONObject(true);
            cell.put("columnno", i);
            cell.put("columnvalue", values[i]);
            cell.put("tag", tag);
            cell.put("colspan", 1);
            cell.put("rowspan", 1);
            cells.add(cell);
        }
        JSONObject line = new JSONObject(true);
        line.put("lineno", String.valueOf(lineno));
        line.put("linevalues", cells);
        return line;
    }

    /** The steps handled so far, then the open one, with how long each took. */
    private boolean flow(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject a = assessment(q.get("id"));
        if (a == null) {
            return false;
        }
        JSONArray rows = new JSONArray();
        String before = null;
        for (Object o : a.getJSONArray("flow")) {
            JSONObject s = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            r.put("handler", userName(s.getString("usercode")));
            r.put("result", s.getString("result"));
            r.put("remark", s.getString("remark"));
            r.put("taskname", stepName(s.getString("step")));
            r.put("time", s.getString("time"));
            r.put("duration", duration(before, s.getString("time")));
            r.put("statue", "已处理");
            rows.add(r);
            before = s.getString("time");
        }
        if (!finished(a)) {
            JSONObject r = new JSONObject(true);
            r.put("handler", userName(a.getJSONObject("auditors").getString(a.getString("step"))));
            r.put("result", "");
            r.put("remark", "");
            r.put("taskname", stepName(a.getString("step")));
            r.put("time", "");
            r.put("duration", duration(before, now()));
            r.put("statue", "处理中");
            rows.add(r);
        }
        page(ex, q, rows, false);
        return true;
    }

    /** "X小时Y分钟" from one time to the next ("" without a start). */
    private static String duration(String from, String to) {
        if (from == null) {
            return "";
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long minutes = Math.max(0, (f.parse(to).getTime() - f.parse(from).getTime()) / 60000);
            return minutes / 60 + "小时" + minutes % 60 + "分钟";
        } catch (ParseException e) {
            return "";
        }
    }

    private boolean checks(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject a = assessment(q.get("id"));
        if (a == null) {
            return false;
        }
        JSONArray checks = a.getJSONArray("checks");
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), checks.isEmpty() ? "50" : "0", checks));
        return true;
    }

    /** id&taskid&step&result (1 pass, 0 return)&reason&people: the audit of the step the user holds. */
    private boolean audit(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject a = assessment(q.get("id"));
        if (a == null) {
            return false;
        }
        String usercode = q.get("usercode");
        String step = a.getString("step");
        int at = Integer.parseInt(step);
        boolean pass = "1".equals(q.get("result"));
        if (finished(a) || !a.getJSONObject("auditors").getString(step).equals(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "考核单不在当前用户的待办中"));
        } else if (!a.getString("taskid").equals(q.get("taskid"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "考核单已被处理，请刷新"));
        } else if (!pass && (at <= 5 || "8".equals(step))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "此工单环节不支持打回"));
        } else {
            JSONObject s = new JSONObject(true);
            s.put("usercode", usercode);
            s.put("step", step);
            s.put("result", pass ? "通过" : "打回");
            s.put("remark", q.get("reason"));
            s.put("time", now());
            s.put("people", q.get("people"));
            a.getJSONArray("flow").add(s);
            a.put("step", String.valueOf(pass ? at + 1 : at - 1));
            a.put("taskid", String.valueOf(Long.parseLong(a.getString("taskid")) + 1));
            Backend.log("assessment " + a.getString("id") + " step " + step + (pass ? " passed" : " returned") + " by " + usercode);
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "处理成功"));
        }
        return true;
    }

    // ---------- 考核明细 ----------

    /** assessDetailList usercode&cityid&month&page&pagesize: the assessed items of the city's assessments that month. */
    private boolean items(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (Object o : assessments()) {
            JSONObject a = (JSONObject) o;
            if (a.getString("cityid").equals(q.get("cityid")) && a.getString("month").equals(q.get("month"))) {
                for (Object i : a.getJSONArray("items")) {
                    JSONObject item = (JSONObject) i;
                    JSONObject r = new JSONObject(true);
                    r.put("bzid", item.getString("bzid"));
                    r.put("type", item.getString("type"));
                    r.put("title", item.getString("title"));
                    for (String field : new String[]{"cityname", "regionname", "orgname", "businesstypename"}) {
                        r.put(field, a.getString(field));
                    }
                    r.put("score", score(item).toPlainString());
                    rows.add(r);
                }
            }
        }
        page(ex, q, rows, true);
        return true;
    }

    /** assessDetailScore usercode&bzid&type: the item's penalties ({"list": [...]}). */
    private boolean penalties(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        for (Object o : assessments()) {
            for (Object i : ((JSONObject) o).getJSONArray("items")) {
                JSONObject item = (JSONObject) i;
                if (item.getString("bzid").equals(q.get("bzid")) && item.getString("type").equals(q.get("type"))) {
                    JSONObject value = new JSONObject(true);
                    value.put("list", item.getJSONArray("penalties").clone());
                    sendWhole(ex, Backend.answer(q.get("cmd"), "0", value));
                    return true;
                }
            }
        }
        sendWhole(ex, Backend.answer(q.get("cmd"), "1", "没有该考核项"));
        return true;
    }

    /** feeProgressRegion usercode: the cities of the orgs, each once. */
    private boolean regions(HttpExchange ex, Map<String, String> q) throws IOException {
        Map<String, String> cities = new LinkedHashMap<>();
        for (Object o : store.seed.getJSONArray("orgs")) {
            cities.put(((JSONObject) o).getString("regionid"), ((JSONObject) o).getString("regionname"));
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, String> city : cities.entrySet()) {
            JSONObject r = new JSONObject(true);
            r.put("regionid", city.getKey());
            r.put("regionname", city.getValue());
            rows.add(r);
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", rows));
        return true;
    }
}
