/*
 * Back-end stand-in: the resource range of a low-end optimisation ticket on the map (MapRangeActivity:
 * SiteMapPresenter + SignPresenter + OrderQueryApi). It serves orderQuery cmd=xgxlownetorderdetail&usercode
 * &orderid: for a low-end ticket of the user (tickets.json, service "lownet"), {"points": the range's polygon,
 * "pointsReply": the points measured for it} from stubs/server/map.json ("50" when the ticket has no range).
 * A request of another cmd goes on to the handler that held the address before.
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

final class MapJobs {

    private final Store store;
    private final JSONObject seed;
    private final JSONObject tickets;

    private MapJobs(Store store, JSONObject seed, JSONObject tickets) {
        this.store = store;
        this.seed = seed;
        this.tickets = tickets;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        MapJobs jobs = new MapJobs(store, load("map.json"), load("tickets.json"));
        Backend.chain(handlers, "orderQuery", jobs, jobs::range);
    }

    private static JSONObject load(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile(name).toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/" + name + " could not be read", e);
        }
    }

    /** orderQuery cmd=xgxlownetorderdetail: the range and measured points of one of the user's low-end tickets. */
    private boolean range(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"xgxlownetorderdetail".equals(cmd)) {
            return false;
        }
        JSONObject user = store.user(q.get("usercode"));
        JSONObject ticket = null;
        for (Object o : tickets.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if ("lownet".equals(t.getString("service")) && t.getString("id").equals(q.get("orderid"))) {
                ticket = t;
            }
        }
        if (user == null || ticket == null || !ticket.getString("usercode").equals(user.getString("usercode"))) {
            Backend.sendSealed(ex, Backend.answer(cmd, "1", user == null ? "用户不存在" : "工单不存在"));
            return true;
        }
        JSONObject range = null;
        for (Object o : seed.getJSONArray("ranges")) {
            range = ((JSONObject) o).getString("orderid").equals(ticket.getString("id")) ? (JSONObject) o : range;
        }
        JSONObject value = new JSONObject(true);
        value.put("points", range == null ? new JSONArray() : range.getJSONArray("points"));
        value.put("pointsReply", range == null ? new JSONArray() : range.getJSONArray("pointsReply"));
        Backend.sendSealed(ex, Backend.answer(cmd, range == null ? "50" : "0", value));
        return true;
    }
}
