/*
 * Back-end stand-in: the inspection work orders, their statistics, the nearby check points and the staff
 * overview. Records come from stubs/server/patrol.json (dates moved by SeedDates); the sites of an order are
 * the sites of its plan in notice.json, and a site counts as inspected when it was seeded so, a visit of it
 * ended (InspectJobs.patrolled) or the user left it (出站) after inspecting a device there. It serves
 * - patrolPlan cmd=xgxpatrolplanlist (InspectJobActivity: OrderTabView's InspectListView + StoragePresenter +
 *   ContractorStorageRequest): usercode, page, pagesize, state ("1" the finished orders, else those to do),
 *   id, name, sitename, time (InspectSearchActivity's filters): the orders sent to the user's org, newest first;
 *   an order is finished when it is closed or all its sites are inspected;
 * - resourceSign cmd=xgxpatrolreslist (an order's row opens InspectSiteActivity: PatrolResourceView +
 *   ParamResultPresenter + PlanResourceApi), and patrolPlan cmd=xgxpatrolreslist (a finished order's row opens
 *   InspectDetailsActivity: InspectListView.loadResources + ContractorStorageRequest.submit): planid (the order), resname, lon, lat: the order's sites by part of
 *   the name, nearest first with their distance in metres, inspected or not, and their last visit;
 * - resourceSign cmd=xgxinsite&id&resourceid (a site's row opens InspectCheckDevListActivity: InspectSiteCheckView3 +
 *   ListPresenter + FieldSignApi; 进站): a visit of a site of one of the user's org's orders, with its resultid and intime,
 *   cmd=xgxbarcodelist&resourceid&resultid: the devices of the site of that visit (inspect.json's devices), then
 *   xgxoutsite (出站) and wlbxunjianCar (退出 with a car); a device's row, once its code is scanned, opens its check
 *   (InspectSiteCheckActivity: InspectSiteCheckView2 + TaskQueryService + PatrolApi, on patrolPlan): its template's
 *   groups and items, an arrival, the items' results, xgxbarcodesave (the device inspected), and the verification
 *   list after it (ResourceCheckListActivity: InspectSiteCheckView4 + MultiActionPresenter + InspectionApiImpl:
 *   xgxpatrolhcreslist, xgxoutsite);
 * - patrolList (WorkOfInspectionActivity: WorkInspectionView + WorkListPresenter + ReportQueryApiImpl): cityid,
 *   businesstype, orgid, month ("yyyy-M"), page, pagesize: per city and business type, the orders sent that
 *   month, finished, closed, and their sites;
 * - assessmentApi cmd=wlbjingwei (NearCheckListActivity: NearCheckListFragment + NearCheckListPresenter +
 *   CheckListApi): lon, lat (WGS-84), type, key, page, pagesize, checkmonth ("yyyy-MM"): the check points of
 *   the user's org of that business type, nearest first with their distance in metres (as seeded, without
 *   distance, while the app has no position yet), and whether they were checked that month;
 * - the near check of a check point (NearCheckItemActivity: NearCheckView + NearCheckItemPresenter + StationBusinessApi;
 *   NearCheckActivity: NearCheckView2 + NearCheckPresenter + PagedTableApi), against the check tables of patrol.json:
 *   assessmentApi cmd=wlbsitechecktemplate&stationid&businesstype (the tables of that type, with the point's org as
 *   contractor), cmd=wlbitemcheck&code (a table's items), cmd=wlbitemcheckobjectsave&stationid&contractorid&tableid
 *   &checkmonth (a check of the point that month, answered with its id as "data"), cmd=wlbitemchecksave&subitemid
 *   &subitemvalue&subitemremark&resultid (an item's deduction, kept on the check, answered with its "detailid"),
 *   upload (interfaceMainType 4, id = detailid: the item's photo, kept on it) and api cmd=dellocalres&stationid
 *   &checkmonth&remark (the point can't be checked that month: kept as its check with the reason); either counts the
 *   point as checked that month; cmd=wlbstationchkhistorylist&stationid&page&pagesize (NearCheckHistoryActivity, the list's
 *   查看: NearCheckHistoryView + NearCheckHistoryPresenter + StationPagedApi): the point's checks, newest first;
 *   cmd=wlbstationchkhistorydetail&id&page&pagesize (a past check's row opens NearCheckDetailActivity: StationCheckDetailView
 *   + DetailPresenter4 + PagedIdListApi): the check's deducted items in the table's order, each with its demanddesc, the
 *   deduction as score, its note as remark and its photos (ANNEX_URL, the image address of the kept upload);
 * - siteReview (InspectSiteEvalueActivity: InspectSiteEvaluateView + ItemQueryPresenter + SiteReviewApi): cmd=
 *   wlbadminpersons (the approvers: the 管理人员 of people.json in the user's region), cmd=resevaluate&resid&type
 *   (the evaluation table of the site's business type, each sub-item with the score of the site's last
 *   evaluation as oldscore), cmd=evalutesubmit&siteid&type&reviewperson&subprojson (an evaluation with a score for
 *   every sub-item and a known approver, kept);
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
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class PatrolJobs {

    private final Store store;
    private final JSONObject seed;
    private final JSONObject plans;
    private final JSONObject people;
    private final JSONObject inspect = load("inspect.json");
    private final JSONArray visits = new JSONArray();

    private PatrolJobs(Store store, JSONObject seed, JSONObject plans, JSONObject people) {
        this.store = store;
        this.seed = seed;
        this.plans = plans;
        this.people = people;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        PatrolJobs jobs = new PatrolJobs(store, SeedDates.toToday(load("patrol.json")), load("notice.json"), load("people.json"));
        Backend.chain(handlers, "patrolPlan", jobs, jobs::orders);
        Backend.chain(handlers, "resourceSign", jobs, (ex, q, files) -> jobs.orderSites(ex, q, ""));
        Backend.chain(handlers, "resourceSign", jobs, jobs::visit);
        Backend.chain(handlers, "patrolPlan", jobs, jobs::visit);
        Backend.chain(handlers, "patrolPlan", jobs, (ex, q, files) -> jobs.orderSites(ex, q, null));
        Backend.chain(handlers, "patrolList", jobs, jobs::statistics);
        Backend.chain(handlers, "assessmentApi", jobs, jobs::nearby);
        Backend.chain(handlers, "assessmentApi", jobs, jobs::nearCheck);
        Backend.chain(handlers, "upload", jobs, jobs::checkPhoto);
        Backend.chain(handlers, "api", jobs, jobs::uncheckable);
        Backend.chain(handlers, "siteReview", jobs, jobs::evaluation);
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
            row.put("templateid", templateId(order));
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

    /**
     * resourceSign and patrolPlan: a visit of a site of one of the user's org's orders. cmd=xgxinsite&id=ORDER&resourceid
     * &lon&lat (arrival: a visit, answered with its resultid and intime; the device check arrives again, a visit of its
     * own); cmd=xgxbarcodelist&planid&resourceid&resultid (the devices of the site of the user's visit, from
     * inspect.json, status 1 once a visit of that order's site saved it); xgxgettemplateitem&templateid and
     * xgxgettemplatecontent&templateid (the groups and check items of a template, inspect.json's templateItems);
     * xgxcommititems&subitemid&resultid&patrolresult (an item's result, kept on the visit); xgxbarcodesave&resultid
     * &deviceid (the device is inspected: every item of the order's template has a result on the visit);
     * xgxpatrolhcreslist (the resources to verify: none are kept); xgxoutsite&resultid&resourceid (departure: the
     * visit's outtime); wlbxunjianCar&resultid&carids&carnos (the cars of the visit, kept on it).
     */
    private boolean visit(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!cmd.matches("xgxinsite|xgxbarcodelist|xgxgettemplate(item|content)|xgxcommititems|xgxbarcodesave|xgxpatrolhcreslist|xgxoutsite|wlbxunjianCar")) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        JSONObject v = find(visits, "resultid", q.get("resultid"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
        } else if (cmd.startsWith("xgxgettemplate")) {
            List<JSONObject> rows = new ArrayList<>();
            Set<String> groups = new HashSet<>();
            for (JSONObject item : InspectJobs.items(inspect, q.get("templateid"))) {
                if (cmd.endsWith("content") || groups.add(item.getString("itemId"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", cmd.endsWith("content") ? item.getString("id") : item.getString("itemId"));
                    row.put("itemname", item.getString("itemName"));
                    if (cmd.endsWith("content")) {
                        for (String[] n : new String[][]{{"itemid", "itemId"}, {"subitemname", "subitemName"}, {"valuescope", "valueScope"}, {"inputtype", "inputType"},
                                {"defaultvalue", "defaultValue"}, {"exceptionvalue", "exceptionValue"}, {"qualitystandard", "qualityStandard"}, {"remark", "remark"}, {"needcapture", "needcapture"}}) {
                            row.put(n[0], item.getString(n[1]));
                        }
                    }
                    rows.add(row);
                }
            }
            JSONObject a = Backend.answer(cmd, rows.isEmpty() ? "50" : "0", new JSONArray(new ArrayList<>(rows)));
            a.put("total", rows.size());
            Backend.sendSealed(ex, a);
        } else if ("xgxpatrolhcreslist".equals(cmd)) {
            sendPage(ex, q, new ArrayList<>());
        } else if ("xgxinsite".equals(cmd)) {
            JSONObject order = find(seed.getJSONArray("orders"), "id", q.get("id"));
            JSONObject site = order == null || !order.getString("contractorId").equals(user.getString("orgid")) ? null
                    : find(new JSONArray(new ArrayList<>(sites(order))), "stationId", q.get("resourceid"));
            if (site == null) {
                Backend.sendSealed(ex, Backend.answer(cmd, "1", "站点不在您的巡检工单中"));
                return true;
            }
            v = new JSONObject(true);
            v.put("resultid", "XV" + (visits.size() + 1));
            v.put("usercode", user.getString("usercode"));
            v.put("planid", order.getString("id"));
            v.put("resourceid", site.getString("stationId"));
            v.put("intime", now());
            visits.add(v);
            Backend.log("inspection order " + order.getString("id") + ": " + v.getString("usercode") + " arrived at " + site.getString("stationName"));
            JSONObject a = Backend.answer(cmd, "0", "");
            a.putAll(v);
            Backend.sendSealed(ex, a);
        } else if (v == null || !v.getString("usercode").equals(user.getString("usercode")) || (q.containsKey("resourceid") && !v.getString("resourceid").equals(q.get("resourceid")))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "请先执行进站操作"));
        } else if ("xgxbarcodelist".equals(cmd)) {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : inspect.getJSONArray("devices")) {
                JSONObject d = (JSONObject) o;
                if (d.getString("stationId").equals(v.getString("resourceid"))) {
                    boolean saved = false;
                    for (Object w : visits) {
                        saved |= ((JSONObject) w).getString("planid").equals(v.getString("planid")) && d.getString("id").equals(((JSONObject) w).getString("deviceid"));
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("deviceid", d.getString("id"));
                    row.put("devicename", d.getString("devicename"));
                    row.put("devicetype", d.getString("restype"));
                    row.put("barcode", d.getString("ewm"));
                    row.put("ispatrol", saved ? "1" : "0");
                    row.put("status", saved ? 1 : 0);
                    rows.add(row);
                }
            }
            sendPage(ex, q, rows);
        } else if ("xgxcommititems".equals(cmd)) {
            JSONObject results = v.getJSONObject("items") == null ? new JSONObject(true) : v.getJSONObject("items");
            results.put(q.get("subitemid"), q.get("patrolresult"));
            v.put("items", results);
            Backend.sendSealed(ex, Backend.answer(cmd, "0", ""));
        } else if ("xgxbarcodesave".equals(cmd)) {
            for (JSONObject item : InspectJobs.items(inspect, templateId(find(seed.getJSONArray("orders"), "id", v.getString("planid"))))) {
                if (v.getJSONObject("items") == null || !v.getJSONObject("items").containsKey(item.getString("id"))) {
                    Backend.sendSealed(ex, Backend.answer(cmd, "1", item.getString("subitemName") + "还没有巡检完成"));
                    return true;
                }
            }
            v.put("deviceid", q.get("deviceid"));
            Backend.log("inspection order " + v.getString("planid") + ": " + v.getString("usercode") + " inspected device " + q.get("deviceid"));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", ""));
        } else if ("xgxoutsite".equals(cmd)) {
            v.putIfAbsent("outtime", now());
            Backend.log("inspection order " + v.getString("planid") + ": " + v.getString("usercode") + " left " + v.getString("resourceid"));
            JSONObject a = Backend.answer(cmd, "0", "");
            a.put("outtime", v.getString("outtime"));
            Backend.sendSealed(ex, a);
        } else {
            v.put("carids", q.get("carids"));
            v.put("carnos", q.get("carnos"));
            Backend.log("inspection order " + v.getString("planid") + ": " + v.getString("usercode") + " came by car " + q.get("carnos"));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", ""));
        }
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
            row.put("lastchecktime", last == null ? "" : last.replace("-", "/")); // the list and the check read yyyy/MM/dd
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

    private static JSONObject find(JSONArray rows, String field, String value) {
        for (Object o : rows) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** assessmentApi: the near check of a check point, its tables and items, the check and its items' deductions, its past checks and their deductions. */
    private boolean nearCheck(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!cmd.equals("wlbsitechecktemplate") && !cmd.startsWith("wlbitemcheck") && !cmd.startsWith("wlbstationchkhistory")) {
            return false;
        }
        if (store.user(q.get("usercode")) == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
            return true;
        }
        List<JSONObject> rows = new ArrayList<>();
        if ("wlbsitechecktemplate".equals(cmd)) {
            JSONObject point = find(seed.getJSONArray("points"), "pointid", q.get("stationid"));
            JSONObject org = point == null ? null : store.org(point.getString("maintenanceid"));
            for (Object o : seed.getJSONArray("checkTables")) {
                JSONObject table = (JSONObject) o;
                if (org != null && table.getString("major").equals(q.get("businesstype"))) {
                    JSONObject contractor = new JSONObject(true);
                    contractor.put("id", org.getString("orgid"));
                    contractor.put("major", table.getString("major"));
                    contractor.put("name", org.getString("orgname"));
                    JSONObject template = new JSONObject(true);
                    template.put("id", table.getString("id"));
                    template.put("major", table.getString("major"));
                    template.put("tableName", table.getString("tableName"));
                    JSONObject row = new JSONObject(true);
                    row.put("contractor", new JSONArray(List.of(contractor)));
                    row.put("template", new JSONArray(List.of(template)));
                    rows.add(row);
                }
            }
        } else if ("wlbstationchkhistorylist".equals(cmd)) {
            JSONObject point = find(seed.getJSONArray("points"), "pointid", q.get("stationid"));
            for (Object o : point == null ? new JSONArray() : seed.getJSONArray("checks")) {
                JSONObject check = (JSONObject) o;
                JSONObject user = store.user(check.getString("usercode"));
                if (check.getString("pointid").equals(point.getString("pointid"))) {
                    JSONObject row = new JSONObject(true);
                    row.put("id", check.getString("id"));
                    row.put("checkman", user == null ? check.getString("usercode") : user.getString("userName"));
                    row.put("checkdate", check.getString("time"));
                    row.put("major", point.getString("businesstype"));
                    rows.add(0, row);
                }
            }
        } else if ("wlbstationchkhistorydetail".equals(cmd)) {
            JSONObject check = find(seed.getJSONArray("checks"), "id", q.get("id"));
            JSONObject table = check == null ? null : find(seed.getJSONArray("checkTables"), "id", check.getString("tableid"));
            String images = Backend.images(ex);
            for (Object o : table == null ? new JSONArray() : table.getJSONArray("items")) {
                JSONObject detail = find(check.getJSONArray("items"), "subitemid", ((JSONObject) o).getString("id"));
                if (detail != null && !"0".equals(detail.getString("value"))) {
                    JSONArray pictures = new JSONArray();
                    for (Object fileId : detail.getJSONArray("photos")) {
                        JSONObject m = new JSONObject(true);
                        m.put("ANNEX_URL", images + fileId);
                        pictures.add(m);
                    }
                    JSONObject row = new JSONObject(true);
                    row.put("demanddesc", ((JSONObject) o).getString("demanddesc"));
                    row.put("score", detail.getString("value"));
                    row.put("remark", detail.getString("remark"));
                    row.put("pictures", pictures);
                    rows.add(row);
                }
            }
        } else if ("wlbitemcheck".equals(cmd)) {
            JSONObject table = find(seed.getJSONArray("checkTables"), "id", q.get("code"));
            for (Object o : table == null ? new JSONArray() : table.getJSONArray("items")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("tableid", table.getString("id"));
                rows.add(item);
            }
        } else {
            Backend.sendSealed(ex, "wlbitemcheckobjectsave".equals(cmd) ? saveCheck(cmd, q) : saveCheckItem(cmd, q));
            return true;
        }
        sendPage(ex, q, rows);
        return true;
    }

    /** cmd=wlbitemcheckobjectsave: a new check of the point with a table of its type, that month. */
    private JSONObject saveCheck(String cmd, Map<String, String> q) {
        JSONObject point = find(seed.getJSONArray("points"), "pointid", q.get("stationid"));
        JSONObject table = find(seed.getJSONArray("checkTables"), "id", q.get("tableid"));
        YearMonth month = month(String.valueOf(q.get("checkmonth")));
        if (point == null || table == null || month == null || !table.getString("major").equals(point.getString("businesstype"))) {
            return Backend.answer(cmd, "1", "检查对象不存在");
        }
        JSONObject check = keepCheck(point, month, q);
        check.put("tableid", table.getString("id"));
        check.put("contractorid", q.get("contractorid"));
        check.put("items", new JSONArray());
        Backend.log("near check " + check.getString("id") + " of " + point.getString("pointid") + " by " + q.get("usercode"));
        JSONObject a = Backend.answer(cmd, "0", "");
        a.put("data", check.getString("id"));
        return a;
    }

    /** A check of the point that month by the user, kept with the others. */
    private JSONObject keepCheck(JSONObject point, YearMonth month, Map<String, String> q) {
        JSONObject check = new JSONObject(true);
        check.put("id", "CK" + (seed.getJSONArray("checks").size() + 1));
        check.put("pointid", point.getString("pointid"));
        check.put("checkmonth", month.toString());
        check.put("usercode", q.get("usercode"));
        check.put("time", now());
        seed.getJSONArray("checks").add(check);
        return check;
    }

    /** cmd=wlbitemchecksave: an item's deduction and its note, kept on the check (resultid). */
    private JSONObject saveCheckItem(String cmd, Map<String, String> q) {
        JSONObject check = find(seed.getJSONArray("checks"), "id", q.get("resultid"));
        JSONObject table = check == null ? null : find(seed.getJSONArray("checkTables"), "id", check.getString("tableid"));
        if (table == null || find(table.getJSONArray("items"), "id", q.get("subitemid")) == null) {
            return Backend.answer(cmd, "1", "检查项不存在");
        }
        JSONObject detail = new JSONObject(true);
        detail.put("id", check.getString("id") + "-" + q.get("subitemid"));
        detail.put("subitemid", q.get("subitemid"));
        detail.put("value", q.get("subitemvalue"));
        detail.put("remark", q.get("subitemremark"));
        detail.put("photos", new JSONArray());
        check.getJSONArray("items").add(detail);
        JSONObject a = Backend.answer(cmd, "0", "");
        a.put("detailid", detail.getString("id"));
        return a;
    }

    /** upload interfaceMainType 4, id = a check item's detailid, part "file": the item's photo, answered in plain JSON. */
    private boolean checkPhoto(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String id = String.valueOf(q.get("id"));
        JSONObject check = "4".equals(q.get("interfaceMainType")) && id.contains("-")
                ? find(seed.getJSONArray("checks"), "id", id.substring(0, id.indexOf('-'))) : null;
        JSONObject detail = check == null ? null : find(check.getJSONArray("items"), "id", id);
        if (detail == null) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty()) {
            a.put("code", "1");
        } else {
            Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
            String fileId = store.keepFile(file.getKey(), file.getValue());
            detail.getJSONArray("photos").add(fileId);
            a.put("code", "0");
            a.put("fileId", fileId);
        }
        Backend.sendJson(ex, a);
        return true;
    }

    /** api cmd=dellocalres&stationid&checkmonth&remark: the point can't be checked that month, kept as its check with the reason. */
    private boolean uncheckable(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"dellocalres".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject point = find(seed.getJSONArray("points"), "pointid", q.get("stationid"));
        YearMonth month = month(String.valueOf(q.get("checkmonth")));
        String remark = q.get("remark") == null ? "" : q.get("remark").trim();
        if (store.user(q.get("usercode")) == null || point == null || month == null || remark.isEmpty()) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "提交失败"));
            return true;
        }
        keepCheck(point, month, q).put("uncheckable", remark);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "提交成功"));
        return true;
    }

    /** siteReview: the approvers, a site's evaluation table with its last scores, and a new evaluation. */
    private boolean evaluation(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        JSONObject user = store.user(q.get("usercode"));
        if (!"wlbadminpersons".equals(cmd) && !"resevaluate".equals(cmd) && !"evalutesubmit".equals(cmd)) {
            return false;
        } else if (user == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
            return true;
        }
        JSONArray value = new JSONArray();
        if ("wlbadminpersons".equals(cmd)) {
            value = approvers(store.org(user.getString("orgid")).getString("regionid"));
        } else if ("resevaluate".equals(cmd)) {
            JSONObject last = null;
            for (Object o : seed.getJSONArray("evaluations")) {
                last = ((JSONObject) o).getString("siteid").equals(q.get("resid")) ? (JSONObject) o : last;
            }
            JSONArray table = seed.getJSONObject("evaluationTables").getJSONArray(String.valueOf(q.get("type")));
            for (Object o : table == null ? new JSONArray() : table) {
                JSONObject dimension = (JSONObject) ((JSONObject) o).clone();
                JSONArray subpros = new JSONArray();
                for (Object so : dimension.getJSONArray("subpros")) {
                    JSONObject sub = (JSONObject) ((JSONObject) so).clone();
                    sub.put("dimendcode", dimension.getString("dimendcode"));
                    sub.put("dimenname", dimension.getString("dimenname"));
                    JSONObject scored = last == null ? null : find(last.getJSONArray("scores"), "subprocode", sub.getString("subproCode"));
                    sub.put("oldscore", scored == null ? "" : scored.getString("score"));
                    subpros.add(sub);
                }
                dimension.put("subpros", subpros);
                value.add(dimension);
            }
        } else {
            JSONArray table = seed.getJSONObject("evaluationTables").getJSONArray(String.valueOf(q.get("type")));
            JSONArray scores;
            try {
                scores = JSON.parseArray(q.get("subprojson"));
            } catch (RuntimeException e) {
                scores = null;
            }
            int subpros = 0;
            for (Object o : table == null ? new JSONArray() : table) {
                subpros += ((JSONObject) o).getJSONArray("subpros").size();
            }
            if (table == null || scores == null || scores.size() != subpros || find(approvers(null), "personid", q.get("reviewperson")) == null) {
                Backend.sendSealed(ex, Backend.answer(cmd, "1", "提交失败"));
                return true;
            }
            JSONObject kept = new JSONObject(true);
            kept.put("siteid", q.get("siteid"));
            kept.put("sitename", q.get("sitename"));
            kept.put("type", q.get("type"));
            kept.put("usercode", q.get("usercode"));
            kept.put("reviewperson", q.get("reviewperson"));
            kept.put("time", now());
            kept.put("scores", scores);
            seed.getJSONArray("evaluations").add(kept);
            Backend.log("site evaluation of " + q.get("siteid") + " by " + q.get("usercode"));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", "提交成功"));
            return true;
        }
        Backend.sendSealed(ex, Backend.answer(cmd, value.isEmpty() ? "50" : "0", value));
        return true;
    }

    /** The 管理人员 (persontype 1) of people.json in the region (all regions when null), as InspectSiteApprove reads them. */
    private JSONArray approvers(String regionid) {
        JSONArray out = new JSONArray();
        for (Object o : people.getJSONArray("persons")) {
            JSONObject p = (JSONObject) o;
            JSONObject org = store.org(p.getString("orgid"));
            if ("1".equals(p.getString("persontype")) && (regionid == null || regionid.equals(org.getString("regionid")))) {
                JSONObject r = new JSONObject(true);
                r.put("personid", p.getString("personid"));
                r.put("personname", p.getString("USERNAME"));
                r.put("mobile", p.getString("MOBILEPHONE"));
                r.put("orgid", org.getString("orgid"));
                r.put("orgname", org.getString("orgname"));
                r.put("regionid", org.getString("regionid"));
                r.put("regionname", org.getString("regionname"));
                r.put("rolecode", "admin");
                r.put("rolename", p.getString("rolename"));
                out.add(r);
            }
        }
        return out;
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

    /** The check template of the order's plan (notice.json). */
    private String templateId(JSONObject order) {
        String templateId = null;
        for (Object p : plans.getJSONArray("plans")) {
            templateId = ((JSONObject) p).getString("id").equals(order.getString("planId")) ? ((JSONObject) p).getString("templateId") : templateId;
        }
        return templateId;
    }

    /** Seeded so, a visit of the plan's site ended (InspectJobs.patrolled), or the order's site left (出站) and a device of it inspected on its visits. */
    private boolean inspected(JSONObject order, JSONObject site) {
        boolean left = false;
        boolean checked = false;
        for (Object o : visits) {
            JSONObject v = (JSONObject) o;
            if (v.getString("planid").equals(order.getString("id")) && v.getString("resourceid").equals(site.getString("stationId"))) {
                left |= v.getString("outtime") != null;
                checked |= v.getString("deviceid") != null;
            }
        }
        return left && checked || "Y".equals(site.getString("isPatroled")) || InspectJobs.patrolled(store, order.getString("planId"), site.getString("stationId"));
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
