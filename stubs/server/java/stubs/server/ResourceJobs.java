/*
 * Back-end stand-in: the resource-correction jobs (资源纠错 on the discover tab), from records seeded
 * by stubs/server/resource.json. It serves the station search (assessment cmd=getresourcedetails,
 * paged, filtered by station name, id and business type), the coordinate correction of one station
 * (assessmentAlt cmd=updateresourceinfo&stationid&lon&lat) and the station's correction records
 * (assessmentBackup cmd=getupdatehistory&stationid, paged). A correction moves the station and is
 * kept as a record, so the next search and record answers show it.
 * It also serves the resource-change reviews (资源审核, resourceChange and keywordSearch): the
 * reviews waiting for the user and those the user audited (cmd=xgxresreviewwaitlist /
 * xgxresreviewfinishlist, paged, by a word of the title; an audited one gives its major's name as type), a review's units (xgxreschangedetail&id),
 * one unit's added, edited or deleted resources (xgxreschangedwresdetail&id&dwid&changetype), the
 * next reviewers (xgxresdocheckpeople) and the audit (xgxreschangeaudit), which is kept on the review
 * and passes it on to the next reviewer, or closes it; and a review's flow (ahOrder
 * cmd=xgxorderhistory&orderid&ordertype=502): the report by its reporter, the audits kept on it, and
 * the step waiting for its reviewer (or the end it reached: rejected or archived).
 * And the fiber-jump work orders (跳纤工单): the user's orders to do and done (fiberTodoList /
 * fiberDoneList, paged, by order code), an order (fiberOrder&orderId), its A-Z sections
 * (fiberDetailList&orderId, paged), a section's jump points (fiberItemList&detailId), the resources
 * a point can be put on (fiberResList&resType&searchKey, paged), and the edits: save a point
 * (fiberItemSave, new or changed; answered with the point's id, side and state), delete one (fiberItemDel&id) and renumber them (fiberItemOrder&orders),
 * and take a saved point's photos (fileUpload, interfaceMainType 1006 before / 1007 after, id = the point's).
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
import java.util.Map;

final class ResourceJobs {

    private final Store store;
    private final JSONObject seed;

    private ResourceJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        ResourceJobs jobs;
        try {
            jobs = new ResourceJobs(store, JSON.parseObject(Backend.dated(new String(Files.readAllBytes(findSeed().toPath()), StandardCharsets.UTF_8)), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/resource.json could not be read", e);
        }
        jobs.on(handlers, "assessment", jobs::stations);
        jobs.on(handlers, "assessmentAlt", jobs::correct);
        jobs.on(handlers, "assessmentBackup", jobs::records);
        jobs.on(handlers, "resourceChange", jobs::reviews);
        jobs.on(handlers, "keywordSearch", jobs::reviews);
        jobs.on(handlers, "ahOrder", jobs::flow);
        for (String address : new String[]{"fiberTodoList", "fiberDoneList", "fiberOrder", "fiberDetailList", "fiberItemList",
                "fiberResList", "fiberItemSave", "fiberItemDel", "fiberItemOrder"}) {
            jobs.on(handlers, address, (ex, q, files) -> jobs.fiber(address, ex, q));
        }
        jobs.on(handlers, "fileUpload", jobs::fiberPhoto);
    }

    /** stubs/server/resource.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("resource.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    // ---------- records ----------

    private JSONObject station(String id) {
        for (Object o : seed.getJSONArray("stations")) {
            if (id != null && id.equals(((JSONObject) o).getString("stationid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean contains(String text, String key) {
        return key == null || key.isEmpty() || (text != null && text.contains(key));
    }

    /** One page of rows ("50" when the page is empty). */
    private static void page(HttpExchange ex, Map<String, String> q, JSONArray rows) throws IOException {
        int size = parse(q.get("pagesize"), 20);
        int from = (parse(q.get("page"), 1) - 1) * size;
        JSONArray out = new JSONArray();
        for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out));
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------- jobs ----------

    /** assessment cmd=getresourcedetails&usercode&businessType&stationid&stationname&pagesize&page: stations, as CoordinateCorrectionObj reads them. */
    private boolean stations(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"getresourcedetails".equals(q.get("cmd"))) {
            return false;
        }
        JSONArray rows = new JSONArray();
        if (store.user(q.get("usercode")) != null) {
            for (Object o : seed.getJSONArray("stations")) {
                JSONObject s = (JSONObject) o;
                if (contains(s.getString("stationname"), q.get("stationname")) && contains(s.getString("stationid"), q.get("stationid"))
                        && contains(s.getString("businessType"), q.get("businessType"))) {
                    JSONObject r = (JSONObject) s.clone();
                    r.remove("history");
                    rows.add(r);
                }
            }
        }
        page(ex, q, rows);
        return true;
    }

    /** assessmentAlt cmd=updateresourceinfo&usercode&stationid&lon&lat: moves the station and keeps the correction. */
    private boolean correct(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"updateresourceinfo".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject s = station(q.get("stationid"));
        JSONObject user = store.user(q.get("usercode"));
        double lon = parseCoord(q.get("lon"));
        double lat = parseCoord(q.get("lat"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "用户不存在"));
        } else if (s == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "站点不存在"));
        } else if (Double.isNaN(lon) || Double.isNaN(lat) || Math.abs(lon) > 180 || Math.abs(lat) > 90) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "坐标无效"));
        } else {
            JSONObject r = new JSONObject(true);
            r.put("fixman", user.getString("userName"));
            r.put("fixdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.put("oldlon", s.getString("lon"));
            r.put("oldlat", s.getString("lat"));
            r.put("lon", q.get("lon"));
            r.put("lat", q.get("lat"));
            s.getJSONArray("history").add(0, r);
            s.put("lon", q.get("lon"));
            s.put("lat", q.get("lat"));
            Backend.log("station " + s.getString("stationid") + " moved to " + q.get("lon") + "," + q.get("lat") + " by " + q.get("usercode"));
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "矫正成功"));
        }
        return true;
    }

    private static double parseCoord(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.NaN;
        }
    }

    /** assessmentBackup cmd=getupdatehistory&usercode&stationid&pagesize&page: the station's corrections, newest first. */
    private boolean records(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"getupdatehistory".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject s = station(q.get("stationid"));
        page(ex, q, s == null || store.user(q.get("usercode")) == null ? new JSONArray() : s.getJSONArray("history"));
        return true;
    }

    // ---------- resource-change reviews ----------

    private JSONObject review(String id) {
        for (Object o : seed.getJSONArray("reviews")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String link(String step) {
        return "3".equals(step) ? "区县审核" : "4".equals(step) ? "地市审核" : "5".equals(step) ? "省公司审核" : "审核";
    }

    private static boolean auditedBy(JSONObject r, String usercode) {
        for (Object a : r.getJSONArray("audits")) {
            if (((JSONObject) a).getString("usercode").equals(usercode)) {
                return true;
            }
        }
        return false;
    }

    private boolean reviews(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        String usercode = q.get("usercode");
        if ("xgxresreviewwaitlist".equals(cmd) || "xgxresreviewfinishlist".equals(cmd)) {
            boolean done = "xgxresreviewfinishlist".equals(cmd);
            JSONArray rows = new JSONArray();
            for (Object o : seed.getJSONArray("reviews")) {
                JSONObject r = (JSONObject) o;
                boolean waiting = !r.containsKey("state") && String.valueOf(usercode).equals(r.getString("usercode"));
                if ((done ? auditedBy(r, usercode) : waiting) && contains(r.getString("title"), q.get("keyword"))) {
                    JSONObject row = (JSONObject) r.clone();
                    for (String internal : new String[]{"units", "audits", "columns", "usercode", "state"}) {
                        row.remove(internal);
                    }
                    row.put("rownumid", String.valueOf(rows.size() + 1));
                    row.put("businesstype", r.getString("type"));
                    if (done) {
                        row.put("type", r.getString("lable")); // the 已办 row shows its major as it comes: by name
                    }
                    row.put("currentlink", r.containsKey("state") ? r.getString("state") : link(r.getString("step")));
                    rows.add(row);
                }
            }
            page(ex, q, rows);
        } else if ("xgxreschangedetail".equals(cmd)) {
            JSONObject r = review(q.get("id"));
            if (r == null) {
                return false;
            }
            JSONArray rows = new JSONArray();
            for (Object o : r.getJSONArray("units")) {
                JSONObject unit = (JSONObject) ((JSONObject) o).clone();
                JSONObject res = (JSONObject) unit.remove("resources");
                unit.put("rownumid", rows.size() + 1);
                unit.put("newnum", res.getJSONArray("1").size());
                unit.put("editnum", res.getJSONArray("2").size());
                unit.put("deletenum", res.getJSONArray("3").size());
                unit.put("totalnum", res.getJSONArray("1").size() + res.getJSONArray("2").size() + res.getJSONArray("3").size());
                rows.add(unit);
            }
            Backend.sendSealed(ex, Backend.answer(cmd, rows.isEmpty() ? "50" : "0", rows));
        } else if ("xgxreschangedwresdetail".equals(cmd)) {
            JSONObject r = review(q.get("id"));
            if (r == null) {
                return false;
            }
            JSONArray rows = new JSONArray();
            for (Object o : r.getJSONArray("units")) {
                JSONObject unit = (JSONObject) o;
                JSONArray res = unit.getString("dwid").equals(q.get("dwid")) ? unit.getJSONObject("resources").getJSONArray(q.get("changetype")) : null;
                if (res != null && !res.isEmpty()) {
                    JSONObject head = new JSONObject(true);
                    head.put("resid", "");
                    head.put("resdetail", r.getString("columns"));
                    rows.add(head);
                    rows.addAll(res);
                }
            }
            Backend.sendSealed(ex, Backend.answer(cmd, rows.isEmpty() ? "50" : "0", rows));
        } else if ("xgxresdocheckpeople".equals(cmd)) {
            JSONArray people = new JSONArray();
            for (Object o : store.seed.getJSONArray("users")) {
                JSONObject u = (JSONObject) o;
                if (!u.getString("usercode").equals(usercode)) {
                    JSONObject p = new JSONObject(true);
                    p.put("sid", u.getString("usercode"));
                    p.put("username", u.getString("userName"));
                    people.add(p);
                }
            }
            Backend.sendSealed(ex, Backend.answer(cmd, people.isEmpty() ? "50" : "0", people));
        } else if ("xgxreschangeaudit".equals(cmd)) {
            return audit(ex, q);
        } else {
            return false;
        }
        return true;
    }

    /** cmd=xgxreschangeaudit&usercode&id&taskid&nextuserid&step&businesstype&month&changeid&result (1 pass, 0 reject)&reason. */
    private boolean audit(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject r = review(q.get("id"));
        if (r == null) {
            return false;
        }
        String usercode = q.get("usercode");
        String next = q.get("nextuserid");
        boolean pass = "1".equals(q.get("result"));
        if (r.containsKey("state") || !r.getString("usercode").equals(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "该审核不属于当前用户"));
        } else if (pass && ("3".equals(r.getString("step")) || "4".equals(r.getString("step"))) && (next == null || store.user(next) == null)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "请选择下一步审核人"));
        } else {
            JSONObject user = store.user(usercode);
            JSONObject a = new JSONObject(true);
            a.put("usercode", usercode);
            a.put("person", user == null ? usercode : user.getString("userName"));
            a.put("step", r.getString("step"));
            a.put("result", q.get("result"));
            a.put("reason", q.get("reason"));
            a.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.getJSONArray("audits").add(a);
            if (!pass) {
                r.put("state", "已驳回");
            } else if (next != null && !next.isEmpty() && store.user(next) != null && !"5".equals(r.getString("step"))) {
                r.put("usercode", next);
                r.put("step", String.valueOf(Integer.parseInt(r.getString("step")) + 1));
            } else {
                r.put("state", "已归档");
            }
            Backend.log("resource review " + r.getString("id") + " audited by " + usercode + ": " + (pass ? "pass" : "reject"));
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "审核成功"));
        }
        return true;
    }

    private static JSONObject step(String org, String link, String person, String time, String remark) {
        JSONObject s = new JSONObject(true);
        s.put("orgname", org);
        s.put("linkname", link);
        s.put("person", person);
        s.put("time", time);
        s.put("remark", remark);
        return s;
    }

    /** ahOrder cmd=xgxorderhistory&orderid&ordertype=502: the review's steps, the waiting one last. */
    private boolean flow(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject r = "xgxorderhistory".equals(q.get("cmd")) && "502".equals(q.get("ordertype")) ? review(q.get("orderid")) : null;
        if (r == null) {
            return false;
        }
        JSONArray steps = new JSONArray();
        steps.add(step(r.getString("reproterorg"), "提交", r.getString("reproter"), r.getString("createtime"), "提交资源变更" + r.getString("changenum") + "处"));
        for (Object o : r.getJSONArray("audits")) {
            JSONObject a = (JSONObject) o;
            steps.add(step("", link(a.getString("step")), a.getString("person"), a.getString("time"),
                    ("1".equals(a.getString("result")) ? "通过：" : "驳回：") + a.getString("reason")));
        }
        if (r.containsKey("state")) {
            steps.add(step("", r.getString("state"), "", "", ""));
        } else {
            JSONObject user = store.user(r.getString("usercode"));
            steps.add(step("", link(r.getString("step")), user == null ? r.getString("usercode") : user.getString("userName"), "", "待审核"));
        }
        for (int i = 0; i < steps.size(); i++) {
            steps.getJSONObject(i).put("id", String.valueOf(i + 1));
            steps.getJSONObject(i).put("step", String.valueOf(i + 1));
            steps.getJSONObject(i).put("istimeout", "0");
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", steps));
        return true;
    }

    // ---------- fiber-jump orders ----------

    private JSONObject fiberOrder(String id) {
        for (Object o : seed.getJSONArray("fiberOrders")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The section with that id and the order holding it, or null. */
    private JSONObject[] fiberDetail(String id) {
        for (Object o : seed.getJSONArray("fiberOrders")) {
            for (Object d : ((JSONObject) o).getJSONArray("details")) {
                if (id != null && id.equals(((JSONObject) d).getString("id"))) {
                    return new JSONObject[]{(JSONObject) o, (JSONObject) d};
                }
            }
        }
        return null;
    }

    /** The jump point with that id, and the section holding it, or null. */
    private JSONObject[] fiberPoint(String id) {
        for (Object o : seed.getJSONArray("fiberOrders")) {
            for (Object d : ((JSONObject) o).getJSONArray("details")) {
                for (Object p : ((JSONObject) d).getJSONArray("points")) {
                    if (id != null && id.equals(((JSONObject) p).getString("id"))) {
                        return new JSONObject[]{(JSONObject) d, (JSONObject) p};
                    }
                }
            }
        }
        return null;
    }

    /** fileUpload (multipart "file", interfaceMainType 1006 / 1007, id = a jump point's id): a photo of the point, kept; answers {"code","fileId"}. */
    private boolean fiberPhoto(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!("1006".equals(q.get("interfaceMainType")) || "1007".equals(q.get("interfaceMainType"))) || fiberPoint(q.get("id")) == null) {
            return false;
        }
        Backend.sendJson(ex, store.keepUpload(q, files));
        return true;
    }

    private static void sortPoints(JSONObject detail) {
        detail.getJSONArray("points").sort((a, b) -> Integer.compare(parse(((JSONObject) a).getString("orderNum"), 0),
                parse(((JSONObject) b).getString("orderNum"), 0)));
    }

    private boolean fiber(String address, HttpExchange ex, Map<String, String> q) throws IOException {
        String usercode = q.get("usercode");
        if (store.user(usercode) == null) {
            Backend.sendSealed(ex, Backend.answer(address, "1", "用户不存在"));
            return true;
        }
        JSONArray rows = new JSONArray();
        if ("fiberTodoList".equals(address) || "fiberDoneList".equals(address)) {
            String state = "fiberTodoList".equals(address) ? "todo" : "done";
            for (Object o : seed.getJSONArray("fiberOrders")) {
                JSONObject order = (JSONObject) o;
                if (usercode.equals(order.getString("usercode")) && state.equals(order.getString("state"))
                        && contains(order.getString("orderCode"), q.get("orderCode"))) {
                    JSONObject row = (JSONObject) order.clone();
                    row.remove("details");
                    row.put("code", order.getString("orderCode"));
                    row.put("title", order.getString("orderTitle"));
                    row.put("createTime", order.getString("sendTime"));
                    rows.add(row);
                }
            }
            page(ex, q, rows);
        } else if ("fiberOrder".equals(address)) {
            JSONObject order = fiberOrder(q.get("orderId"));
            if (order == null) {
                Backend.sendSealed(ex, Backend.answer(address, "1", "工单不存在"));
                return true;
            }
            JSONObject v = (JSONObject) order.clone();
            v.remove("details");
            v.put("code", order.getString("orderCode"));
            v.put("title", order.getString("orderTitle"));
            v.put("createTime", order.getString("sendTime"));
            Backend.sendSealed(ex, Backend.answer(address, "0", v));
        } else if ("fiberDetailList".equals(address)) {
            JSONObject order = fiberOrder(q.get("orderId"));
            for (Object d : order == null ? new JSONArray() : order.getJSONArray("details")) {
                JSONObject row = (JSONObject) ((JSONObject) d).clone();
                row.remove("points");
                row.put("orderId", order.getString("id"));
                rows.add(row);
            }
            page(ex, q, rows);
        } else if ("fiberItemList".equals(address)) {
            JSONObject[] found = fiberDetail(q.get("detailId"));
            for (Object p : found == null ? new JSONArray() : found[1].getJSONArray("points")) {
                JSONObject row = (JSONObject) ((JSONObject) p).clone();
                row.put("orderId", found[0].getString("id"));
                row.put("detailsId", found[1].getString("id"));
                rows.add(row);
            }
            page(ex, q, rows);
        } else if ("fiberResList".equals(address)) {
            for (Object o : seed.getJSONArray("fiberResources")) {
                JSONObject r = (JSONObject) o;
                if (contains(r.getString("resType"), q.get("resType"))
                        && (contains(r.getString("resName"), q.get("searchKey")) || contains(r.getString("resId"), q.get("searchKey")))) {
                    rows.add(r);
                }
            }
            page(ex, q, rows);
        } else if ("fiberItemDel".equals(address)) {
            JSONObject[] found = fiberPoint(q.get("id"));
            if (found == null) {
                Backend.sendSealed(ex, Backend.answer(address, "1", "跳点不存在"));
                return true;
            }
            found[0].getJSONArray("points").remove(found[1]);
            Backend.sendSealed(ex, Backend.answer(address, "0", "删除成功"));
        } else if ("fiberItemOrder".equals(address)) {
            JSONArray orders;
            try {
                orders = JSON.parseArray(q.get("orders"));
            } catch (RuntimeException e) {
                orders = null;
            }
            if (orders == null || orders.isEmpty()) {
                Backend.sendSealed(ex, Backend.answer(address, "1", "排序无效"));
                return true;
            }
            JSONObject detail = null;
            for (Object o : orders) {
                JSONObject[] found = fiberPoint(((JSONObject) o).getString("id"));
                if (found != null) {
                    found[1].put("orderNum", ((JSONObject) o).getString("orderNum"));
                    detail = found[0];
                }
            }
            if (detail != null) {
                sortPoints(detail);
            }
            Backend.sendSealed(ex, Backend.answer(address, detail == null ? "1" : "0", detail == null ? "跳点不存在" : "提交成功"));
        } else {
            return saveFiberPoint(ex, q);
        }
        return true;
    }

    /** fiberItemSave&id&orderId&detailId&orderNum&resId&resName&remark&jumpNum: changes the point with that id, or adds it. */
    private boolean saveFiberPoint(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject[] section = fiberDetail(q.get("detailId"));
        if (section == null || q.get("id") == null || q.get("id").isEmpty()) {
            Backend.sendSealed(ex, Backend.answer("fiberItemSave", "1", "跳纤明细不存在"));
            return true;
        }
        JSONObject[] found = fiberPoint(q.get("id"));
        JSONObject point = found != null ? found[1] : new JSONObject(true);
        if (found == null) {
            point.put("id", q.get("id"));
            point.put("mtype", "");
            point.put("address", "");
            point.put("prePhotosList", new JSONArray());
            point.put("afterPhotosList", new JSONArray());
            section[1].getJSONArray("points").add(point);
        }
        for (String field : new String[]{"orderNum", "resId", "resName", "remark", "jumpNum"}) {
            if (q.get(field) != null) {
                point.put(field, q.get(field));
            }
        }
        if (found == null) {
            point.put("sideId", q.get("resId"));
            point.put("sideName", q.get("resName"));
        }
        JSONObject user = store.user(q.get("usercode"));
        point.put("status", "1");
        point.put("creator", user.getString("userName"));
        point.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        sortPoints(section[1]);
        Backend.log("fiber point " + q.get("id") + " saved in " + q.get("detailId"));
        JSONObject saved = new JSONObject(true);
        for (String field : new String[]{"id", "sideId", "orderNum", "status", "creator", "createTime"}) {
            saved.put(field, point.getString(field));
        }
        Backend.sendSealed(ex, Backend.answer("fiberItemSave", "0", saved));
        return true;
    }
}
