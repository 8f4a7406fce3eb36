/*
 * Formats, parses and derives dates for display and for millisecond-timestamp range queries.
 * Formatting goes through getDateTimeStrByFormat or a freshly built SimpleDateFormat, so output
 * follows the device's default locale and time zone. Timestamps are epoch milliseconds, often
 * passed as decimal strings. Day ranges are built by subtracting fixed day lengths from the
 * current time. The result is then snapped to local midnight with trimDateBegin or to 23:59:59
 * with trimDateEnd.
 */
package com.quasarel.simple.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IFLTimeUtil {
    private static final String TAG = IFLTimeUtil.class.getSimpleName();

    private static ThreadLocal<SimpleDateFormat> dateFormatter1 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        public SimpleDateFormat get() {
            return super.get();
        }

        @Override
        public void set(SimpleDateFormat value) {
            super.set(value);
        }

        @Override
        public void remove() {
            super.remove();
        }
    };
    private static ThreadLocal<SimpleDateFormat> dateFormatter2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        public SimpleDateFormat get() {
            return super.get();
        }

        @Override
        public void set(SimpleDateFormat value) {
            super.set(value);
        }

        @Override
        public void remove() {
            super.remove();
        }
    };
    private static ThreadLocal<SimpleDateFormat> dateFormatter3 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }

        @Override
        public SimpleDateFormat get() {
            return super.get();
        }

        @Override
        public void set(SimpleDateFormat value) {
            super.set(value);
        }

        @Override
        public void remove() {
            super.remove();
        }
    };

    /**
     * Builds a new SimpleDateFormat on every call, so no formatter instance is shared between
     * calls. The pattern is applied to the current time; an invalid pattern throws
     * IllegalArgumentException.
     */
    public static String getDateTimeStrByFormat(String formatStr) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat(formatStr);
        Date date = new Date();
        String datetimestr = datetimeformat.format(date);
        return datetimestr;
    }

    /**
     * Formats the supplied date instead of now, again with a formatter built for this call.
     */
    public static String getDateTimeStrByFormat(String formatStr, Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat(formatStr);
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    /**
     * Clock time of now, e.g. "14:05".
     */
    public static String getDateTimeStr1() {
        String datetimestr = getDateTimeStrByFormat("HH:mm");
        return datetimestr;
    }

    public static String getDateTimeStr11(Date curr_date) {
        String datetimestr = getDateTimeStrByFormat("HH:mm", curr_date);
        return datetimestr;
    }

    public static String getDateTimeStr2() {
        String datetimestr = getDateTimeStrByFormat("HH:mm:ss");
        return datetimestr;
    }

    public static String getDateTimeStr3() {
        String datetimestr = getDateTimeStrByFormat("yyyy-MM-dd HH:mm:ss");
        return datetimestr;
    }

    public static String getDateTimeStr4() {
        String datetimestr = getDateTimeStrByFormat("yyyy-MM-dd");
        return datetimestr;
    }

    public static String getDateTimeStr5() {
        String datetimestr = getDateTimeStrByFormat("yyyy年MM月dd日");
        return datetimestr;
    }

    public static String getDateTimeStr6() {
        String datetimestr = getDateTimeStrByFormat("MM月dd日");
        return datetimestr;
    }

    public static String getDateTimeStr7() {
        String datetimestr = getDateTimeStrByFormat("MM/dd");
        return datetimestr;
    }

    public static String getDateTimeStr8() {
        String datetimestr = getDateTimeStrByFormat("MM月dd日 HH:mm");
        return datetimestr;
    }

    public static String getDateTimeStr9() {
        String datetimestr = getDateTimeStrByFormat("yy/MM/dd HH:mm");
        return datetimestr;
    }

    public static String getDateTimeStr66(Date curr_date) {
        String datetimestr = getDateTimeStrByFormat("MM月dd日", curr_date);
        return datetimestr;
    }

    public static String getDateTimeStr67(Date curr_date) {
        String datetimestr = getDateTimeStrByFormat("MM月dd日 HH:mm", curr_date);
        return datetimestr;
    }

    public static String getDateTimeStr68(long millSecondTimestamp) {
        Date currDate = getDateByMillSeconds(millSecondTimestamp);
        String datetimestr = getDateTimeStrByFormat("MM月dd日 HH:mm", currDate);
        return datetimestr;
    }

    /**
     * When StringUtils.isEmpty reports the input empty, returns "" instead of parsing. Otherwise,
     * text that is not a whole number makes Long.valueOf throw NumberFormatException.
     */
    public static String getDateTimeStr69(String millSecondTimestampStr) {
        if (StringUtils.isEmpty(millSecondTimestampStr)) {
            return "";
        }
        Date currDate = getDateByMillSeconds(Long.valueOf(millSecondTimestampStr));
        String datetimestr = getDateTimeStrByFormat("MM月dd日 HH:mm", currDate);
        return datetimestr;
    }

    /**
     * Unlike getDateTimeStr69 there is no empty check, so null or "" reaches Long.valueOf and
     * throws NumberFormatException.
     */
    public static String getDateTimeStr70(String millSecondTimestampStr) {
        Date currDate = getDateByMillSeconds(Long.valueOf(millSecondTimestampStr));
        String datetimestr = getDateTimeStrByFormat("MM/dd HH:mm", currDate);
        return datetimestr;
    }

    public static String getDateTimeStr71(String millSecondTimestampStr) {
        Date currDate = getDateByMillSeconds(Long.valueOf(millSecondTimestampStr));
        String datetimestr = getDateTimeStrByFormat("yyyy-MM-dd HH:mm:ss", currDate);
        return datetimestr;
    }

    public static String getDateTimeStr72(String millSecondTimestampStr) {
        Date currDate = getDateByMillSeconds(Long.valueOf(millSecondTimestampStr));
        String datetimestr = getDateTimeStrByFormat("yyyy/MM/dd HH:mm", currDate);
        return datetimestr;
    }


    /**
     * Shares its name with the no-argument getDateTimeStr1 but formats a full date with 年/月/日
     * rather than "HH:mm". The Date overloads of getDateTimeStr2, 3, 5 and 6 also differ from
     * their no-argument forms, while getDateTimeStr4 matches.
     */
    public static String getDateTimeStr1(Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy年MM月dd日");
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    public static String getDateTimeStr2(Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    public static String getDateTimeStr3(Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    /**
     * The "yyyy-MM-dd" day key used by checkIfSameDay and by the DashDayStr and DashTimeStr
     * helpers.
     */
    public static String getDateTimeStr4(Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-MM-dd");
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    public static String getDateTimeStr5(Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    /**
     * Full dash form used to render period ends in getOneMonthEndDateStr and getOneDayEndDateStr.
     */
    public static String getDateTimeStr6(Date curr_date) {
        SimpleDateFormat datetimeformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String datetimestr = datetimeformat.format(curr_date);
        return datetimestr;
    }

    public static Date getDateByMillSeconds(long millSeconds) {
        Date date = new Date(millSeconds);
        return date;
    }

    /**
     * Parses epoch milliseconds from text; null or non-numeric input throws NumberFormatException.
     */
    public static Date getDateByMillSecondsStr(String millSecondsStr) {
        Date date = getDateByMillSeconds(Long.valueOf(millSecondsStr));
        return date;
    }

    public static String getCurrMillSecondTimestampStr() {
        return getMillSecondTimestampStr(new Date());
    }

    public static long getCurrMillSecondTimestamp() {
        return getMillSecondTimestamp(new Date());
    }

    /**
     * A null date gives ""; otherwise returns the decimal epoch milliseconds.
     */
    public static String getMillSecondTimestampStr(Date date) {
        if (date == null) {
            return "";
        }
        String str = String.valueOf(date.getTime());
        if (str != null) {
            return str;
        }
        return "";
    }

    /**
     * A null date gives 0; otherwise returns the epoch milliseconds after a string round trip that
     * yields the same value as getTime().
     */
    public static long getMillSecondTimestamp(Date date) {
        if (date == null) {
            return 0;
        }
        String str = String.valueOf(date.getTime());
        if (!TextUtils.isEmpty(str)) {
            return Long.valueOf(str);
        }
        return 0;
    }

    /**
     * Drops the last three digits, which for non-negative values equals integer division by 1000,
     * e.g. "1234567" becomes "1234". A null date yields "", because its empty string is not longer
     * than three characters.
     */
    public static String getSecondTimestampStr(Date date) {
        String str = getMillSecondTimestampStr(date);
        if (str.length() > 3) {
            return str.substring(0, str.length() - 3);
        } else {
            return "";
        }

    }

    /**
     * A null date gives 0 / 1000 = 0.
     */
    public static long getSecondTimestamp(Date date) {
        return getMillSecondTimestamp(date) / 1000;
    }

    /**
     * The raw offset excludes daylight saving, so any zone at UTC+8 matches whatever its ID. The
     * initial true is always overwritten by the branch below.
     */
    public static boolean isInEasternEightZones() {
        boolean defaultVaule = true;
        // Compares the raw UTC offsets of the two zones, not their IDs.
        if (TimeZone.getDefault().getRawOffset() == TimeZone.getTimeZone("GMT+08").getRawOffset()) {
            defaultVaule = true;
        } else {
            defaultVaule = false;
        }
        return defaultVaule;
    }


    public static Date getYestodayDate() {
        // One day is 86,400,000 ms, which fits in int arithmetic. The result keeps the current
        // clock time.
        return getDateByMillSeconds((new Date()).getTime() - 1 * 24 * 60 * 60 * 1000);
    }

    public static String getYestodayDashDayStr() {
        return getDateTimeStr4(getYestodayDate());
    }

    public static Date getLatestOneWeekBeginDate() {
        // Goes back six days, so the window from that day through today covers seven calendar
        // days. 6 * 86,400,000 = 518,400,000 still fits in an int.
        return getDateByMillSeconds((new Date()).getTime() - 6 * 24 * 60 * 60 * 1000);
    }

    public static String getLatestOneWeekBeginDashTimeStr() {
        // Appends a midnight time so the result matches the "yyyy-MM-dd HH:mm:ss" form that
        // getDateByFullDashStr parses.
        return getDateTimeStr4(getLatestOneWeekBeginDate()) + " 00:00:00";
    }

    public static Date getLatestOneMonthBeginDate() {
        // 29L forces long arithmetic: 29 days is 2,505,600,000 ms, above Integer.MAX_VALUE
        // 2,147,483,647, so int math would overflow to a negative number.
        return getDateByMillSeconds((new Date()).getTime() - 29L * 24 * 60 * 60 * 1000);
    }

    public static String getLatestOneMonthBeginDashTimeStr() {
        return getDateTimeStr4(getLatestOneMonthBeginDate()) + " 00:00:00";
    }

    ///// 去除时分秒，精确到日
    public static Date trimDateBegin(Date date) {
        // Uses a Calendar in the default time zone, so the result is local midnight, e.g.
        // 18:42:07.315 becomes 00:00:00.000 of the same day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date trimDateEnd(Date date) {
        // Sets 23:59:59 but keeps the input's millisecond field, so 10:15:30.250 becomes
        // 23:59:59.250 of the same local day.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        return cal.getTime();
    }

    public static Date getDateByFullDashStr(String fullDashStr) {
        Date date = null;
        // Trailing text after a match is ignored. When the text does not match, the stack trace is
        // printed and null is returned. The helpers at the end of this class then throw
        // NullPointerException when they call getTime or trimDateEnd on it.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = dateFormat.parse(fullDashStr);
        } catch (ParseException ex)  {
            ex.printStackTrace();
        }
        return date;
    }


    public static Date getTheDayBeforYestodayDate() {
        // Two days back from now, keeping the current clock time.
        return getDateByMillSeconds((new Date()).getTime() - 2 * 24 * 60 * 60 * 1000);
    }

    public static String getTheDayBeforeYestodayDashDayStr() {
        return getDateTimeStr4(getTheDayBeforYestodayDate());
    }

    public static Date getOneWeekBeforeDate() {
        // Same six-day offset as getLatestOneWeekBeginDate; the week helpers below trim it to
        // local midnight.
        return getDateByMillSeconds((new Date()).getTime() - 6 * 24 * 60 * 60 * 1000);
    }

    public static Date getOneMonthBeforeDate() {
        return getDateByMillSeconds((new Date()).getTime() - 29L * 24 * 60 * 60 * 1000);
    }

    public static String getWorkDayStr(Date date) {
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
        // this array. For example, Wednesday is 4 and maps to 周三.
        String[] weekday = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return weekday[cal.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getTodayDateMDStr() {
        // The no-argument getDateTimeStr6 gives today as "MM月dd日".
        return getDateTimeStr6();
    }

    public static String getTodayWorkdayStr() {
        return getWorkDayStr(new Date());
    }

    public static String getTodayBeginMillSecondsStr() {
        // Epoch milliseconds of today's local midnight, turned into a String by the "" + prefix.
        return "" + trimDateBegin(new Date()).getTime();
    }

    public static String getTodayEndMillSecondsStr() {
        return "" + trimDateEnd(new Date()).getTime();
    }

    public static String getYestodayDateMDStr() {
        return getDateTimeStr66(getYestodayDate());
    }

    public static String getYestodayWorkdayStr() {
        return getWorkDayStr(getYestodayDate());
    }

    public static String getYestodayBeginMillSecondsStr() {
        return "" + trimDateBegin(getYestodayDate()).getTime();
    }

    public static String getYestodayEndMillSecondsStr() {
        return "" + trimDateEnd(getYestodayDate()).getTime();
    }

    public static String getTheDayBeforeYestodayDateMDStr() {
        return getDateTimeStr66(getTheDayBeforYestodayDate());
    }

    public static String getTheDayBeforeYestodayWorkdayStr() {
        return getWorkDayStr(getTheDayBeforYestodayDate());
    }

    public static String getTheDayBeforeYestodayBeginMillSecondsStr() {
        return "" + trimDateBegin(getTheDayBeforYestodayDate()).getTime();
    }

    public static String getTheDayBeforeYestodayEndMillSecondsStr() {
        return "" + trimDateEnd(getTheDayBeforYestodayDate()).getTime();
    }


    public static String getTheDayBeforeOneWeekBeginMillSecondsStr() {
        // Subtracts six days after trimming today, rather than trimming a time six days back as
        // getOneWeekBeginMillSecondsStr does.
        return "" + (trimDateBegin(new Date()).getTime() - 6 * 24 * 60 * 60 * 1000);
    }

    public static String getTheDayBeforeOneMonthBeginMillSecondsStr() {
        // Uses 30 days, one more than the 29 used by getOneMonthBeforeDate and
        // getOneMonthBeginMillSecondsStr. 30L keeps the 2,592,000,000 ms in long arithmetic.
        return "" + (trimDateBegin(new Date()).getTime() - 30L * 24 * 60 * 60 * 1000);
    }

    public static String getOneWeekStartDateMDStr() {
        return getDateTimeStr66(getOneWeekBeforeDate());
    }

    public static String getOneWeekEndDateMDStr() {
        return getDateTimeStr66(new Date());
    }

    public static String getOneWeekBeginMillSecondsStr() {
        // Start of the seven-day range that ends at getOneWeekEndMillSecondsStr: local midnight
        // six days ago.
        return "" + trimDateBegin(getOneWeekBeforeDate()).getTime();
    }

    public static String getOneWeekEndMillSecondsStr() {
        // End of that range: today at 23:59:59, with the current millisecond kept by trimDateEnd.
        return "" + trimDateEnd(new Date()).getTime();
    }

    public static String getOneMonthStartDateMDStr() {
        return getDateTimeStr66(getOneMonthBeforeDate());
    }

    public static String getOneMonthEndDateMDStr() {
        return getDateTimeStr66(new Date());
    }

    public static String getOneMonthBeginMillSecondsStr() {
        // Start of the range that ends at getOneMonthEndMillSecondsStr: local midnight 29 days
        // ago.
        return "" + trimDateBegin(getOneMonthBeforeDate()).getTime();
    }

    public static String getOneMonthEndMillSecondsStr() {
        return "" + trimDateEnd(new Date()).getTime();
    }

    public static Boolean checkIfSameDay(String orderTimeStr1, String orderTimeStr2) {
        // Both arguments are epoch-millisecond strings. They count as the same day only when their
        // local "yyyy-MM-dd" forms match, so 23:50 and 00:10 the next morning differ. Non-numeric
        // input throws NumberFormatException.
        Date order_date1 = getDateByMillSecondsStr(orderTimeStr1);
        Date order_date2 = getDateByMillSecondsStr(orderTimeStr2);
        if (getDateTimeStr4(order_date1).equals(getDateTimeStr4(order_date2))) {
            return true;
        } else {
            return false;
        }
    }


    public static String getOneMonthEndDateStr(String baseDateStr) {
        // Parses a "yyyy-MM-dd HH:mm:ss" string and adds 30 days of 86,400,000 ms. It then moves
        // to 23:59:59 of that local day and returns it in the same full dash form.
        long millSeconds = getDateByFullDashStr(baseDateStr).getTime();
        Date date = new Date(millSeconds + 30L * 24 * 60 * 60 * 1000);
        return getDateTimeStr6(trimDateEnd(date));
    }

    public static String getOneMonthEndMillSecondsStr(String baseDateStr) {
        // Same instant as getOneMonthEndDateStr, returned as epoch milliseconds in a string.
        long millSeconds = getDateByFullDashStr(baseDateStr).getTime();
        Date date = new Date(millSeconds + 30L * 24 * 60 * 60 * 1000);
        return "" + trimDateEnd(date).getTime();
    }

    public static String getOneDayEndDateStr(String baseDateStr) {
        // End of the parsed day at 23:59:59, formatted in the full dash form.
        Date date = getDateByFullDashStr(baseDateStr);
        return getDateTimeStr6(trimDateEnd(date));
    }

    public static String getOneDayEndMillSecondsStr(String baseDateStr) {
        // Epoch milliseconds of that same end-of-day instant, as a string.
        Date date = getDateByFullDashStr(baseDateStr);
        return "" + trimDateEnd(date).getTime();
    }


}
