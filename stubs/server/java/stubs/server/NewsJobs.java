/*
 * Back-end stand-in: the user's messages of 微分享 (我的消息, TinyMyNewsActivity), read from the
 * posts and comments seeded in stubs/server/people.json: the comments others made on the user's
 * posts and the replies others made to the user, the newest first and paged (define
 * cmd=xgxrepylist&usercode&page&pagesize), each with its post, its comment and the message it
 * answers. A reply the user sends from there (set cmd=xgxrepysubmit) is handed to the replies of
 * PeopleJobs (repySubmit), which keeps it on its comment. Comments and replies made while the
 * stand-in runs are kept by PeopleJobs on its own copy of the records and do not show here.
 * A request this class does not serve goes on to the handler that held the address before.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class NewsJobs {

    private final JSONObject seed;

    private NewsJobs(JSONObject seed) {
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        NewsJobs jobs;
        try {
            jobs = new NewsJobs(JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("people.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/people.json could not be read", e);
        }
        Backend.chain(handlers, "define", jobs, jobs::news);
        Backend.Handler replies = handlers.get("repySubmit");
        Backend.chain(handlers, "set", jobs, (ex, q, files) -> {
            if (!"xgxrepysubmit".equals(q.get("cmd")) || replies == null) {
                return false;
            }
            replies.handle(ex, q, files);
            return true;
        });
    }

    private JSONObject post(String innovationid) {
        for (Object o : seed.getJSONArray("posts")) {
            if (((JSONObject) o).getString("innovationid").equals(innovationid)) {
                return (JSONObject) o;
            }
        }
        return new JSONObject();
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A message row as TinyMyCommentBean.ValueBean reads it. */
    private static JSONObject message(JSONObject post, JSONObject comment, String id, String parent, String from, String fromName,
                                      String to, String toName, String text, String answered, String time) {
        JSONObject m = new JSONObject(true);
        m.put("id", id);
        m.put("commid", comment.getString("commentid"));
        m.put("parentid", parent);
        m.put("articlename", post.getString("innovationname"));
        m.put("articleusername", post.getString("creator"));
        m.put("commcotent", comment.getString("commentdetail"));
        m.put("fromuserid", from);
        m.put("fromusername", fromName);
        m.put("touserid", to);
        m.put("tousername", toName);
        m.put("fromreplymsg", text);
        m.put("toreplymsg", answered);
        m.put("replytime", time);
        m.put("repyuserphoto", "");
        return m;
    }

    /** define cmd=xgxrepylist&usercode&page&pagesize: the comments on the user's posts and the replies to the user, the newest first. */
    private boolean news(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxrepylist".equals(q.get("cmd"))) {
            return false;
        }
        String user = String.valueOf(q.get("usercode"));
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject c = (JSONObject) o;
            JSONObject post = post(c.getString("innovationid"));
            if (user.equals(post.getString("author")) && !user.equals(c.getString("commentuserid"))) {
                rows.add(message(post, c, c.getString("commentid"), "", c.getString("commentuserid"), c.getString("commentuser"),
                        user, post.getString("creator"), c.getString("commentdetail"), post.getString("innovationname"), c.getString("commenttime")));
            }
            for (Object ro : c.getJSONArray("repylist")) {
                JSONObject r = (JSONObject) ro;
                if (!user.equals(r.getString("TO_USER_ID")) || user.equals(r.getString("FROM_USER_ID"))) {
                    continue;
                }
                String answered = c.getString("commentdetail");
                for (Object po : c.getJSONArray("repylist")) {
                    if (((JSONObject) po).getString("ID").equals(r.getString("PARENT_ID"))) {
                        answered = ((JSONObject) po).getString("REPLY_MSG");
                    }
                }
                rows.add(message(post, c, r.getString("ID"), r.getString("PARENT_ID"), r.getString("FROM_USER_ID"), r.getString("FROM_USER_NAME"),
                        user, r.getString("TO_USER_NAME"), r.getString("REPLY_MSG"), answered, r.getString("REPLY_TIME")));
            }
        }
        rows.sort((a, b) -> b.getString("replytime").compareTo(a.getString("replytime")));
        int size = Math.max(parse(q.get("pagesize"), 10), 1);
        int from = Math.max((parse(q.get("page"), 1) - 1) * size, 0);
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.size() && out.size() < size; i++) {
            JSONObject m = rows.get(i);
            m.put("rownumid", i + 1);
            out.add(m);
        }
        JSONObject a = Backend.answer(q.get("cmd"), "0", out);
        a.put("total", rows.size());
        a.put("totalpage", (rows.size() + size - 1) / size);
        Backend.sendSealed(ex, a);
        return true;
    }
}
