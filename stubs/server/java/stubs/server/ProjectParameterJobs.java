/*
 * Back-end stand-in: the project-parameter (antenna adjustment) tickets, order type 519, from records
 * seeded by stubs/server/projectparam.json. It serves the to-do list (antennaOrder cmd=gcgdwaitlist:
 * the user's tickets to sign, status "1", or to reply, "2") and the handled list (cmd=gcgdhandedlist:
 * replied, "3"), both paged and searched by key (in title or flow id), the detail with its antennas
 * (antennaOrder and taskFile cmd=gcgddetails&taskid), the sign-for (cmd=gcgdsign&taskid&remark: "20"
 * when another user holds the ticket) and the reply (cmd=gcgdreply&taskid&remark&result=0|1&resource:
 * per antenna its before and after photos, file ids kept by fileUpload: interfaceMainType 10 before,
 * 11 after, no id). The reply's photo ids are kept on the antennas, so the handled detail shows them.
 * An address another job also uses is shared: a request this class does not serve goes on to the
 * handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

final class ProjectParameterJobs {

    private final Store store;
    private final JSONObject seed;

    private ProjectParameterJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        ProjectParameterJobs jobs;
        try {
            jobs = new ProjectParameterJobs(store, JSON.parseObject(new String(Files.readAllBytes(
                    Backend.seedFile("projectparam.json").toPath()), StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/projectparam.json could not be read", e);
        }
        Backend.chain(handlers, "antennaOrder", jobs, jobs::serve);
        Backend.chain(handlers, "taskFile", jobs, (ex, q, files) -> "gcgddetails".equals(q.get("cmd")) && jobs.detail(ex, q));
        Backend.chain(handlers, "fileUpload", jobs, jobs::upload);
        store.todoCounters.put("519", usercode -> {
            synchronized (jobs) {
                return jobs.rows(usercode, false, null).size();
            }
        });
    }

    private boolean serve(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = String.valueOf(q.get("cmd"));
        if ("gcgdwaitlist".equals(cmd) || "gcgdhandedlist".equals(cmd)) {
            JSONArray rows = rows(q.get("usercode"), "gcgdhandedlist".equals(cmd), q.get("key"));
            int size = parse(q.get("pagesize"), 10);
            int from = (parse(q.get("page"), 1) - 1) * size;
            JSONArray out = new JSONArray();
            for (int i = Math.max(from, 0); i < rows.size() && out.size() < size; i++) {
                out.add(rows.get(i));
            }
            Backend.sendSealed(ex, Backend.answer(cmd, out.isEmpty() ? "50" : "0", out));
            return true;
        } else if ("gcgddetails".equals(cmd)) {
            return detail(ex, q);
        } else if ("gcgdsign".equals(cmd)) {
            return sign(ex, q);
        } else if ("gcgdreply".equals(cmd)) {
            return reply(ex, q);
        }
        return false;
    }

    // ---------- records ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private JSONObject order(String taskid) {
        for (Object o : seed.getJSONArray("orders")) {
            if (taskid != null && taskid.equals(((JSONObject) o).getString("taskid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The user's tickets to do (status 1 or 2) or replied (3), as list rows. */
    private JSONArray rows(String usercode, boolean handled, String key) {
        JSONArray rows = new JSONArray();
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject t = (JSONObject) o;
            boolean replied = "3".equals(t.getString("status"));
            if (String.valueOf(usercode).equals(t.getString("usercode")) && handled == replied
                    && (key == null || key.isEmpty() || t.getString("title").contains(key) || t.getString("flowid").contains(key))) {
                JSONObject r = new JSONObject(true);
                for (String field : new String[]{"taskid", "flowid", "title", "sendtime", "sendname", "status", "deadline", "tasktype", "taskname"}) {
                    r.put(field, t.getString(field));
                }
                rows.add(r);
            }
        }
        return rows;
    }

    // ---------- detail, sign, reply ----------

    /** The ticket's detail fields with its antennas (each with its photo ids and files). */
    private boolean detail(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = order(q.get("taskid"));
        if (t == null) {
            return false;
        }
        JSONObject value = (JSONObject) t.clone();
        value.remove("usercode");
        value.put("flowtitle", t.getString("title"));
        value.put("assigner", t.getString("sendname"));
        value.put("assigntime", t.getString("sendtime"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", value));
        return true;
    }

    /** Signs a ticket waiting for it: it then waits for its reply ("2"). */
    private boolean sign(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = order(q.get("taskid"));
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        if (!t.getString("usercode").equals(usercode) || !"1".equals(t.getString("status"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "20", "工单已被其他用户签收"));
            return true;
        }
        t.put("status", "2");
        t.put("taskname", "回单");
        t.put("handleperson", userName(usercode));
        t.put("handletime", now());
        t.put("signremark", q.get("remark"));
        Backend.log("project-parameter ticket " + t.getString("taskid") + " signed by " + usercode);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "签收成功"));
        return true;
    }

    /** The reply of a signed ticket: the result, and per antenna of the ticket its uploaded before/after photos. */
    private boolean reply(HttpExchange ex, Map<String, String> q) throws IOException {
        JSONObject t = order(q.get("taskid"));
        if (t == null) {
            return false;
        }
        String usercode = q.get("usercode");
        String error = null;
        JSONArray resources = null;
        try {
            resources = JSON.parseArray(q.get("resource"));
        } catch (JSONException e) {
            error = "天线数据格式错误";
        }
        if (!t.getString("usercode").equals(usercode) || !"2".equals(t.getString("status"))) {
            error = "工单当前状态不能回单";
        } else if (!"0".equals(q.get("result")) && !"1".equals(q.get("result"))) {
            error = "请选择调整结果";
        } else if (error == null && (resources == null || resources.isEmpty())) {
            error = "请完成天线调整拍照";
        }
        for (int i = 0; error == null && i < resources.size(); i++) {
            JSONObject r = resources.getJSONObject(i);
            JSONObject antenna = antenna(t, r.getString("resourceid"));
            if (antenna == null) {
                error = "工单没有天线 " + r.getString("resourceid");
            } else if (!kept(r.getJSONArray("beforefileid")) || !kept(r.getJSONArray("afterfileid"))) {
                error = "请完成" + antenna.getString("antenna_name") + "调整前后拍照";
            }
        }
        if (error != null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", error));
            return true;
        }
        for (Object o : resources) {
            JSONObject r = (JSONObject) o;
            JSONObject antenna = antenna(t, r.getString("resourceid"));
            antenna.put("bpics", r.getJSONArray("beforefileid"));
            antenna.put("apics", r.getJSONArray("afterfileid"));
            antenna.put("beforefile", files(r.getJSONArray("beforefileid")));
            antenna.put("afterfile", files(r.getJSONArray("afterfileid")));
        }
        t.put("status", "3");
        t.put("taskname", "归档");
        t.put("change_result", "0".equals(q.get("result")) ? "成功" : "失败");
        t.put("handleperson", userName(usercode));
        t.put("handletime", now());
        t.put("replyremark", q.get("remark"));
        Backend.log("project-parameter ticket " + t.getString("taskid") + " replied by " + usercode);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "回单成功"));
        return true;
    }

    /** fileUpload (multipart "file", interfaceMainType 10 before / 11 after, no id): an antenna's photo, kept; answers {"code","fileId"}. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String kind = q.get("interfaceMainType");
        if (!("10".equals(kind) || "11".equals(kind)) || (q.get("id") != null && !q.get("id").isEmpty())) {
            return false;
        }
        Backend.sendJson(ex, store.keepUpload(q, files));
        return true;
    }

    /** Photo ids as the handled detail lists an antenna's photos: one {"fileid"} each. */
    private static JSONArray files(JSONArray ids) {
        JSONArray files = new JSONArray();
        for (Object id : ids) {
            files.add(new JSONObject().fluentPut("fileid", id));
        }
        return files;
    }

    private static JSONObject antenna(JSONObject t, String id) {
        for (Object o : t.getJSONArray("antenna")) {
            if (((JSONObject) o).getString("antenna_id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** At least one photo id, each of a file kept by fileUpload. */
    private boolean kept(JSONArray ids) {
        if (ids == null || ids.isEmpty()) {
            return false;
        }
        for (Object id : ids) {
            if (!store.files.containsKey(String.valueOf(id))) {
                return false;
            }
        }
        return true;
    }

    private String userName(String usercode) {
        JSONObject user = store.user(usercode);
        return user == null ? usercode : user.getString("userName");
    }
}
