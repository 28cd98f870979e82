/*
 * Back-end stand-in: moves a job's seed records to the day the stand-in starts. A seed file names the day its
 * dates were written for ("seedDay": "yyyy-MM-dd"); each date ("yyyy-MM-dd...") moves by the days from that day
 * to today, each month ("yyyy-MM") by the months, so that screens filtering by the current months see them.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.regex.Pattern;

final class SeedDates {

    private static final Pattern DATE = Pattern.compile("^\\d{4}-\\d{2}-\\d{2}.*");
    private static final Pattern MONTH = Pattern.compile("^\\d{4}-\\d{2}$");

    private SeedDates() {
    }

    /** The seed with its dates moved to today; as it is when it names no seedDay. */
    static JSONObject toToday(JSONObject seed) {
        String day = seed.getString("seedDay");
        if (day != null) {
            LocalDate from = LocalDate.parse(day);
            move(seed, ChronoUnit.DAYS.between(from, LocalDate.now()), ChronoUnit.MONTHS.between(YearMonth.from(from), YearMonth.now()));
        }
        return seed;
    }

    private static Object move(Object value, long days, long months) {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (String key : o.keySet()) {
                o.put(key, move(o.get(key), days, months));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.size(); i++) {
                a.set(i, move(a.get(i), days, months));
            }
        } else if (value instanceof String && DATE.matcher((String) value).matches()) {
            String s = (String) value;
            return LocalDate.parse(s.substring(0, 10)).plusDays(days) + s.substring(10);
        } else if (value instanceof String && MONTH.matcher((String) value).matches()) {
            return YearMonth.parse((String) value).plusMonths(months).toString();
        }
        return value;
    }
}
