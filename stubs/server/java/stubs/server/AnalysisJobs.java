/*
 * Back-end stand-in: the analyses of the per-visit orders and the assessments, from records seeded
 * by stubs/server/analysis.json. From the companies' per-visit work orders it serves the cost
 * benchmarks of a major in a scene (leader cmd=wlbbenchmarking&major&area, paged: each cost item's
 * fee per visit), a company's work orders of a month (orgWorkNum regionId&orgId&month&businesstype),
 * the work and fees of a year or month by company and major (statistics type 1 = year / 2 = month
 * &typeDate&dataType 1 dispatched / 2 archived / 3 settled) and the orders still to do or waiting
 * to be archived (feeAnalyzeRationTask type 1 / 2), and the per-visit fee comparison of the
 * orders of the fee analyses' business types (businesstype, comma-separated; an item counts under
 * its feetype), archived or not (isclose 1 / 0): each company of a city in a year
 * (feeAnalyzeRationCompare orgId=CITY&month=YEAR) and one company's last twelve months
 * (feeAnalyzeRationCmp orgId=CITY&regionId=COMPANY), fees in 万元. From the monthly assessment
 * scores it serves the score ranking of a month (majorStat cmd=wlbassessment&date&major
 * &dimension&regionid: for dimension city the cities, a city's companies or a company's cities,
 * for dimension company the companies, each with its mean score), the province ranking of a
 * month (assessRangeList businesstype&dimension org / cityorg&orgid&month: the companies, or one
 * company's cities, best first) and the same for the four months up to month
 * (assessHistoryList). The ranking answers are sealed whole, as their presenters decrypt the body.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class AnalysisJobs {

    private final Store store;
    private final JSONObject seed;
    /** The month the stand-in started in (GMT+8, as the app counts months): records are dated back from it. */
    private final Calendar started = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

    private AnalysisJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        AnalysisJobs jobs;
        try {
            jobs = new AnalysisJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("analysis.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/analysis.json could not be read", e);
        }
        jobs.on(handlers, "leader", jobs::benchmarks);
        jobs.on(handlers, "orgWorkNum", jobs::scale);
        jobs.on(handlers, "statistics", jobs::statistics);
        jobs.on(handlers, "feeAnalyzeRationTask", jobs::rationTasks);
        jobs.on(handlers, "feeAnalyzeRationCompare", jobs::rationByCompany);
        jobs.on(handlers, "feeAnalyzeRationCmp", jobs::rationByMonth);
        jobs.on(handlers, "majorStat", jobs::scoreRanking);
        jobs.on(handlers, "assessRangeList", jobs::provinceRanking);
        jobs.on(handlers, "assessHistoryList", jobs::history);
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    /** The month of a record monthsAgo months before the start, as months since year 0. */
    private int month(int monthsAgo) {
        return started.get(Calendar.YEAR) * 12 + started.get(Calendar.MONTH) - monthsAgo;
    }

    /** "yyyy-MM" or "yyyy-M" as months since year 0 (-1 when not a month). */
    private static int month(String text) {
        String[] ym = String.valueOf(text).split("-");
        return ym.length == 2 ? parse(ym[0], 0) * 12 + parse(ym[1], 0) - 1 : -1;
    }

    private static String monthText(int month) {
        return String.format("%d-%02d", month / 12, month % 12 + 1);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JSONObject find(String table, String field, String value) {
        for (Object o : seed.getJSONArray(table)) {
            if (((JSONObject) o).getString(field).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String businessName(String code) {
        JSONObject t = find("businessTypes", "codevalue", code);
        return t == null ? "" : t.getString("lable");
    }

    /** The order's major, through its cost item. */
    private String businessType(JSONObject order) {
        return find("items", "id", order.getString("item")).getString("businesstype");
    }

    private static String tenThousands(BigDecimal yuan) {
        return yuan.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private void sendRows(HttpExchange ex, Map<String, String> q, JSONArray rows) throws IOException {
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), rows.isEmpty() ? "50" : "0", rows));
    }

    /** The answer DESede-sealed as the whole body, for the screens that decrypt the body itself. */
    private static void sendWhole(HttpExchange ex, JSONArray rows) throws IOException {
        JSONObject a = Backend.answer(null, rows.isEmpty() ? "50" : "0", rows);
        a.put("total", String.valueOf(rows.size()));
        Backend.send(ex, 200, "text/plain;charset=utf-8", RequestCipher.encrypt(a.toJSONString()).getBytes(StandardCharsets.UTF_8));
    }

    // ---------- per-visit orders ----------

    /** leader cmd=wlbbenchmarking&major&area (scene)&page&pagesize: each cost item's fee per visit over its orders in the scene. */
    private boolean benchmarks(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbbenchmarking".equals(q.get("cmd"))) {
            return false;
        }
        JSONArray rows = new JSONArray();
        for (Object o : store.user(q.get("usercode")) == null ? new JSONArray() : seed.getJSONArray("items")) {
            JSONObject item = (JSONObject) o;
            BigDecimal fee = BigDecimal.ZERO;
            int visits = 0;
            for (Object p : seed.getJSONArray("orders")) {
                JSONObject order = (JSONObject) p;
                if (order.getString("item").equals(item.getString("id")) && order.getString("scene").equals(q.get("area"))) {
                    fee = fee.add(new BigDecimal(order.getString("fee")));
                    visits += order.getIntValue("visits");
                }
            }
            if (item.getString("businesstype").equals(q.get("major")) && visits > 0) {
                JSONObject r = (JSONObject) item.clone();
                r.put("rowid", rows.size() + 1);
                r.put("scene", q.get("area"));
                r.put("cost", fee.divide(new BigDecimal(visits), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                rows.add(r);
            }
        }
        int size = Math.max(parse(q.get("pagesize"), 10), 1);
        JSONArray page = new JSONArray();
        for (int i = (Math.max(parse(q.get("page"), 1), 1) - 1) * size; i < rows.size() && page.size() < size; i++) {
            page.add(rows.get(i));
        }
        JSONObject a = Backend.answer(q.get("cmd"), page.isEmpty() ? "50" : "0", page);
        a.put("total", rows.size());
        a.put("totalpage", (rows.size() + size - 1) / size);
        Backend.sendSealed(ex, a);
        return true;
    }

    /** orgWorkNum regionId&orgId&month&businesstype: the company's work orders of the month in the major, when it is of the city. */
    private boolean scale(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject org = store.org(q.get("orgId"));
        JSONArray rows = new JSONArray();
        int n = 0;
        for (Object o : org == null || !org.getString("regionid").equals(q.get("regionId")) ? new JSONArray() : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("orgid").equals(org.getString("orgid")) && businessType(order).equals(q.get("businesstype"))
                    && month(order.getIntValue("monthsAgo")) == month(q.get("month"))) {
                n++;
            }
        }
        if (n > 0) {
            JSONObject r = new JSONObject(true);
            r.put("regionid", org.getString("regionid"));
            r.put("regionname", org.getString("regionname"));
            r.put("orgid", org.getString("orgid"));
            r.put("orgname", org.getString("orgname"));
            r.put("codevalue", q.get("businesstype"));
            r.put("lable", businessName(q.get("businesstype")));
            r.put("allworknum", String.valueOf(n));
            rows.add(r);
        }
        sendRows(ex, q, rows);
        return true;
    }

    /** The orders that pass, summed by company and major: visits under count's name (else the orders) and fees in 万元. */
    private JSONArray byCompanyAndMajor(List<JSONObject> orders, String count) {
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        Map<String, BigDecimal> fees = new LinkedHashMap<>();
        for (JSONObject order : orders) {
            JSONObject org = store.org(order.getString("orgid"));
            String key = org.getString("orgid") + "/" + businessType(order);
            JSONObject r = rows.get(key);
            if (r == null) {
                r = new JSONObject(true);
                r.put("regionid", org.getString("regionid"));
                r.put("regionname", org.getString("regionname"));
                r.put("orgid", org.getString("orgid"));
                r.put("orgname", org.getString("orgname"));
                r.put("codevalue", businessType(order));
                r.put("lable", businessName(businessType(order)));
                r.put(count, "0");
                rows.put(key, r);
                fees.put(key, BigDecimal.ZERO);
            }
            r.put(count, String.valueOf(parse(r.getString(count), 0) + ("workload".equals(count) ? order.getIntValue("visits") : 1)));
            fees.put(key, fees.get(key).add(new BigDecimal(order.getString("fee"))));
            r.put("allfee", tenThousands(fees.get(key)));
        }
        return new JSONArray(new ArrayList<>(rows.values()));
    }

    /** statistics type (1 year, 2 month)&typeDate&dataType (1 dispatched, 2 archived, 3 settled): the period's visits and fees. */
    private boolean statistics(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean byYear = "1".equals(q.get("type"));
        int least = "3".equals(q.get("dataType")) ? 4 : "2".equals(q.get("dataType")) ? 3 : 1;
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : store.user(q.get("usercode")) == null ? new JSONArray() : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            int m = month(order.getIntValue("monthsAgo"));
            if ((byYear ? String.valueOf(m / 12).equals(q.get("typeDate")) : m == month(q.get("typeDate")))
                    && parse(order.getString("state"), 0) >= least) {
                orders.add(order);
            }
        }
        sendRows(ex, q, byCompanyAndMajor(orders, "workload"));
        return true;
    }

    /** feeAnalyzeRationTask type (1 to do, 2 done and waiting to be archived): the orders in that state and their fees. */
    private boolean rationTasks(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        List<JSONObject> orders = new ArrayList<>();
        for (Object o : store.user(q.get("usercode")) == null ? new JSONArray() : seed.getJSONArray("orders")) {
            if (((JSONObject) o).getString("state").equals(q.get("type"))) {
                orders.add((JSONObject) o);
            }
        }
        sendRows(ex, q, byCompanyAndMajor(orders, "workcount"));
        return true;
    }

    /** The orders of the city (and company), of the fee types, archived or not as isclose says, in the months from first to last. */
    private List<JSONObject> rationOrders(Map<String, String> q, String company, int first, int last) {
        List<String> types = Arrays.asList(String.valueOf(q.get("businesstype")).split(","));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : store.user(q.get("usercode")) == null ? new JSONArray() : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            JSONObject org = store.org(order.getString("orgid"));
            int m = month(order.getIntValue("monthsAgo"));
            if (org.getString("regionid").equals(q.get("orgId")) && (company == null || org.getString("orgid").equals(company))
                    && types.contains(find("items", "id", order.getString("item")).getString("feetype"))
                    && (parse(order.getString("state"), 0) >= 3) == "1".equals(q.get("isclose")) && m >= first && m <= last) {
                out.add(order);
            }
        }
        return out;
    }

    /** The orders' visits (workload) and fees in 万元 (allfee) on the row. */
    private static JSONObject summed(JSONObject row, List<JSONObject> orders) {
        int visits = 0;
        BigDecimal fee = BigDecimal.ZERO;
        for (JSONObject order : orders) {
            visits += order.getIntValue("visits");
            fee = fee.add(new BigDecimal(order.getString("fee")));
        }
        row.put("workload", String.valueOf(visits));
        row.put("allfee", tenThousands(fee));
        return row;
    }

    /** feeAnalyzeRationCompare orgId (a city)&month (a year)&isclose&businesstype: each company of the city, its visits and fees of the year. */
    private boolean rationByCompany(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        int year = parse(q.get("month"), 0);
        JSONArray rows = new JSONArray();
        for (Object o : store.seed.getJSONArray("orgs")) {
            JSONObject org = (JSONObject) o;
            List<JSONObject> of = rationOrders(q, org.getString("orgid"), year * 12, year * 12 + 11);
            if (!of.isEmpty()) {
                JSONObject r = new JSONObject(true);
                r.put("regionid", org.getString("orgid"));
                r.put("regionname", org.getString("orgname"));
                rows.add(summed(r, of));
            }
        }
        sendRows(ex, q, rows);
        return true;
    }

    /** feeAnalyzeRationCmp orgId (a city)&regionId (a company)&isclose&businesstype: its visits and fees month by month, the last twelve, oldest first. */
    private boolean rationByMonth(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (int m = month(11); m <= month(0); m++) {
            JSONObject r = new JSONObject(true);
            r.put("datamonth", monthText(m));
            rows.add(summed(r, rationOrders(q, q.get("regionId"), m, m)));
        }
        sendRows(ex, q, store.user(q.get("usercode")) == null ? new JSONArray() : rows);
        return true;
    }

    // ---------- assessment scores ----------

    /** The scores of the major in the month, each as {orgid, orgname, cityid, cityname, score}. */
    private List<JSONObject> scores(String major, int month) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray("scores")) {
            JSONObject s = (JSONObject) o;
            JSONArray by = s.getJSONArray("scores");
            int ago = month(0) - month;
            JSONObject org = store.org(s.getString("orgid"));
            if (s.getString("businesstype").equals(major) && ago >= 0 && ago < by.size() && org != null) {
                JSONObject r = new JSONObject(true);
                r.put("orgid", org.getString("orgid"));
                r.put("orgname", org.getString("orgname"));
                r.put("cityid", s.getString("cityid"));
                r.put("cityname", s.getString("cityname"));
                r.put("score", by.getString(ago));
                out.add(r);
            }
        }
        return out;
    }

    /** The scores grouped by the field's value ("orgid" or "cityid"), each group's mean to one decimal, best first. */
    private static List<JSONObject> means(List<JSONObject> scores, String by) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        Map<String, BigDecimal> sums = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JSONObject s : scores) {
            String key = s.getString(by);
            groups.putIfAbsent(key, s);
            sums.put(key, sums.getOrDefault(key, BigDecimal.ZERO).add(new BigDecimal(s.getString("score"))));
            counts.put(key, counts.getOrDefault(key, 0) + 1);
        }
        List<JSONObject> out = new ArrayList<>();
        for (String key : groups.keySet()) {
            JSONObject r = (JSONObject) groups.get(key).clone();
            r.put("score", sums.get(key).divide(new BigDecimal(counts.get(key)), 1, BigDecimal.ROUND_HALF_UP).toPlainString());
            out.add(r);
        }
        out.sort((a, b) -> new BigDecimal(b.getString("score")).compareTo(new BigDecimal(a.getString("score"))));
        return out;
    }

    private static List<JSONObject> where(List<JSONObject> scores, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : scores) {
            if (s.getString(field).equals(value)) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * majorStat cmd=wlbassessment&date (yyyy-M)&major&dimension&regionid: dimension city gives the cities (no regionid), a
     * city's companies or a company's cities; dimension company gives the companies (in the city, when regionid is one).
     */
    private boolean scoreRanking(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbassessment".equals(q.get("cmd"))) {
            return false;
        }
        List<JSONObject> scores = store.user(q.get("usercode")) == null ? new ArrayList<>() : scores(q.get("major"), month(q.get("date")));
        String region = String.valueOf(q.get("regionid") == null ? "" : q.get("regionid"));
        boolean company = store.org(region) != null;
        String by = "company".equals(q.get("dimension")) || !(region.isEmpty() || company) ? "orgid" : "cityid";
        List<JSONObject> of = region.isEmpty() || ("company".equals(q.get("dimension")) && company) ? scores
                : where(scores, company ? "orgid" : "cityid", region);
        JSONArray value = new JSONArray();
        for (JSONObject s : means(of, by)) {
            boolean ofCompanies = "orgid".equals(by);
            JSONObject r = new JSONObject(true);
            r.put("rowid", value.size() + 1);
            r.put("regionid", ofCompanies ? s.getString("orgid") : s.getString("cityid"));
            r.put("dimension", ofCompanies ? s.getString("orgname") : s.getString("cityname"));
            r.put("score", s.getString("score"));
            value.add(r);
        }
        sendRows(ex, q, value);
        return true;
    }

    /** assessRangeList businesstype&dimension (org: the companies; cityorg: the cities of company orgid)&month: best first. */
    private boolean provinceRanking(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (JSONObject s : store.user(q.get("usercode")) == null ? new ArrayList<JSONObject>() : ranked(q, month(q.get("month")))) {
            rows.add(row(s, "cityorg".equals(q.get("dimension")), null));
        }
        sendWhole(ex, rows);
        return true;
    }

    /** assessHistoryList businesstype&dimension&month&orgid: the same for each of the four months up to month. */
    private boolean history(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (int m = month(q.get("month")) - 3; store.user(q.get("usercode")) != null && m <= month(q.get("month")); m++) {
            for (JSONObject s : ranked(q, m)) {
                rows.add(row(s, "cityorg".equals(q.get("dimension")), monthText(m)));
            }
        }
        sendWhole(ex, rows);
        return true;
    }

    private List<JSONObject> ranked(Map<String, String> q, int month) {
        List<JSONObject> scores = scores(q.get("businesstype"), month);
        return "cityorg".equals(q.get("dimension")) ? means(where(scores, "orgid", String.valueOf(q.get("orgid"))), "cityid") : means(scores, "orgid");
    }

    private static JSONObject row(JSONObject s, boolean byCity, String month) {
        JSONObject r = new JSONObject(true);
        r.put("cityname", byCity ? s.getString("cityname") : "");
        r.put("orgname", s.getString("orgname"));
        if (month != null) {
            r.put("month", month);
        }
        r.put("score", s.getString("score"));
        return r;
    }
}
