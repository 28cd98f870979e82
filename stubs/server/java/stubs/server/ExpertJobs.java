/*
 * Back-end stand-in: the expert jobs of 专家在线 (ExpertOnLineActivity's tabs: ExpertOnLineView +
 * ExpertOnLinePresenter + NetClassificationApi; RobotActivity: RobotChatView + RobotChatService +
 * TopStatApi; ExpertActivity: ExpertChatPanel + ChatPresenter + ExpressTaskApi), from the classes,
 * robot answers and experts seeded by stubs/server/experts.json. It serves the assistance classes of a
 * tab (expertsRecord cmd=wlbnettypelist&usercode&businesstype: the tab's three-level class tree), the
 * assistance request (expertsList cmd=wlbproblemSubmit&onenetclassid..thirdnetclassname&problemDescribe
 * &usercode: the classes must be one path of the tree; it is kept and its new task number answered),
 * the robot's answers (topStat cmd=wlbrobotquestionlist&usercode&type=third-level class&topnumber),
 * the transfer to an expert (taskCode cmd=wlbrequestexpert&usercode&taskcode: an online expert covering
 * the task's first-level class, the one with the fewest tasks, stays the task's expert and opens its chat
 * with the seeded greeting; none such gives an empty list) and the chat (expertsDelete cmd=wlbclientsendmsg
 * &usercode&taskcode&exprtnumber&msg&id&ishavaeatt: the user's message, kept in the task's chat;
 * expertsEdit cmd=wlbgetchatmsg&usercode&taskcode&exprtnumber&time: the messages the user has not sent,
 * later than time), and the score the user gives the task's expert when leaving the chat (expertsSearch
 * cmd=wlbtasksdetails&tasknumber&usercode: the task's expert while the user has not scored it, with the mean of the
 * scores the expert has got, "50" when there is none to score; expertsScore cmd=wlbtaskscore&tasknumber&expertnumber
 * (the expert's person id)&expertscore (up to 5)&isresolved: the score, kept on the task, once).
 * Only the user who asked may use a task. A request of another cmd goes on to the
 * handler that held the address before.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

final class ExpertJobs {

    private final Store store;
    private final JSONObject seed;
    private final Map<String, JSONObject> tasks = new LinkedHashMap<>();   // task number -> request, its expert and chat
    private int taskSeq;

    private ExpertJobs(Store store, JSONObject seed) {
        this.store = store;
        this.seed = seed;
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        ExpertJobs jobs;
        try {
            jobs = new ExpertJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("experts.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/experts.json could not be read", e);
        }
        jobs.on(handlers, "expertsRecord", "wlbnettypelist", jobs::classes);
        jobs.on(handlers, "expertsList", "wlbproblemSubmit", jobs::request);
        jobs.on(handlers, "topStat", "wlbrobotquestionlist", jobs::robotAnswers);
        jobs.on(handlers, "taskCode", "wlbrequestexpert", jobs::transfer);
        jobs.on(handlers, "expertsDelete", "wlbclientsendmsg", jobs::send);
        jobs.on(handlers, "expertsEdit", "wlbgetchatmsg", jobs::messages);
        jobs.on(handlers, "expertsSearch", "wlbtasksdetails", jobs::toScore);
        jobs.on(handlers, "expertsScore", "wlbtaskscore", jobs::score);
    }

    private interface Job {
        JSONObject answer(String cmd, String usercode, Map<String, String> q);
    }

    /** Serves cmd at address for a known user; an unknown user gets code "1". */
    private void on(Map<String, Backend.Handler> handlers, String address, String cmd, Job job) {
        Backend.chain(handlers, address, this, (ex, q, files) -> {
            if (!cmd.equals(q.get("cmd"))) {
                return false;
            }
            String usercode = q.get("usercode");
            Backend.sendSealed(ex, store.user(usercode) == null ? Backend.answer(cmd, "1", "用户不存在") : job.answer(cmd, usercode, q));
            return true;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JSONObject find(JSONArray rows, String field, String value) {
        for (Object o : rows) {
            if (((JSONObject) o).getString(field).equals(value)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** expertsRecord wlbnettypelist: the class tree of the tab's business type. */
    private JSONObject classes(String cmd, String usercode, Map<String, String> q) {
        JSONObject tree = find(seed.getJSONArray("classes"), "businesstype", String.valueOf(q.get("businesstype")));
        if (tree == null) {
            return Backend.answer(cmd, "1", "业务类型不存在");
        }
        JSONObject item = (JSONObject) tree.clone();
        item.remove("businesstype");
        JSONArray value = new JSONArray();
        value.add(item);
        return Backend.answer(cmd, "0", value);
    }

    /** expertsList wlbproblemSubmit: a request whose three classes are one path of a tree, kept under a new task number. */
    private JSONObject request(String cmd, String usercode, Map<String, String> q) {
        JSONObject one = find(seed.getJSONArray("classes"), "onenetclassid", String.valueOf(q.get("onenetclassid")));
        JSONObject two = one == null ? null : find(one.getJSONArray("townetlist"), "twonetclassid", String.valueOf(q.get("twonetclassid")));
        JSONObject three = two == null ? null : find(two.getJSONArray("thirdnetlist"), "thirdnetclassid", String.valueOf(q.get("thirdnetclassid")));
        if (three == null) {
            return Backend.answer(cmd, "1", "协助类型不存在");
        }
        String number = "ZJ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++taskSeq);
        JSONObject task = new JSONObject(true);
        task.put("tasknumber", number);
        task.put("usercode", usercode);
        task.put("onenetclassid", one.getString("onenetclassid"));
        task.put("thirdnetclassid", three.getString("thirdnetclassid"));
        task.put("thirdnetclassname", three.getString("thirdnetclassname"));
        task.put("problemDescribe", q.get("problemDescribe") == null ? "" : q.get("problemDescribe"));
        task.put("time", now());
        task.put("chat", new JSONArray());
        tasks.put(number, task);
        Backend.log("expert request " + number + ": " + usercode + " " + three.getString("thirdnetclassname"));
        JSONObject a = Backend.answer(cmd, "0", "");
        a.put("tasknumber", number);
        return a;
    }

    /** topStat wlbrobotquestionlist: the first topnumber robot answers of the third-level class, with its name. */
    private JSONObject robotAnswers(String cmd, String usercode, Map<String, String> q) {
        int top;
        try {
            top = Integer.parseInt(String.valueOf(q.get("topnumber")));
        } catch (NumberFormatException e) {
            top = 10;
        }
        JSONArray value = new JSONArray();
        for (Object o : seed.getJSONArray("robotAnswers")) {
            JSONObject answer = (JSONObject) o;
            if (value.size() < top && answer.getString("netclassid").equals(q.get("type"))) {
                JSONObject row = (JSONObject) answer.clone();
                row.put("netclassname", className(answer.getString("netclassid")));
                value.add(row);
            }
        }
        return Backend.answer(cmd, "0", value);
    }

    private String className(String thirdId) {
        for (Object one : seed.getJSONArray("classes")) {
            for (Object two : ((JSONObject) one).getJSONArray("townetlist")) {
                JSONObject three = find(((JSONObject) two).getJSONArray("thirdnetlist"), "thirdnetclassid", thirdId);
                if (three != null) {
                    return three.getString("thirdnetclassname");
                }
            }
        }
        return "";
    }

    private JSONObject task(String usercode, String number) {
        JSONObject task = number == null ? null : tasks.get(number);
        return task != null && task.getString("usercode").equals(usercode) ? task : null;
    }

    /** taskCode wlbrequestexpert: the task's expert, chosen once among the online experts of its class. */
    private JSONObject transfer(String cmd, String usercode, Map<String, String> q) {
        JSONObject task = task(usercode, q.get("taskcode"));
        if (task == null) {
            return Backend.answer(cmd, "1", "协助单不存在");
        }
        JSONObject expert = task.containsKey("expert") ? find(seed.getJSONArray("experts"), "personid", task.getString("expert")) : null;
        if (expert == null) {
            int fewest = Integer.MAX_VALUE;
            for (Object o : seed.getJSONArray("experts")) {
                JSONObject e = (JSONObject) o;
                int load = (int) tasks.values().stream().filter(t -> e.getString("personid").equals(t.getString("expert"))).count();
                if (e.getBooleanValue("online") && e.getJSONArray("classes").contains(task.getString("onenetclassid")) && load < fewest) {
                    expert = e;
                    fewest = load;
                }
            }
            if (expert != null) {
                task.put("expert", expert.getString("personid"));
                task.getJSONArray("chat").add(message(expert.getString("personid"), expert.getString("expertname"), expert.getString("greeting"), null));
            }
        }
        JSONArray value = new JSONArray();
        if (expert != null) {
            JSONObject row = (JSONObject) expert.clone();
            row.remove("online");
            row.remove("classes");
            row.remove("greeting");
            value.add(row);
        }
        return Backend.answer(cmd, "0", value);
    }

    private static JSONObject message(String sender, String name, String text, String picture) {
        JSONObject m = new JSONObject(true);
        m.put("sender", sender);
        m.put("sendpersonname", name);
        m.put("sendtime", now());
        m.put("sendmessage", text);
        JSONArray pictures = new JSONArray();
        if (picture != null) {
            JSONObject p = new JSONObject();
            p.put("annexUrl", picture);
            pictures.add(p);
        }
        m.put("pictures", pictures);
        return m;
    }

    /** The task of the request when the user asked it and exprtnumber is its expert, else null. */
    private JSONObject chatTask(String usercode, Map<String, String> q) {
        JSONObject task = task(usercode, q.get("taskcode"));
        return task != null && task.containsKey("expert") && task.getString("expert").equals(q.get("exprtnumber")) ? task : null;
    }

    /** expertsDelete wlbclientsendmsg: the user's text (ishavaeatt 0) or uploaded picture id (ishavaeatt 1), kept in the chat. */
    private JSONObject send(String cmd, String usercode, Map<String, String> q) {
        JSONObject task = chatTask(usercode, q);
        boolean picture = "1".equals(q.get("ishavaeatt"));
        String text = q.get("msg") == null ? "" : q.get("msg");
        if (task == null || (picture ? q.get("id") == null : text.isEmpty())) {
            return Backend.answer(cmd, "1", "消息发送失败");
        }
        task.getJSONArray("chat").add(message(usercode, store.user(usercode).getString("userName"), text,
                picture ? q.get("id") : null));
        return Backend.answer(cmd, "0", "");
    }

    /** expertsEdit wlbgetchatmsg: the chat's messages from others than the user, later than time. */
    private JSONObject messages(String cmd, String usercode, Map<String, String> q) {
        JSONObject task = chatTask(usercode, q);
        if (task == null) {
            return Backend.answer(cmd, "1", "协助单不存在");
        }
        String since = q.get("time") == null ? "" : q.get("time");
        JSONArray value = new JSONArray();
        for (Object o : task.getJSONArray("chat")) {
            JSONObject m = (JSONObject) o;
            if (!usercode.equals(m.getString("sender")) && m.getString("sendtime").compareTo(since) > 0) {
                JSONObject row = (JSONObject) m.clone();
                row.remove("sender");
                value.add(row);
            }
        }
        return Backend.answer(cmd, "0", value);
    }

    /** expertsSearch wlbtasksdetails: the task's expert as ExpertScoreView reads it (Score), while the user has not scored it. */
    private JSONObject toScore(String cmd, String usercode, Map<String, String> q) {
        JSONObject task = task(usercode, q.get("tasknumber"));
        if (task == null) {
            return Backend.answer(cmd, "1", "协助单不存在");
        }
        JSONObject expert = task.containsKey("expert") ? find(seed.getJSONArray("experts"), "personid", task.getString("expert")) : null;
        JSONArray value = new JSONArray();
        if (expert != null && !task.containsKey("score")) {
            double sum = 0;
            int n = 0;
            for (JSONObject t : tasks.values()) {
                if (t.containsKey("score") && expert.getString("personid").equals(t.getString("expert"))) {
                    sum += t.getJSONObject("score").getDoubleValue("expertscore");
                    n++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("username", expert.getString("expertname"));
            row.put("expertid", expert.getString("expertnumber"));
            row.put("expertpersonid", expert.getString("personid"));
            row.put("toatlscore", String.format(Locale.ROOT, "%.1f", n == 0 ? 0 : sum / n));
            value.add(row);
        }
        return Backend.answer(cmd, value.isEmpty() ? "50" : "0", value);
    }

    /** expertsScore wlbtaskscore: the user's score of the task's expert, once. */
    private JSONObject score(String cmd, String usercode, Map<String, String> q) {
        JSONObject task = task(usercode, q.get("tasknumber"));
        double score;
        try {
            score = Double.parseDouble(String.valueOf(q.get("expertscore")));
        } catch (NumberFormatException e) {
            score = 0;
        }
        if (task == null || !String.valueOf(q.get("expertnumber")).equals(task.getString("expert")) || task.containsKey("score")
                || score <= 0 || score > 5) {
            return Backend.answer(cmd, "1", "评分失败");
        }
        JSONObject kept = new JSONObject(true);
        kept.put("expertscore", score);
        kept.put("isresolved", q.get("isresolved"));
        kept.put("time", now());
        task.put("score", kept);
        Backend.log("expert " + task.getString("expert") + " scored " + score + " on " + task.getString("tasknumber") + " by " + usercode);
        return Backend.answer(cmd, "0", "");
    }
}
