/*
 * Back-end stand-in: the high-voltage inspection part, seeded from stubs/server/highvoltage.json.
 * It serves the plain GET/POST addresses the high-voltage screens use (answers {"status","msg","data"}):
 * nbspweb/poll/waitWork (the inspection plans with their counts, paged when page/pagesize are given),
 * poll/undoWork/PLANID and poll/overdoWork/PLANID (a plan's points not yet / already inspected),
 * poll/validParam (the inspection range), poll/doWork/PLANID/POINTID?lon&lat&remark (marks a point
 * inspected), poll/template/RESOURCEID (the check items of the point's type), poll/replyResource (the
 * receipt of a point, form or with a "photo" part, kept on the point), and nbspweb/accident/businessType,
 * level, type?bztype&levelid, resource (the danger report's pick lists) and report (POST multipart: a
 * danger report with its photo, kept; GET: the reports kept so far).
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
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

final class HighVoltageJobs {

    private final Store store;
    private final JSONObject seed;
    private final JSONArray reports = new JSONArray();

    private HighVoltageJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        HighVoltageJobs jobs;
        try {
            jobs = new HighVoltageJobs(store, SeedDates.toToday(JSON.parseObject(new String(Files.readAllBytes(findSeed().toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField)));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/highvoltage.json could not be read", e);
        }
        handlers.put("poll/", (ex, q, files) -> {
            synchronized (jobs) {
                jobs.poll(ex, q, files);
            }
        });
        handlers.put("accident/", (ex, q, files) -> {
            synchronized (jobs) {
                jobs.accident(ex, q, files);
            }
        });
    }

    /** stubs/server/highvoltage.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("highvoltage.json");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The path after /nbspweb/FOLDER/, split at "/". */
    private static String[] parts(HttpExchange ex, String folder) {
        return ex.getRequestURI().getPath().substring(("/nbspweb/" + folder + "/").length()).split("/");
    }

    private static void reply(HttpExchange ex, int status, String msg, Object data) throws IOException {
        JSONObject a = new JSONObject(true);
        a.put("status", status);
        a.put("msg", msg);
        a.put("data", data);
        if (data instanceof JSONArray) {
            a.put("total", String.valueOf(((JSONArray) data).size()));
        }
        Backend.sendJson(ex, a);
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
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean done(JSONObject point) {
        return "1".equals(point.getString("status"));
    }

    /** A point as the lists show it: its own fields with its plan's organisation, region and period. */
    private JSONObject pointRow(JSONObject p) {
        JSONObject plan = find("plans", "id", p.getString("planid"));
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"orgid", "orgname", "regionid", "regionname", "maintenanceid", "maintenancename",
                "patrolid", "patrolname"}) {
            r.put(k, plan.getString(k));
        }
        r.putAll(p);
        return r;
    }

    // ---------- poll: plans, points, dotting, receipts ----------

    private void poll(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String[] p = parts(ex, "poll");
        String what = p[0];
        if ("waitWork".equals(what)) {
            plans(ex, q);
        } else if ("validParam".equals(what)) {
            JSONObject range = new JSONObject(true);
            range.put("distance", seed.getString("distance"));
            reply(ex, 0, "成功", range);
        } else if (("undoWork".equals(what) || "overdoWork".equals(what)) && p.length > 1) {
            points(ex, p[1], "overdoWork".equals(what));
        } else if ("doWork".equals(what) && p.length > 2) {
            dot(ex, q, p[1], p[2]);
        } else if ("template".equals(what) && p.length > 1) {
            JSONObject point = find("points", "id", p[1]);
            JSONArray items = new JSONArray();
            for (Object o : seed.getJSONArray("templates")) {
                if (point != null && point.getString("pointtypeid").equals(((JSONObject) o).getString("pointtypeid"))) {
                    items.add(o);
                }
            }
            reply(ex, point == null ? 1 : 0, point == null ? "资源不存在" : "成功", items);
        } else if ("replyResource".equals(what)) {
            receipt(ex, q, files);
        } else {
            reply(ex, 1, "no such address", "");
        }
    }

    /** The plans with their point counts and completion rate; one page when page/pagesize are given. */
    private void plans(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("plans")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            int all = 0;
            int over = 0;
            for (Object pt : seed.getJSONArray("points")) {
                if (r.getString("id").equals(((JSONObject) pt).getString("planid"))) {
                    all++;
                    over += done((JSONObject) pt) ? 1 : 0;
                }
            }
            r.put("allcounts", all);
            r.put("overdonum", over);
            r.put("undonum", all - over);
            r.put("percents", (all == 0 ? 0 : over * 100 / all) + "%");
            rows.add(r);
        }
        if (q.containsKey("page") || q.containsKey("pagesize")) {
            int size = parse(q.get("pagesize"), 10);
            int from = Math.max((parse(q.get("page"), 1) - 1) * size, 0);
            rows = new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
        }
        reply(ex, 0, rows.isEmpty() ? "暂无数据" : "成功", rows);
    }

    private void points(HttpExchange ex, String planid, boolean over) throws IOException {
        if (find("plans", "id", planid) == null) {
            reply(ex, 1, "巡检计划不存在", new JSONArray());
            return;
        }
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("points")) {
            JSONObject pt = (JSONObject) o;
            if (planid.equals(pt.getString("planid")) && done(pt) == over) {
                rows.add(pointRow(pt));
            }
        }
        reply(ex, 0, "成功", rows);
    }

    /** doWork/PLANID/POINTID?lon&lat&remark&templateid: the point is inspected, with where and when. */
    private void dot(HttpExchange ex, Map<String, String> q, String planid, String pointid) throws IOException {
        JSONObject point = null;
        for (Object o : seed.getJSONArray("points")) {
            JSONObject pt = (JSONObject) o;
            if (planid.equals(pt.getString("planid")) && pointid.equals(pt.getString("pointid"))) {
                point = pt;
            }
        }
        if (point == null) {
            reply(ex, 1, "巡检点不存在", "");
        } else if (done(point)) {
            reply(ex, 1, "已巡检完成", "");
        } else {
            point.put("status", "1");
            point.put("dotTime", now());
            point.put("dotlon", q.get("lon"));
            point.put("dotlat", q.get("lat"));
            point.put("remark", q.get("remark"));
            Backend.log("high-voltage point " + pointid + " of plan " + planid + " inspected");
            reply(ex, 0, "打点成功", "");
        }
    }

    /** replyResource: planid, resourceid, templateid, content (form fields or query), optional "photo": kept on the point. */
    private void receipt(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject point = find("points", "id", q.get("resourceid"));
        if (point == null || !point.getString("planid").equals(q.get("planid"))) {
            reply(ex, 1, "巡检点不存在", "");
            return;
        }
        JSONObject receipt = new JSONObject(true);
        receipt.put("templateid", q.get("templateid"));
        receipt.put("content", q.get("content"));
        receipt.put("time", now());
        if (!files.isEmpty()) {
            receipt.put("photo", store.keepFile(files.values().iterator().next()));
        }
        JSONArray kept = point.getJSONArray("receipts");
        if (kept == null) {
            kept = new JSONArray();
            point.put("receipts", kept);
        }
        kept.add(receipt);
        Backend.log("high-voltage receipt for point " + point.getString("pointid") + ": " + q.get("content"));
        reply(ex, 0, "提交成功", "");
    }

    // ---------- accident: the danger report ----------

    private void accident(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String what = parts(ex, "accident")[0];
        if ("businessType".equals(what)) {
            reply(ex, 0, "成功", seed.getJSONArray("businessTypes"));
        } else if ("level".equals(what)) {
            reply(ex, 0, "成功", seed.getJSONArray("levels"));
        } else if ("type".equals(what)) {
            JSONArray rows = new JSONArray();
            for (Object o : seed.getJSONArray("dangerTypes")) {
                JSONObject t = (JSONObject) o;
                if (t.getString("bztype").equals(q.get("bztype")) && t.getString("levelid").equals(q.get("levelid"))) {
                    JSONObject r = new JSONObject(true);
                    r.put("id", t.getString("id"));
                    r.put("name", t.getString("name"));
                    rows.add(r);
                }
            }
            reply(ex, 0, "成功", rows);
        } else if ("resource".equals(what)) {
            JSONArray rows = new JSONArray();
            for (Object o : seed.getJSONArray("points")) {
                JSONObject r = pointRow((JSONObject) o);
                r.put("id", r.getString("pointid"));
                r.put("lon", String.valueOf(r.get("lon")));
                r.put("lat", String.valueOf(r.get("lat")));
                r.put("lineorder", String.valueOf(r.get("lineorder")));
                r.remove("pointid");
                r.remove("planid");
                r.remove("receipts");
                rows.add(r);
            }
            reply(ex, 0, "成功", rows);
        } else if ("report".equals(what)) {
            report(ex, q, files);
        } else {
            reply(ex, 1, "no such address", "");
        }
    }

    /** POST: a danger report (its fields and one "photo"), kept; GET: the kept reports. */
    private void report(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            reply(ex, 0, reports.isEmpty() ? "暂无数据" : "成功", reports);
            return;
        }
        if (q.get("name") == null || q.get("accidentType") == null || q.get("resourceId") == null) {
            reply(ex, 1, "上报信息不完整", "");
            return;
        }
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"name", "regionId", "regionName", "orgId", "orgName", "businesstypeId",
                "businesstypeName", "accidentLevelId", "accidentLevelName", "accidentType", "accidentContent",
                "resourceId", "resourceName", "resourceLon", "resourceLat", "resourceDesc"}) {
            r.put(k, q.get(k));
        }
        r.put("reporter", ex.getRequestHeaders().getFirst("Authorization"));
        // The app sends a report once per photo: the same fields again add the photo to the report before.
        JSONObject last = reports.isEmpty() ? null : (JSONObject) ((JSONObject) reports.get(reports.size() - 1)).clone();
        if (last != null) {
            last.keySet().removeAll(Arrays.asList("time", "photos", "id"));
        }
        if (r.equals(last)) {
            r = (JSONObject) reports.get(reports.size() - 1);
        } else {
            r.put("time", now());
            r.put("photos", new JSONArray());
            r.put("id", "HD" + (reports.size() + 1));
            reports.add(r);
        }
        for (byte[] photo : files.values()) {
            r.getJSONArray("photos").add(store.keepFile(photo));
        }
        Backend.log("high-voltage danger report " + r.getString("id") + ": " + q.get("accidentContent"));
        reply(ex, 0, "上报成功", r.getString("id"));
    }
}
