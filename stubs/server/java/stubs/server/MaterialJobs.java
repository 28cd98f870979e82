/*
 * Back-end stand-in: the material jobs (menus materiel001 "待处理物料", materiel002 outbound, materiel003 use), from
 * records seeded by stubs/server/material.json. Unlike the other jobs they live outside
 * nbspweb/mobile, at baseUrl + "materiel/<path>", take plain queries and forms, and know the user
 * by the login token in the Authorization header (or query), answering 401 when it is not a live
 * login. Answers are {"status", "msg", "data"}; lists page as data {"list", "total"} (pageNo, rows).
 * Stock-in: stock/handler?type=in (waiting orders), stock/in/<id> (order header), stock/in/detail
 * ?orderId (its rows), common/packunit, stock/receive/<id>/<taskid> (a row received on site: state
 * "5"; with all rows received the order moves on to "物料管理员确认入库"), deliver/put/<id>/<taskid>
 * (a row put in: state "9", each labelled pack becomes stock in the order's warehouse; with all rows
 * put in the order leaves the list), deliver/detail/put (a row's photos, kept).
 * Outbound: handler/out/list (waiting orders), deliver/<id>/<taskid> (header), deliver/detail/list/<id>
 * (rows), stock/scan/<mtsId>/<num>?qrcode (the pack scanned for a row, checked against it),
 * deliver/put/<id>/<taskid>/pass (the rows go out: their packs' stock is taken, the order waits for
 * its picker), deliver/confirm/picking/<id>/<taskid> (the picker confirms and has to register the use).
 * Use registration (materiel003 "实际用量登记"): deliver/register (the picker's picked orders),
 * deliver/detail/<id> (rows with the material's name, used and left), common/orderType/<businessType> (work-order types),
 * deliver/actual/<row id>?actual-num&order-type&remark (some used: the row's "surplus" shrinks),
 * deliver/submit/<id>/<taskid> (done). Those screens read a refusal from a 400 answer's "msg".
 * Application (WriteMaterialActivity, from the outbound list): common/warehouse/trip/<regionId>,
 * common/businessType, common/materiel/materieltype, common/materiel/materielmodel/<type id>,
 * materiel/list/<warehouse>/<businessType>?materielType&materielModel (the materials the warehouse
 * holds), deliver/apply/put (JSON body: a new outbound order for the warehouse's manager, the
 * applicant as picker).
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
import java.util.Map;

final class MaterialJobs {

    private static final String RECEIVE_TASK = "物料管理员现场领料";
    private static final String PUT_TASK = "物料管理员确认入库";
    private static final String USE_TASK = "领料人登记实际用量";

    private final Store store;
    private final JSONObject seed;
    private int stockSeq;

    private MaterialJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        MaterialJobs jobs;
        try {
            jobs = new MaterialJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(findSeed().toPath()), StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/material.json could not be read", e);
        }
        Backend.Handler before = handlers.get("materiel/");
        handlers.put("materiel/", (ex, q, files) -> {
            boolean served;
            synchronized (jobs) {
                served = jobs.serve(ex, q, files);
            }
            if (!served && before != null) {
                before.handle(ex, q, files);
            } else if (!served) {
                Backend.send(ex, 404, "text/plain", ("no such address: " + ex.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /** stubs/server/material.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("material.json");
    }

    private boolean serve(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/materiel/", "");
        String[] p = path.split("/");
        plainQuery(ex, q);
        String usercode = usercode(ex, q);
        if (usercode == null) {
            Backend.send(ex, 401, "application/json;charset=utf-8", reply(401, "会话超时", null).toJSONString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        JSONObject a;
        if (path.equals("stock/handler")) {
            a = stockInList(usercode, q);
        } else if (path.equals("stock/in/detail")) {
            a = stockInRows(usercode, q);
        } else if (p.length == 3 && path.startsWith("stock/in/")) {
            a = stockInHeader(usercode, p[2]);
        } else if (path.equals("common/packunit")) {
            a = reply(0, "ok", seed.getJSONArray("packUnits"));
        } else if (path.equals("deliver/detail/put")) {
            return photo(ex, q, files);
        } else if (p.length == 4 && path.startsWith("stock/receive/")) {
            a = receive(usercode, p[2], p[3], q);
        } else if (p.length == 4 && path.startsWith("deliver/put/")) {
            a = put(usercode, p[2], p[3], q);
        } else if (p.length == 5 && path.startsWith("deliver/put/") && "pass".equals(p[4])) {
            a = pass(usercode, p[2], p[3], q);
        } else if (path.equals("handler/out/list")) {
            a = outList(usercode, q);
        } else if (p.length == 4 && path.startsWith("deliver/detail/list/")) {
            a = outRows(usercode, p[3], q);
        } else if (p.length == 4 && path.startsWith("stock/scan/")) {
            a = scan(p[2], p[3], q.get("qrcode"));
        } else if (p.length == 5 && path.startsWith("deliver/confirm/picking/")) {
            a = picking(usercode, p[3], p[4], q);
        } else if (p.length == 4 && path.startsWith("common/warehouse/trip/")) {
            a = warehouses(p[3]);
        } else if (path.equals("common/businessType") || path.equals("common/materiel/materieltype")) {
            a = reply(0, "ok", seed.getJSONArray(path.endsWith("businessType") ? "businessTypes" : "materielTypes"));
        } else if (p.length == 4 && path.startsWith("common/materiel/materielmodel/")) {
            a = models(p[3]);
        } else if (p.length == 4 && path.startsWith("materiel/list/")) {
            a = catalogue(p[2], p[3], q);
        } else if (path.equals("deliver/apply/put")) {
            a = apply(usercode, q.get("json"));
        } else if (path.equals("deliver/register")) {
            a = useList(usercode, q);
        } else if (p.length == 3 && path.startsWith("deliver/detail/")) {
            a = useRows(usercode, p[2], q);
        } else if (p.length == 3 && path.startsWith("common/orderType/")) {
            a = orderTypes(p[2]);
        } else if (p.length == 3 && path.startsWith("deliver/actual/")) {
            a = actual(usercode, p[2], q);
        } else if (p.length == 4 && path.startsWith("deliver/submit/")) {
            a = submit(usercode, p[2], p[3]);
        } else if (p.length == 3 && "deliver".equals(p[0])) {
            a = outHeader(usercode, p[1]);
        } else {
            return false;
        }
        // The use-registration screens read a refusal from a non-200 answer's "msg".
        boolean use = path.startsWith("deliver/apply/") || path.startsWith("deliver/register") || p.length == 3 && path.startsWith("deliver/detail/") || path.startsWith("common/orderType/")
                || path.startsWith("deliver/actual/") || path.startsWith("deliver/submit/");
        if (use && a.getIntValue("status") != 0) {
            Backend.send(ex, 400, "application/json;charset=utf-8", a.toJSONString().getBytes(StandardCharsets.UTF_8));
        } else {
            Backend.sendJson(ex, a);
        }
        return true;
    }

    /** These queries are never sealed: read them as they stand, over whatever the sealed-query guess made of them. */
    private static void plainQuery(HttpExchange ex, Map<String, String> q) {
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    // ---------- records ----------

    /** The user whose live login holds the token (header Authorization, else the query's). */
    private String usercode(HttpExchange ex, Map<String, String> q) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.isEmpty()) {
            token = q.get("Authorization");
        }
        for (Map.Entry<String, String> e : store.tokens.entrySet()) {
            if (e.getValue().equals(token)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static JSONObject reply(int status, String msg, Object data) {
        JSONObject a = new JSONObject(true);
        a.put("status", status);
        a.put("msg", msg);
        if (data != null) {
            a.put("data", data);
        }
        return a;
    }

    /** data {"list": the rows of page pageNo (rows a page, 10 if not given), "total"}. */
    private static JSONObject page(JSONArray all, Map<String, String> q) {
        int rows = number(q.get("rows"), 10);
        int from = Math.max(0, (number(q.get("pageNo"), 1) - 1) * rows);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(all.subList(Math.min(from, all.size()), Math.min(from + rows, all.size()))));
        data.put("total", all.size());
        return reply(0, "ok", data);
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject find(String table, String field, String value) {
        for (Object o : seed.getJSONArray(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject row(JSONObject order, String id) {
        for (Object o : order.getJSONArray("details")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean all(JSONObject order, String field, Object value) {
        for (Object o : order.getJSONArray("details")) {
            if (!String.valueOf(value).equals(((JSONObject) o).getString(field))) {
                return false;
            }
        }
        return true;
    }

    /** An order without its rows, as the lists show it. */
    private static JSONObject listRow(JSONObject order) {
        JSONObject r = (JSONObject) order.clone();
        r.remove("details");
        return r;
    }

    // ---------- stock-in ----------

    private JSONObject stockIn(String usercode, String id) {
        JSONObject order = find("stockIn", "id", id);
        return order != null && usercode.equals(order.getString("usercode")) ? order : null;
    }

    private JSONObject stockInList(String usercode, Map<String, String> q) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("stockIn")) {
            JSONObject order = (JSONObject) o;
            if (usercode.equals(order.getString("usercode")) && "open".equals(order.getString("state"))) {
                rows.add(listRow(order));
            }
        }
        return page(rows, q);
    }

    private JSONObject stockInHeader(String usercode, String id) {
        JSONObject order = stockIn(usercode, id);
        if (order == null) {
            return reply(1, "入库单不存在", null);
        }
        JSONObject data = listRow(order);
        JSONObject manager = store.user(usercode);
        data.put("materialManager", manager == null ? usercode : manager.getString("userName"));
        data.put("warehouse", find("warehouses", "id", order.getString("warehouseId")).getString("name"));
        return reply(0, "ok", data);
    }

    private JSONObject stockInRows(String usercode, Map<String, String> q) {
        JSONObject order = stockIn(usercode, q.get("orderId"));
        if (order == null) {
            return reply(1, "入库单不存在", null);
        }
        JSONArray rows = new JSONArray();
        for (Object o : order.getJSONArray("details")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            r.put("workCode", order.getString("workCode"));
            r.remove("photos");
            r.remove("qrcodes");
            rows.add(r);
        }
        return page(rows, q);
    }

    /** The order's row, if the order is the user's and waits at this task; else why not. */
    private Object stockInRow(String usercode, String id, String taskid, String task, String detailId) {
        JSONObject order = stockIn(usercode, id);
        JSONObject r = order == null ? null : row(order, detailId);
        if (r == null) {
            return "入库单或物料不存在";
        }
        if (!"open".equals(order.getString("state")) || !task.equals(order.getString("taskname")) || !order.getString("taskid").equals(taskid)) {
            return "该任务已处理";
        }
        return r;
    }

    /** stock/receive/<id>/<taskid>, form detailId, packNum, packUnit: the row is received on site. */
    private JSONObject receive(String usercode, String id, String taskid, Map<String, String> q) {
        Object found = stockInRow(usercode, id, taskid, RECEIVE_TASK, q.get("detailId"));
        if (found instanceof String) {
            return reply(1, (String) found, null);
        }
        JSONObject r = (JSONObject) found;
        if ("5".equals(r.getString("state"))) {
            return reply(1, "该物料已接收", null);
        }
        if (number(q.get("packNum"), 0) < 1 || q.get("packUnit") == null || q.get("packUnit").trim().isEmpty()) {
            return reply(1, "包装数量或单位有误", null);
        }
        r.put("packNum", String.valueOf(number(q.get("packNum"), 0)));
        r.put("packUnit", q.get("packUnit").trim());
        r.put("state", "5");
        r.put("receiveTime", now());
        JSONObject order = find("stockIn", "id", id);
        if (all(order, "state", "5")) {
            order.put("taskname", PUT_TASK);
            order.put("taskid", id.replace("RK", "RKT") + "-2");
        }
        Backend.log("materiel stock-in " + id + " row " + r.getString("id") + " received by " + usercode);
        return reply(0, "领料成功", null);
    }

    /** deliver/put/<id>/<taskid>, form detailId, qrcodes [{"qrcode","num"}]: each labelled pack becomes stock. */
    private JSONObject put(String usercode, String id, String taskid, Map<String, String> q) {
        Object found = stockInRow(usercode, id, taskid, PUT_TASK, q.get("detailId"));
        if (found instanceof String) {
            return reply(1, (String) found, null);
        }
        JSONObject r = (JSONObject) found;
        if ("9".equals(r.getString("state"))) {
            return reply(1, "该物料已入库", null);
        }
        JSONArray packs;
        try {
            packs = JSON.parseArray(q.get("qrcodes"));
        } catch (RuntimeException e) {
            packs = null;
        }
        if (packs == null || packs.isEmpty()) {
            return reply(1, "请扫描物料包装码", null);
        }
        for (Object o : packs) {
            JSONObject pack = (JSONObject) o;
            if (find("stock", "qrcode", pack.getString("qrcode")) != null) {
                return reply(1, "包装码 " + pack.getString("qrcode") + " 已入库", null);
            }
            if (number(pack.getString("num"), 0) < 1) {
                return reply(1, "包装数量出错", null);
            }
        }
        JSONObject order = find("stockIn", "id", id);
        for (Object o : packs) {
            JSONObject pack = (JSONObject) o;
            JSONObject s = new JSONObject(true);
            s.put("stockid", "S" + id + "-" + (++stockSeq));
            s.put("qrcode", pack.getString("qrcode"));
            s.put("warehouseId", order.getString("warehouseId"));
            for (String field : new String[]{"mtsId", "code", "type", "model", "unit", "packUnit"}) {
                s.put(field, r.getString(field));
            }
            s.put("packNum", 1);
            s.put("stockNum", number(pack.getString("num"), 0));
            s.put("mstate", "在库");
            s.put("batchNumber", r.getString("batchNo"));
            seed.getJSONArray("stock").add(s);
        }
        r.put("state", "9");
        r.put("qrcodes", packs);
        r.put("putTime", now());
        if (all(order, "state", "9")) {
            order.put("state", "done");
        }
        Backend.log("materiel stock-in " + id + " row " + r.getString("id") + " put in by " + usercode + ": " + packs.size() + " packs");
        return reply(0, "入库成功", null);
    }

    /** deliver/detail/put (multipart imagefile, mts-id = order id, detail-id, remark): a row's photo, kept. */
    private boolean photo(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject r = null;
        for (String table : new String[]{"stockIn", "deliver"}) {
            for (Object o : seed.getJSONArray(table)) {
                r = r != null ? r : row((JSONObject) o, String.valueOf(q.get("detail-id")));
            }
        }
        if (r == null || files.isEmpty()) {
            Backend.send(ex, 400, "application/json;charset=utf-8", reply(1, "物料不存在或没有图片", null).toJSONString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        JSONArray photos = r.getJSONArray("photos");
        if (photos == null) {
            photos = new JSONArray();
            r.put("photos", photos);
        }
        JSONObject kept = new JSONObject(true);
        kept.put("fileId", store.keepFile(files.values().iterator().next()));
        kept.put("remark", q.get("remark"));
        photos.add(kept);
        Backend.sendJson(ex, reply(0, "上传成功", kept.getString("fileId")));
        return true;
    }

    // ---------- outbound ----------

    /** The order waiting for this user: to go out ("out", its handler) or to be picked ("picking", its picker). */
    private JSONObject outOrder(String usercode, String id) {
        JSONObject order = find("deliver", "id", id);
        if (order == null) {
            return null;
        }
        String state = order.getString("state");
        return "out".equals(state) && usercode.equals(order.getString("usercode"))
                || "picking".equals(state) && usercode.equals(order.getString("picker")) ? order : null;
    }

    private JSONObject outList(String usercode, Map<String, String> q) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("deliver")) {
            if (outOrder(usercode, ((JSONObject) o).getString("id")) != null) {
                rows.add(listRow((JSONObject) o));
            }
        }
        return page(rows, q);
    }

    private JSONObject outHeader(String usercode, String id) {
        JSONObject order = outOrder(usercode, id);
        if (order == null) {
            return reply(1, "出库单不存在", null);
        }
        JSONObject data = listRow(order);
        data.put("outwhName", find("warehouses", "id", order.getString("outwhId")).getString("name"));
        return reply(0, "ok", data);
    }

    private JSONObject outRows(String usercode, String id, Map<String, String> q) {
        JSONObject order = outOrder(usercode, id);
        if (order == null) {
            return reply(1, "出库单不存在", null);
        }
        JSONArray rows = new JSONArray();
        for (Object o : order.getJSONArray("details")) {
            JSONObject r = (JSONObject) ((JSONObject) o).clone();
            r.put("put", r.getString("stockId") != null);
            r.remove("photos");
            rows.add(r);
        }
        return page(rows, q);
    }

    /** stock/scan/<mtsId>/<num>?qrcode: the pack in stock, if it holds that material and enough of it. */
    private JSONObject scan(String mtsId, String num, String qrcode) {
        JSONObject s = find("stock", "qrcode", qrcode);
        if (s == null) {
            return reply(1, "未找到该物料包装码", null);
        }
        if (!mtsId.equals(s.getString("mtsId"))) {
            return reply(1, "扫描的物料与出库物料不符", null);
        }
        if (s.getIntValue("stockNum") < number(num, Integer.MAX_VALUE)) {
            return reply(1, "库存不足", null);
        }
        JSONObject data = (JSONObject) s.clone();
        JSONObject wh = find("warehouses", "id", s.getString("warehouseId"));
        data.put("whCode", wh.getString("code"));
        data.put("whName", wh.getString("name"));
        return reply(0, "ok", data);
    }

    /** deliver/put/<id>/<taskid>/pass, form detailId-stockId [{"detailId","mtsId","stockId","num"}]: every row goes out. */
    private JSONObject pass(String usercode, String id, String taskid, Map<String, String> q) {
        JSONObject order = outOrder(usercode, id);
        if (order == null || !"out".equals(order.getString("state")) || !order.getString("taskid").equals(taskid)) {
            return reply(1, "该任务已处理", null);
        }
        JSONArray items;
        try {
            items = JSON.parseArray(q.get("detailId-stockId"));
        } catch (RuntimeException e) {
            items = null;
        }
        if (items == null || items.size() != order.getJSONArray("details").size()) {
            return reply(1, "请先完成所有物料出库", null);
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject r = row(order, item.getString("detailId"));
            JSONObject s = find("stock", "stockid", item.getString("stockId"));
            if (r == null || s == null || !s.getString("mtsId").equals(r.getString("mtsId"))
                    || !s.getString("warehouseId").equals(order.getString("outwhId"))) {
                return reply(1, "物料 " + item.getString("detailId") + " 的库存不符", null);
            }
            if (s.getIntValue("stockNum") < number(r.getString("num"), Integer.MAX_VALUE)) {
                return reply(1, "物料 " + r.getString("code") + " 库存不足", null);
            }
        }
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject r = row(order, item.getString("detailId"));
            JSONObject s = find("stock", "stockid", item.getString("stockId"));
            s.put("stockNum", s.getIntValue("stockNum") - number(r.getString("num"), 0));
            r.put("stockId", s.getString("stockid"));
        }
        order.put("state", "picking");
        order.put("taskid", id.replace("CK", "CKT") + "-2");
        order.put("outTime", now());
        Backend.log("materiel deliver " + id + " out by " + usercode + ", waiting for " + order.getString("picker"));
        return reply(0, "出库成功", null);
    }

    /** deliver/confirm/picking/<id>/<taskid>, form lon, lat: the picker has the material. */
    private JSONObject picking(String usercode, String id, String taskid, Map<String, String> q) {
        JSONObject order = outOrder(usercode, id);
        if (order == null || !"picking".equals(order.getString("state")) || !order.getString("taskid").equals(taskid)) {
            return reply(1, "该任务已处理", null);
        }
        order.put("state", "register");
        order.put("taskid", id.replace("CK", "CKT") + "-3");
        order.put("taskname", USE_TASK);
        order.put("pickTime", now());
        order.put("pickLon", q.get("lon"));
        order.put("pickLat", q.get("lat"));
        Backend.log("materiel deliver " + id + " picked by " + usercode);
        return reply(0, "领料成功", null);
    }

    // ---------- use registration (materiel003) ----------

    /** A picked order whose picker is this user and who has still to register what was used. */
    private JSONObject useOrder(String usercode, String id) {
        JSONObject order = find("deliver", "id", id);
        return order != null && "register".equals(order.getString("state")) && usercode.equals(order.getString("picker")) ? order : null;
    }

    private JSONObject useList(String usercode, Map<String, String> q) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("deliver")) {
            JSONObject order = (JSONObject) o;
            if (useOrder(usercode, order.getString("id")) != null) {
                JSONObject r = listRow(order);
                JSONObject wh = find("warehouses", "id", order.getString("outwhId"));
                r.put("outwhCode", wh.getString("code"));
                r.put("outwhName", wh.getString("name"));
                r.put("pkey", order.getString("processKey"));
                r.put("handlerId", order.getString("usercode"));
                r.put("lon", order.getString("lon"));
                r.put("lat", order.getString("lat"));
                rows.add(r);
            }
        }
        return page(rows, q);
    }

    /** The order's rows with what has been used of each and what is left. */
    private JSONObject useRows(String usercode, String id, Map<String, String> q) {
        JSONObject order = useOrder(usercode, id);
        if (order == null) {
            return reply(1, "领料单不存在", null);
        }
        JSONObject wh = find("warehouses", "id", order.getString("outwhId"));
        JSONArray rows = new JSONArray();
        for (Object o : order.getJSONArray("details")) {
            JSONObject d = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            for (String field : new String[]{"id", "type", "model", "unit", "num"}) {
                r.put(field, d.getString(field));
            }
            r.put("mtsId", find("materiels", "id", d.getString("mtsId")).getString("name")); // the use form shows it as the material's name
            r.put("businessType", order.getString("businessTypeCode"));
            r.put("outwhCode", wh.getString("code"));
            r.put("outwhName", wh.getString("name"));
            r.put("deliveryId", id);
            r.put("actualNum", String.valueOf(d.getIntValue("actualNum")));
            r.put("surplus", String.valueOf(number(d.getString("num"), 0) - d.getIntValue("actualNum")));
            rows.add(r);
        }
        return page(rows, q);
    }

    private JSONObject orderTypes(String businessType) {
        JSONArray types = new JSONArray();
        for (Object o : seed.getJSONArray("orderTypes")) {
            if (businessType.equals(((JSONObject) o).getString("parentId"))) {
                types.add(o);
            }
        }
        return reply(0, "ok", types);
    }

    /** deliver/actual/<row id>?actual-num&order-type&order-id&remark: some of the row used, for a work order of that type. */
    private JSONObject actual(String usercode, String rowId, Map<String, String> q) {
        JSONObject order = null;
        JSONObject d = null;
        for (Object o : seed.getJSONArray("deliver")) {
            JSONObject candidate = useOrder(usercode, ((JSONObject) o).getString("id"));
            if (d == null && candidate != null && row(candidate, rowId) != null) {
                order = candidate;
                d = row(candidate, rowId);
            }
        }
        if (d == null) {
            return reply(1, "领料物料不存在", null);
        }
        double used;
        try {
            used = Double.parseDouble(q.get("actual-num"));
        } catch (RuntimeException e) {
            used = 0;
        }
        int left = number(d.getString("num"), 0) - d.getIntValue("actualNum");
        if (used <= 0 || used != Math.floor(used) || used > left) {
            return reply(1, "使用数量有误，剩余 " + left, null);
        }
        boolean known = false;
        for (Object o : orderTypes(order.getString("businessTypeCode")).getJSONArray("data")) {
            known |= ((JSONObject) o).getString("codeValue").equals(q.get("order-type"));
        }
        if (!known) {
            return reply(1, "工单类型有误", null);
        }
        d.put("actualNum", d.getIntValue("actualNum") + (int) used);
        JSONArray uses = d.getJSONArray("uses");
        if (uses == null) {
            uses = new JSONArray();
            d.put("uses", uses);
        }
        JSONObject use = new JSONObject(true);
        use.put("num", (int) used);
        use.put("orderType", q.get("order-type"));
        use.put("orderId", q.get("order-id"));
        use.put("remark", q.get("remark"));
        use.put("time", now());
        uses.add(use);
        Backend.log("materiel deliver " + order.getString("id") + " row " + rowId + ": " + (int) used + " used by " + usercode);
        return reply(0, "登记成功", null);
    }

    /** deliver/submit/<id>/<taskid>: the use registration is finished; the order is done. */
    private JSONObject submit(String usercode, String id, String taskid) {
        JSONObject order = useOrder(usercode, id);
        if (order == null || !order.getString("taskid").equals(taskid)) {
            return reply(1, "该任务已处理", null);
        }
        order.put("state", "done");
        order.put("useTime", now());
        Backend.log("materiel deliver " + id + " use registered by " + usercode);
        return reply(0, "提交成功", null);
    }

    // ---------- application ----------

    private JSONObject warehouses(String regionId) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("warehouses")) {
            if (regionId.equals(((JSONObject) o).getString("regionId"))) {
                out.add(o);
            }
        }
        return reply(0, "ok", out);
    }

    private JSONObject models(String typeId) {
        JSONArray out = new JSONArray();
        for (Object o : seed.getJSONArray("materielModels")) {
            if (typeId.equals(((JSONObject) o).getString("parentId"))) {
                out.add(o);
            }
        }
        return reply(0, "ok", out);
    }

    /** How much of the material the warehouse holds, over all its packs. */
    private int held(String warehouseId, String mtsId) {
        int n = 0;
        for (Object o : seed.getJSONArray("stock")) {
            JSONObject s = (JSONObject) o;
            if (warehouseId.equals(s.getString("warehouseId")) && mtsId.equals(s.getString("mtsId"))) {
                n += s.getIntValue("stockNum");
            }
        }
        return n;
    }

    /** The materials of that type and model for the business type that the warehouse holds. */
    private JSONObject catalogue(String warehouseId, String businessType, Map<String, String> q) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("materiels")) {
            JSONObject m = (JSONObject) o;
            if (m.getJSONArray("businessTypes").contains(businessType) && m.getString("typeCode").equals(q.get("materielType"))
                    && m.getString("modelCode").equals(q.get("materielModel")) && held(warehouseId, m.getString("id")) > 0) {
                JSONObject r = (JSONObject) m.clone();
                r.put("stockNum", held(warehouseId, m.getString("id")));
                rows.add(r);
            }
        }
        return page(rows, q);
    }

    /** deliver/apply/put {businessType, detailVoList [{mtsId, num}], pickerId, reasons, warehouseId}: a new outbound order. */
    private JSONObject apply(String usercode, String body) {
        JSONObject form;
        try {
            form = JSON.parseObject(body);
        } catch (RuntimeException e) {
            form = null;
        }
        JSONObject user = store.user(usercode);
        JSONObject wh = form == null ? null : find("warehouses", "id", form.getString("warehouseId"));
        JSONObject bt = form == null ? null : find("businessTypes", "codeValue", form.getString("businessType"));
        JSONArray wanted = form == null ? null : form.getJSONArray("detailVoList");
        if (wh == null || bt == null || wanted == null || wanted.isEmpty()) {
            return reply(1, "申请信息不全", null);
        }
        if (!user.getString("personId").equals(form.getString("pickerId"))) {
            return reply(1, "领料人有误", null);
        }
        String id = "CK" + (3000 + seed.getJSONArray("deliver").size());
        JSONArray details = new JSONArray();
        for (Object o : wanted) {
            JSONObject w = (JSONObject) o;
            JSONObject m = find("materiels", "id", w.getString("mtsId"));
            double num = w.getDoubleValue("num");
            if (m == null || num <= 0 || num != Math.floor(num) || num > held(wh.getString("id"), m.getString("id"))) {
                return reply(1, "物料 " + w.getString("mtsId") + " 的数量有误或库存不足", null);
            }
            JSONObject d = new JSONObject(true);
            d.put("id", id.replace("CK", "CKD") + "-" + (details.size() + 1));
            for (String field : new String[]{"code", "model", "type", "unit"}) {
                d.put(field, m.getString(field));
            }
            d.put("mtsId", m.getString("id"));
            d.put("num", String.valueOf((int) num));
            details.add(d);
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("taskid", id.replace("CK", "CKT") + "-1");
        order.put("workCode", "CK-" + today + "-" + id.substring(2));
        order.put("code", order.getString("workCode"));
        order.put("title", user.getString("userName") + "的领料申请");
        order.put("creator", user.getString("userName"));
        order.put("createTime", now());
        order.put("outwhId", wh.getString("id"));
        order.put("workId", "");
        order.put("workName", "");
        order.put("businessType", bt.getString("lable"));
        order.put("businessTypeCode", bt.getString("codeValue"));
        order.put("reasons", form.getString("reasons"));
        order.put("pickerId", user.getString("userName"));
        order.put("picker", usercode);
        order.put("processKey", "materielDeliver");
        order.put("lat", 0);
        order.put("lon", 0);
        order.put("usercode", wh.getString("manager"));
        order.put("state", "out");
        order.put("details", details);
        seed.getJSONArray("deliver").add(order);
        Backend.log("materiel deliver " + id + " applied for by " + usercode + " from " + wh.getString("id"));
        return reply(0, "提交成功", null);
    }
}
