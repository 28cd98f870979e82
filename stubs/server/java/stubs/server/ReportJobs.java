/*
 * Back-end stand-in: the home-broadband report jobs (宽带装维报告 and 历史上报), from records seeded
 * by stubs/server/report.json: install orders assigned to a user, some already reported. It serves
 * the order the report form fills in next, the user's oldest one not reported, with its city and
 * today as the check date (queryParams usercode), the form's images (fileUpload, multipart "file"
 * with id and interfaceMainType 1003 the report, 1004 the customer's and 1005 the checker's
 * signature), the report itself (replyOrder usercode&id&accountName&accountNumber&accountAdress
 * &accountWd&values (JSON)&checkUserPhone&checkDate&signDate: the order must be the user's and not
 * yet reported, with a customer, an account and its three images), and the user's reports, the
 * newest first and paged (queryOrder usercode&page&pagesize). A report is kept on its order, so the
 * next list shows it and the form moves on to the next order.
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
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

final class ReportJobs {

    /** The images a report needs: the report itself, the customer's and the checker's signature. */
    private static final String[] IMAGE_TYPES = {"1003", "1004", "1005"};

    private final Store store;
    private final JSONObject seed;

    private ReportJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        ReportJobs jobs;
        try {
            jobs = new ReportJobs(store, JSON.parseObject(new String(Files.readAllBytes(findSeed().toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/report.json could not be read", e);
        }
        jobs.on(handlers, "queryParams", jobs::next);
        jobs.on(handlers, "fileUpload", jobs::upload);
        jobs.on(handlers, "replyOrder", jobs::reply);
        jobs.on(handlers, "queryOrder", jobs::reports);
    }

    /** stubs/server/report.json above the working directory. */
    private static File findSeed() {
        return Backend.seedFile("report.json");
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    private JSONObject order(String id) {
        for (Object o : seed.getJSONArray("orders")) {
            if (id != null && id.equals(((JSONObject) o).getString("id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** queryParams usercode: the user's oldest order without a report, as PostInfoValue reads it ("50" when none is left). */
    private boolean next(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        for (Object o : seed.getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getString("usercode").equals(q.get("usercode")) && !order.containsKey("report")) {
                JSONObject v = new JSONObject(true);
                v.put("id", order.getString("id"));
                v.put("regionname", order.getString("regionname"));
                v.put("checkdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", v));
                return true;
            }
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "50", null));
        return true;
    }

    /** fileUpload id&interfaceMainType (1003..1005)&usercode, part "file": kept on the order, answered in plain JSON. */
    private boolean upload(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject order = order(q.get("id"));
        String type = String.valueOf(q.get("interfaceMainType"));
        if (order == null || !Arrays.asList(IMAGE_TYPES).contains(type)) {
            return false;
        }
        JSONObject a = new JSONObject(true);
        if (files.isEmpty() || !order.getString("usercode").equals(q.get("usercode")) || order.containsKey("report")) {
            a.put("code", "1");
        } else {
            String id = store.keepFile(files.values().iterator().next());
            if (order.getJSONObject("images") == null) {
                order.put("images", new JSONObject(true));
            }
            order.getJSONObject("images").put(type, id);
            a.put("code", "0");
            a.put("fileId", id);
        }
        Backend.sendJson(ex, a);
        return true;
    }

    /** replyOrder: the report of an order of the user's, kept on the order. */
    private boolean reply(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONObject order = order(q.get("id"));
        String cmd = q.get("cmd");
        JSONObject images = order == null ? null : order.getJSONObject("images");
        if (order == null || !order.getString("usercode").equals(q.get("usercode"))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "工单不存在"));
        } else if (order.containsKey("report")) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "该工单已上报"));
        } else if (blank(q.get("accountName")) || blank(q.get("accountNumber"))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "请填写用户姓名和宽带账号"));
        } else if (images == null || !images.keySet().containsAll(Arrays.asList(IMAGE_TYPES))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", "请上传检测报告和签名"));
        } else {
            JSONObject report = new JSONObject(true);
            for (String field : new String[]{"accountName", "accountNumber", "accountAdress", "accountWd", "checkUserPhone", "checkDate", "signDate"}) {
                report.put(field, q.get(field) == null ? "" : q.get(field));
            }
            Object values;
            try {
                values = JSON.parseArray(q.get("values"));
            } catch (RuntimeException e) {
                values = q.get("values");
            }
            report.put("values", values);
            report.put("imageId", images.getString("1003"));
            order.put("report", report);
            Backend.log("broadband report " + order.getString("id") + " by " + q.get("usercode"));
            Backend.sendSealed(ex, Backend.answer(cmd, "0", "上报成功"));
        }
        return true;
    }

    /** queryOrder usercode&page&pagesize: the user's reports, the newest first, as PostListValue reads them. */
    private boolean reports(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        JSONArray rows = new JSONArray();
        JSONArray orders = seed.getJSONArray("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            JSONObject report = order.getJSONObject("report");
            if (report == null || !order.getString("usercode").equals(q.get("usercode"))) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("id", order.getString("id"));
            r.put("taskCode", order.getString("taskCode"));
            r.put("regionName", order.getString("regionname"));
            r.put("asignDate", order.getString("asignDate"));
            for (String field : new String[]{"accountName", "accountNumber", "accountAdress", "accountWd", "checkUserPhone", "checkDate"}) {
                r.put(field, report.getString(field));
            }
            r.put("imageId", report.getString("imageId") == null ? "" : report.getString("imageId"));
            rows.add(r);
        }
        int size = Math.max(parse(q.get("pagesize"), 10), 1);
        int from = Math.max((parse(q.get("page"), 1) - 1) * size, 0);
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.size() && out.size() < size; i++) {
            out.add(rows.get(i));
        }
        JSONObject a = Backend.answer(q.get("cmd"), out.isEmpty() ? "50" : "0", out);
        a.put("total", String.valueOf(rows.size()));
        a.put("totalpage", String.valueOf((rows.size() + size - 1) / size));
        Backend.sendSealed(ex, a);
        return true;
    }
}
