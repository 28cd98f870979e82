/*
 * Reads the device clock through a fresh SimpleDateFormat on each call, in the default time zone,
 * and returns today's day, month or year.
 */
package com.belnolio.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    /**
     * 获取系统当天的日
     * */
    public static String getCurrentDay() {
        // Returns a two-digit string such as "05", while the month and year methods parse theirs
        // to int, so "05" becomes 5.
        SimpleDateFormat format = new SimpleDateFormat("dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return format.format(curDate);
    }
    /**
     * 获取系统当时的月
     * */
    public static int getCurrentMonth() {
        SimpleDateFormat format = new SimpleDateFormat("MM");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return Integer.parseInt(format.format(curDate));
    }
    /**
     * 获取系统时间的年
     * */
    public static int getCurrentYear() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return Integer.parseInt(format.format(curDate));
    }
}
