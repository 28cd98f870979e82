/*
 * Back-end stand-in: the settlement-progress jobs (结算进度), from records seeded by
 * stubs/server/settlement.json: monthly settlements of the maintenance companies, each dated some
 * months before the day the stand-in starts, with its fee lines. It serves the business types
 * (feeProgressBusinessType usercode), the settlements of a year (feeProgressMonth
 * month=YEAR&balanceseason=) or of a quarter of a year (balanceseason=1..4&year=YEAR) in a city
 * (regionid, the city of the company's org in seed.json) and business type, each with its payable
 * fee in 万元 summed from its lines, and one settlement's lines (feeProgressDetails
 * id&businesstype&orgid), each with its total (base plus per-visit fee) and payable fee (total less
 * the assessment and other deductions).
 * The fee analyses (费用分析) sum the same settlements' payable fees (in 万元) and work orders, of
 * the business types asked (businesstype, one code or several, comma-separated), closed or still
 * open (isclose 1 / 0): the companies of a city in a month (feeAnalyzeAll orgId=CITY&month) and
 * one company's last twelve months (feeAnalyzeAllCompare orgId=CITY&regionId=COMPANY), with the
 * companies to choose from (feeAnalyzeOrgInfo); the cities in a month with their work orders
 * (feeAnalyzeYear month) and one city's last twelve months (feeAnalyzeYearCompare regionId); and a
 * city's per-visit fees, visits, work orders and fee per visit in a month, open or closed
 * (feeAnalyzeUnitScale regionId&month).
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

final class SettlementJobs {

    private final Store store;
    private final JSONObject seed;
    /** The month the stand-in started in (GMT+8, as the app counts months): settlements are dated back from it. */
    private final Calendar started = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));

    private SettlementJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        SettlementJobs jobs;
        try {
            jobs = new SettlementJobs(store, JSON.parseObject(new String(Files.readAllBytes(findSeed().toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/settlement.json could not be read", e);
        }
        jobs.on(handlers, "feeProgressBusinessType", jobs::businessTypes);
        jobs.on(handlers, "feeProgressMonth", jobs::progress);
        jobs.on(handlers, "feeProgressDetails", jobs::details);
        jobs.on(handlers, "feeAnalyzeOrgInfo", jobs::orgs);
        jobs.on(handlers, "feeAnalyzeAll", jobs::companiesOfMonth);
        jobs.on(handlers, "feeAnalyzeAllCompare", jobs::companyByMonth);
        jobs.on(handlers, "feeAnalyzeYear", jobs::citiesOfMonth);
        jobs.on(handlers, "feeAnalyzeYearCompare", jobs::cityByMonth);
        jobs.on(handlers, "feeAnalyzeUnitScale", jobs::unitPrice);
    }

    /** stubs/server/settlement.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("settlement.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    /** The month ago months before the start, as {year, month 1..12}. */
    private int[] month(int ago) {
        Calendar c = (Calendar) started.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -ago);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1};
    }

    private String businessName(String code) {
        for (Object o : seed.getJSONArray("businessTypes")) {
            if (((JSONObject) o).getString("codevalue").equals(code)) {
                return ((JSONObject) o).getString("lable");
            }
        }
        return "";
    }

    private static BigDecimal money(JSONObject o, String field) {
        String v = o.getString(field);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String text(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** A fee line with its total (base plus per-visit fee) and payable fee (total less the deductions). */
    private static JSONObject line(JSONObject l) {
        JSONObject r = (JSONObject) l.clone();
        BigDecimal total = money(l, "basefee").add(money(l, "peerfee"));
        r.put("feetotal", text(total));
        r.put("aftermaybefee", text(total.subtract(money(l, "amercefee")).subtract(money(l, "otherbasefee"))));
        return r;
    }

    /** The settlement's payable fee in yuan, summed from its lines. */
    private static BigDecimal payable(JSONObject b) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : b.getJSONArray("lines")) {
            sum = sum.add(new BigDecimal(line((JSONObject) o).getString("aftermaybefee")));
        }
        return sum;
    }

    private JSONObject balance(String id) {
        for (Object o : seed.getJSONArray("balances")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------- settlement progress ----------

    /** feeProgressBusinessType usercode: the business types, as CommonUtils2.loadProfessionalLabels reads them. */
    private boolean businessTypes(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean known = store.user(q.get("usercode")) != null;
        Backend.sendSealed(ex, Backend.answer(null, known ? "0" : "1", known ? seed.getJSONArray("businessTypes") : new JSONArray()));
        return true;
    }

    /** feeProgressMonth usercode&month (a year)&balanceseason (1..4, with year)&regionid&businesstype: the period's settlements. */
    private boolean progress(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean byQuarter = q.get("balanceseason") != null && !q.get("balanceseason").isEmpty();
        int year = parse(byQuarter ? q.get("year") : q.get("month"), 0);
        int quarter = byQuarter ? parse(q.get("balanceseason"), 0) : 0;
        JSONArray rows = new JSONArray();
        for (Object o : store.user(q.get("usercode")) == null ? new JSONArray() : seed.getJSONArray("balances")) {
            JSONObject b = (JSONObject) o;
            int[] m = month(b.getIntValue("monthsAgo"));
            JSONObject org = store.org(b.getString("orgid"));
            if (m[0] != year || (byQuarter && (m[1] + 2) / 3 != quarter) || org == null
                    || !org.getString("regionid").equals(q.get("regionid")) || !b.getString("businesstype").equals(q.get("businesstype"))) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("id", b.getString("id"));
            r.put("orgid", org.getString("orgid"));
            r.put("orgname", org.getString("orgname"));
            r.put("regionid", org.getString("regionid"));
            r.put("regionname", org.getString("regionname"));
            r.put("BUSINESSTYPE", b.getString("businesstype"));
            r.put("businessname", businessName(b.getString("businesstype")) + "结算流程");
            r.put("balancetype", byQuarter ? "1" : "0");
            r.put("taskname", b.getString("taskname"));
            r.put("taxfeetotal", payable(b).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            r.put("checkstatus", b.getString("checkstatus"));
            r.put("reportdate", String.format("%d-%02d", m[0], m[1]));
            rows.add(r);
        }
        Backend.sendSealed(ex, Backend.answer(null, rows.isEmpty() ? "50" : "0", rows));
        return true;
    }

    /** feeProgressDetails usercode&id&businesstype&orgid: the settlement's fee lines. */
    private boolean details(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject b = balance(q.get("id"));
        JSONArray rows = new JSONArray();
        if (b != null && b.getString("businesstype").equals(q.get("businesstype")) && b.getString("orgid").equals(q.get("orgid"))) {
            for (Object o : b.getJSONArray("lines")) {
                rows.add(line((JSONObject) o));
            }
        }
        Backend.sendSealed(ex, Backend.answer(null, rows.isEmpty() ? "50" : "0", rows));
        return true;
    }

    // ---------- fee analyses ----------

    private static String tenThousands(BigDecimal yuan) {
        return yuan.divide(new BigDecimal(10000), 2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The month n months before the start, as the app names months: "yyyy-MM". */
    private String monthsAgo(int n) {
        int[] m = month(n);
        return String.format("%d-%02d", m[0], m[1]);
    }

    /**
     * The settlements of month (yyyy-MM, any when null) in city (any when null) of company (any when null), of one
     * of types (comma-separated codes), closed or open as isclose says (either when null).
     */
    private List<JSONObject> select(String month, String city, String company, String types, String isclose) {
        List<String> codes = Arrays.asList(String.valueOf(types).split(","));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray("balances")) {
            JSONObject b = (JSONObject) o;
            int[] m = month(b.getIntValue("monthsAgo"));
            JSONObject org = store.org(b.getString("orgid"));
            boolean closed = "已完成".equals(b.getString("checkstatus"));
            if (org != null && (month == null || String.format("%d-%02d", m[0], m[1]).equals(month))
                    && (city == null || org.getString("regionid").equals(city)) && (company == null || org.getString("orgid").equals(company))
                    && codes.contains(b.getString("businesstype")) && (isclose == null || closed == "1".equals(isclose))) {
                out.add(b);
            }
        }
        return out;
    }

    private static BigDecimal payable(List<JSONObject> balances) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject b : balances) {
            sum = sum.add(payable(b));
        }
        return sum;
    }

    private static int work(List<JSONObject> balances) {
        int n = 0;
        for (JSONObject b : balances) {
            n += b.getIntValue("worknum");
        }
        return n;
    }

    private void sendRows(HttpExchange ex, JSONArray rows) throws IOException {
        Backend.sendSealed(ex, Backend.answer(null, rows.isEmpty() ? "50" : "0", rows));
    }

    /** feeAnalyzeOrgInfo usercode: the maintenance companies. */
    private boolean orgs(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (Object o : store.user(q.get("usercode")) == null ? new JSONArray() : store.seed.getJSONArray("orgs")) {
            JSONObject r = new JSONObject(true);
            r.put("orgid", ((JSONObject) o).getString("orgid"));
            r.put("orgname", ((JSONObject) o).getString("orgname"));
            rows.add(r);
        }
        sendRows(ex, rows);
        return true;
    }

    /** feeAnalyzeAll orgId (a city)&month&isclose&businesstype: each company of the city, its payable fees of the month. */
    private boolean companiesOfMonth(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (Object o : store.seed.getJSONArray("orgs")) {
            JSONObject org = (JSONObject) o;
            List<JSONObject> of = select(q.get("month"), q.get("orgId"), org.getString("orgid"), q.get("businesstype"), q.get("isclose"));
            if (!of.isEmpty()) {
                JSONObject r = new JSONObject(true);
                r.put("regionid", org.getString("orgid"));
                r.put("regionname", org.getString("orgname"));
                r.put("allfee", tenThousands(payable(of)));
                rows.add(r);
            }
        }
        sendRows(ex, rows);
        return true;
    }

    /** feeAnalyzeAllCompare orgId (a city)&regionId (a company)&isclose&businesstype: its payable fees month by month, the last twelve, oldest first. */
    private boolean companyByMonth(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (int i = 11; i >= 0; i--) {
            JSONObject r = new JSONObject(true);
            r.put("balancemonth", monthsAgo(i));
            r.put("allfee", tenThousands(payable(select(monthsAgo(i), q.get("orgId"), q.get("regionId"), q.get("businesstype"), q.get("isclose")))));
            rows.add(r);
        }
        sendRows(ex, rows);
        return true;
    }

    /** feeAnalyzeYear month&isclose&businesstype: each city, its payable fees and work orders of the month. */
    private boolean citiesOfMonth(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (JSONObject city : cities()) {
            List<JSONObject> of = select(q.get("month"), city.getString("regionid"), null, q.get("businesstype"), q.get("isclose"));
            if (!of.isEmpty()) {
                JSONObject r = (JSONObject) city.clone();
                r.put("allfee", tenThousands(payable(of)));
                r.put("worknum", String.valueOf(work(of)));
                rows.add(r);
            }
        }
        sendRows(ex, rows);
        return true;
    }

    /** feeAnalyzeYearCompare regionId&isclose&businesstype: the city's payable fees and work orders month by month, the last twelve, oldest first. */
    private boolean cityByMonth(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (int i = 11; i >= 0; i--) {
            List<JSONObject> of = select(monthsAgo(i), q.get("regionId"), null, q.get("businesstype"), q.get("isclose"));
            JSONObject r = new JSONObject(true);
            r.put("hismonth", monthsAgo(i));
            r.put("allfee", tenThousands(payable(of)));
            r.put("worknum", String.valueOf(work(of)));
            rows.add(r);
        }
        sendRows(ex, rows);
        return true;
    }

    /** feeAnalyzeUnitScale regionId&month&businesstype: the city's per-visit fees, visits, work orders and fee per visit. */
    private boolean unitPrice(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        for (JSONObject city : cities()) {
            List<JSONObject> of = select(q.get("month"), city.getString("regionid"), null, q.get("businesstype"), null);
            if (!city.getString("regionid").equals(q.get("regionId")) || of.isEmpty()) {
                continue;
            }
            BigDecimal fee = BigDecimal.ZERO;
            int visits = 0;
            for (JSONObject b : of) {
                for (Object l : b.getJSONArray("lines")) {
                    fee = fee.add(money((JSONObject) l, "peerfee"));
                    visits += ((JSONObject) l).getIntValue("visits");
                }
            }
            JSONObject r = (JSONObject) city.clone();
            r.put("rallfee", text(fee));
            r.put("rationworknum", String.valueOf(visits));
            r.put("allworknum", String.valueOf(work(of)));
            r.put("unitprice", visits == 0 ? "0.00" : fee.divide(new BigDecimal(visits), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            rows.add(r);
        }
        sendRows(ex, rows);
        return true;
    }

    /** The cities of the companies, each once: regionid, regionname. */
    private List<JSONObject> cities() {
        Map<String, JSONObject> cities = new LinkedHashMap<>();
        for (Object o : store.seed.getJSONArray("orgs")) {
            JSONObject org = (JSONObject) o;
            JSONObject c = new JSONObject(true);
            c.put("regionid", org.getString("regionid"));
            c.put("regionname", org.getString("regionname"));
            cities.putIfAbsent(org.getString("regionid"), c);
        }
        return new ArrayList<>(cities.values());
    }
}
