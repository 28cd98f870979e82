/*
 * Back-end stand-in: the people jobs, from the staff records seeded by stubs/server/people.json
 * (each in an org of seed.json). It serves the contacts (userList cmd=wlbtxllist&usercode&username
 * &page&pagesize, paged, by a part of the name; userBase cmd=wlbtxldetail&usercode=the contact's
 * user id: the contact's detail), the personnel statistics (personAnalyzeData usercode&regionId
 * &personType&businesstype: per region and org type, the number of staff, of changed staff and of
 * staff who passed; personAnalyzeDetails ...&usertype=1 all | 2 changed&persontype&page&pagesize:
 * the staff behind a count) and the personnel search (personListData usercode&regionId&orgId
 * &username&personType&page&pagesize; personDetails usercode&ID: one person's record) and the posts of
 * 微分享 (innovation cmd=xgxinnovationlist&keyword&keytype&collection=1 all | 0 the user's
 * collected, paged; operating cmd=xgxcommentoperating&innovationid&commentoperating=2 like | 3
 * step on | 4 collect | 5 uncollect, once each per user; comment cmd=xgxcommentlist&innovationid,
 * paged, code "0" for a post without comments too; commentSubmit cmd=xgxcommentsubmit; repySubmit cmd=xgxrepysubmit&commentid: a reply to a
 * comment or to a reply, also sent to set cmd=xgxrepysubmit from 我的消息; define cmd=xgxrepylist&usercode
 * &page&pagesize: the user's messages, the comments others made on the user's posts and the replies
 * others made to the user, the newest first; business cmd=xgxinnovationtype and audit cmd=xgxinnovationaudit: the
 * publish form's lists; innovationSubmit cmd=xgxinnovationsubmit: a new post, waiting for audit, its uploaded files
 * (fileId) as its annexes under their file names and the first as its picture). A post's picture (innovationphoto)
 * and annexes are kept files (Store.files; the seed posts' are in stubs/server/pictures).
 * What is submitted is kept and shows in the next list. An empty or "null" filter takes all. A request this class does not serve goes on to the handler that held the
 * address before.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PeopleJobs {

    private final Store store;
    private final JSONObject seed;

    private PeopleJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        PeopleJobs jobs = new PeopleJobs(store, load());
        jobs.on(handlers, "userList", jobs::contacts);
        jobs.on(handlers, "userBase", jobs::contact);
        jobs.on(handlers, "personAnalyzeData", jobs::statistics);
        jobs.on(handlers, "personAnalyzeDetails", jobs::counted);
        jobs.on(handlers, "personListData", jobs::search);
        jobs.on(handlers, "personDetails", jobs::person);
        jobs.on(handlers, "innovation", jobs::posts);
        jobs.on(handlers, "operating", jobs::operate);
        jobs.on(handlers, "comment", jobs::comments);
        jobs.on(handlers, "commentSubmit", jobs::comment);
        jobs.on(handlers, "repySubmit", jobs::reply);
        jobs.on(handlers, "set", jobs::reply);
        jobs.on(handlers, "define", jobs::news);
        jobs.on(handlers, "business", (ex, q, files) -> jobs.table(ex, q, "xgxinnovationtype", "postTypes"));
        jobs.on(handlers, "audit", (ex, q, files) -> jobs.table(ex, q, "xgxinnovationaudit", "auditors"));
        jobs.on(handlers, "innovationSubmit", jobs::publish);
    }

    private void on(Map<String, Backend.Handler> handlers, String address, Backend.Part part) {
        Backend.chain(handlers, address, this, part);
    }

    /** stubs/server/people.json above the working directory. */
    private static JSONObject load() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/people.json");
            if (f.isFile()) {
                try {
                    return JSON.parseObject(Backend.dated(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)), Feature.OrderedField);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + f, e);
                }
            }
        }
        throw new IllegalStateException("stubs/server/people.json not found");
    }

    // ---------- records ----------

    private List<JSONObject> persons() {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray("persons")) {
            out.add((JSONObject) o);
        }
        return out;
    }

    private JSONObject person(String field, String value) {
        for (JSONObject p : persons()) {
            if (value != null && value.equals(p.getString(field))) {
                return p;
            }
        }
        return null;
    }

    private JSONObject org(JSONObject p) {
        return store.org(p.getString("orgid"));
    }

    private static boolean any(String filter) {
        return filter == null || filter.isEmpty() || "null".equals(filter);
    }

    private static boolean is(String filter, String value) {
        return any(filter) || filter.equals(value);
    }

    private static boolean contains(String text, String key) {
        return any(key) || (text != null && text.contains(key));
    }

    private static String typeName(String persontype) {
        return "1".equals(persontype) ? "管理人员" : "一线人员";
    }

    /** The staff in the region (and org) of the filters, of the person and business type. */
    private List<JSONObject> filtered(String regionId, String orgId, String personType, String businesstype) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : persons()) {
            JSONObject org = org(p);
            if (is(regionId, org.getString("regionid")) && is(orgId, org.getString("orgid"))
                    && is(personType, p.getString("persontype")) && is(businesstype, p.getString("businesstype"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** Unknown users get "1"; the requests of these addresses are then answered. */
    private boolean unknownUser(HttpExchange ex, Map<String, String> q) throws IOException {
        if (store.user(q.get("usercode")) != null) {
            return false;
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd") == null ? "" : q.get("cmd"), "1", "用户不存在"));
        return true;
    }

    /** One page of rows, with rowId/ROW_ID, total and totalpage ("50" when the page is empty). */
    private static JSONObject paged(String cmd, List<JSONObject> rows, Map<String, String> q, String rowIdKey) {
        int size = Math.max(parse(q.get("pagesize"), 10), 1);
        int from = Math.max((parse(q.get("page"), 1) - 1) * size, 0);
        JSONArray out = new JSONArray();
        for (int i = from; i < rows.size() && out.size() < size; i++) {
            JSONObject r = rows.get(i);
            r.put(rowIdKey, String.valueOf(i + 1));
            out.add(r);
        }
        JSONObject a = Backend.answer(cmd, out.isEmpty() ? "50" : "0", out);
        a.put("total", String.valueOf(rows.size()));
        a.put("totalpage", String.valueOf((rows.size() + size - 1) / size));
        return a;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---------- contacts ----------

    /** userList cmd=wlbtxllist: the contacts whose name holds username (Friend.Value). */
    private boolean contacts(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbtxllist".equals(q.get("cmd"))) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : persons()) {
            if (contains(p.getString("USERNAME"), q.get("username"))) {
                JSONObject r = new JSONObject(true);
                r.put("personid", p.getString("personid"));
                r.put("userid", p.getString("userid"));
                r.put("username", p.getString("USERNAME"));
                r.put("sex", p.getString("sex"));
                r.put("mobile", p.getString("MOBILEPHONE"));
                rows.add(r);
            }
        }
        Backend.sendSealed(ex, paged(q.get("cmd"), rows, q, "rowId"));
        return true;
    }

    /** userBase cmd=wlbtxldetail&usercode=contact's user id: the contact, flat beside code (FriendInfo). */
    private boolean contact(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"wlbtxldetail".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject p = person("userid", q.get("usercode"));
        if (p == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "50", "联系人不存在"));
            return true;
        }
        JSONObject org = org(p);
        JSONObject a = new JSONObject(true);
        a.put("cmd", q.get("cmd"));
        a.put("code", "0");
        a.put("userid", p.getString("userid"));
        a.put("username", p.getString("USERNAME"));
        a.put("mobile", p.getString("MOBILEPHONE"));
        a.put("email", p.getString("email"));
        a.put("orgname", org.getString("orgname"));
        a.put("userorg", org.getString("orgid"));
        Backend.sendSealed(ex, a);
        return true;
    }

    // ---------- personnel statistics ----------

    /** personAnalyzeData: per region and org type, the staff, changed staff and passed staff (PersonnelObj). */
    private boolean statistics(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject p : filtered(q.get("regionId"), null, q.get("personType"), q.get("businesstype"))) {
            JSONObject org = org(p);
            JSONObject g = groups.computeIfAbsent(org.getString("regionid") + "/" + p.getString("orgtypename"), k -> {
                JSONObject r = new JSONObject(true);
                r.put("regionid", org.getString("regionid"));
                r.put("regionname", org.getString("regionname"));
                r.put("orgtypename", p.getString("orgtypename"));
                r.put("persontype", p.getString("persontype"));
                r.put("allcount", "0");
                r.put("changenum", "0");
                r.put("passnum", "0");
                return r;
            });
            add(g, "allcount", true);
            add(g, "changenum", p.getBooleanValue("changed"));
            add(g, "passnum", "是".equals(p.getString("ispass")));
        }
        JSONArray rows = new JSONArray(new ArrayList<>(groups.values()));
        Backend.sendSealed(ex, Backend.answer("", rows.isEmpty() ? "50" : "0", rows));
        return true;
    }

    private static void add(JSONObject row, String count, boolean counts) {
        if (counts) {
            row.put(count, String.valueOf(Integer.parseInt(row.getString(count)) + 1));
        }
    }

    /** A person as the personnel lists show it (PersonnelDetailObj / PersonnelFindObj rows). */
    private JSONObject row(JSONObject p) {
        JSONObject r = new JSONObject(true);
        r.put("ID", p.getString("ID"));
        r.put("USERNAME", p.getString("USERNAME"));
        r.put("EMPLOYEENUM", p.getString("EMPLOYEENUM"));
        r.put("ORGNAME", org(p).getString("orgname"));
        r.put("MOBILEPHONE", p.getString("MOBILEPHONE"));
        r.put("PERSONTYPENAME", typeName(p.getString("persontype")));
        return r;
    }

    /** personAnalyzeDetails: the staff behind a count, usertype 1 all, 2 the changed ones, paged. */
    private boolean counted(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : filtered(q.get("regionId"), null, q.get("persontype"), q.get("businesstype"))) {
            if (!"2".equals(q.get("usertype")) || p.getBooleanValue("changed")) {
                rows.add(row(p));
            }
        }
        Backend.sendSealed(ex, paged("", rows, q, "ROW_ID"));
        return true;
    }

    // ---------- personnel search ----------

    /** personListData: the staff of the region and org, of the person type, whose name holds username, paged. */
    private boolean search(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : filtered(q.get("regionId"), q.get("orgId"), q.get("personType"), null)) {
            if (contains(p.getString("USERNAME"), q.get("username"))) {
                rows.add(row(p));
            }
        }
        Backend.sendSealed(ex, paged("", rows, q, "ROW_ID"));
        return true;
    }

    /** personDetails usercode&ID: one person's record (PersonnelFindDetailObj: a list of one). */
    private boolean person(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (q.containsKey("cmd")) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        JSONObject p = person("ID", q.get("ID"));
        JSONArray value = new JSONArray();
        if (p != null) {
            JSONObject r = new JSONObject(true);
            r.put("id", p.getString("ID"));
            r.put("sid", p.getString("personid"));
            r.put("username", p.getString("USERNAME"));
            r.put("employeenum", p.getString("EMPLOYEENUM"));
            r.put("mobilephone", p.getString("MOBILEPHONE"));
            r.put("email", p.getString("email"));
            r.put("orgname", org(p).getString("orgname"));
            r.put("ispass", p.getString("ispass"));
            r.put("certificatename", p.getString("certificatename"));
            r.put("lable", p.getString("lable"));
            r.put("rolename", p.getString("rolename"));
            r.put("persontypename", typeName(p.getString("persontype")));
            value.add(r);
        }
        Backend.sendSealed(ex, Backend.answer("", value.isEmpty() ? "50" : "0", value));
        return true;
    }

    // ---------- posts (微分享) ----------

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject post(String id) {
        for (Object o : seed.getJSONArray("posts")) {
            if (id != null && id.equals(((JSONObject) o).getString("innovationid"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private List<JSONObject> commentsOf(String innovationid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : seed.getJSONArray("comments")) {
            if (((JSONObject) o).getString("innovationid").equals(innovationid)) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    private String userName(String usercode) {
        JSONObject user = store.user(usercode);
        return user == null ? usercode : user.getString("userName");
    }

    /** A post as the list shows it to usercode (TinyShareModel.ValueBean): counts and the user's own marks. */
    private JSONObject postRow(JSONObject p, String usercode) {
        JSONObject r = (JSONObject) p.clone();
        r.remove("up");
        r.remove("low");
        r.remove("store");
        r.put("isup", p.getJSONArray("up").contains(usercode) ? 1 : 0);
        r.put("islow", p.getJSONArray("low").contains(usercode) ? 1 : 0);
        r.put("isstore", p.getJSONArray("store").contains(usercode) ? 1 : 0);
        r.put("collection", p.getJSONArray("store").size());
        r.put("commentnumber", commentsOf(p.getString("innovationid")).size());
        return r;
    }

    /** A page of rows with rownumid, total and totalpage as numbers ("50" when the page is empty). */
    private static JSONObject numbered(String cmd, List<JSONObject> rows, Map<String, String> q) {
        JSONObject a = paged(cmd, rows, q, "rownumid");
        for (Object o : a.getJSONArray("value")) {
            ((JSONObject) o).put("rownumid", Integer.parseInt(((JSONObject) o).getString("rownumid")));
        }
        a.put("total", rows.size());
        a.put("totalpage", Integer.parseInt(a.getString("totalpage")));
        return a;
    }

    /** innovation cmd=xgxinnovationlist: the posts, newest first, by keyword (name, key words, text) and type; collection=0 only the user's collected. */
    private boolean posts(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxinnovationlist".equals(q.get("cmd"))) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        String usercode = q.get("usercode");
        String key = q.get("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : seed.getJSONArray("posts")) {
            JSONObject p = (JSONObject) o;
            if ((contains(p.getString("innovationname"), key) || contains(p.getString("keywords"), key)
                    || contains(p.getString("innovationdescribe"), key)) && is(q.get("keytype"), p.getString("innovationtype"))
                    && (!"0".equals(q.get("collection")) || p.getJSONArray("store").contains(usercode))) {
                rows.add(0, postRow(p, usercode));
            }
        }
        Backend.sendSealed(ex, numbered(q.get("cmd"), rows, q));
        return true;
    }

    /** operating cmd=xgxcommentoperating: 2 like, 3 step on (once each), 4 collect, 5 uncollect. */
    private boolean operate(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxcommentoperating".equals(q.get("cmd"))) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        JSONObject p = post(q.get("innovationid"));
        String usercode = q.get("usercode");
        String op = String.valueOf(q.get("commentoperating"));
        String list = "2".equals(op) ? "up" : "3".equals(op) ? "low" : "4".equals(op) || "5".equals(op) ? "store" : null;
        if (p == null || list == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "操作失败"));
            return true;
        }
        JSONArray marked = p.getJSONArray(list);
        if ("5".equals(op) ? !marked.remove(usercode) : marked.contains(usercode)) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "5".equals(op) ? "未收藏" : "已操作过"));
            return true;
        }
        if (!"5".equals(op)) {
            marked.add(usercode);
        }
        if ("2".equals(op)) {
            p.put("thumbsupnumber", p.getIntValue("thumbsupnumber") + 1);
        } else if ("3".equals(op)) {
            p.put("steponnumber", p.getIntValue("steponnumber") + 1);
        }
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", "操作成功"));
        return true;
    }

    /** comment cmd=xgxcommentlist&innovationid: the post's comments with their replies (TinyMoreCommentBean), paged. */
    private boolean comments(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxcommentlist".equals(q.get("cmd"))) {
            return false;
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : commentsOf(q.get("innovationid"))) {
            rows.add((JSONObject) c.clone());
        }
        JSONObject a = numbered(q.get("cmd"), rows, q);
        if (post(q.get("innovationid")) != null) {
            a.put("code", "0"); // the comment screen shows the post itself above its comments, none or more
        }
        Backend.sendSealed(ex, a);
        return true;
    }

    /** commentSubmit cmd=xgxcommentsubmit&innovationid&usercode&commentdetail: a new comment of the post. */
    private boolean comment(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxcommentsubmit".equals(q.get("cmd"))) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        } else if (post(q.get("innovationid")) == null || any(q.get("commentdetail"))) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "评论失败"));
            return true;
        }
        JSONObject c = new JSONObject(true);
        c.put("commentid", "CM" + System.currentTimeMillis() + seed.getJSONArray("comments").size());
        c.put("innovationid", q.get("innovationid"));
        c.put("commentuserid", q.get("usercode"));
        c.put("commentuser", userName(q.get("usercode")));
        c.put("commentavatar", "");
        c.put("commentdetail", q.get("commentdetail"));
        c.put("commenttime", now());
        c.put("repylist", new JSONArray());
        seed.getJSONArray("comments").add(c);
        Backend.log("comment " + c.getString("commentid") + " on " + q.get("innovationid") + " by " + q.get("usercode"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", c.getString("commentid")));
        return true;
    }

    /** repySubmit cmd=xgxrepysubmit&commentid&fromuserid&fromusername&touserid&tousername&commentdetail&parented: a reply kept on its comment. */
    private boolean reply(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxrepysubmit".equals(q.get("cmd"))) {
            return false;
        }
        JSONObject c = null;
        for (Object o : seed.getJSONArray("comments")) {
            if (((JSONObject) o).getString("commentid").equals(q.get("commentid"))) {
                c = (JSONObject) o;
            }
        }
        if (c == null || any(q.get("commentdetail")) || store.user(q.get("fromuserid")) == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "回复失败"));
            return true;
        }
        JSONArray replies = c.getJSONArray("repylist");
        JSONObject r = new JSONObject(true);
        r.put("ID", c.getString("commentid") + "-" + (replies.size() + 1));
        r.put("COMM_ID", c.getString("commentid"));
        r.put("PARENT_ID", any(q.get("parented")) ? "" : q.get("parented"));
        r.put("FROM_USER_ID", q.get("fromuserid"));
        r.put("FROM_USER_NAME", userName(q.get("fromuserid")));
        r.put("TO_USER_ID", q.get("touserid"));
        r.put("TO_USER_NAME", q.get("tousername"));
        r.put("REPLY_MSG", q.get("commentdetail"));
        r.put("REPLY_TIME", now());
        replies.add(r);
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", r.getString("ID")));
        return true;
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
            if (post == null) {
                continue;
            }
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
        JSONObject a = numbered(q.get("cmd"), rows, q);
        a.put("code", "0");
        Backend.sendSealed(ex, a);
        return true;
    }

    /** business / audit: the publish form's post types and auditors. */
    private boolean table(HttpExchange ex, Map<String, String> q, String cmd, String table) throws IOException {
        if (!cmd.equals(q.get("cmd"))) {
            return false;
        }
        JSONArray rows = seed.getJSONArray(table);
        Backend.sendSealed(ex, Backend.answer(cmd, rows.isEmpty() ? "50" : "0", rows));
        return true;
    }

    /** innovationSubmit cmd=xgxinnovationsubmit: a new post of the user, of a known type and auditor, waiting for audit. */
    private boolean publish(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        if (!"xgxinnovationsubmit".equals(q.get("cmd"))) {
            return false;
        } else if (unknownUser(ex, q)) {
            return true;
        }
        boolean typed = false;
        for (Object o : seed.getJSONArray("postTypes")) {
            typed |= ((JSONObject) o).getString("codevalue").equals(q.get("innovationtype"));
        }
        if (!typed || any(q.get("innovationname")) || store.user(q.get("audit")) == null) {
            Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "1", "请填写标题并选择分类和审批人"));
            return true;
        }
        JSONObject p = new JSONObject(true);
        p.put("innovationid", "IN" + System.currentTimeMillis() + seed.getJSONArray("posts").size());
        for (String field : new String[]{"innovationname", "innovationtype", "innovationdescribe", "innovationresult",
                "contactnanme", "contactphone", "adressname", "companyname", "audit"}) {
            p.put(field, q.get(field));
        }
        p.put("keywords", q.get("keyWords"));
        p.put("author", q.get("usercode"));
        p.put("creator", userName(q.get("usercode")));
        p.put("innovationtime", now());
        p.put("status", "0");
        p.put("regionid", q.get("adressname"));
        p.put("orgid", q.get("companyname"));
        p.put("score", 0);
        p.put("recomnum", 0);
        p.put("browsenumber", 0);
        p.put("thumbsupnumber", 0);
        p.put("steponnumber", 0);
        p.put("up", new JSONArray());
        p.put("low", new JSONArray());
        p.put("store", new JSONArray());
        JSONArray annex = new JSONArray();
        for (String id : String.valueOf(q.get("fileId")).split(",")) {
            if (store.files.containsKey(id)) {
                JSONObject a = new JSONObject(true);
                a.put("ID", id);
                a.put("ANNEXNAME", store.fileNames.getOrDefault(id, id));
                a.put("SAVEPATH", id);
                a.put("ENTITY_ID", p.getString("innovationid"));
                a.put("ENTITY_TYPE", "innovation");
                annex.add(a);
            }
        }
        p.put("annexlist", annex);
        p.put("innovationphoto", annex.isEmpty() ? "" : annex.getJSONObject(0).getString("ID"));
        seed.getJSONArray("posts").add(p);
        Backend.log("post " + p.getString("innovationid") + " by " + q.get("usercode"));
        Backend.sendSealed(ex, Backend.answer(q.get("cmd"), "0", p.getString("innovationid")));
        return true;
    }
}
