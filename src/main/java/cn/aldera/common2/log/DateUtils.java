/*
 * Date helpers built on SimpleDateFormat with the default locale, plus string-level conversions of
 * dates written with '-' or '/'. A new formatter is created on each call, so no formatter state is
 * shared between calls or threads. Parse failures come back as null from parseDate or zeros from
 * parseYearMonthDay instead of exceptions, and isFirstAfterSecond and formatThreeYearsAgo are
 * built on parseDate, formatDate and getThreeYearsAgoMillis.
 */
package cn.aldera.common2.log;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 将字符串转换为日期时间，如：2017-09-26 12:00:00
     *
     * @param dateStr 日期时间字符串
     * @return Date 日期时间对象
     */
    public static Date parseDate(String dateStr, String dateFormat) {
        // Null or empty input gives null; text that does not match dateFormat also gives null
        // after the stack trace is printed.
        if (TextUtils.isEmpty(dateStr)) return null;
        Locale locale = Locale.getDefault();
        // 获取当前区域
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, locale);
        // 根据区域的不同指定日期格式
        Date date = null;
        try {
            // 将字符串转化为日期对象
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatNow(String dateFormat) {
        Locale locale = Locale.getDefault();
        // 获取当前区域
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, locale);
        // 根据区域的不同指定日期格式
        return format.format(new Date());
    }

    public static String formatDate(Date date, String dateFormat) {
        if (date == null) return "";
        Locale locale = Locale.getDefault();
        // 获取当前区域
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, locale);
        // 根据区域的不同指定日期格式
        return format.format(date);
    }

    /**
     * 得到2天前时间的毫秒数
     *
     * @return 毫秒数
     */
    public static long getTwoDaysAgoMillis() {
        // 2 days is 172,800,000 ms, which still fits in int arithmetic.
        return System.currentTimeMillis() - 2 * 24 * 3600 * 1000;
    }

    /**
     * 得到3年前时间的毫秒数
     *
     * @return 毫秒数
     */
    public static long getThreeYearsAgoMillis() {
        // Uses 365-day years, ignoring leap days; the trailing L makes the multiplication long.
        return System.currentTimeMillis() - 3 * 365 * 24 * 3600 * 1000L;
    }

    /**
     * 得到6天前时间的毫秒数
     *
     * @return 毫秒数
     */
    public static long getSixDaysAgoMillis() {
        return System.currentTimeMillis() - 6 * 24 * 3600 * 1000L;
    }

    /**
     * 将"2019-01-11"或"2019/01/11"转换为20190111235959
     */
    public static String toEndOfDayString(String dateStr) {
        // Example: "2019-1-5" splits on '-' into [2019, 1, 5], month and day are padded to "01"
        // and "05", giving "20190105235959". Input with fewer than three parts throws
        // ArrayIndexOutOfBoundsException.
        String[] datePart = dateStr.split("-");
        if (datePart.length == 1) {
            datePart = dateStr.split("/");
        }
        if (datePart[1].length() == 1) {
            datePart[1] = "0" + datePart[1];
        }
        if (datePart[2].length() == 1) {
            datePart[2] = "0" + datePart[2];
        }
        return datePart[0] + datePart[1] + datePart[2] + "235959";
    }

    /**
     * 将"2019-01-11"或"2019/01/11"转换为20190111000000
     */
    public static String toStartOfDayString(String dateStr) {
        // Same splitting and padding as toEndOfDayString; only the time suffix differs.
        String[] datePart = dateStr.split("-");
        if (datePart.length == 1) {
            datePart = dateStr.split("/");
        }
        if (datePart[1].length() == 1) {
            datePart[1] = "0" + datePart[1];
        }
        if (datePart[2].length() == 1) {
            datePart[2] = "0" + datePart[2];
        }
        return datePart[0] + datePart[1] + datePart[2] + "000000";
    }

    /**
     * 判断两个日期前后，日期格式一致
     *
     * @return first 晚于 second 返回 true
     */
    public static boolean isFirstAfterSecond(String first, String second, String dateFormat) {
        Date firstDate = parseDate(first, dateFormat);
        Date secondDate = parseDate(second, dateFormat);
        // Strictly later: equal instants, or either side failing to parse, give false.
        return firstDate != null && secondDate != null &&
                firstDate.getTime() > secondDate.getTime();
    }

    public static int[] parseYearMonthDay(String dateStr) {
        // Unfilled slots stay 0, so [0, 0, 0] means the input did not split into exactly three
        // parts.
        int[] ll = new int[3];
        String[] datePart = dateStr.split("-");
        if (datePart.length == 1) {
            datePart = dateStr.split("/");
        }
        if (datePart.length == 3) {
            try {
                ll[0] = Integer.valueOf(datePart[0]);
                ll[1] = Integer.valueOf(datePart[1]);
                ll[2] = Integer.valueOf(datePart[2]);
            } catch (NumberFormatException e) {
                // Values parsed before the bad part are kept: "2019-01-xx" yields [2019, 1, 0].
                e.printStackTrace();
            }
        }
        return ll;
    }

    public static String formatThreeYearsAgo(String dateFormat) {
        return formatDate(new Date(getThreeYearsAgoMillis()), dateFormat);
    }
}
