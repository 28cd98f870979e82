/*
 * Back-end stand-in: the emergency and oil jobs, from records seeded by stubs/server/emergency.json.
 * Rush (urgent) orders, as UrgentSearchView (RecordListPresenter + TaskQueryApi), UrgentTaskView
 * (StatPresenter + OrgTaskApi) and UrgentAnciListView (ChartPresenter + OrgBusinessPagedApi) send them
 * to meterOrder: xgxmeterrushchangelist (the user's rush orders, newest first, filtered by title,
 * task code, major and send date), xgxmeterorderdorush (rushes one order by id and taskid),
 * xgxmeterorderbusinesstype / xgxmeterorderorginfo (majors, maintenance orgs),
 * xgxmeterorderrationitem (ration items of a major and org, paged) and xgxmeterordersaverushtask
 * (a new rush order, stored, so it shows in the next list). Emergency support, as EmergencySupportView
 * (ListDataPresenter + EventReportApi) and SupportSelectFragment (FetchPresenter + ActionStepApi) send
 * it to emergency: xgxtzxx (the form's extension fields and their table), xgxorglist (step 0: support
 * orgs; step 1: supported parties, or with actionid the locations of that party) and
 * emergencysupportsubmit (stored; a location typed for a known party joins its locations).
 * Oil, as OilReportView (ReportPresenter4 + OilRecordApiImpl) and FaultReplyView2 (OrderPresenter +
 * ClearApiImpl) send it to wlbElectricity: reportaddoil (a refuel record of an oil machine, stored)
 * and getoilstatus (an oil machine's status with its refuel records: a refuel turns it to "3", full).
 * fileUpload keeps the receipt photos of an oil machine (interfaceMainType 12, id = machine id) and the
 * attachments of an emergency support (interfaceMainType 1, no id). Cars, as CarStatisticsPage
 * (ResourcePresenter + OrgListApi) and CarStatisticsDetailView (DataPresenter + CityOrgApi) send it:
 * userSummary (the regions of the orgs) and userProfile (the orgs), each led by "全部" (all),
 * orgList (cars per region and org, filtered by cityid and orgid, paged) and carInfo (the cars of a
 * region and org, paged). A request of another cmd goes on to the handler that held the address before.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class EmergencyJobs {

    private final Store store;
    private final JSONObject seed;
    private int sequence;

    private EmergencyJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
        seed.put("supports", new JSONArray());
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        EmergencyJobs jobs = new EmergencyJobs(store, SeedDates.toToday(load()));
        jobs.on(handlers, "meterOrder", jobs::meterOrder);
        jobs.on(handlers, "emergency", jobs::emergency);
        jobs.on(handlers, "wlbElectricity", jobs::oil);
        jobs.on(handlers, "fileUpload", jobs::upload);
        jobs.on(handlers, "userSummary", jobs::regions);
        jobs.on(handlers, "userProfile", jobs::orgs);
        jobs.on(handlers, "orgList", jobs::carCounts);
        jobs.on(handlers, "carInfo", jobs::cars);
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    /** stubs/server/emergency.json above the working directory. */
    private static JSONObject load() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/emergency.json");
            if (f.isFile()) {
                try {
                    return JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/emergency.json not found");
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(String s) {
        return s == null ? "" : s.trim();
    }

    private String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%03d", ++sequence);
    }

    private JSONObject find(String table, String field, String value) {
        for (Object o : seed.getJSONArray(table)) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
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

    /** One page (page from 1, pagesize) of rows with total and totalPage; "50" when the page is empty. */
    private static JSONObject paged(String cmd, List<JSONObject> rows, Map<String, String> q) {
        int size = number(q.get("pagesize"), 10);
        int page = number(q.get("page"), 1);
        JSONArray value = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            JSONObject row = (JSONObject) rows.get(i).clone();
            row.put("rownumid", String.valueOf(i + 1));
            value.add(row);
        }
        JSONObject a = Backend.answer(cmd, value.isEmpty() ? "50" : "0", value);
        a.put("total", rows.size());
        a.put("totalPage", (rows.size() + size - 1) / size);
        return a;
    }

    // ---------- rush orders (meterOrder) ----------

    private boolean meterOrder(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        JSONObject user = store.user(q.get("usercode"));
        switch (cmd) {
            case "xgxmeterrushchangelist":
            case "xgxmeterorderdorush":
            case "xgxmeterorderbusinesstype":
            case "xgxmeterorderorginfo":
            case "xgxmeterorderrationitem":
            case "xgxmeterordersaverushtask":
                break;
            default:
                return false;
        }
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
        } else if ("xgxmeterrushchangelist".equals(cmd)) {
            Backend.sendSealed(ex, rushList(cmd, user, q));
        } else if ("xgxmeterorderdorush".equals(cmd)) {
            JSONObject o = find("rushOrders", "id", q.get("id"));
            if (o == null || !o.getString("taskid").equals(q.get("taskid")) || !o.getString("userid").equals(user.getString("usercode"))) {
                Backend.sendSealed(ex, Backend.answer(cmd, "1", "工单不存在"));
            } else {
                o.put("status", "已加急");
                o.put("rushtime", now());
                Backend.log("rush order " + o.getString("id") + " rushed by " + user.getString("usercode"));
                Backend.sendSealed(ex, Backend.answer(cmd, "0", "加急成功"));
            }
        } else if ("xgxmeterorderbusinesstype".equals(cmd)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "0", seed.getJSONArray("businessTypes")));
        } else if ("xgxmeterorderorginfo".equals(cmd)) {
            Backend.sendSealed(ex, Backend.answer(cmd, "0", seed.getJSONArray("orgs")));
        } else if ("xgxmeterorderrationitem".equals(cmd)) {
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : seed.getJSONArray("rationItems")) {
                JSONObject item = (JSONObject) o;
                if (item.getString("businesstype").equals(q.get("businesstype")) && item.getString("orgid").equals(q.get("orgid"))) {
                    JSONObject row = (JSONObject) item.clone();
                    JSONObject org = find("orgs", "orgid", item.getString("orgid"));
                    row.put("orgname", org == null ? "" : org.getString("orgname"));
                    rows.add(row);
                }
            }
            Backend.sendSealed(ex, paged(cmd, rows, q));
        } else {
            Backend.sendSealed(ex, saveRush(cmd, user, q));
        }
        return true;
    }

    /** The user's rush orders, newest first; title, taskCode and businesstype (code or name) by part, createDateMin/Max by send date. */
    private JSONObject rushList(String cmd, JSONObject user, Map<String, String> q) {
        String title = text(q.get("title"));
        String code = text(q.get("taskCode"));
        String type = text(q.get("businesstype"));
        String min = text(q.get("createDateMin"));
        String max = text(q.get("createDateMax"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object x : seed.getJSONArray("rushOrders")) {
            JSONObject o = (JSONObject) x;
            String day = o.getString("sendtime").substring(0, 10);
            if (o.getString("userid").equals(user.getString("usercode"))
                    && o.getString("title").contains(title) && o.getString("taskcode").contains(code)
                    && (type.isEmpty() || type.equals(o.getString("businesstype")) || o.getString("businesstypename").contains(type))
                    && (min.length() < 10 || day.compareTo(min.substring(0, 10)) >= 0)
                    && (max.length() < 10 || day.compareTo(max.substring(0, 10)) <= 0)) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.getString("sendtime").compareTo(a.getString("sendtime")));
        return paged(cmd, rows, q);
    }

    /** businesstype, orgId, title, deadline, remark, requiredDesc, rationItemsJson: a new rush order of the user. */
    private JSONObject saveRush(String cmd, JSONObject user, Map<String, String> q) {
        JSONObject type = find("businessTypes", "businesstype", q.get("businesstype"));
        JSONObject org = find("orgs", "orgid", q.get("orgId"));
        JSONArray items;
        try {
            items = JSON.parseArray(text(q.get("rationItemsJson")));
        } catch (RuntimeException e) {
            items = null;
        }
        if (type == null || org == null || items == null || items.isEmpty() || text(q.get("title")).isEmpty()) {
            return Backend.answer(cmd, "1", "派单信息不完整");
        }
        BigDecimal total = BigDecimal.ZERO;
        List<String> names = new ArrayList<>();
        for (Object i : items) {
            JSONObject item = (JSONObject) i;
            String money = item.getString("ITEM_MONEY") != null ? item.getString("ITEM_MONEY") : item.getString("MONEY");
            try {
                total = total.add(new BigDecimal(text(money)));
            } catch (NumberFormatException e) {
                // an item without an amount adds nothing
            }
            names.add(text(item.getString("itemName")));
        }
        JSONObject o = new JSONObject(true);
        String id = nextId("MO");
        o.put("id", id);
        o.put("taskid", "MT" + id.substring(2));
        o.put("taskcode", "AH-JJ-" + id.substring(2));
        o.put("title", text(q.get("title")));
        o.put("taskname", String.join("、", names));
        o.put("businesstype", type.getString("businesstype"));
        o.put("businesstypename", type.getString("businesstypename"));
        o.put("orgid", org.getString("orgid"));
        o.put("creator", user.getString("userName"));
        o.put("userid", user.getString("usercode"));
        JSONObject userOrg = store.org(user.getString("orgid"));
        o.put("regionid", userOrg == null ? "" : userOrg.getString("regionid"));
        String sent = now();
        o.put("balancemonth", sent.substring(0, 7));
        o.put("sendtime", sent);
        o.put("deadline", text(q.get("deadline")));
        o.put("totalmoney", total.stripTrailingZeros().toPlainString());
        o.put("status", "待处理");
        o.put("remark", text(q.get("remark")));
        o.put("requiredDesc", text(q.get("requiredDesc")));
        o.put("items", items);
        seed.getJSONArray("rushOrders").add(o);
        Backend.log("rush order " + id + " dispatched to " + org.getString("orgid") + " by " + user.getString("usercode"));
        return Backend.answer(cmd, "0", id);
    }

    // ---------- emergency support (emergency) ----------

    private boolean emergency(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!"xgxtzxx".equals(cmd) && !"xgxorglist".equals(cmd) && !"emergencysupportsubmit".equals(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
        } else if ("xgxtzxx".equals(cmd)) {
            JSONObject a = Backend.answer(cmd, "0", seed.getJSONArray("supportFields"));
            a.put("tableid", seed.getString("supportTable"));
            Backend.sendSealed(ex, a);
        } else if ("xgxorglist".equals(cmd)) {
            String party = text(q.get("actionid"));
            JSONArray rows = new JSONArray();
            if ("0".equals(q.get("step"))) {
                rows.addAll(seed.getJSONArray("supportOrgs"));
            } else if ("1".equals(q.get("step")) && party.isEmpty()) {
                for (Object o : seed.getJSONArray("supportedParties")) {
                    JSONObject row = new JSONObject(true);
                    row.put("actionid", ((JSONObject) o).getString("actionid"));
                    row.put("actionname", ((JSONObject) o).getString("actionname"));
                    rows.add(row);
                }
            } else if ("1".equals(q.get("step")) && find("supportedParties", "actionid", party) != null) {
                rows.addAll(find("supportedParties", "actionid", party).getJSONArray("locations"));
            }
            Backend.sendSealed(ex, Backend.answer(cmd, rows.isEmpty() ? "50" : "0", rows));
        } else {
            Backend.sendSealed(ex, submitSupport(cmd, user, q));
        }
        return true;
    }

    /** The support order as EmergencySupportView sends it, stored; a new location of a known party joins its list. */
    private JSONObject submitSupport(String cmd, JSONObject user, Map<String, String> q) {
        if (text(q.get("eventname")).isEmpty() || text(q.get("eventtype")).isEmpty() || text(q.get("supportedname")).isEmpty()) {
            return Backend.answer(cmd, "1", "支援信息不完整");
        }
        JSONObject s = new JSONObject(true);
        String id = nextId("ES");
        s.put("id", id);
        s.putAll(q);
        s.remove("cmd");
        s.put("createtime", now());
        for (String key : new String[]{"supportinfo", "tuozhanxinxi"}) {
            try {
                s.put(key, JSON.parseArray(text(q.get(key))));
            } catch (RuntimeException e) {
                s.put(key, new JSONArray());
            }
        }
        JSONObject party = find("supportedParties", "actionid", q.get("supportedid"));
        String place = text(q.get("supportaddrname"));
        place = place.contains("--") ? place.substring(place.indexOf("--") + 2) : place;
        if (party != null && text(q.get("supportaddrid")).isEmpty() && !place.isEmpty()) {
            JSONObject location = new JSONObject(true);
            location.put("actionid", id);
            location.put("actionname", place);
            party.getJSONArray("locations").add(location);
        }
        seed.getJSONArray("supports").add(s);
        Backend.log("emergency support " + id + " sent by " + user.getString("usercode") + " for " + q.get("supportedname"));
        return Backend.answer(cmd, "0", id);
    }

    // ---------- oil (wlbElectricity) ----------

    private boolean oil(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if (!"reportaddoil".equals(cmd) && !"getoilstatus".equals(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        JSONObject machine = find("oilMachines", "id", "reportaddoil".equals(cmd) ? q.get("oilid") : q.get("oleId"));
        if (user == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "用户不存在"));
        } else if (machine == null) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "油机不存在"));
        } else if ("getoilstatus".equals(cmd)) {
            JSONObject value = new JSONObject(true);
            value.put("status", machine.getString("status"));
            value.put("oilid", machine.getString("id"));
            value.put("oilengineCode", machine.getString("oilengineCode"));
            value.put("records", records(machine.getString("id")));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", value));
        } else {
            JSONObject r = new JSONObject(true);
            r.put("id", nextId("OR"));
            for (String key : new String[]{"oilid", "oilname", "optiontime", "oilcarno", "optionnum", "price", "money", "fileid", "usercode"}) {
                r.put(key, text(q.get(key)));
            }
            seed.getJSONArray("oilRecords").add(r);
            machine.put("status", "3");
            Backend.log("oil record " + r.getString("id") + " of " + machine.getString("id") + " by " + user.getString("usercode"));
            JSONObject a = Backend.answer(cmd, "0", r.getString("id"));
            a.put("message", "加油记录提交成功");
            Backend.sendSealed(ex, a);
        }
        return true;
    }

    /** The machine's refuel records, newest first. */
    private JSONArray records(String machineId) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("oilRecords")) {
            if (machineId.equals(((JSONObject) o).getString("oilid"))) {
                rows.add((JSONObject) o);
            }
        }
        rows.sort((a, b) -> b.getString("optiontime").compareTo(a.getString("optiontime")));
        return new JSONArray(new ArrayList<>(rows));
    }

    /** fileUpload: a receipt photo of an oil machine (interfaceMainType 12) or an attachment (1, no id: an emergency support's, a post's), kept with its file name. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        boolean receipt = "12".equals(q.get("interfaceMainType")) && find("oilMachines", "id", q.get("id")) != null;
        boolean attachment = "1".equals(q.get("interfaceMainType")) && text(q.get("id")).isEmpty();
        if (!receipt && !attachment) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty() || store.user(q.get("usercode")) == null) {
            a.put("code", "1");
        } else {
            a.put("code", "0");
            Map.Entry<String, byte[]> file = files.entrySet().iterator().next();
            a.put("fileId", store.keepFile(text(q.get("uploadFileName")).isEmpty() ? file.getKey() : q.get("uploadFileName"), file.getValue()));
        }
        Backend.sendJson(ex, a);
        return true;
    }

    // ---------- cars (userSummary, userProfile, orgList, carInfo) ----------

    /** The requests of these addresses carry no cmd (one with a cmd is another job's); an unknown user gets "1". */
    private boolean unknownUser(HttpExchange ex, Map<String, String> q) throws IOException {
        if (store.user(q.get("usercode")) != null) {
            return false;
        }
        Backend.sendSealed(ex, Backend.answer("", "1", "用户不存在"));
        return true;
    }

    private boolean regions(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        JSONArray rows = new JSONArray();
        rows.add(pair("regionid", "", "regionname", "全部"));
        List<String> seen = new ArrayList<>();
        for (Object o : store.seed.getJSONArray("orgs")) {
            JSONObject org = (JSONObject) o;
            if (!seen.contains(org.getString("regionid"))) {
                seen.add(org.getString("regionid"));
                rows.add(pair("regionid", org.getString("regionid"), "regionname", org.getString("regionname")));
            }
        }
        Backend.sendSealed(ex, Backend.answer("", "0", rows));
        return true;
    }

    private boolean orgs(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        JSONArray rows = new JSONArray();
        rows.add(pair("orgid", "", "orgname", "全部"));
        for (Object o : store.seed.getJSONArray("orgs")) {
            rows.add(pair("orgid", ((JSONObject) o).getString("orgid"), "orgname", ((JSONObject) o).getString("orgname")));
        }
        Backend.sendSealed(ex, Backend.answer("", "0", rows));
        return true;
    }

    private static JSONObject pair(String idKey, String id, String nameKey, String name) {
        JSONObject row = new JSONObject(true);
        row.put(idKey, id);
        row.put(nameKey, name);
        return row;
    }

    /** The cars of the orgs in cityid (region) and orgid; an empty one takes all. */
    private List<JSONObject> carsOf(Map<String, String> q) {
        String city = text(q.get("cityid"));
        String orgId = text(q.get("orgid"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("cars")) {
            JSONObject car = (JSONObject) o;
            JSONObject org = store.org(car.getString("orgid"));
            if (org != null && (city.isEmpty() || city.equals(org.getString("regionid"))) && (orgId.isEmpty() || orgId.equals(org.getString("orgid")))) {
                rows.add(car);
            }
        }
        return rows;
    }

    /** orgList usercode&cityid&orgid&page&pagesize: the number of cars of each org, with its region. */
    private boolean carCounts(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        Map<String, JSONObject> byOrg = new LinkedHashMap<>();
        for (JSONObject car : carsOf(q)) {
            JSONObject org = store.org(car.getString("orgid"));
            JSONObject row = byOrg.computeIfAbsent(org.getString("orgid"), k -> {
                JSONObject r = new JSONObject(true);
                r.put("cityid", org.getString("regionid"));
                r.put("cityname", org.getString("regionname"));
                r.put("orgid", org.getString("orgid"));
                r.put("orgname", org.getString("orgname"));
                r.put("carnum", "0");
                return r;
            });
            row.put("carnum", String.valueOf(Integer.parseInt(row.getString("carnum")) + 1));
        }
        Backend.sendSealed(ex, paged("", new ArrayList<>(byOrg.values()), q));
        return true;
    }

    /** carInfo usercode&cityid&orgid&page&pagesize: the cars themselves. */
    private boolean cars(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        Backend.sendSealed(ex, paged("", carsOf(q), q));
        return true;
    }
}
