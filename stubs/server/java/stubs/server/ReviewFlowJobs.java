/*
 * Back-end stand-in: the flow of a resource-change review (资源审核详情's flow button: ahOrder
 * cmd=xgxorderhistory&orderid&ordertype=502), read from the reviews seeded in
 * stubs/server/resource.json: the report by its reporter, the audits recorded there, and the step
 * waiting for its reviewer (or the end it reached: rejected or archived). Audits made while the
 * stand-in runs are kept by ResourceJobs on its own copy of the reviews and do not show here.
 * A request this class does not serve (another order type, or an id that is no review) goes on to
 * the handler that held the address before.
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
import java.util.Map;

final class ReviewFlowJobs {

    /** The order type the flow screen names resource reviews by. */
    private static final String ORDER_TYPE = "502";

    private final Store store;
    private final JSONObject seed;

    private ReviewFlowJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        ReviewFlowJobs jobs;
        try {
            jobs = new ReviewFlowJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("resource.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/resource.json could not be read", e);
        }
        Backend.chain(handlers, "ahOrder", jobs, jobs::flow);
    }

    /** The review step's name, as the review lists call it. */
    private static String link(String step) {
        return "3".equals(step) ? "区县审核" : "4".equals(step) ? "地市审核" : "5".equals(step) ? "省公司审核" : "审核";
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
        JSONObject r = null;
        for (Object o : "xgxorderhistory".equals(q.get("cmd")) && ORDER_TYPE.equals(q.get("ordertype")) ? seed.getJSONArray("reviews") : new JSONArray()) {
            if (((JSONObject) o).getString("id").equals(q.get("orderid"))) {
                r = (JSONObject) o;
            }
        }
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
}
