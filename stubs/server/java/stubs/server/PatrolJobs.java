/*
 * Back-end stand-in: the inspection work orders, their statistics, the nearby check points and the staff
 * overview. Records come from stubs/server/patrol.json (dates moved by SeedDates); the sites of an order are
 * the sites of its plan in notice.json, and a site counts as inspected when it was seeded so or a visit of it
 * ended (InspectJobs.patrolled). It serves
 * - patrolPlan cmd=xgxpatrolplanlist (InspectJobActivity: OrderTabView's InspectListView + StoragePresenter +
 *   ContractorStorageRequest): usercode, page, pagesize, state ("1" the finished orders, else those to do),
 *   id, name, sitename, time (InspectSearchActivity's filters): the orders sent to the user's org, newest first;
 *   an order is finished when it is closed or all its sites are inspected;
 * - resourceSign cmd=xgxpatrolreslist (an order's row opens InspectSiteActivity: PatrolResourceView +
 *   ParamResultPresenter + PlanResourceApi), and patrolPlan cmd=xgxpatrolreslist (a finished order's row opens
 *   InspectDetailsActivity: InspectListView.loadResources + ContractorStorageRequest.submit): planid (the order), resname, lon, lat: the order's sites by part of
 *   the name, nearest first with their distance in metres, inspected or not, and their last visit;
 * - patrolList (WorkOfInspectionActivity: WorkInspectionView + WorkListPresenter + ReportQueryApiImpl): cityid,
 *   businesstype, orgid, month ("yyyy-M"), page, pagesize: per city and business type, the orders sent that
 *   month, finished, closed, and their sites;
 * - assessmentApi cmd=wlbjingwei (NearCheckListActivity: NearCheckListFragment + NearCheckListPresenter +
 *   CheckListApi): lon, lat (WGS-84), type, key, page, pagesize, checkmonth ("yyyy-MM"): the check points of
 *   the user's org of that business type, nearest first with their distance in metres (as seeded, without
 *   distance, while the app has no position yet), and whether they were checked that month;
 * - regionPage cmd=wlbstaffregion (RvscanMapActivity: DangerOverviewView + ParamQueryPresenter2 + RegionPageApi):
 *   per city of the orgs, the users, those logged in (a token), those on a site visit or a line patrol now
 *   (LinePatrolJobs.onPatrol), those with hazard orders to handle, and the inspection orders to do.
 * - linePatrolPlan cmd=xgxsublinelist (LineSelectActivity: LineSearchView + RecordPresenter6 + LineLocationApi): page,
 *   pagesize, linename, lon, lat: the sections of the lines the user's org keeps, by part of the name, nearest
 *   first with the distance in metres to their nearest point;
 * - wlbElectricity cmd=wlbfadianstations (StationSelectActivity: StationSearchView + ItemListPresenter2 +
 *   KeyPagedApi): key, pagesize, page: the stations of the user's org a generator can be sent to, by part of the name.
 * A request of another cmd goes on to the handler that held the address before.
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
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PatrolJobs {

    private final Store store;
    private final JSONObject seed;
    private final JSONObject plans;

    private PatrolJobs(Store store, JSONObject seed, JSONObject plans) {
        this.store = store;
        this.seed = seed;
        this.plans = plans;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        PatrolJobs jobs = new PatrolJobs(store, SeedDates.toToday(load("patrol.json")), load("notice.json"));
        Backend.chain(handlers, "patrolPlan", jobs, jobs::orders);
        Backend.chain(handlers, "resourceSign", jobs, (ex, q, files) -> jobs.orderSites(ex, q, ""));
        Backend.chain(handlers, "patrolPlan", jobs, (ex, q, files) -> jobs.orderSites(ex, q, null));
        Backend.chain(handlers, "patrolList", jobs, jobs::statistics);
        Backend.chain(handlers, "assessmentApi", jobs, jobs::nearby);
        Backend.chain(handlers, "regionPage", jobs, jobs::staff);
        Backend.chain(handlers, "linePatrolPlan", jobs, jobs::sublines);
        Backend.chain(handlers, "wlbElectricity", jobs, jobs::stations);
    }

    private static JSONObject load(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile(name).toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/" + name + " could not be read", e);
        }
    }

    /** patrolPlan cmd=xgxpatrolplanlist: the user's org's orders to do, or finished (state "1"), filtered and paged. */
    private boolean orders(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxpatrolplanlist".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
            return true;
        }
        boolean finished = "1".equals(q.get("state"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            List<JSONObject> sites = sites(order);
            int open = 0;
            for (JSONObject s : sites) {
                open += inspected(order, s) ? 0 : 1;
            }
            boolean done = order.getBooleanValue("closed") || open == 0;
            if (!order.getString("contractorId").equals(user.getString("orgid")) || done != finished
                    || !has(order.getString("taskcode"), q.get("id")) || !has(order.getString("name"), q.get("name"))
                    || !has(done ? finished(order) : order.getString("deadline"), q.get("time")) || !anySite(sites, q.get("sitename"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", order.getString("id"));
            row.put("taskcode", order.getString("taskcode"));
            row.put("name", order.getString("name"));
            row.put("type", order.getString("type"));
            row.put("resnum", String.valueOf(sites.size()));
            row.put("nonum", String.valueOf(open));
            row.put("time", done ? finished(order) : order.getString("deadline"));
            row.put("sendtime", order.getString("sendtime"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JSONObject r) -> r.getString("sendtime")).reversed());
        sendPage(ex, q, rows);
        return true;
    }

    /**
     * cmd=xgxpatrolreslist: the sites of one of the user's org's orders, nearest first, paged. Without a position the
     * distance is `unknown`: "" for resourceSign (read as text), left out for patrolPlan (read as a number).
     */
    private boolean orderSites(HttpExchange ex, Map<String, String> q, String unknown) throws IOException {
        if (!"xgxpatrolreslist".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        JSONObject order = null;
        for (Object o : seed.getJSONArray("orders")) {
            order = ((JSONObject) o).getString("id").equals(q.get("planid")) ? (JSONObject) o : order;
        }
        if (user == null || order == null || !order.getString("contractorId").equals(user.getString("orgid"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", user == null ? "用户不存在" : "工单不存在"));
            return true;
        }
        double[] here = NoticeJobs.lngLat(q.get("lon"), q.get("lat"));
        JSONObject org = store.org(order.getString("contractorId"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : sites(order)) {
            if (!has(s.getString("stationName"), q.get("resname"))) {
                continue;
            }
            String templateId = null;
            for (Object p : plans.getJSONArray("plans")) {
                templateId = ((JSONObject) p).getString("id").equals(order.getString("planId")) ? ((JSONObject) p).getString("templateId") : templateId;
            }
            JSONObject row = new JSONObject(true);
            row.put("resid", s.getString("stationId"));
            row.put("resname", s.getString("stationName"));
            row.put("type", order.getString("businesstype"));
            row.put("typename", order.getString("type"));
            row.put("reslon", s.getString("lon"));
            row.put("reslat", s.getString("lat"));
            row.put("distance", here == null ? unknown : String.valueOf(Math.round(NoticeJobs.metres(here, NoticeJobs.lngLat(s.getString("lon"), s.getString("lat"))))));
            row.put("validradius", order.getString("validradius"));
            row.put("ispatroled", inspected(order, s) ? "Y" : "N");
            row.put("templateid", templateId);
            row.put("patrolgroup", org.getString("orgname"));
            row.put("cycle", "1");
            String[] last = lastVisit(order.getString("planId"), s.getString("stationId"));
            row.put("lasttime", last[0]);
            row.put("lastperson", last[1]);
            rows.add(row);
        }
        if (here != null) {
            rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.getString("distance"))));
        }
        sendPage(ex, q, rows);
        return true;
    }

    /** patrolList: per city and business type, the orders of the month (filtered by city, org and type). */
    private boolean statistics(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (store.user(q.get("usercode")) == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
            return true;
        }
        YearMonth month = month(q.get("month"));
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (month == null || !month.equals(month(order.getString("month"))) || !matches(order.getString("regionid"), q.get("cityid"))
                    || !matches(order.getString("contractorId"), q.get("orgid")) || !matches(order.getString("businesstype"), q.get("businesstype"))) {
                continue;
            }
            JSONObject g = groups.computeIfAbsent(order.getString("regionid") + "/" + order.getString("businesstype"), k -> {
                JSONObject row = new JSONObject(true);
                row.put("cityname", order.getString("cityname"));
                row.put("businesstypename", order.getString("type"));
                row.put("type", order.getString("type"));
                row.put("month", month.toString());
                for (String n : new String[]{"sendnum", "completenum", "closenum", "resourcenum"}) {
                    row.put(n, 0);
                }
                return row;
            });
            List<JSONObject> sites = sites(order);
            boolean complete = true;
            for (JSONObject s : sites) {
                complete &= inspected(order, s);
            }
            g.put("sendnum", g.getIntValue("sendnum") + 1);
            g.put("completenum", g.getIntValue("completenum") + (complete ? 1 : 0));
            g.put("closenum", g.getIntValue("closenum") + (order.getBooleanValue("closed") ? 1 : 0));
            g.put("resourcenum", g.getIntValue("resourcenum") + sites.size());
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : groups.values()) {
            for (String n : new String[]{"sendnum", "completenum", "closenum", "resourcenum"}) {
                g.put(n, g.getString(n));
            }
            rows.add(g);
        }
        sendPage(ex, q, rows);
        return true;
    }

    /** assessmentApi cmd=wlbjingwei: the user's org's check points of the type, nearest first, checked or not that month. */
    private boolean nearby(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbjingwei".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        double[] here = NoticeJobs.lngLat(q.get("lon"), q.get("lat"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
            return true;
        }
        YearMonth month = month(q.get("checkmonth"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("points")) {
            JSONObject p = (JSONObject) o;
            if (!p.getString("maintenanceid").equals(user.getString("orgid")) || !matches(p.getString("businesstype"), q.get("type"))
                    || !has(p.getString("itemname") + p.getString("addr"), q.get("key"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.putAll(p);
            row.put("checkmonth", month == null ? "" : month.toString().replace("-", ""));
            String last = null;
            boolean checked = false;
            for (Object c : seed.getJSONArray("checks")) {
                JSONObject check = (JSONObject) c;
                if (check.getString("pointid").equals(p.getString("pointid"))) {
                    last = last == null || check.getString("time").compareTo(last) > 0 ? check.getString("time") : last;
                    checked |= month != null && month.equals(month(check.getString("checkmonth")));
                }
            }
            row.put("ischeck", checked ? "是" : "否");
            row.put("lastchecktime", last == null ? "" : last);
            row.put("distance", here == null ? "" : String.valueOf(Math.round(NoticeJobs.metres(here, NoticeJobs.lngLat(p.getString("lon"), p.getString("lat"))))));
            rows.add(row);
        }
        if (here != null) {
            rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.getString("distance"))));
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rownumid", String.valueOf(i + 1));
        }
        sendPage(ex, q, rows);
        return true;
    }

    /** regionPage cmd=wlbstaffregion: the staff of each city of the orgs and what they are at, and the province's sums. */
    private boolean staff(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbstaffregion".equals(q.get("cmd"))) {
            return false;
        }
        if (store.user(q.get("usercode")) == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
            return true;
        }
        Map<String, JSONObject> cities = new LinkedHashMap<>();
        JSONObject all = new JSONObject(true);
        String[] counts = {"staff", "staffonline", "xunjian", "yinhuan", "gongdan", "hecha", "other"};
        for (Object o : store.seed.getJSONArray("users")) {
            JSONObject user = (JSONObject) o;
            JSONObject org = store.org(user.getString("orgid"));
            JSONObject city = cities.computeIfAbsent(org.getString("regionid"), k -> {
                JSONObject row = new JSONObject(true);
                row.put("regionid", org.getString("regionid"));
                row.put("dimension", org.getString("regionname"));
                for (String n : counts) {
                    row.put(n, 0);
                }
                return row;
            });
            String usercode = user.getString("usercode");
            int[] at = {1, store.tokens.containsKey(usercode) ? 1 : 0, onVisit(usercode) ? 1 : 0, hazardOrders(usercode) ? 1 : 0, 0, 0, 0};
            for (int i = 0; i < counts.length; i++) {
                city.put(counts[i], city.getIntValue(counts[i]) + at[i]);
                all.put(counts[i], all.getIntValue(counts[i]) + at[i]);
            }
        }
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            JSONObject city = cities.get(order.getString("regionid"));
            boolean open = !order.getBooleanValue("closed") && sites(order).stream().anyMatch(s -> !inspected(order, s));
            if (city != null && open) {
                city.put("gongdan", city.getIntValue("gongdan") + 1);
                all.put("gongdan", all.getIntValue("gongdan") + 1);
            }
        }
        JSONObject province = new JSONObject(true);
        province.put("allstaff", all.getIntValue("staff"));
        province.put("allonlinestaff", all.getIntValue("staffonline"));
        for (String n : new String[]{"xunjian", "yinhuan", "gongdan", "hecha", "other"}) {
            province.put(n, all.getIntValue(n));
        }
        province.put("data", new JSONArray(new ArrayList<>(cities.values())));
        JSONArray value = new JSONArray();
        value.add(province);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", value));
        return true;
    }

    /** linePatrolPlan cmd=xgxsublinelist: the user's org's line sections by name, nearest first ("50" when none). */
    private boolean sublines(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxsublinelist".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
            return true;
        }
        double[] here = NoticeJobs.lngLat(q.get("lon"), q.get("lat"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("sublines")) {
            JSONObject line = (JSONObject) o;
            if (!line.getString("contractorId").equals(user.getString("orgid")) || !has(line.getString("sublinename"), q.get("linename"))) {
                continue;
            }
            double nearest = Double.MAX_VALUE;
            for (Object p : line.getJSONArray("points")) {
                JSONArray point = (JSONArray) p;
                nearest = here == null ? nearest : Math.min(nearest, NoticeJobs.metres(here, new double[]{point.getDoubleValue(0), point.getDoubleValue(1)}));
            }
            JSONObject row = new JSONObject(true);
            row.put("sublineid", line.getString("sublineid"));
            row.put("sublinename", line.getString("sublinename"));
            row.put("regionid", line.getString("regionid"));
            row.put("distance", here == null ? "" : String.valueOf(Math.round(nearest)));
            rows.add(row);
        }
        if (here != null) {
            rows.sort(Comparator.comparingLong(r -> Long.parseLong(r.getString("distance"))));
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("rownumid", String.valueOf(i + 1));
        }
        sendPage(ex, q, rows);
        return true;
    }

    /** wlbElectricity cmd=wlbfadianstations: the user's org's generator stations by part of the name, paged. */
    private boolean stations(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbfadianstations".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
            return true;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("generatorStations")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("contractorId").equals(user.getString("orgid")) && has(s.getString("stationname"), q.get("key"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", s.getString("id"));
                row.put("stationname", s.getString("stationname"));
                rows.add(row);
            }
        }
        sendPage(ex, q, rows);
        return true;
    }

    // ---------- records ----------

    private List<JSONObject> sites(JSONObject order) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : plans.getJSONArray("planSites")) {
            if (((JSONObject) o).getString("planId").equals(order.getString("planId"))) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private boolean inspected(JSONObject order, JSONObject site) {
        return "Y".equals(site.getString("isPatroled")) || InspectJobs.patrolled(store, order.getString("planId"), site.getString("stationId"));
    }

    /** When a finished order was finished: its seeded time, else the last departure from one of its sites. */
    private String finished(JSONObject order) {
        String last = order.getString("finishtime");
        JSONArray visits = store.seed.getJSONArray("patrols");
        for (int i = 0; visits != null && i < visits.size(); i++) {
            JSONObject v = visits.getJSONObject(i);
            String out = v.getString("outTime");
            if (v.getString("planId").equals(order.getString("planId")) && out != null && (last == null || out.compareTo(last) > 0)) {
                last = out;
            }
        }
        return last == null ? "" : last;
    }

    /** The departure time and the name of the user of the last ended visit of the site of the plan ("" when none). */
    private String[] lastVisit(String planId, String stationId) {
        String[] last = {"", ""};
        JSONArray visits = store.seed.getJSONArray("patrols");
        for (int i = 0; visits != null && i < visits.size(); i++) {
            JSONObject v = visits.getJSONObject(i);
            String out = v.getString("outTime");
            if (v.getString("planId").equals(planId) && v.getString("stationId").equals(stationId) && out != null && out.compareTo(last[0]) > 0) {
                last = new String[]{out, store.user(v.getString("usercode")).getString("userName")};
            }
        }
        return last;
    }

    private boolean onVisit(String usercode) {
        JSONArray visits = store.seed.getJSONArray("patrols");
        for (int i = 0; visits != null && i < visits.size(); i++) {
            if (visits.getJSONObject(i).getString("usercode").equals(usercode) && visits.getJSONObject(i).getString("outTime") == null) {
                return true;
            }
        }
        return LinePatrolJobs.onPatrol(store, usercode);
    }

    /** Whether the user has orders of type 501 (hazards) to handle, as the to-do counts give them. */
    private boolean hazardOrders(String usercode) {
        for (Object o : store.todoCounts(usercode)) {
            if ("501".equals(((JSONObject) o).getString("ordertype")) && ((JSONObject) o).getIntValue("number") > 0) {
                return true;
            }
        }
        return false;
    }

    private boolean anySite(List<JSONObject> sites, String part) {
        for (JSONObject s : sites) {
            if (has(s.getString("stationName"), part)) {
                return true;
            }
        }
        return sites.isEmpty() && has("", part);
    }

    /** A blank or "null" filter lets all through; else the text must contain it. */
    private static boolean has(String text, String part) {
        return part == null || part.trim().isEmpty() || "null".equals(part) || (text != null && text.contains(part.trim()));
    }

    private static boolean matches(String value, String wanted) {
        return wanted == null || wanted.trim().isEmpty() || "null".equals(wanted) || wanted.trim().equals(value);
    }

    /** "yyyy-M", "yyyy-MM" or "yyyyMM"; null when it is none. */
    private static YearMonth month(String text) {
        try {
            String t = text.trim();
            return t.contains("-") ? YearMonth.of(Integer.parseInt(t.split("-")[0]), Integer.parseInt(t.split("-")[1]))
                    : YearMonth.of(Integer.parseInt(t.substring(0, 4)), Integer.parseInt(t.substring(4)));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Page `page` of pagesize rows ("50" when there are none), with total and totalpage. */
    private static void sendPage(HttpExchange ex, Map<String, String> q, List<JSONObject> rows) throws IOException {
        int page = Math.max(1, number(q.get("page"), 1));
        int size = Math.max(1, number(q.get("pagesize"), 10));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<JSONObject> slice = rows.subList(from, Math.min(rows.size(), from + size));
        JSONObject a = Backend.answer(q.get("cmd"), slice.isEmpty() ? "50" : "0", new JSONArray(new ArrayList<>(slice)));
        a.put("total", String.valueOf(rows.size()));
        a.put("totalpage", String.valueOf((rows.size() + size - 1) / size));
        Backend.sendSealed(ex, a);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
