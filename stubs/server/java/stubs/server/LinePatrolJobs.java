/*
 * Back-end stand-in: the line patrol of the transmission inspection orders (an order of type 传输线路 opens
 * InspectTransListActivity: its tabs 线路, 站点 and 机房 are InspectTransView, InspectTransPatrolView and
 * InspectTransFragment3 with InspectSitePresenter + PlanPointApi; AutomaticActivity: InspectAutomaticFragment;
 * MapInspectCacheActivity: InspectMapView + ListLoadPresenter + PatrolApiImpl). The orders are PatrolJobs'
 * (patrol.json, of the user's org); the line sections each patrols, their points and the check-ins done come
 * from stubs/server/linepatrol.json (dates moved by SeedDates). planid is the order, lineid a section of it
 * (blank: all its sections). It serves
 * - planPoint and linePatrol cmd=xgxlinepatrolplanpointlist: haschecked (the tab's patrol type: the points of
 *   that kind, blank all), state ("1" all the points, else those in the grid cell of lon/lat, WGS-84), page,
 *   pagesize (blank: all): the points, checked in or not (ispatroled, haschecked 1) with the last check-in,
 *   with the order's validradius as maximumerror and the grid's gridSize ("50" when none);
 * - planPoint cmd=xgxlinepatrolcheckpoint (a tapped point) and cmd=xgxautopatrolcommit (a point the auto patrol
 *   reached; without pointid the position alone is kept): pointid, devicesid, state, lon, lat: kept as a check-in
 *   of the point with its distance and state (the screens send state 1 for one farther than validradius + 300 m);
 * - planPoint cmd=xgxautopatrolheartbeat: devicesid, lon, lat: kept; a user with a heartbeat in the last
 *   LIVE_MS is on patrol (PatrolJobs' staff overview counts them).
 * A request of another cmd goes on to the handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LinePatrolJobs {

    /** How recent a heartbeat keeps its user counted as on patrol. */
    static final long LIVE_MS = 10 * 60 * 1000L;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String LIST = "xgxlinepatrolplanpointlist";
    private static final String CHECK = "xgxlinepatrolcheckpoint";
    private static final String BEAT = "xgxautopatrolheartbeat";
    private static final String COMMIT = "xgxautopatrolcommit";

    private final Store store;
    private final JSONObject seed;
    private final JSONArray orders;

    private LinePatrolJobs(Store store, JSONObject seed, JSONArray orders) {
        this.store = store;
        this.seed = seed;
        this.orders = orders;
        seed.put("heartbeats", new JSONArray());
        store.seed.put("linePatrolHeartbeats", seed.getJSONArray("heartbeats"));
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        LinePatrolJobs jobs = new LinePatrolJobs(store, SeedDates.toToday(load("linepatrol.json")), load("patrol.json").getJSONArray("orders"));
        Backend.chain(handlers, "planPoint", jobs, (ex, q, files) -> jobs.serve(ex, q, List.of(LIST, CHECK, BEAT, COMMIT)));
        Backend.chain(handlers, "linePatrol", jobs, (ex, q, files) -> jobs.serve(ex, q, List.of(LIST)));
    }

    private static JSONObject load(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile(name).toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/" + name + " could not be read", e);
        }
    }

    /** Whether the user sent a heartbeat of a line patrol in the last LIVE_MS. */
    static boolean onPatrol(Store store, String usercode) {
        JSONArray beats = store.seed.getJSONArray("linePatrolHeartbeats");
        LocalDateTime since = LocalDateTime.now().minusNanos(LIVE_MS * 1_000_000);
        for (int i = 0; beats != null && i < beats.size(); i++) {
            JSONObject b = beats.getJSONObject(i);
            if (b.getString("usercode").equals(usercode) && LocalDateTime.parse(b.getString("time"), TIME).isAfter(since)) {
                return true;
            }
        }
        return false;
    }

    private boolean serve(HttpExchange ex, Map<String, String> q, List<String> cmds) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!cmds.contains(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        JSONObject order = user == null ? null : order(user, q.get("planid"));
        if (order == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", user == null ? "用户不存在" : "工单不存在"));
        } else if (LIST.equals(cmd)) {
            list(ex, q, order);
        } else if (order.getBooleanValue("closed")) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "工单已归档"));
        } else if (BEAT.equals(cmd) || (COMMIT.equals(cmd) && blank(q.get("pointid")))) {
            Backend.sendSealed(ex, keep(cmd, q, user, order, "heartbeats", null, "", BEAT.equals(cmd) ? "heartbeat" : "commit"));
        } else {
            Backend.sendSealed(ex, checkIn(cmd, q, user, order));
        }
        return true;
    }

    /** cmd=xgxlinepatrolplanpointlist: the order's points of the kind and line, in the cell of the position or all, paged. */
    private void list(HttpExchange ex, Map<String, String> q, JSONObject order) throws IOException {
        int grid = Integer.parseInt(seed.getString("gridSize"));
        double[] here = NoticeJobs.lngLat(q.get("lon"), q.get("lat"));
        String cell = here == null ? null : cell(here, grid);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : points(order, q.get("lineid"))) {
            if ((!blank(q.get("haschecked")) && !q.get("haschecked").equals(p.getString("kind")))
                    || (!"1".equals(q.get("state")) && !cell(NoticeJobs.lngLat(p.getString("lon"), p.getString("lat")), grid).equals(cell))) {
                continue;
            }
            JSONObject last = lastCheck(order, p.getString("pointid"));
            JSONObject row = new JSONObject(true);
            row.put("resultid", order.getString("id") + "-" + p.getString("pointid"));
            row.put("pointid", p.getString("pointid"));
            row.put("pointname", p.getString("pointname"));
            row.put("pointno", p.getString("pointno"));
            row.put("templateid", p.getString("templateid"));
            row.put("lon", p.getString("lon"));
            row.put("lat", p.getString("lat"));
            row.put("ispatroled", last == null ? "N" : "Y");
            row.put("haschecked", last == null ? 0 : 1);
            row.put("lasttime", last == null ? "" : last.getString("time"));
            row.put("rownumid", String.valueOf(rows.size() + 1));
            rows.add(row);
        }
        int page = Math.max(1, number(q.get("page"), 1));
        int size = Math.max(1, number(q.get("pagesize"), rows.size()));
        int from = Math.min(rows.size(), (page - 1) * size);
        List<JSONObject> slice = rows.subList(from, Math.min(rows.size(), from + size));
        JSONObject a = Backend.answer(q.get("cmd"), slice.isEmpty() ? "50" : "0", new JSONArray(new ArrayList<>(slice)));
        a.put("maximumerror", order.getString("validradius"));
        a.put("gridSize", seed.getString("gridSize"));
        a.put("minnum", String.valueOf(from + 1));
        a.put("maxnum", String.valueOf(from + slice.size()));
        a.put("total", String.valueOf(rows.size()));
        a.put("totalpage", String.valueOf((rows.size() + size - 1) / size));
        Backend.sendSealed(ex, a);
    }

    /** A tapped or reached point: kept as checked in, with its distance from the position. */
    private JSONObject checkIn(String cmd, Map<String, String> q, JSONObject user, JSONObject order) {
        JSONObject point = null;
        for (JSONObject p : points(order, q.get("lineid"))) {
            point = p.getString("pointid").equals(q.get("pointid")) ? p : point;
        }
        double[] here = NoticeJobs.lngLat(q.get("lon"), q.get("lat"));
        if (point == null || here == null) {
            return Backend.answer(cmd, "1", point == null ? "巡检点不在该工单的线路上" : "请先定位");
        }
        long metres = Math.round(NoticeJobs.metres(here, NoticeJobs.lngLat(point.getString("lon"), point.getString("lat"))));
        Backend.log("line patrol " + order.getString("id") + ": " + user.getString("usercode") + " checked in at " + point.getString("pointname") + ", " + metres + " m, state=" + q.get("state"));
        return keep(cmd, q, user, order, "checks", point, String.valueOf(metres), CHECK.equals(cmd) ? "checkpoint" : "commit");
    }

    /** Keeps a check-in (of point) or a position (point null) in the seed's list and answers it. */
    private JSONObject keep(String cmd, Map<String, String> q, JSONObject user, JSONObject order, String list, JSONObject point, String distance, String way) {
        if (NoticeJobs.lngLat(q.get("lon"), q.get("lat")) == null) {
            return Backend.answer(cmd, "1", "请先定位");
        }
        JSONObject record = new JSONObject(true);
        record.put("orderId", order.getString("id"));
        record.put("lineid", q.get("lineid"));
        record.put("pointid", point == null ? "" : point.getString("pointid"));
        record.put("usercode", user.getString("usercode"));
        record.put("devicesid", q.get("devicesid"));
        record.put("lon", q.get("lon"));
        record.put("lat", q.get("lat"));
        record.put("distance", distance);
        record.put("state", q.get("state"));
        record.put("way", way);
        record.put("time", LocalDateTime.now().format(TIME));
        seed.getJSONArray(list).add(record);
        return Backend.answer(cmd, "0", record);
    }

    // ---------- records ----------

    /** The transmission order of the user's org with line sections to patrol (null when none). */
    private JSONObject order(JSONObject user, String id) {
        for (Object o : orders) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(id) && order.getString("contractorId").equals(user.getString("orgid")) && !sublines(id).isEmpty()) {
                return order;
            }
        }
        return null;
    }

    private List<Object> sublines(String orderId) {
        for (Object o : seed.getJSONArray("orders")) {
            if (((JSONObject) o).getString("orderId").equals(orderId)) {
                return ((JSONObject) o).getJSONArray("sublines");
            }
        }
        return List.of();
    }

    /** The points of the order's sections, of section lineid alone when it is given. */
    private List<JSONObject> points(JSONObject order, String lineid) {
        List<Object> lines = sublines(order.getString("id"));
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray("points")) {
            JSONObject p = (JSONObject) o;
            if (lines.contains(p.getString("sublineid")) && (blank(lineid) || lineid.equals(p.getString("sublineid")))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The latest check-in of the point on the order (null when none). */
    private JSONObject lastCheck(JSONObject order, String pointid) {
        JSONObject last = null;
        for (Object o : seed.getJSONArray("checks")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("orderId").equals(order.getString("id")) && c.getString("pointid").equals(pointid)
                    && (last == null || c.getString("time").compareTo(last.getString("time")) >= 0)) {
                last = c;
            }
        }
        return last;
    }

    /** The grid cell of a lng/lat point as the app's CoordinateFormatter names it (cells of gridSize/10000 degrees). */
    private static String cell(double[] p, int gridSize) {
        BigDecimal unit = BigDecimal.valueOf(gridSize / 10000.0);
        return BigDecimal.valueOf(p[0]).divide(unit, 0, RoundingMode.DOWN).multiply(unit).movePointRight(3).intValue() + ","
                + BigDecimal.valueOf(p[1]).divide(unit, 0, RoundingMode.DOWN).multiply(unit).movePointRight(3).intValue();
    }

    /** A blank or "null" parameter is none. */
    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty() || "null".equals(text.trim());
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
