/*
 * Back-end stand-in: the site visits of the inspection plans (InspectSiteCheckView + OrderRecordPresenter
 * + StationApiImpl, InspectEditExFcActivity). The plans and their sites are NoticeJobs' (notice.json, read
 * here as they are seeded); the check items of the plans' templates come from stubs/server/inspect.json.
 * It serves wplan cmd=wlbxunjianTplSubItemDetail&code=TEMPLATEID (the template's check items) and
 * wplanPatrol: wlbxunjianStart&code=PLANID&resourceId=STATIONID (arrival at a site of a plan of the user's
 * org: a visit, "data" its id, with inTime; one open visit a user at a time), wlbreportstationloc&stationid
 * &lon&lat (the position the user reports for a site, kept with its distance from the seeded one),
 * wlbxunjianDeal&subitemid&patrolresult&exception&dealdetail&planId (one check item's result, kept on the
 * user's open visit of that plan) and wlbxunjianEnd&code&resourceId (departure: every check item of the
 * template must have a result; the visit gets outTime and the site counts as inspected, see patrolled()),
 * and wlbxunjianEwm&code=VISITID&resourceId=STATIONID&page&pagesize (InspectWmListActivity: the devices of
 * the site of the user's visit, from inspect.json's devices; status "1" and the scanned barcode (scanBarcode,
 * its ewm) on each device inspected, else "0"). A device's form sends its check items' results without naming
 * the device, so when the list is asked again after a form gave every check item a result, the first device
 * not yet inspected counts as inspected.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class InspectJobs {

    private final Store store;
    private final JSONObject seed;
    private final JSONObject plans;
    private int sequence;

    private InspectJobs(Store store, JSONObject seed, JSONObject plans) {
        this.store = store;
        this.seed = seed;
        this.plans = plans;
        seed.put("visits", new JSONArray());
        seed.put("positions", new JSONArray());
        store.seed.put("patrols", seed.getJSONArray("visits"));
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        InspectJobs jobs = new InspectJobs(store, load("inspect.json"), load("notice.json"));
        Backend.chain(handlers, "wplan", jobs, jobs::template);
        Backend.chain(handlers, "wplanPatrol", jobs, jobs::patrol);
    }

    private static JSONObject load(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile(name).toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/" + name + " could not be read", e);
        }
    }

    /** Whether a visit of the site of that plan has ended (its check items all done): the plan's progress counts it. */
    static boolean patrolled(Store store, String planId, String stationId) {
        JSONArray visits = store.seed.getJSONArray("patrols");
        for (int i = 0; visits != null && i < visits.size(); i++) {
            JSONObject v = visits.getJSONObject(i);
            if (v.getString("planId").equals(planId) && v.getString("stationId").equals(stationId) && v.getString("outTime") != null) {
                return true;
            }
        }
        return false;
    }

    /** wplan cmd=wlbxunjianTplSubItemDetail&usercode&code=TEMPLATEID: the template's check items ("50" when it has none). */
    private boolean template(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"wlbxunjianTplSubItemDetail".equals(cmd)) {
            return false;
        }
        if (store.user(q.get("usercode")) == null) {
            return unknownUser(ex, cmd);
        }
        List<JSONObject> items = items(seed, q.get("code"));
        JSONObject a = Backend.answer(cmd, items.isEmpty() ? "50" : "0", new JSONArray(new ArrayList<>(items)));
        a.put("total", items.size());
        Backend.sendSealed(ex, a);
        return true;
    }

    /** wplanPatrol: arrival, position report, a check item's result, departure. */
    private boolean patrol(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!List.of("wlbxunjianStart", "wlbxunjianEnd", "wlbreportstationloc", "wlbxunjianDeal", "wlbxunjianEwm").contains(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            return unknownUser(ex, cmd);
        }
        String usercode = user.getString("usercode");
        JSONObject open = openVisit(usercode);
        JSONObject a;
        if ("wlbxunjianStart".equals(cmd)) {
            JSONObject site = site(user, q.get("code"), q.get("resourceId"));
            if (site == null) {
                a = failed(cmd, "站点不在您的巡检计划中");
            } else if (open != null && !(open.getString("planId").equals(q.get("code")) && open.getString("stationId").equals(q.get("resourceId")))) {
                a = failed(cmd, "请先在" + open.getString("stationName") + "出站");
            } else {
                if (open == null) {
                    open = new JSONObject(true);
                    open.put("id", "XJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", ++sequence));
                    open.put("usercode", usercode);
                    open.put("planId", q.get("code"));
                    open.put("stationId", site.getString("stationId"));
                    open.put("stationName", site.getString("stationName"));
                    open.put("templateId", plan(q.get("code")).getString("templateId"));
                    open.put("inTime", now());
                    open.put("results", new JSONObject(true));
                    open.put("round", new JSONObject(true));
                    open.put("devices", new JSONObject(true));
                    seed.getJSONArray("visits").add(open);
                    Backend.log("inspection: " + usercode + " arrived at " + site.getString("stationName"));
                }
                a = Backend.answer(cmd, "0", "");
                a.put("data", open.getString("id"));
                a.put("inTime", open.getString("inTime"));
            }
        } else if ("wlbreportstationloc".equals(cmd)) {
            JSONObject site = null;
            for (Object o : plans.getJSONArray("planSites")) {
                if (((JSONObject) o).getString("stationId").equals(q.get("stationid"))) {
                    site = site(user, ((JSONObject) o).getString("planId"), q.get("stationid"));
                }
            }
            double[] here = NoticeJobs.lngLat(q.get("lon"), q.get("lat"));
            if (site == null || here == null) {
                a = failed(cmd, site == null ? "站点不存在" : "位置无效");
            } else {
                JSONObject p = new JSONObject(true);
                p.put("usercode", usercode);
                p.put("stationId", site.getString("stationId"));
                p.put("lon", q.get("lon"));
                p.put("lat", q.get("lat"));
                p.put("time", now());
                double[] seeded = NoticeJobs.lngLat(site.getString("lon"), site.getString("lat"));
                p.put("distance", seeded == null ? null : Math.round(NoticeJobs.metres(here, seeded)));
                seed.getJSONArray("positions").add(p);
                a = Backend.answer(cmd, "0", p);
            }
        } else if ("wlbxunjianEwm".equals(cmd)) {
            a = devices(usercode, q.get("code"), q.get("resourceId"));
        } else if (open == null || !open.getString("planId").equals("wlbxunjianDeal".equals(cmd) ? q.get("planId") : q.get("code"))) {
            a = failed(cmd, "请先执行进站操作");
        } else if ("wlbxunjianDeal".equals(cmd)) {
            JSONObject item = null;
            for (JSONObject i : items(seed, open.getString("templateId"))) {
                item = i.getString("id").equals(q.get("subitemid")) ? i : item;
            }
            String result = q.get("patrolresult");
            if (item == null || result == null || result.trim().isEmpty() || "null".equals(result)) {
                a = failed(cmd, item == null ? "检查项不存在" : "请填写巡检结果");
            } else {
                JSONObject r = new JSONObject(true);
                r.put("result", result.trim());
                r.put("exception", String.valueOf(item.getString("exceptionValue").equals(result.trim()) ? "1" : "0"));
                r.put("dealdetail", q.get("dealdetail") == null ? "" : q.get("dealdetail"));
                r.put("time", now());
                open.getJSONObject("results").put(item.getString("id"), r);
                open.getJSONObject("round").put(item.getString("id"), r);
                a = Backend.answer(cmd, "0", "");
            }
        } else {
            String missing = null;
            for (JSONObject i : items(seed, open.getString("templateId"))) {
                if (missing == null && !open.getJSONObject("results").containsKey(i.getString("id"))) {
                    missing = i.getString("subitemName");
                }
            }
            if (!open.getString("stationId").equals(q.get("resourceId"))) {
                a = failed(cmd, "请先在" + open.getString("stationName") + "出站");
            } else if (missing != null) {
                a = failed(cmd, missing + "还没有巡检完成");
            } else {
                open.put("outTime", now());
                Backend.log("inspection: " + usercode + " left " + open.getString("stationName"));
                a = Backend.answer(cmd, "0", "");
                a.put("data", open.getString("id"));
                a.put("outTime", open.getString("outTime"));
            }
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /** The devices of the site of the user's visit VISITID, inspected ("1", with the barcode scanned) one for each complete round of check items. */
    private JSONObject devices(String usercode, String visitId, String stationId) {
        JSONObject visit = null;
        for (Object o : seed.getJSONArray("visits")) {
            JSONObject v = (JSONObject) o;
            visit = v.getString("id").equals(visitId) && v.getString("usercode").equals(usercode) ? v : visit;
        }
        if (visit == null || !visit.getString("stationId").equals(stationId)) {
            return failed("wlbxunjianEwm", "请先执行进站操作");
        }
        JSONObject round = visit.getJSONObject("round");
        boolean done = true;
        for (JSONObject i : items(seed, visit.getString("templateId"))) {
            done &= round.containsKey(i.getString("id"));
        }
        JSONObject scanned = visit.getJSONObject("devices");
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("devices")) {
            JSONObject d = (JSONObject) o;
            if (d.getString("stationId").equals(stationId)) {
                if (done && !scanned.containsKey(d.getString("id"))) {
                    scanned.put(d.getString("id"), d.getString("ewm"));
                    round.clear();
                    done = false;
                }
                JSONObject row = new JSONObject(true);
                row.putAll(d);
                row.put("resid", stationId);
                String inspected = scanned.containsKey(d.getString("id")) ? "1" : "0";
                row.put("status", inspected);
                row.put("ispatrol", inspected);
                row.put("scanBarcode", scanned.getString(d.getString("id")));
                rows.add(row);
            }
        }
        JSONObject a = Backend.answer("wlbxunjianEwm", rows.isEmpty() ? "50" : "0", rows);
        a.put("total", rows.size());
        a.put("totalpage", 1);
        return a;
    }

    // ---------- records ----------

    private JSONObject openVisit(String usercode) {
        for (Object o : seed.getJSONArray("visits")) {
            JSONObject v = (JSONObject) o;
            if (v.getString("usercode").equals(usercode) && v.getString("outTime") == null) {
                return v;
            }
        }
        return null;
    }

    private JSONObject plan(String planId) {
        for (Object o : plans.getJSONArray("plans")) {
            if (((JSONObject) o).getString("id").equals(planId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The site of the plan, when the plan is one of the user's org's. */
    private JSONObject site(JSONObject user, String planId, String stationId) {
        JSONObject plan = plan(planId);
        if (plan == null || !plan.getString("contractorId").equals(user.getString("orgid"))) {
            return null;
        }
        for (Object o : plans.getJSONArray("planSites")) {
            JSONObject s = (JSONObject) o;
            if (s.getString("planId").equals(planId) && s.getString("stationId").equals(stationId)) {
                return s;
            }
        }
        return null;
    }

    /** The check items of a template, from inspect.json's templateItems (also PatrolJobs' order-site checks). */
    static List<JSONObject> items(JSONObject inspect, String templateId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : inspect.getJSONArray("templateItems")) {
            if (((JSONObject) o).getString("templateId").equals(templateId)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private static JSONObject failed(String cmd, String message) {
        JSONObject a = Backend.answer(cmd, "1", message);
        a.put("errorMsg", message);
        return a;
    }

    private static boolean unknownUser(HttpExchange ex, String cmd) throws IOException {
        Backend.sendSealed(ex, failed(cmd, "用户不存在"));
        return true;
    }


    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
