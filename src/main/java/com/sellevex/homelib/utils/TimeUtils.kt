/*
 * Formats times for display and answers simple date questions. Several methods take a count of
 * seconds since 2017-01-01 local midnight and shift it by a fixed eight hours before reading
 * calendar fields. Others format plain durations in seconds, or label a millisecond timestamp
 * relative to now ("just now", "yesterday", a weekday, a date). The relative checks read the
 * deprecated Date getters for both the given date and a fresh Date(). They therefore compare
 * fields in the device time zone, at the moment of the call. No state is kept between calls.
 */
package com.sellevex.homelib.utils

import android.content.Context
import com.sellevex.homelib.InitialApplication
import com.sellevex.homelib.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale

class TimeUtils {

    /**
     * Returns month-day-year with a 24-hour time. Example: time = 86400 gives local midnight of
     * 2017-01-01 plus one day plus eight hours, so "01-02-2017 08:00:00".
     */
    fun getData(time: Long): String {
        val cal2 = GregorianCalendar()
        // set() leaves the MILLISECOND field as it was when the calendar was created, so the start
        // point carries the current sub-second part.
        cal2.set(2017, 0, 1, 0, 0, 0) //以2017-1-1为起点
        val cal = GregorianCalendar()

        //拿到时间由秒到毫秒的转化  1天=86400s   1小时=3600s 1分=60s
        //拿到时间也就是毫秒的转化后拿到东八区的时间
        cal.timeInMillis = cal2.timeInMillis + time * 1000 + (3600 * 1000 * 8).toLong()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val second = cal.get(Calendar.SECOND)

        var dd = ""
        var mm = ""
        var hh = ""
        var mi = ""
        var ss = ""
        // These strings first hold the unpadded values. The checks below replace any value under
        // 10 with a two-digit form.
        dd = dd + day.toString()
        mm = mm + (month + 1).toString()
        hh = hh + hour.toString()
        mi = mi + minute.toString()
        ss = ss + second.toString()

        if (day < 10) {
            dd = "0$day"
        }
        if (month + 1 < 10) {
            mm = "0" + (month + 1)
        }
        if (minute < 10) {
            mi = "0$minute"
        }
        if (hour < 10) {
            hh = "0$hour"
        }
        if (second < 10) {
            ss = "0$second"
        }
        return "$mm-$dd-$year $hh:$mi:$ss"
    }

    /**
     * Same date arithmetic as getData, but the month is spelled out, is joined directly to the
     * zero-padded day, and seconds are left out. Example: time = 86400 gives "January02,2017
     * 08:00".
     */
    fun getCharacterData(time: Long): String? {
        val cal2 = GregorianCalendar()
        cal2.set(2017, 0, 1, 0, 0, 0)
        val cal = GregorianCalendar()
        cal.timeInMillis = cal2.timeInMillis + time * 1000 + (3600 * 1000 * 8).toLong()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val second = cal.get(Calendar.SECOND)

        var dd = ""
        var mm = ""
        var hh = ""
        var mi = ""
        var ss = ""
        dd = dd + day.toString()
        mm = mm + (month + 1).toString()
        hh = hh + hour.toString()
        mi = mi + minute.toString()
        ss = ss + second.toString()

        if (day < 10) {
            dd = "0$day"
        }
        if (minute < 10) {
            mi = "0$minute"
        }
        if (hour < 10) {
            hh = "0$hour"
        }
        if (second < 10) {
            ss = "0$second"
        }

        return getMonthInCharacter(month + 1) + dd + "," + year + " " + hh + ":" + mi
    }

    /**
     * Same arithmetic as getData, ordered year first. Example: time = 86400 gives "2017-01-02
     * 08:00:00".
     */
    fun getDataMy(time: Long): String {
        val cal2 = GregorianCalendar()
        cal2.set(2017, 0, 1, 0, 0, 0) //以2017-1-1为起点
        val cal = GregorianCalendar()

        //拿到时间由秒到毫秒的转化  1天=86400s   1小时=3600s 1分=60s
        //拿到时间也就是毫秒的转化后拿到东八区的时间
        cal.timeInMillis = cal2.timeInMillis + time * 1000 + (3600 * 1000 * 8).toLong()
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)
        val day = cal.get(Calendar.DAY_OF_MONTH)
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)
        val second = cal.get(Calendar.SECOND)

        var dd = ""
        var mm = ""
        var hh = ""
        var mi = ""
        var ss = ""
        dd = dd + day.toString()
        mm = mm + (month + 1).toString()
        hh = hh + hour.toString()
        mi = mi + minute.toString()
        ss = ss + second.toString()

        if (day < 10) {
            dd = "0$day"
        }
        if (month + 1 < 10) {
            mm = "0" + (month + 1)
        }
        if (minute < 10) {
            mi = "0$minute"
        }
        if (hour < 10) {
            hh = "0$hour"
        }
        if (second < 10) {
            ss = "0$second"
        }
        return "$year-$mm-$dd $hh:$mi:$ss"
    }

    /**
     * Formats a duration as zero-padded hours and minutes with localized unit strings. Leftover
     * seconds round the minutes up. Example: 3661 gives hour 1, remainder 61, minute 1 + 1 = 2, so
     * "01" + hours + "02" + min. An input of 3599 rounds to 60 minutes with hour 0.
     */
    fun getTime(totalSeconds: Long, context: Context): String {
        var seconds = totalSeconds
        val hour = seconds / 3600
        seconds %= 3600

        var minute = seconds / 60
        if (seconds % 60 > 0) {
            minute++
        }

        var hourString: String = hour.toString()
        if (hour < 10) {
            hourString = "0$hourString"
        }
        var minString: String = minute.toString()
        if (minute < 10) {
            minString = "0$minString"
        }
        hourString += context.getString(R.string.hours)
        minString += context.getString(R.string.min)

        // Under one hour, only the minute part is returned.
        if (hour == 0L) {
            return minString
        }
        return hourString + minString
    }

    /**
     * Like the overload above, but it takes unit strings from the application instance, uses
     * different resource keys and does not pad. Minutes round up whenever there are leftover
     * seconds.
     */
    fun getTime(totalSeconds: Long): String {
        var seconds = totalSeconds
        val hour = seconds / 3600
        seconds %= 3600

        var minute = seconds / 60
        val second = seconds % 60
        if (seconds % 60 > 0) {
            minute++
        }

        var hourString: String = hour.toString()
        var minuteString: String = minute.toString()

        hourString += InitialApplication.instance.getString(R.string.Hours)
        minuteString += InitialApplication.instance.getString(R.string.Min)

        // Because of that rounding, a non-negative input reaches this branch only when it is 0,
        // which gives "0 Second".
        if (hour == 0L && minute == 0L) {
            return second.toString() + " Second"
        }
        if (hour == 0L) {
            return minuteString
        }
        return hourString + minuteString
    }

    /**
     * Picks a label by age: within the current year and today, under 1 minute gives "just now", 1
     * to 9 minutes a count, and later times HH:mm. Yesterday gives the yesterday string plus
     * HH:mm, other days this year MM-dd HH:mm, and earlier years the full date. A time later today
     * gives a negative minutesAgo, which counts as "just now".
     */
    fun DateformatTime(date: Date, context: Context): String {
        val dateline = date.time
        return if (isThisYear(date)) {
            val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            if (isToday(date)) {
                val minutes = minutesAgo(dateline)
                if (minutes < 10) {
                    if (minutes < 1) {
                        context.getString(R.string.just_now)
                    } else if (minutes == 1) {
                        minutes.toString() + context.getString(R.string.minute_ago)
                    } else {
                        minutes.toString() + context.getString(R.string.minutes_ago)
                    }
                } else {
                    simpleDateFormat.format(date)
                }
            } else if (isYestYesterday(date)) {
                context.getString(R.string.yesterday) + simpleDateFormat.format(date)
            } else {
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date)
            }
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date)
        }
    }

    /**
     * The string must hold epoch milliseconds, because toLong throws on anything else. The
     * thresholds differ from DateformatTime: under 60 minutes counts, and 1 minute or less is
     * "just now". A day in the same week shows a weekday name, read from Date.day, where 0 is
     * Sunday.
     */
    fun LongFormatTime(dateline: String): String {
        val date = Date()
        date.time = dateline.toLong()
        return if (isThisYear(date)) {
            val simpleDateFormat = SimpleDateFormat("HH:mm")
            if (isToday(date)) {
                val minutes = minutesAgo(dateline.toLong())
                if (minutes < 60) {
                    if (minutes <= 1) {
                        "刚刚"
                    } else {
                        minutes.toString() + "分钟前"
                    }
                } else {
                    simpleDateFormat.format(date)
                }
            } else if (isYestYesterday(date)) {
                "昨天 " + simpleDateFormat.format(date)
            } else if (isThisWeek(date)) {
                var week: String? = null
                if (date.day == 1) {
                    week = "周一"
                }
                if (date.day == 2) {
                    week = "周二"
                }
                if (date.day == 3) {
                    week = "周三"
                }
                if (date.day == 4) {
                    week = "周四"
                }
                if (date.day == 5) {
                    week = "周五"
                }
                if (date.day == 6) {
                    week = "周六"
                }
                if (date.day == 0) {
                    week = "周日"
                }
                week + " " + simpleDateFormat.format(date)
            } else {
                SimpleDateFormat("MM-dd HH:mm").format(date)
            }
        } else {
            SimpleDateFormat("yyyy-MM-dd HH:mm").format(date)
        }
    }

    fun minutesAgo(dataline: Long): Int {
        // Integer division truncates. Example: 119,999 ms ago gives 1, and a future timestamp
        // gives a negative value.
        return ((System.currentTimeMillis() - dataline) / (60 * 1000)).toInt()
    }


    /**
     * 判断传入的时间是否是今天
     */
    fun isToday(date: Date): Boolean {
        val currentDate = Date()
        // Date.year is an offset from 1900 and Date.month is zero-based. Both sides use the same
        // offsets, so the comparison still works.
        return date.year == currentDate.year && date.month == currentDate.month && date.date == currentDate.date
    }

    /**
     * 判断传入的时间是否是昨天（同一个月内）
     */
    fun isYestYesterday(date: Date): Boolean {
        val currentDate = Date()
        // Example: on March 1, a date of February 28 returns false, because the months differ.
        return date.year == currentDate.year && date.month == currentDate.month && date.date + 1 == currentDate.date
    }

    fun isThisWeek(date: Date): Boolean {
        val currentDate = Date()
        // currentDate.day - date.day < currentDate.day holds only when date.day > 0, which rules
        // out Sundays. Example: today Wednesday the 10th (day 3), a date of Monday the 8th gives 3
        // - 1 < 3 and a gap of 2 days, so true. Sunday the 7th fails the first test.
        return (date.year == currentDate.year && date.month == currentDate.month
                && currentDate.day - date.day < currentDate.day && currentDate.date - date.date > 0 && currentDate.date - date.date < 7)

    }

    fun isThisYear(date: Date): Boolean {
        val currentDate = Date()
        return date.year == currentDate.year
    }

    /**
     * 说明：判断传入的时间戳是不是今天的某个时间段
     *
     *
     * @param timestamp 时间戳
     * @return 如果传进来的时间戳是今天0点及以后,今天24点以前，则返回true，反之是false
     */
    fun isTodayInTimeStapFromZero(timestamp: Long): Boolean {
        val calendarStart = Calendar.getInstance()
        calendarStart.set(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0)

        val calendarEnd = Calendar.getInstance()
        calendarEnd.set(calendarStart.get(Calendar.YEAR), calendarStart.get(Calendar.MONTH), calendarStart.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
        // The set call above keeps the current milliseconds, so these lines pin both bounds to the
        // exact start and end of the day.
        calendarStart.set(Calendar.MILLISECOND, 0)
        calendarEnd.set(Calendar.MILLISECOND, 999)

        val date = Date()
        date.time = timestamp

        // Both bounds are inclusive, from 00:00:00.000 to 23:59:59.999. The end day is taken from
        // calendarStart.
        return !date.before(calendarStart.time) && !date.after(calendarEnd.time)
    }

    /**
     * 功能：判断传入的时间与当前系统时间差值是否在1小时以内
     *
     * @param timeStamp
     * @return boolean  false => 传入的时间与系统时间差值超过1小时
     */
    fun isInHour(timeStamp: Long): Boolean {
        return isInHour(timeStamp, System.currentTimeMillis())
    }

    fun isInHour(timeStamp: Long, standardTimeStamp: Long): Boolean {
        // Inclusive, and in either direction. Example: timestamps exactly 3,600,000 ms apart still
        // return true.
        return Math.abs(standardTimeStamp - timeStamp) <= (60 * 60 * 1000).toLong()
    }

    /**
     * 根据传入的时间 提取时分秒 返回 Map 类型
     * （为了方便前端的使用）
     *
     * @param time    时间
     * @param isAlign 是否按照时间数据类型格式返回 例如:01:14:05
     * @return 以小时、分钟、秒为单位 的Map ['hour'   =>   86 , 'minutes'   =>   24 , 'second'   =>   38]
     */
    fun splitTimeByTime(time: Long, isAlign: Boolean): Map<String, String> {
        // Hours are not wrapped at 24. Example: 311078 s gives 86, 24 and 38. With isAlign set,
        // 4445 s gives "01", "14" and "05", and padding only adds digits to values under 10.
        val result = HashMap<String, String>()

        var hour = (time / 3600).toInt()
        var minutes = (time % 3600 / 60).toInt()
        var second = (time % 60).toInt()


        var sHour = hour.toString()
        var sMinutes = minutes.toString()
        var sSecond = second.toString()
        if (isAlign) {
            if (hour < 10)
                sHour = "0$sHour"
            if (minutes < 10)
                sMinutes = "0$sMinutes"
            if (second < 10)
                sSecond = "0$sSecond"
        }

        result["hour"] = sHour
        result["minutes"] = sMinutes
        result["second"] = sSecond

        return result
    }

    /**
     * 根据传入的 时间戳 提取时分秒 返回 Map 类型
     * （为了方便前端的使用）
     *
     * @param timestamp 时间戳
     * @param isAlign   是否按照时间数据类型格式返回 例如:01:14:05
     * @return 以小时、分钟、秒为单位 的Map
     */
    fun splitTimeByTimeStamp(timestamp: Long, isAlign: Boolean): Map<String, String> {
        val result = HashMap<String, String>()
        // Milliseconds are truncated to whole seconds before splitting. Example: 1999 ms is
        // treated as 1 s.
        return splitTimeByTime(timestamp / 1000, isAlign)
    }

    /**
     * Returns mm:ss when there is no full hour, and hh:mm:ss otherwise, each part padded to at
     * least two digits. Example: 125 gives "02:05", and 3725 gives "01:02:05".
     */
    fun getTimeStr(scends: Int): String {
        val hh = scends / 3600
        val mm = (scends - hh * 3600) / 60
        val ss = scends % 60
        var sshh = ""
        var ssmm = ""
        var ssss = ""
        ssss = if (ss < 10) {
            "0$ss"
        } else {
            "" + ss
        }
        ssmm = if (mm < 10) {
            "0$mm"
        } else {
            "" + mm
        }
        sshh = if (hh < 10) {
            "0$hh"
        } else {
            "" + hh
        }

        return if (hh == 0) {

            "$ssmm:$ssss"
        } else {
            "$sshh:$ssmm:$ssss"
        }
    }


    /**
     * 把从2017-1-1起的秒数转换为东八区的Date
     */
    fun getActualTime(time: Long): Date {
        val cal2 = GregorianCalendar()
        cal2.set(2017, 0, 1, 0, 0, 0) //以2017-1-1为起点
        val cal = GregorianCalendar()

        //拿到时间由秒到毫秒的转化  1天=86400s   1小时=3600s 1分=60s
        //拿到时间也就是毫秒的转化后拿到东八区的时间
        cal.timeInMillis = cal2.timeInMillis + time * 1000 + (3600 * 1000 * 8).toLong()

        // This is the instant that getData formats. Reading it with a formatter in the device time
        // zone gives the same fields as getData.
        return cal.time
    }

    /**
     * Callers pass Calendar.MONTH + 1, so the value is 1 to 12. Any other value matches no branch
     * and returns monthName unchanged.
     */
    private fun getMonthInCharacter(month: Int): String {
        var monthName = ""
        when (month) {
            1 -> monthName = "January"
            2 -> monthName = "February"
            3 -> monthName = "March"
            4 -> monthName = "April"
            5 -> monthName = "May"
            6 -> monthName = "June"
            7 -> monthName = "July"
            8 -> monthName = "August"
            9 -> monthName = "September"
            10 -> monthName = "October"
            11 -> monthName = "November"
            12 -> monthName = "December"
        }
        return monthName
    }
}
