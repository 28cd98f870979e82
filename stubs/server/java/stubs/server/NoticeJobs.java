/*
 * Back-end stand-in: the notice jobs. It serves notice?param=DES(cmd=...) as NoticeListView /
 * NoticeListView2 (NoticePresenter2 + CollectionRequest) and NoticeDetailView (PlanPresenter2 +
 * DetailApiImpl2) send it: wlbnewslist (paged, newest first, filtered by title and, with
 * collectflag=1, by the user's collection), wlbnewsdetail (one notice by id, which marks it read
 * for the user), wlbaddcollectnews / wlbdeletecollectnews (the user's collection). It also serves
 * the inspection plans: wplan wlbxunjianPatrolList (InspectPlanView + CheckPresenter + PagedListApi:
 * the plans of the user's contractor org, newest first, paged, with their sites done and in all)
 * and resource wlbxunjianResSearch (InspectAroundSiteView2 + ScheduleQueryPresenter + PlanListApiImpl:
 * a plan's sites, condition=1 within `value` metres of curLoc "lng,lat", nearest first, condition=2
 * by part of the name). Records come from stubs/server/notice.json; what users read and collect is
 * kept while the server runs. A request of another cmd goes on to the handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

final class NoticeJobs {

    private static final Set<String> NOTICE_CMDS = Set.of("wlbnewslist", "wlbnewsdetail", "wlbaddcollectnews", "wlbdeletecollectnews");

    private final Store store;
    private final JSONObject seed;
    private final Map<String, Set<String>> read = new ConcurrentHashMap<>();       // usercode -> ids of notices opened
    private final Map<String, Set<String>> collected = new ConcurrentHashMap<>();  // usercode -> ids of notices collected

    private NoticeJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
        copy(seed.getJSONObject("read"), read);
        copy(seed.getJSONObject("collected"), collected);
    }

    /** One address's part of the jobs: false when the request is not for it. */
    private interface Part {
        boolean handle(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        NoticeJobs jobs = new NoticeJobs(store, load("notice.json"));
        on(handlers, "notice", jobs::notice);
        on(handlers, "wplan", jobs::plans);
        on(handlers, "resource", jobs::planSites);
    }

    private static void on(Map<String, Backend.Handler> handlers, String address, Part part) {
        Backend.Handler before = handlers.get(address);
        handlers.put(address, (ex, q, files) -> {
            if (part.handle(ex, q, files)) {
                return;
            }
            if (before != null) {
                before.handle(ex, q, files);
            } else {
                Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "unknown cmd"));
            }
        });
    }

    /** Reads stubs/server/FILE: beside the file named by -Dbackend.seed, else searched upward from the working directory. */
    private static JSONObject load(String file) {
        List<File> dirs = new ArrayList<>();
        String given = System.getProperty("backend.seed");
        if (given != null) {
            dirs.add(new File(given).getAbsoluteFile().getParentFile());
        }
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            dirs.add(new File(dir, "stubs/server"));
        }
        for (File dir : dirs) {
            File f = new File(dir, file);
            if (f.isFile()) {
                try {
                    return JSON.parseObject(Backend.dated(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)), Feature.OrderedField);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/" + file + " not found");
    }

    private static void copy(JSONObject from, Map<String, Set<String>> to) {
        if (from != null) {
            for (String user : from.keySet()) {
                ids(to, user).addAll(from.getJSONArray(user).toJavaList(String.class));
            }
        }
    }

    private static Set<String> ids(Map<String, Set<String>> map, String user) {
        return map.computeIfAbsent(user, u -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    private boolean notice(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        String user = q.get("usercode");
        if (!NOTICE_CMDS.contains(cmd)) {
            return false;
        } else if (user == null || store.user(user) == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
        } else if ("wlbnewslist".equals(cmd)) {
            Backend.sendSealed(ex, list(cmd, user, q));
        } else if ("wlbnewsdetail".equals(cmd)) {
            JSONObject n = find(q.get("id"));
            if (n == null) {
                Backend.sendSealed(ex, Backend.answer(cmd, "1", "公告不存在"));
                return true;
            }
            boolean wasNew = ids(read, user).add(n.getString("id"));
            // NoticeInfo is read from the answer itself, so the notice's fields stand beside cmd and code.
            JSONObject a = Backend.answer(cmd, "0", "");
            for (String key : new String[]{"title", "typename", "issueperson", "issuedate", "contentString"}) {
                a.put(key, n.getString(key) == null ? "" : n.getString(key));
            }
            a.put("iscollect", collectFlag(user, n));
            a.put("newflag", wasNew ? "1" : "0");
            Backend.sendSealed(ex, a);
        } else if ("wlbaddcollectnews".equals(cmd) || "wlbdeletecollectnews".equals(cmd)) {
            JSONObject n = find(q.get("id"));
            if (n == null) {
                Backend.sendSealed(ex, Backend.answer(cmd, "1", "公告不存在"));
                return true;
            }
            if ("wlbaddcollectnews".equals(cmd)) {
                ids(collected, user).add(n.getString("id"));
            } else {
                ids(collected, user).remove(n.getString("id"));
            }
            Backend.sendSealed(ex, Backend.answer(cmd, "0", ""));
        } else {
            return false;
        }
        return true;
    }

    /** collectflag=1: only the user's collection; title: part of the title; page (from 1) and pagesize. */
    private JSONObject list(String cmd, String user, Map<String, String> q) {
        boolean onlyCollected = "1".equals(q.get("collectflag"));
        String title = q.get("title") == null ? "" : q.get("title").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("notices")) {
            JSONObject n = (JSONObject) o;
            if ((!onlyCollected || ids(collected, user).contains(n.getString("id"))) && n.getString("title").contains(title)) {
                rows.add(n);
            }
        }
        rows.sort((a, b) -> b.getString("issuedate").compareTo(a.getString("issuedate")));
        return paged(cmd, "0", rows, q, 10, (n, rowNumber) -> {
            JSONObject row = new JSONObject(true);
            for (String key : n.keySet()) {
                if (!"contentString".equals(key)) {
                    row.put(key, n.get(key));
                }
            }
            row.put("rowid", String.valueOf(rowNumber));
            row.put("iscollect", collectFlag(user, n));
            row.put("newflag", ids(read, user).contains(n.getString("id")) ? "0" : "1");
            return row;
        });
    }

    /** The page of rows that page (from 1) and pagesize ask for, each made by row(record, row number), with total and totalpage; emptyCode when the page is empty. */
    private static JSONObject paged(String cmd, String emptyCode, List<JSONObject> rows, Map<String, String> q, int defaultSize,
                                    BiFunction<JSONObject, Integer, JSONObject> row) {
        int size = number(q.get("pagesize"), defaultSize);
        int page = number(q.get("page"), 1);
        JSONArray value = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            value.add(row.apply(rows.get(i), i + 1));
        }
        JSONObject a = Backend.answer(cmd, value.isEmpty() ? emptyCode : "0", value);
        a.put("total", rows.size());
        a.put("totalpage", (rows.size() + size - 1) / size);
        return a;
    }

    // ---------- inspection plans ----------

    /** wplan cmd=wlbxunjianPatrolList&usercode&page&pagesize: the plans of the user's org, newest first ("50" when none). */
    private boolean plans(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!"wlbxunjianPatrolList".equals(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
            return true;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("plans")) {
            if (user.getString("orgid").equals(((JSONObject) o).getString("contractorId"))) {
                rows.add((JSONObject) o);
            }
        }
        rows.sort((a, b) -> b.getString("startTime").compareTo(a.getString("startTime")));
        Backend.sendSealed(ex, paged(cmd, "50", rows, q, 10, (plan, rowNumber) -> {
            JSONObject row = new JSONObject(true);
            row.putAll(plan);
            int done = 0;
            List<JSONObject> sites = sites(plan.getString("id"));
            for (JSONObject site : sites) {
                done += "Y".equals(site.getString("isPatroled")) || InspectJobs.patrolled(store, plan.getString("id"), site.getString("stationId")) ? 1 : 0;
            }
            row.put("finished", done);
            row.put("total", sites.size());
            row.put("maintainResourcesNum", sites.size());
            row.put("rowId", rowNumber);
            return row;
        }));
        return true;
    }

    /**
     * resource cmd=wlbxunjianResSearch&usercode&planId&condition&curLoc&value&page&pagesize: condition 1, the plan's
     * sites within value metres of curLoc ("lng,lat", WGS-84), nearest first; condition 2, those whose name holds value.
     */
    private boolean planSites(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!"wlbxunjianResSearch".equals(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        JSONObject plan = null;
        for (Object o : seed.getJSONArray("plans")) {
            if (((JSONObject) o).getString("id").equals(q.get("planId"))) {
                plan = (JSONObject) o;
            }
        }
        if (user == null || plan == null || !user.getString("orgid").equals(plan.getString("contractorId"))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "巡检计划不存在"));
            return true;
        }
        boolean nearby = "1".equals(q.get("condition"));
        String value = q.get("value") == null ? "" : q.get("value").trim();
        double[] here = lngLat(q.get("curLoc"));
        Map<JSONObject, Double> distance = new IdentityHashMap<>();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject site : sites(plan.getString("id"))) {
            double d = here == null ? 0 : metres(here, lngLat(site.getString("lon") + "," + site.getString("lat")));
            distance.put(site, d);
            if (nearby ? here != null && d <= number(value, 1000) : site.getString("stationName").contains(value)) {
                rows.add(site);
            }
        }
        if (nearby) {
            rows.sort(Comparator.comparing(distance::get));
        }
        Backend.sendSealed(ex, paged(cmd, "50", rows, q, 20, (site, rowNumber) -> {
            JSONObject row = new JSONObject(true);
            row.putAll(site);
            if (InspectJobs.patrolled(store, site.getString("planId"), site.getString("stationId"))) {
                row.put("isPatroled", "Y");
            }
            row.remove("planId");
            row.put("distance", Math.round(distance.get(site) * 10) / 10.0);
            row.put("rowId", rowNumber);
            return row;
        }));
        return true;
    }

    private List<JSONObject> sites(String planId) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray("planSites")) {
            if (((JSONObject) o).getString("planId").equals(planId)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    static double[] lngLat(String lon, String lat) {
        try {
            return new double[]{Double.parseDouble(lon.trim()), Double.parseDouble(lat.trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double[] lngLat(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres between two lng/lat points. */
    static double metres(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(b[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** NoticeDetailView takes "0" as collected (and shows "0" after a successful wlbaddcollectnews). */
    private String collectFlag(String user, JSONObject n) {
        return ids(collected, user).contains(n.getString("id")) ? "0" : "1";
    }

    private JSONObject find(String id) {
        for (Object o : seed.getJSONArray("notices")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(text.trim()));
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
