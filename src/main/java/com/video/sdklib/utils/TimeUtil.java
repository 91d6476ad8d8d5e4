/*
 * Converts between raw times and display text. Several methods take seconds counted from the start
 * of 2017 in the device's default zone, add a fixed eight-hour shift and format the result. Others
 * turn second counts into durations, label a Date relative to now, or compute day and week
 * boundaries. DateformatTime and LongFormatTime classify a date with the is... predicates and
 * minutesAgo, which all compare against the device clock. Two methods read the current date from a
 * remote server's HTTP Date header, and testAddOndayTime is a shared offset added to those network
 * times and to getTomorrowStartTime.
 */
package com.video.sdklib.utils;

import android.content.Context;

import com.video.baselibrary.utils.LogUtilKt;
import com.video.sdklib.R;
import com.video.sdklib.SdkManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TimeUtil {
    /**
     * Offset in milliseconds added to the server time in getWebsiteDatetime and
     * getWebsiteFirstDayOfWeek and to getTomorrowStartTime. At 0 it changes nothing; being public
     * and static, a value set by any caller shifts every later result of those three methods.
     */
    public static Long testAddOndayTime = 0l;


    /**
     * Formats an epoch-2017 second count as MM-dd-yyyy HH:mm:ss, with every field but the year
     * padded to two digits.
     */
    public static String getData(long timestamp) {

        /**timestamp为从2017年1月1日00:00:00起的秒数，*/
        Calendar time1 = new GregorianCalendar();
        // set() leaves the milliseconds of the current instant in the base, but only whole seconds
        // are added below, so they never change the printed seconds.
        time1.set(2017, Calendar.JANUARY, 1, 0, 0, 0);

        Calendar time2 = new GregorianCalendar();
        // Seconds become milliseconds and eight hours (28,800,000 ms) are added, in long
        // arithmetic because timestamp is long. Example: timestamp 0 with a midnight base gives
        // 01-01-2017 08:00:00.
        long fuhao = timestamp * 1000 + 8 * 1000 * 60 * 60;

        time2.setTimeInMillis(time1.getTimeInMillis() + fuhao);
        int year = time2.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = time2.get(Calendar.MONTH) + 1;
        int day = time2.get(Calendar.DATE);
        int hour = time2.get(Calendar.HOUR_OF_DAY);
        int minute = time2.get(Calendar.MINUTE);
        int second = time2.get(Calendar.SECOND);

        String dayDesc = day + "";
        String monthDesc = month + "";
        String hourDesc = hour + "";
        String minuteDesc = minute + "";
        String secondDesc = second + "";

        // Single digits get a leading zero, so day 5 becomes "05"; no field here exceeds two
        // digits.
        if (day < 10) {
            dayDesc = "0" + dayDesc;
        }

        if (month < 10) {
            monthDesc = "0" + monthDesc;
        }

        if (minute < 10) {
            minuteDesc = "0" + minuteDesc;
        }

        if (hour < 10) {
            hourDesc = "0" + hourDesc;
        }

        if (second < 10) {
            secondDesc = "0" + secondDesc;
        }
        /**日期格式化*/
        return monthDesc + "-" + dayDesc + "-" + year + " " + hourDesc + ":" + minuteDesc + ":" + secondDesc;
    }

    /**
     * Same conversion as getData, but prints an English month name, the day, a comma, the year and
     * HH:mm, without seconds. Example: timestamp 86400 with a midnight base gives "January 02,2017
     * 08:00".
     */
    public static String getCharacterData(long timestamp) {

        /**timestamp为从2017年1月1日00:00:00起的秒数，*/

        Calendar time1 = new GregorianCalendar();
        time1.set(2017, Calendar.JANUARY, 1, 0, 0, 0);

        Calendar time2 = new GregorianCalendar();
        time2.setTimeInMillis(time1.getTimeInMillis() + timestamp * 1000 + 8 * 1000 * 60 * 60);
        int year = time2.get(Calendar.YEAR);
        int month = time2.get(Calendar.MONTH) + 1;
        int day = time2.get(Calendar.DATE);
        int hour = time2.get(Calendar.HOUR_OF_DAY);
        int minute = time2.get(Calendar.MINUTE);
        int second = time2.get(Calendar.SECOND);

        String dayDesc = day + "";
        String monthDesc = month + "";
        String hourDesc = hour + "";
        String minuteDesc = minute + "";
        String secondDesc = second + "";
        if (day < 10) {
            dayDesc = "0" + dayDesc;
        }

        if (minute < 10) {
            minuteDesc = "0" + minuteDesc;
        }

        if (hour < 10) {
            hourDesc = "0" + hourDesc;
        }

        if (second < 10) {
            secondDesc = "0" + secondDesc;
        }
        // The numeric month is replaced by its English name, which is why it gets no zero padding
        // here.
        monthDesc = getMonthInCharacter(month);
/**日期格式化*/
        return monthDesc + " " + dayDesc + "," + year + " " + hourDesc + ":" + minuteDesc;
    }


    /**
     * Same conversion again, year first as yyyy-MM-dd HH:mm:ss, so timestamp 0 with a midnight
     * base gives "2017-01-01 08:00:00".
     */
    public static String getDataMy(long timestamp) {

        /**timestamp为从2017年1月1日00:00:00起的秒数，*/

        Calendar time1 = new GregorianCalendar();
        time1.set(2017, Calendar.JANUARY, 1, 0, 0, 0);
        Calendar time2 = new GregorianCalendar();

        time2.setTimeInMillis(time1.getTimeInMillis() + timestamp * 1000 + 8 * 1000 * 60 * 60);
        int year = time2.get(Calendar.YEAR);
        int month = time2.get(Calendar.MONTH) + 1;
        int day = time2.get(Calendar.DATE);
        int hour = time2.get(Calendar.HOUR_OF_DAY);
        int minute = time2.get(Calendar.MINUTE);
        int second = time2.get(Calendar.SECOND);

        String dayDesc = day + "";
        String monthDesc = month + "";
        String hourDesc = hour + "";
        String minuteDesc = minute + "";
        String secondDesc = second + "";

        if (day < 10) {
            dayDesc = "0" + dayDesc;
        }

        if (month < 10) {
            monthDesc = "0" + monthDesc;
        }

        if (minute < 10) {
            minuteDesc = "0" + minuteDesc;
        }

        if (hour < 10) {
            hourDesc = "0" + hourDesc;
        }

        if (second < 10) {
            secondDesc = "0" + secondDesc;
        }
        /**日期格式化*/
        return year + "-" + monthDesc + "-" + dayDesc + " " + hourDesc + ":" + minuteDesc + ":" + secondDesc;
    }


    /**
     * Renders a duration as zero-padded hours and minutes followed by the localized R.string.hours
     * and R.string.min labels, dropping the hour part when it is zero. Seconds are never printed,
     * only folded into the minutes.
     */
    public static String getTime(long seconds, Context context) {
        long H = seconds / 60 / 60;
        long M = seconds % 3600 / 60;

        // Leftover seconds round the minutes up: 3661 seconds gives "01" hours and "02" minutes,
        // and 3599 carries into "01" hours and "00" minutes.
        if (seconds % 60 > 0) {//说明有秒
            M += 1;
        }
        // The round-up can push M to 60, which is carried into the hours.
        if (M == 60) {
            H += 1;
            M = 0;
        }
        String hour = String.valueOf(H);
        if (H < 10) {
            hour = "0" + hour;
        }
        String min = String.valueOf(M);
        if (M < 10) {
            min = "0" + min;
        }
        String hourTime = hour + context.getString(R.string.hours) + min + context.getString(R.string.min);
        // Example: 90 seconds gives M = 1, rounded up to 2, and H = 0, so only "02" plus the
        // minute label is returned.
        if (H == 0) {//小时是0，显示分钟
            hourTime = min + context.getString(R.string.min);
        }

        return hourTime;
    }

    /**
     * Same rounding as the Context overload, but without padding, with labels R.string.Hours and
     * R.string.Min read through SdkManager.application, and with "0 Second" for a zero duration.
     */
    public static String getTime(long seconds) {
        long H = seconds / 60 / 60;
        /*剩余分钟*/
        long M = seconds % 3600 / 60;

        // S is kept because it is both the round-up test and the value printed in the zero case.
        long S = seconds % 60;

        // Any leftover second rounds the minutes up, so 3661 seconds gives H = 1 and M = 2, and
        // 3599 carries into H = 1 and M = 0.
        if (S > 0) {//说明有秒
            M += 1;
        }
        if (M == 60) {
            H += 1;
            M = 0;
        }
        String hour = String.valueOf(H);
        String min = String.valueOf(M);

        String hourTime = hour + SdkManager.application.getString(R.string.Hours) + min + SdkManager.application.getString(R.string.Min);
        if (H == 0) {//小时是0，显示分钟
            hourTime = min + SdkManager.application.getString(R.string.Min);
        }


        // Reached only for 0 seconds, because any leftover second already raised M or H.
        if (H == 0 && M == 0) {
            hourTime = S + " " + "Second";
        }

        return hourTime;
    }


    /**
     * 返回 date 转换的 String
     * 1.如果日期为当天，10分钟内显示“刚刚”或“x分钟前”，否则显示时间，如下：
     * → 08:08
     * <p>
     * 2.如果日期为昨天，显示为“昨天”+时间
     * <p>
     * 3.如果日期为今年，显示为月份+时间，如下：
     * → 11-08 08:08
     * <p>
     * 4.如果日期不为今年，显示为年份+时间，如下：
     * → 2017-11-08 08:08
     *
     * @param date
     * @param context 为null时使用SdkManager.application
     * @return
     */
    public static String DateformatTime(Date date, Context context) {

        long time = date.getTime();

        //date: 作判断时的时间（肯定过去的时间）
        //format：实例化时，指定返回格式
        if (context == null) {
            // Falls back to the application context so the string resources can still be read.
            // date itself must not be null, since getTime() was already called on it.
            context = SdkManager.application;
        }
        // Checks narrow step by step; a date outside the current year falls through to the
        // yyyy-MM-dd HH:mm pattern at the end.
        if (TimeUtil.isThisYear(date)) {
            //是这个年份
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());

            // 是否为当天
            if (TimeUtil.isToday(date)) {
                //date在今天, 显示 HH:mm
                int minutes = minutesAgo(time);
                // minutesAgo truncates, so 0 to 59 seconds ago gives 0 and shows just_now, one
                // minute uses the singular label, 2 to 9 the plural, and 10 or more the clock
                // time. A date ahead of the clock gives zero or a negative count and also shows
                // just_now.
                if (minutes < 10) {
                    if (minutes < 1) {
                        return context.getString(R.string.just_now);
                    } else if (minutes == 1) {
                        return minutes + context.getString(R.string.minute_ago);
                    } else {
                        return minutes + context.getString(R.string.minutes_ago);
                    }
                }
                return format.format(date);
            } else {
                // Any time on the previous calendar day matches; the yesterday label is followed
                // directly by HH:mm with no separator.
                if (TimeUtil.isYestYesterday(date)) {

                    //date 在昨天,显示"昨天HH:mm"
                    return context.getString(R.string.yesterday) + format.format(date);
                } else {
                    //date是其他的,显示"MM-dd HH:mm"
                    SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    return format2.format(date);
                }
            }
        }
        SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return format3.format(date);
    }

    /**
     * Parses a millisecond timestamp from text (Long.parseLong throws NumberFormatException on
     * non-numeric input) and builds fixed Chinese labels, adding a weekday label for earlier days
     * of this week.
     */
    public static String LongFormatTime(String time) {
        Date date = new Date();
        date.setTime(Long.parseLong(time));
        //date: 作判断时的时间（一定是过去的时间）
        //format：实例化时，指定返回格式
        if (TimeUtil.isThisYear(date)) {
            //是这个年份
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");

            if (TimeUtil.isToday(date)) {
                //date在今天, 显示 HH:mm
                int CommentTime = minutesAgo(Long.parseLong(time));
                // Within today, up to 1 minute shows 刚刚, 2 to 59 minutes show "N分钟前", and an hour
                // or more shows the clock time; this window is 60 minutes, against 10 in
                // DateformatTime.
                if (CommentTime < 60) {
                    if (CommentTime <= 1) {
                        return "刚刚";
                    }
                    return CommentTime + "分钟前";
                }
                return format.format(date);
            } else {
                if (TimeUtil.isYestYesterday(date)) {
                    //date 在昨天
                    return "昨天 " + format.format(date);
                } else if (TimeUtil.isThisWeek(date)) {
                    //date在本周
                    String weekStr = null;
                    // Date.getDay returns 0 for Sunday through 6 for Saturday, so each value sets
                    // exactly one label.
                    if (date.getDay() == 1)
                        weekStr = "周一";
                    if (date.getDay() == 2)
                        weekStr = "周二";
                    if (date.getDay() == 3)
                        weekStr = "周三";
                    if (date.getDay() == 4)
                        weekStr = "周四";
                    if (date.getDay() == 5)
                        weekStr = "周五";
                    if (date.getDay() == 6)
                        weekStr = "周六";
                    if (date.getDay() == 0)
                        weekStr = "周日";
                    return weekStr + " " + format.format(date);
                } else {
                    //date是其他的,显示"MM-dd HH:mm"
                    SimpleDateFormat format2 = new SimpleDateFormat("MM-dd HH:mm");
                    return format2.format(date);
                }
            }
        } else {
            SimpleDateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format3.format(date);
        }
    }

    /**
     * @param ms
     * @return 现在距离ms过去了多少分钟
     */
    public static int minutesAgo(long ms) {
        // Integer division truncates toward zero: 119,999 ms ago gives 1, and a timestamp ahead of
        // the clock gives zero or a negative count.
        return (int) ((System.currentTimeMillis() - ms) / (1000 * 60));
    }

    /**
     * @param date
     * @return 判断date是否为今天
     */
    public static boolean isToday(Date date) {
        // The deprecated Date getters read year, month and day in the default time zone, so the
        // time of day is ignored.
        Date today = new Date();
        if (date.getYear() == today.getYear() &&
                date.getMonth() == today.getMonth() &&
                date.getDate() == today.getDate()) {
            return true;
        }
        return false;
    }

    /**
     * @param date
     * @return 判断date是否为昨天
     */
    public static boolean isYestYesterday(Date date) {
        // Calendar.add rolls across month and year edges, so on March 1 the day before is the last
        // day of February.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -1);
        Date yesterday = c.getTime();
        // True when year, month and day of the month are those of the day before today.
        if (date.getYear() == yesterday.getYear() &&
                date.getMonth() == yesterday.getMonth() &&
                date.getDate() == yesterday.getDate()) {
            return true;
        }
        return false;
    }

    /**
     * @param date
     * @return 判断date是否在本周
     */
    public static boolean isThisWeek(Date date) {
        // Example: today Wednesday the 10th (getDay 3) and date Monday the 8th (getDay 1) share
        // year and month, 1 < 3 and the gap is 2 days, so the result is true.
        Date today = new Date();
        // The week starts on Sunday: the date's weekday must come before today's, both dates must
        // share year and month and be 1 to 6 days of the month apart.
        if (date.getYear() == today.getYear() &&
                date.getMonth() == today.getMonth() &&
                (date.getDay() < today.getDay()) &&
                (today.getDate() - date.getDate() > 0) &&
                (today.getDate() - date.getDate() < 7)) {
            return true;
        }
        return false;
    }

    /**
     * @param date
     * @return 判断date是否为今年
     */
    public static boolean isThisYear(Date date) {
        Date today = new Date();
        // getYear counts years since 1900, so equal values mean the same calendar year.
        return date.getYear() == today.getYear();
    }

    /**
     * 判断时间戳是否在当天0点到23:59:59之间
     *
     * @return
     */
    public static boolean isTodayInTimeStapFromZero(long fromTimeStap) {
        // Both bounds keep the current milliseconds because set() does not clear them, and
        // after/before are strict, so a timestamp equal to either bound is not counted.
        Calendar c1 = Calendar.getInstance();
        c1.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DATE), 0, 0, 0);
        Calendar c2 = Calendar.getInstance();
        // c2 takes its date fields from c1 so both bounds fall on the same day.
        c2.set(c1.get(Calendar.YEAR), c1.get(Calendar.MONTH), c1.get(Calendar.DATE), 23, 59, 59);

        Date date = new Date();
        date.setTime(fromTimeStap);

        if (date.after(c1.getTime()) && date.before(c2.getTime())) {
            return true;
        }

        return false;
    }

    /**
     * Both values are milliseconds; the second is the device clock.
     */
    public static boolean isInHour(long eventServerTimeIntStamp) {
        return isInHour(eventServerTimeIntStamp, System.currentTimeMillis());
    }

    /**
     * 判断两个时间是否相差1小时之内
     */
    public static boolean isInHour(long fromTimeStap, long CompTimeStamp) {
        // The absolute difference makes argument order irrelevant, and exactly 3,600,000 ms still
        // counts as within the hour.
        long time2 = Math.abs(CompTimeStamp - fromTimeStap);
        if (time2 <= 3600 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 根据秒拆分
     *
     * @param seconds
     * @return
     */
    public static Map<String, String> splitTimeByTime(long seconds, boolean needZero) {
        // Splits a second count into strings under the keys "hour", "minutes" and "second"; hours
        // are not capped at 24. Example: 3725 gives 01, 02, 05 with needZero and 1, 2, 5 without.
        Map<String, String> result = new HashMap<String, String>();

        /*剩余秒数*/
        int totalS = (int) (seconds % 60);

        /*剩余小时*/
        int hour = (int) (seconds / 3600);

        /*剩余分钟*/
        int minute = (int) (seconds % 3600 / 60);

        String hourTime = String.valueOf(hour);
        String minTime = String.valueOf(minute);
        String secondTime = String.valueOf(totalS);

        if (needZero) {
            if (hour < 10) {
                hourTime = "0" + hourTime;
            }

            if (minute < 10) {
                minTime = "0" + minTime;
            }

            if (totalS < 10) {
                secondTime = "0" + secondTime;
            }
        }


        result.put("hour", hourTime);
        result.put("minutes", minTime);
        result.put("second", secondTime);
        return result;
    }

    /**
     * 拆分
     *
     * @param timeMillis
     * @return
     */
    public static Map<String, String> splitTimeByTimeStamp(long timeMillis, boolean needZero) {
        // Milliseconds are truncated to whole seconds first, so 1999 ms counts as 1 second.
        return splitTimeByTime(timeMillis / 1000, needZero);
    }

    /**
     * 转换具体时间
     *
     * @param duration
     * @return
     */
    public static String getTimeStr(int duration) {
        // Formats a duration in seconds as mm:ss, or HH:mm:ss once it reaches an hour; hours above
        // 99 simply print more digits. Example: 59 gives 00:59, 3661 gives 01:01:01.
        String timeMinute = "00";
        String timeSecond = "00";
        String timeHour = "00";
        int hour = duration / 3600;
        int minute = (duration - (hour * 3600)) / 60;
        int second = duration % 60;

        if (second < 10) {
            timeSecond = "0" + second;
        } else {
            timeSecond = "" + second;
        }


        if (minute < 10) {
            timeMinute = "0" + minute;
        } else {
            timeMinute = "" + minute;
        }

        if (hour < 10) {
            timeHour = "0" + hour;
        } else {
            timeHour = "" + hour;
        }
        if (hour == 0) {
            return timeMinute + ":" + timeSecond;
        } else {
            return timeHour + ":" + timeMinute + ":" + timeSecond;
        }

    }

    /**
     * Returns as a Date the same instant getData formats, so the eight-hour shift is included.
     */
    public static Date getActualTime(long timestamp) {
        /**timestamp为从2017年1月1日00:00:00起的秒数，*/

        Calendar time1 = new GregorianCalendar();
        time1.set(2017, Calendar.JANUARY, 1, 0, 0, 0);

        Calendar time2 = new GregorianCalendar();
        time2.setTimeInMillis(time1.getTimeInMillis() + timestamp * 1000 + 8 * 1000 * 60 * 60);
        return time2.getTime();
    }


    /***
     * 获取百度服务器的时间，tag为1时返回毫秒时间戳，否则返回格式化后的时间
     * @return
     */
    public static String getWebsiteDatetime(int tag) {
        // Makes a blocking network request on the calling thread; on Android the main thread
        // rejects this with NetworkOnMainThreadException, which is not caught here.
        try {
            URL url = new URL("https://www.baidu.com");// 取得资源对象
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();// 生成连接对象
            uc.connect();// 发出连接
            // getDate reads the response's Date header as epoch milliseconds, or 0 when the header
            // is absent, in which case only the offset remains.
            long ld = uc.getDate();// 读取网站日期时间
            uc.disconnect();
            Date date = new Date(ld + testAddOndayTime);// 转换为标准时间对象
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // tag 1 returns epoch milliseconds as decimal text, any other value a yyyy-MM-dd
            // HH:mm:ss string in the default zone; an I/O failure returns null.
            if (tag == 1) {
                return date.getTime() + "";
            }
            return sdf.format(date);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the Calendar.DAY_OF_WEEK of the server's current time plus testAddOndayTime, 1 for
     * Sunday through 7 for Saturday. On an I/O error it returns 1, which callers cannot tell apart
     * from Sunday.
     */
    public static int  getWebsiteFirstDayOfWeek() {
        try {
            URL url = new URL("https://www.baidu.com");// 取得资源对象
            HttpURLConnection uc = (HttpURLConnection) url.openConnection();// 生成连接对象
            uc.connect();// 发出连接
            long ld = uc.getDate();// 读取网站日期时间
            uc.disconnect();
            Date date = new Date(ld + testAddOndayTime);// 转换为标准时间对象
            Calendar firday = Calendar.getInstance();
            firday.setTime(date);
            LogUtilKt.log("getTime", "33==" + firday.getTimeInMillis());

            return firday.get(Calendar.DAY_OF_WEEK);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 1;
    }


    /**
     * Moves the date to Sunday of its week at 00:00:00 in the default zone; which Sunday that is
     * follows the locale's first day of week. Milliseconds are not cleared, so the result keeps
     * those of currentDate.
     */
    public static long getWeekStartTime(Date currentDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        c.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        long time = c.getTimeInMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtilKt.log("getTime", "getWeekStartTime" + sdf.format(time));
        return time;
    }


    /**
     * Takes today's midnight in the default zone, keeping the current milliseconds, and adds
     * exactly 24 hours plus testAddOndayTime.
     */
    public static long getTomorrowStartTime(
    ) {
        Calendar c = Calendar.getInstance();
        c.setTime (new Date());
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        Date tomorrow = c.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time =  tomorrow.getTime()+24 * 3600 * 1000L + testAddOndayTime;
        LogUtilKt.log("getTime", "Tomorrow==" + sdf.format(time));
        return time;
    }


    //time是秒数
    public static String getTimeDifference(Long time) {
        String result;
        String day = Long.valueOf(time / (60 * 60 * 24)).toString();
        String hour = Long.valueOf(time % (60 * 60 * 24) / (60 * 60)).toString();
        String minute = Long.valueOf(time % (60 * 60) / (60)).toString();
        String second = Long.valueOf(time % (60)).toString();

        // '0' + hour is a char plus a String, which concatenates, giving "05" rather than a
        // numeric sum.
        if (hour.length() == 1) {
            hour = '0' + hour;
        }
        if (minute.length() == 1) {
            minute = '0' + minute;
        }
        if (second.length() == 1) {
            second = '0' + second;
        }
        if (day.equals("0")) {
            result = hour + ":" + minute + ":" + second;
        } else {
            result = day + "天" + "  " + hour + ":" + minute + ":" + second;
        }
        return result;
    }

    /**
     * Maps 1 to 12 to English month names; any other value returns an empty string.
     */
    private static String getMonthInCharacter(int month) {
        String monthStr ="";
        switch (month) {
            case 1:
                monthStr = "January";

                break;
            case 2:
                monthStr = "February";
                break;
            case 3:
                monthStr = "March";

                break;
            case 4:
                monthStr = "April";

                break;
            case 5:
                monthStr = "May";
                break;
            case 6:
                monthStr = "June";
                break;
            case 7:
                monthStr = "July";
                break;
            case 8:
                monthStr = "August";
                break;
            case 9:
                monthStr = "September";
                break;
            case 10:
                monthStr = "October";
                break;
            case 11:
                monthStr = "November";
                break;
            case 12:
                monthStr = "December";
                break;
        }
        return monthStr;
    }
}
