/*
 * Back-end stand-in: the spot-check (fly-check) jobs, from records seeded by
 * stubs/server/flycheck.json. All on flyCheck: the resources around the map (cmd=xgxGetResourceList),
 * the resource search form's lists (xgxGetCheckResType, xgxGetRegionList), the resource search
 * (xgxResourceSearch, paged, by keyword, type, region and order count), a resource's handled orders
 * (xgxgetOrderList, paged, by taskType and resId), an order's detail (xgxGetOrderDetails), the
 * score of a resource or an order (xgxSaveResCheckScore, xgxSaveOrderCheckScore) and the score
 * history (xgxGetResCheckScore). The score form's photos come by fileUpload (interfaceMainType=15)
 * and are kept; a submitted score is kept with them and shows in the next history and search answers.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class FlyCheckJobs {

    /** The four order kinds a resource's orders fall in, and the count each is shown under. */
    private static final String[][] KINDS = {{"002", "troubleordercount"}, {"501", "accidentordercount"},
            {"500", "oeordercount"}, {"502", "serordercount"}};

    private final Store store;
    private final JSONObject seed;
    /** Photos kept for scores: file id to {ID, NAME, TYPE, size}. */
    private final Map<String, JSONObject> photos = new HashMap<>();

    private FlyCheckJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        FlyCheckJobs jobs;
        try {
            jobs = new FlyCheckJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(findSeed().toPath()), StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/flycheck.json could not be read", e);
        }
        jobs.on(handlers, "flyCheck", jobs::flyCheck);
        jobs.on(handlers, "fileUpload", jobs::upload);
    }

    /** stubs/server/flycheck.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("flycheck.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JSONArray table(String name) {
        return seed.getJSONArray(name);
    }

    private JSONObject find(String table, String field, String value) {
        for (Object o : table(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** {"cmd", "code", key: value}: the flyCheck answers carry their data under their own key. */
    private static void send(HttpExchange ex, Map<String, String> q, String code, String key, Object value) throws IOException {
        JSONObject a = new JSONObject(true);
        a.put("cmd", q.get("cmd"));
        a.put("code", code);
        a.put(key, value);
        Backend.sendSealed(ex, a);
    }

    /** Rows page (1-based) of pagesize rows. */
    private static JSONArray page(Map<String, String> q, JSONArray rows) {
        int size = parse(q.get("pagesize"), 20);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The latest resource score (scoreType 0000) of a resource, or null. */
    private JSONObject lastScore(String resid) {
        JSONObject last = null;
        for (Object o : table("scores")) {
            JSONObject s = (JSONObject) o;
            if ("0000".equals(s.getString("scoreType")) && resid.equals(s.getString("RES_ID"))) {
                last = s;
            }
        }
        return last;
    }

    /** A resource as the search list reads it: its record, type name, order counts, score and colour. */
    private JSONObject resource(JSONObject r) {
        JSONObject row = (JSONObject) r.clone();
        JSONObject type = find("resTypes", "RES_CODE", r.getString("restype"));
        row.put("restypename", type == null ? "" : type.getString("RES_NAME"));
        int total = 0;
        for (String[] kind : KINDS) {
            int n = 0;
            for (Object o : table("orders")) {
                JSONObject order = (JSONObject) o;
                if (r.getString("resid").equals(order.getString("resid")) && kind[0].equals(order.getString("ordertype"))) {
                    n++;
                }
            }
            row.put(kind[1], String.valueOf(n));
            total += n;
        }
        row.put("orderfrequency", String.valueOf(total));
        JSONObject score = lastScore(r.getString("resid"));
        int points = score == null ? 100 : parse(score.getString("SCORE"), 0);
        row.put("resscore", score == null ? "" : score.getString("SCORE"));
        row.put("color", points >= 80 ? "1" : points >= 60 ? "2" : "3");
        return row;
    }

    // ---------- flyCheck ----------

    private boolean flyCheck(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        switch (cmd) {
            case "xgxGetResourceList":
                send(ex, q, "0", "resources", mapResources());
                return true;
            case "xgxGetCheckResType":
                send(ex, q, "0", "resTypeList", table("resTypes"));
                return true;
            case "xgxGetRegionList":
                send(ex, q, "0", "value", table("regions"));
                return true;
            case "xgxResourceSearch":
                search(ex, q);
                return true;
            case "xgxgetOrderList":
                orders(ex, q);
                return true;
            case "xgxGetOrderDetails":
                return detail(ex, q);
            case "xgxSaveResCheckScore":
            case "xgxSaveOrderCheckScore":
                score(ex, q);
                return true;
            case "xgxGetResCheckScore":
                history(ex, q);
                return true;
            default:
                return false;
        }
    }

    /** xgxGetResourceList&lon&lat: every resource as a map marker, in the list of its type. */
    private JSONObject mapResources() {
        JSONObject out = new JSONObject(true);
        for (String kind : new String[]{"cables", "poles", "sites", "pipeWells"}) {
            out.put(kind, new JSONArray());
        }
        for (Object o : table("resources")) {
            JSONObject r = resource((JSONObject) o);
            JSONObject m = new JSONObject(true);
            m.put("RES_ID", r.getString("resid"));
            m.put("RES_NAME", r.getString("resname"));
            m.put("RESTYPE", r.getString("restype"));
            m.put("RES_TYPE_NAME", r.getString("restypename"));
            m.put("LON", r.getString("lon"));
            m.put("LAT", r.getString("lat"));
            m.put("ADDRESS", r.getString("address"));
            m.put("COLOR", r.getString("color"));
            m.put("TROUBLE_ORDER_COUNT", r.getString("troubleordercount"));
            m.put("ACCIDENT_ORDER_COUNT", r.getString("accidentordercount"));
            m.put("OE_ORDER_COUNT", r.getString("oeordercount"));
            m.put("SER_ORDER_COUNT", r.getString("serordercount"));
            out.getJSONArray(r.getString("restype") + "s").add(m);
        }
        return out;
    }

    /** The region and its subregions' ids. */
    private static boolean inRegion(JSONArray regions, String wanted, String regionid, boolean under) {
        for (Object o : regions) {
            JSONObject region = (JSONObject) o;
            boolean here = under || wanted.equals(region.getString("regionid"));
            if ((here && regionid.equals(region.getString("regionid")))
                    || (region.containsKey("value") && inRegion(region.getJSONArray("value"), wanted, regionid, here))) {
                return true;
            }
        }
        return false;
    }

    /** xgxResourceSearch&keyWord&resType&regionId&orderFrequency (10: 0-10 orders, 20, 30, 40: over 30)&pagesize&page. */
    private void search(HttpExchange ex, Map<String, String> q) throws IOException {
        String key = q.get("keyWord");
        int frequency = parse(q.get("orderFrequency"), 0);
        JSONArray rows = new JSONArray();
        for (Object o : table("resources")) {
            JSONObject r = resource((JSONObject) o);
            int orders = parse(r.getString("orderfrequency"), 0);
            if ((empty(key) || r.getString("resname").contains(key) || r.getString("address").contains(key))
                    && (empty(q.get("resType")) || q.get("resType").equals(r.getString("restype")))
                    && (empty(q.get("regionId")) || inRegion(table("regions"), q.get("regionId"), r.getString("regionid"), false))
                    && (frequency == 0 || (frequency > 30 ? orders > 30 : orders <= frequency && (frequency == 10 || orders > frequency - 10)))) {
                rows.add(r);
            }
        }
        JSONArray out = page(q, rows);
        send(ex, q, out.isEmpty() ? "50" : "0", "resList", out);
    }

    /** xgxgetOrderList&taskType&resId&resType&pagesize&page: the resource's handled orders of that kind, newest first. */
    private void orders(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONArray rows = new JSONArray();
        for (Object o : table("orders")) {
            JSONObject order = (JSONObject) o;
            if (String.valueOf(q.get("taskType")).equals(order.getString("ordertype"))
                    && String.valueOf(q.get("resId")).equals(order.getString("resid"))) {
                JSONObject row = (JSONObject) order.clone();
                row.remove("detail");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> ((JSONObject) b).getString("taskdate").compareTo(((JSONObject) a).getString("taskdate")));
        send(ex, q, "0", "orderList", page(q, rows));
    }

    /** xgxGetOrderDetails&taskType&orderId: {"orderDetail": the order's detail fields}. */
    private boolean detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject order = find("orders", "orderid", q.get("orderId"));
        if (order == null) {
            send(ex, q, "50", "orderDetail", new JSONObject());
        } else {
            send(ex, q, "0", "orderDetail", order.getJSONObject("detail"));
        }
        return true;
    }

    /**
     * xgxSaveResCheckScore&score&resultDesc&resId&resName&fileId, or xgxSaveOrderCheckScore with
     * orderId&orderType instead: kept, with the photos it names, for the history.
     */
    private void score(HttpExchange ex, Map<String, String> q) throws IOException {
        boolean ofResource = "xgxSaveResCheckScore".equals(q.get("cmd"));
        JSONObject order = ofResource ? null : find("orders", "orderid", q.get("orderId"));
        String resid = ofResource ? q.get("resId") : order == null ? null : order.getString("resid");
        int points = parse(q.get("score"), -1);
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            send(ex, q, "1", "message", "用户不存在");
        } else if (find("resources", "resid", resid) == null) {
            send(ex, q, "1", "message", ofResource ? "资源不存在" : "工单不存在");
        } else if (points < 0 || points > 100) {
            send(ex, q, "1", "message", "评分须在 0 到 100 之间");
        } else {
            JSONObject s = new JSONObject(true);
            s.put("scoreType", ofResource ? "0000" : order.getString("ordertype"));
            s.put("RES_ID", resid);
            s.put("ORDER_ID", ofResource ? "" : order.getString("orderid"));
            s.put("SCORE", String.valueOf(points));
            s.put("RESULT_DESC", q.get("resultDesc"));
            s.put("CHECK_TIME", now());
            s.put("CHECK_USER_ID", q.get("usercode"));
            s.put("CHECK_USER_NAME", user.getString("userName"));
            JSONArray kept = new JSONArray();
            for (String id : String.valueOf(q.get("fileId")).split(",")) {
                if (photos.containsKey(id)) {
                    kept.add(photos.get(id));
                }
            }
            s.put("FILELIST", kept);
            table("scores").add(s);
            Backend.log("fly-check score " + points + " of " + (ofResource ? resid : s.getString("ORDER_ID")) + " by " + q.get("usercode"));
            send(ex, q, "0", "message", "评分提交成功");
        }
    }

    /** xgxGetResCheckScore&scoreType&resId&orderId&pagesize&page: a resource's (0000) or an order's scores, newest first. */
    private void history(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = String.valueOf(q.get("scoreType"));
        boolean ofResource = "0000".equals(type);
        JSONArray rows = new JSONArray();
        for (Object o : table("scores")) {
            JSONObject s = (JSONObject) o;
            if (type.equals(s.getString("scoreType")) && (ofResource ? String.valueOf(q.get("resId")).equals(s.getString("RES_ID"))
                    : String.valueOf(q.get("orderId")).equals(s.getString("ORDER_ID")))) {
                rows.add(0, s);
            }
        }
        send(ex, q, "0", "value", page(q, rows));
    }

    /** fileUpload (multipart "file", interfaceMainType=15): a score photo, kept; answers {"code","fileId"}. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"15".equals(q.get("interfaceMainType"))) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty() || store.user(q.get("usercode")) == null) {
            a.put("code", "1");
        } else {
            Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
            String id = store.keepFile(file.getValue());
            JSONObject photo = new JSONObject(true);
            photo.put("ID", id);
            photo.put("NAME", empty(q.get("uploadFileName")) ? file.getKey() : q.get("uploadFileName"));
            photo.put("TYPE", String.valueOf(q.get("filetype")));
            photo.put("size", file.getValue().length);
            photos.put(id, photo);
            a.put("code", "0");
            a.put("fileId", id);
        }
        Backend.sendJson(ex, a);
        return true;
    }
}
