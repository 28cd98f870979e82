/*
 * Back-end stand-in: the password-change job (UpdateKeyActivity: ChangePasswordView + QueryPresenter2
 * + PasswordApi), with the users' password hint questions seeded by stubs/server/account.json. It
 * serves common cmd=wlbtakesecurityauth&usercode (result "1" when the user has a hint question, "0"
 * when the first change will set one, so the screen shows its notice) and commonAlt cmd=wlbpassword
 * &usercode&oldpassword&password&question&answer: result "-1" when the old password is wrong, "-2"
 * when the question or its answer is not the user's, "1" when the new password is not a strong one of
 * 8 or more upper- and lower-case letters, digits and symbols or equals the old one, else "0": the new
 * password replaces the old one in the user's record of the store (so it logs in and the old one no
 * longer does) and a user without a hint question keeps the one given. A request of another cmd goes
 * on to the handler that held the address before.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class AccountJobs {

    private final Store store;
    private final JSONObject questions;   // usercode -> {question, answer}

    private AccountJobs(Store store, JSONObject seed) {
        this.store = store;
        this.questions = seed.getJSONObject("securityQuestions");
    }

    static void register(Map<String, Backend.Handler> handlers, Store store) {
        AccountJobs jobs;
        try {
            jobs = new AccountJobs(store, JSON.parseObject(new String(Files.readAllBytes(Backend.seedFile("account.json").toPath()),
                    StandardCharsets.UTF_8), Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/account.json could not be read", e);
        }
        Backend.chain(handlers, "common", jobs, jobs::securityAuth);
        Backend.chain(handlers, "commonAlt", jobs, jobs::changePassword);
    }

    /** common cmd=wlbtakesecurityauth&usercode: whether the user has a hint question ("1") or not yet ("0"). */
    private boolean securityAuth(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"wlbtakesecurityauth".equals(cmd)) {
            return false;
        }
        String usercode = q.get("usercode");
        JSONObject a = Backend.answer(cmd, store.user(usercode) == null ? "1" : "0", "");
        a.put("result", questions.containsKey(usercode) ? "1" : "0");
        Backend.sendSealed(ex, a);
        return true;
    }

    /** commonAlt cmd=wlbpassword: checks the old password and the hint question, then keeps the new password. */
    private boolean changePassword(HttpExchange ex, Map<String, String> q, Map<String, byte[]> files) throws IOException {
        String cmd = q.get("cmd");
        if (!"wlbpassword".equals(cmd)) {
            return false;
        }
        String usercode = q.get("usercode");
        JSONObject user = store.user(usercode);
        String password = String.valueOf(q.get("password"));
        JSONObject hint = questions.getJSONObject(usercode);
        String result;
        if (user == null || !user.getString("password").equals(q.get("oldpassword"))) {
            result = "-1";
        } else if (hint != null && !(hint.getString("question").equals(q.get("question")) && hint.getString("answer").equals(q.get("answer")))) {
            result = "-2";
        } else if (!strong(password) || password.equals(q.get("oldpassword")) || q.get("question") == null || q.get("answer") == null
                || q.get("answer").isEmpty()) {
            result = "1";
        } else {
            user.put("password", password);
            if (hint == null) {
                hint = new JSONObject(true);
                hint.put("question", q.get("question"));
                hint.put("answer", q.get("answer"));
                questions.put(usercode, hint);
            }
            Backend.log("password changed: " + usercode);
            result = "0";
        }
        JSONObject a = Backend.answer(cmd, "-1".equals(result) || "-2".equals(result) ? "1" : result, "");
        a.put("result", result);
        Backend.sendSealed(ex, a);
        return true;
    }

    /** 8 or more characters with an upper- and a lower-case letter, a digit and another sign, as the screen asks. */
    private static boolean strong(String password) {
        return password.length() >= 8 && password.chars().anyMatch(Character::isUpperCase) && password.chars().anyMatch(Character::isLowerCase)
                && password.chars().anyMatch(Character::isDigit)
                && password.chars().anyMatch(c -> !Character.isUpperCase(c) && !Character.isLowerCase(c) && !Character.isDigit(c));
    }
}
